// Stand-in for the TV device's AIDL parcelable AIDL_SRC_PORT_NUM_LST (the sources' port counts): no field of it is read, so none is given.
package vendor.rtk.tv;

public class AIDL_SRC_PORT_NUM_LST {
}
