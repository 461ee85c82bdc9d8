// Stand-in for the TV device's HIDL struct HIDL_DTV_EPG_ATSC, the ATSC part of HIDL_DTV_EPG (rating and caption flags).
package vendor.realtek.tv.V1_0;

/**
 * Holds the ATSC rating and caption values and moves them to and from a blob at a given offset;
 * unlike the hidl-gen class, it has no readFromParcel, writeToParcel or vector forms, only the
 * embedded ones.
 */
public final class HIDL_DTV_EPG_ATSC {
    public int ratingCount = 0;
    public int ratingRegion = 0;
    public int ratingDimension = 0;
    public int ratingValue = 0;
    public int hasAtscCC = 0;
    public int hasNtscCC = 0;

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null || otherObject.getClass() != HIDL_DTV_EPG_ATSC.class) {
            return false;
        }
        HIDL_DTV_EPG_ATSC other = (HIDL_DTV_EPG_ATSC) otherObject;
        return this.ratingCount == other.ratingCount
                && this.ratingRegion == other.ratingRegion
                && this.ratingDimension == other.ratingDimension
                && this.ratingValue == other.ratingValue
                && this.hasAtscCC == other.hasAtscCC
                && this.hasNtscCC == other.hasNtscCC;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(this.ratingCount, this.ratingRegion, this.ratingDimension, this.ratingValue, this.hasAtscCC, this.hasNtscCC);
    }

    @Override
    public final String toString() {
        return "{.ratingCount = " + this.ratingCount
                + ", .ratingRegion = " + this.ratingRegion
                + ", .ratingDimension = " + this.ratingDimension
                + ", .ratingValue = " + this.ratingValue
                + ", .hasAtscCC = " + this.hasAtscCC
                + ", .hasNtscCC = " + this.hasNtscCC + "}";
    }

    /** Reads the 24-byte record at _hidl_offset of the blob. */
    public final void readEmbeddedFromParcel(
            android.os.HwParcel parcel, android.os.HwBlob _hidl_blob, long _hidl_offset) {
        ratingCount = _hidl_blob.getInt32(_hidl_offset + 0);
        ratingRegion = _hidl_blob.getInt32(_hidl_offset + 4);
        ratingDimension = _hidl_blob.getInt32(_hidl_offset + 8);
        ratingValue = _hidl_blob.getInt32(_hidl_offset + 12);
        hasAtscCC = _hidl_blob.getInt32(_hidl_offset + 16);
        hasNtscCC = _hidl_blob.getInt32(_hidl_offset + 20);
    }

    public final void writeEmbeddedToBlob(android.os.HwBlob _hidl_blob, long _hidl_offset) {
        _hidl_blob.putInt32(_hidl_offset + 0, ratingCount);
        _hidl_blob.putInt32(_hidl_offset + 4, ratingRegion);
        _hidl_blob.putInt32(_hidl_offset + 8, ratingDimension);
        _hidl_blob.putInt32(_hidl_offset + 12, ratingValue);
        _hidl_blob.putInt32(_hidl_offset + 16, hasAtscCC);
        _hidl_blob.putInt32(_hidl_offset + 20, hasNtscCC);
    }
}
