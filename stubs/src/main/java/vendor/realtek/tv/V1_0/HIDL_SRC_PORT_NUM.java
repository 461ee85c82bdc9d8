// Stand-in for the TV device's HIDL struct HIDL_SRC_PORT_NUM, a source and its number of ports (element of HIDL_SRC_PORT_NUM_LST).
package vendor.realtek.tv.V1_0;

public final class HIDL_SRC_PORT_NUM {
    public int src = 0;
    public int portNum = 0;

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null || otherObject.getClass() != HIDL_SRC_PORT_NUM.class) {
            return false;
        }
        HIDL_SRC_PORT_NUM other = (HIDL_SRC_PORT_NUM) otherObject;
        return this.src == other.src
                && this.portNum == other.portNum;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(this.src, this.portNum);
    }

    @Override
    public final String toString() {
        return "{.src = " + this.src
                + ", .portNum = " + this.portNum + "}";
    }

    /** Reads the 8-byte record at _hidl_offset of the blob. */
    public final void readEmbeddedFromParcel(
            android.os.HwParcel parcel, android.os.HwBlob _hidl_blob, long _hidl_offset) {
        src = _hidl_blob.getInt32(_hidl_offset + 0);
        portNum = _hidl_blob.getInt32(_hidl_offset + 4);
    }

    public final void writeEmbeddedToBlob(android.os.HwBlob _hidl_blob, long _hidl_offset) {
        _hidl_blob.putInt32(_hidl_offset + 0, src);
        _hidl_blob.putInt32(_hidl_offset + 4, portNum);
    }
}
