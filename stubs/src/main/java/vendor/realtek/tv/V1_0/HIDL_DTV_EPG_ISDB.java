// Stand-in for the TV device's HIDL struct HIDL_DTV_EPG_ISDB, the ISDB part of HIDL_DTV_EPG (content rating and caption flag).
package vendor.realtek.tv.V1_0;

/**
 * Holds the ISDB rating and caption flag; unlike the hidl-gen class, it lacks readFromParcel,
 * writeToParcel and the vector forms.
 */
public final class HIDL_DTV_EPG_ISDB {
    public int contentRating = 0;
    public int hasIsdbCC = 0;

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null || otherObject.getClass() != HIDL_DTV_EPG_ISDB.class) {
            return false;
        }
        HIDL_DTV_EPG_ISDB other = (HIDL_DTV_EPG_ISDB) otherObject;
        return this.contentRating == other.contentRating
                && this.hasIsdbCC == other.hasIsdbCC;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(this.contentRating, this.hasIsdbCC);
    }

    @Override
    public final String toString() {
        return "{.contentRating = " + this.contentRating
                + ", .hasIsdbCC = " + this.hasIsdbCC + "}";
    }

    /** Reads the 8-byte record at _hidl_offset of the blob. */
    public final void readEmbeddedFromParcel(
            android.os.HwParcel parcel, android.os.HwBlob _hidl_blob, long _hidl_offset) {
        contentRating = _hidl_blob.getInt32(_hidl_offset + 0);
        hasIsdbCC = _hidl_blob.getInt32(_hidl_offset + 4);
    }

    public final void writeEmbeddedToBlob(android.os.HwBlob _hidl_blob, long _hidl_offset) {
        _hidl_blob.putInt32(_hidl_offset + 0, contentRating);
        _hidl_blob.putInt32(_hidl_offset + 4, hasIsdbCC);
    }
}
