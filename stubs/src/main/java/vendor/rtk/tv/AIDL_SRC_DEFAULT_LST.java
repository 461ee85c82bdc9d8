// Stand-in for the TV device's AIDL parcelable AIDL_SRC_DEFAULT_LST: the default available sources, iSize of them in list.
package vendor.rtk.tv;

public class AIDL_SRC_DEFAULT_LST {
    public int iSize = 0;
    public AIDL_TV_SOURCE[] list;
}
