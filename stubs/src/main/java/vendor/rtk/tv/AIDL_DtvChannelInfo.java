// Stand-in for the TV device's AIDL parcelable AIDL_DtvChannelInfo: a digital channel to tune.
package vendor.rtk.tv;

public class AIDL_DtvChannelInfo {
    public int feType = 0;
    public int serviceType = 0;
    public int uid = 0;
    public int majorNum = 0;
    public int minorNum = 0;
    public int isBg = 0;
    public int bQuietTune = 0;
    public int bKeepAppRun = 0;
    public int bPlayByAPP = 0;
}
