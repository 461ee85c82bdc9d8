/*
 * Holds a fixed-capacity list of HIDL_TV_SOURCE entries and moves it to and from an HwParcel as a
 * 108-byte struct. The struct is a 32-bit iSize at offset 0 followed by 13 element records of 8
 * bytes from offset 4. Single structs go through readFromParcel and writeToParcel. Vectors go
 * through readVectorFromParcel and writeVectorToParcel, which place a 16-byte header in front of a
 * buffer of structs packed at 108-byte strides. Both paths delegate to the offset-taking embedded
 * read and write methods, which must keep identical field order.
 */
package vendor.realtek.tv.V1_0;

import android.os.HidlSupport;
import android.os.HwBlob;
import android.os.HwParcel;

import java.util.Objects;

public final class HIDL_TV_SRC_LST {
    /**
     * Sent and received as is; neither loop below uses it as a bound, so all 13 slots are always
     * transferred.
     */
    public int iSize = 0;
    /**
     * Begins as 13 nulls; each slot must hold an object before writing, since writeEmbeddedToBlob
     * calls a method on every one.
     */
    public HIDL_TV_SOURCE[] list = new HIDL_TV_SOURCE[13];

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null) {
            return false;
        }
        if (otherObject.getClass() != HIDL_TV_SRC_LST.class) {
            return false;
        }
        HIDL_TV_SRC_LST other = (HIDL_TV_SRC_LST)otherObject;
        if (this.iSize != other.iSize) {
            return false;
        }
        // Deep, element-wise comparison, so separate arrays with equal contents compare equal.
        if (!HidlSupport.deepEquals(this.list, other.list)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(
                HidlSupport.deepHashCode(this.iSize), 
                HidlSupport.deepHashCode(this.list));
    }

    @Override
    public final String toString() {
          java.lang.StringBuilder builder = new java.lang.StringBuilder();
          builder.append("{");
          builder.append(".iSize = ");
          builder.append(this.iSize);
          builder.append(", .list = ");
          builder.append(java.util.Arrays.toString(this.list));
          builder.append("}");
          return builder.toString();
    }

    public final void readFromParcel(HwParcel parcel) {
        // 108 bytes = 4 for iSize + 13 elements × 8.
        HwBlob blob = parcel.readBuffer(108L);
        readEmbeddedFromParcel(parcel, blob, 0 /* parentOffset */);
    }

    public static final java.util.ArrayList<HIDL_TV_SRC_LST> readVectorFromParcel(HwParcel parcel) {
        java.util.ArrayList<HIDL_TV_SRC_LST> _hidl_out_val = new java.util.ArrayList<HIDL_TV_SRC_LST>();
        HwBlob _hidl_blob = parcel.readBuffer(16 /* size */);
        {
            // The element count lives at offset 8 of the 16-byte header; offset 0 links to the
            // element buffer.
            int _hidl_vec_size = _hidl_blob.getInt32(0 + 8 /* offsetof(hidl_vec<T>, mSize) */);
            // Element data is a child buffer of count × 108 bytes tied to the header's handle,
            // e.g. 2 elements need 216 bytes.
            HwBlob childBlob = parcel.readEmbeddedBuffer(
                    _hidl_vec_size * 108 /* size */,
                    _hidl_blob.handle(),
                    0 /* parentOffset */, true /* isArrayElement */);

            _hidl_out_val.clear();
            for (int _hidl_index_0 = 0; _hidl_index_0 < _hidl_vec_size; ++_hidl_index_0) {
                HIDL_TV_SRC_LST _hidl_vec_element = new HIDL_TV_SRC_LST();
                // Element i is decoded from i × 108 in the child buffer, so index 1 starts at byte
                // 108.
                _hidl_vec_element.readEmbeddedFromParcel(parcel, childBlob, _hidl_index_0 * 108);

                _hidl_out_val.add(_hidl_vec_element);
            }
        }

        return _hidl_out_val;
    }

    public final void readEmbeddedFromParcel(HwParcel parcel, HwBlob _hidl_blob, long _hidl_offset) {
        iSize = _hidl_blob.getInt32(_hidl_offset + 0);
        long _hidl_array_offset_0 = _hidl_offset + 4;
        // All 13 slots are overwritten with fresh objects regardless of iSize.
        for (int _hidl_index_1 = 0; _hidl_index_1 < 13; ++_hidl_index_1) {{
            list[_hidl_index_1] = new HIDL_TV_SOURCE();
            list[_hidl_index_1].readEmbeddedFromParcel(parcel, _hidl_blob, _hidl_array_offset_0);
        }
        // Slot k is read at base + 4 + 8k, e.g. slot 12 at base + 100, filling the struct to base
        // + 108.
        _hidl_array_offset_0 += 8;
        }
    }

    public final void writeToParcel(HwParcel parcel) {
        HwBlob _hidl_blob = new HwBlob(108 /* size */);
        writeEmbeddedToBlob(_hidl_blob, 0 /* parentOffset */);
        parcel.writeBuffer(_hidl_blob);
    }

    public static final void writeVectorToParcel(
            HwParcel parcel, java.util.ArrayList<HIDL_TV_SRC_LST> _hidl_vec) {
        HwBlob _hidl_blob = new HwBlob(16 /* size */);
        int _hidl_vec_size = _hidl_vec.size();
        _hidl_blob.putInt32(0 + 8 /* offsetof(hidl_vec<T>, mSize) */, _hidl_vec_size);
        _hidl_blob.putBool(0 + 12 /* offsetof(hidl_vec<T>, mOwnsBuffer) */, false);
        // With an empty list this is a zero-length buffer and the header records size 0.
        HwBlob childBlob = new HwBlob(_hidl_vec_size * 108);
        for (int _hidl_index_0 = 0; _hidl_index_0 < _hidl_vec_size; ++_hidl_index_0) {
            _hidl_vec.get(_hidl_index_0).writeEmbeddedToBlob(childBlob, _hidl_index_0 * 108);
        }
        // Attaches the child buffer at header offset 0, where the reader finds it through
        // readEmbeddedBuffer.
        _hidl_blob.putBlob(0 /* offset */, childBlob);
        parcel.writeBuffer(_hidl_blob);
    }

    public final void writeEmbeddedToBlob(HwBlob _hidl_blob, long _hidl_offset) {
        // Must write fields in the same order and at the same offsets that readEmbeddedFromParcel
        // reads them.
        _hidl_blob.putInt32(_hidl_offset + 0, iSize);
        long _hidl_array_offset_0 = _hidl_offset + 4;
        for (int _hidl_index_1 = 0; _hidl_index_1 < 13; ++_hidl_index_1) {
            list[_hidl_index_1].writeEmbeddedToBlob(_hidl_blob, _hidl_array_offset_0);
        _hidl_array_offset_0 += 8;
        }
    }
}
