// Stand-in for the TV device's HIDL struct HIDL_TV_SOURCE, a source and its port (element of HIDL_TV_SRC_LST).
package vendor.realtek.tv.V1_0;

/**
 * Holds a source and port pair; unlike the hidl-gen class, it lacks readFromParcel, writeToParcel
 * and the vector forms.
 */
public final class HIDL_TV_SOURCE {
    public int src = 0;
    public int iPort = 0;

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null || otherObject.getClass() != HIDL_TV_SOURCE.class) {
            return false;
        }
        HIDL_TV_SOURCE other = (HIDL_TV_SOURCE) otherObject;
        return this.src == other.src
                && this.iPort == other.iPort;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(this.src, this.iPort);
    }

    @Override
    public final String toString() {
        return "{.src = " + this.src
                + ", .iPort = " + this.iPort + "}";
    }

    /** Reads the 8-byte record at _hidl_offset of the blob. */
    public final void readEmbeddedFromParcel(
            android.os.HwParcel parcel, android.os.HwBlob _hidl_blob, long _hidl_offset) {
        src = _hidl_blob.getInt32(_hidl_offset + 0);
        iPort = _hidl_blob.getInt32(_hidl_offset + 4);
    }

    public final void writeEmbeddedToBlob(android.os.HwBlob _hidl_blob, long _hidl_offset) {
        _hidl_blob.putInt32(_hidl_offset + 0, src);
        _hidl_blob.putInt32(_hidl_offset + 4, iPort);
    }
}
