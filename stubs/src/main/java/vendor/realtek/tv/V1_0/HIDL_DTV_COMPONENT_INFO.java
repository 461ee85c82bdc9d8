// Stand-in for the TV device's HIDL struct HIDL_DTV_COMPONENT_INFO, one component descriptor of an EPG event (element of HIDL_DTV_EPG_DVB.componentList).
package vendor.realtek.tv.V1_0;

/**
 * Holds one component record with field-wise equality and reads or writes it at a given offset of
 * a blob; unlike the hidl-gen class, it has no readFromParcel, writeToParcel or vector forms, only
 * the embedded read and write.
 */
public final class HIDL_DTV_COMPONENT_INFO {
    public byte componentTag = 0;
    public byte streamContentExt = 0;
    public byte streamContent = 0;
    public byte componentType = 0;
    public int language = 0;

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null || otherObject.getClass() != HIDL_DTV_COMPONENT_INFO.class) {
            return false;
        }
        HIDL_DTV_COMPONENT_INFO other = (HIDL_DTV_COMPONENT_INFO) otherObject;
        return this.componentTag == other.componentTag
                && this.streamContentExt == other.streamContentExt
                && this.streamContent == other.streamContent
                && this.componentType == other.componentType
                && this.language == other.language;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(this.componentTag, this.streamContentExt, this.streamContent, this.componentType, this.language);
    }

    @Override
    public final String toString() {
        return "{.componentTag = " + this.componentTag
                + ", .streamContentExt = " + this.streamContentExt
                + ", .streamContent = " + this.streamContent
                + ", .componentType = " + this.componentType
                + ", .language = " + this.language + "}";
    }

    /** Reads the 8-byte record at _hidl_offset of the blob. */
    public final void readEmbeddedFromParcel(
            android.os.HwParcel parcel, android.os.HwBlob _hidl_blob, long _hidl_offset) {
        componentTag = _hidl_blob.getInt8(_hidl_offset + 0);
        streamContentExt = _hidl_blob.getInt8(_hidl_offset + 1);
        streamContent = _hidl_blob.getInt8(_hidl_offset + 2);
        componentType = _hidl_blob.getInt8(_hidl_offset + 3);
        language = _hidl_blob.getInt32(_hidl_offset + 4);
    }

    public final void writeEmbeddedToBlob(android.os.HwBlob _hidl_blob, long _hidl_offset) {
        _hidl_blob.putInt8(_hidl_offset + 0, componentTag);
        _hidl_blob.putInt8(_hidl_offset + 1, streamContentExt);
        _hidl_blob.putInt8(_hidl_offset + 2, streamContent);
        _hidl_blob.putInt8(_hidl_offset + 3, componentType);
        _hidl_blob.putInt32(_hidl_offset + 4, language);
    }
}
