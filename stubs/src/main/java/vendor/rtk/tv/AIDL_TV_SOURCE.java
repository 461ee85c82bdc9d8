// Stand-in for the TV device's AIDL parcelable AIDL_TV_SOURCE: a source and its port.
package vendor.rtk.tv;

public class AIDL_TV_SOURCE {
    public int src = 0;
    public int iPort = 0;
}
