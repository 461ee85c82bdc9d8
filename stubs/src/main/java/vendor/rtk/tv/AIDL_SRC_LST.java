// Stand-in for the TV device's AIDL parcelable AIDL_SRC_LST (a list of sources): no field of it is read, so none is given.
package vendor.rtk.tv;

public class AIDL_SRC_LST {
}
