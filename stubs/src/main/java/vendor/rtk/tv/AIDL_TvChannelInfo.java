// Stand-in for the TV device's AIDL parcelable AIDL_TvChannelInfo: what Tune plays, an analog or a digital channel.
package vendor.rtk.tv;

public class AIDL_TvChannelInfo {
    public AIDL_AtvChannelInfo atvChannel;
    public AIDL_DtvChannelInfo dtvChannel;
    public String channelUri;
}
