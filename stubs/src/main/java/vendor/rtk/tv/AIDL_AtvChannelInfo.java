// Stand-in for the TV device's AIDL parcelable AIDL_AtvChannelInfo: an analog channel to tune.
package vendor.rtk.tv;

public class AIDL_AtvChannelInfo {
    public int inputType = 0;
    public int freq = 0;
    public int videoStd = 0;
    public int audioStd = 0;
    public int mtsType = 0;
}
