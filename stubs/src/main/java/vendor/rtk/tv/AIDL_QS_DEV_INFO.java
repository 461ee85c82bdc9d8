// Stand-in for the TV device's AIDL parcelable AIDL_QS_DEV_INFO: a quick-show volume, or mute state (1 muted).
package vendor.rtk.tv;

public class AIDL_QS_DEV_INFO {
    public int volume = 0;
}
