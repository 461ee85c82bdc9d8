// Stand-in for the TV device's AIDL parcelable AIDL_TV_SRC_LST (the activated sources): no field of it is read, so none is given.
package vendor.rtk.tv;

public class AIDL_TV_SRC_LST {
}
