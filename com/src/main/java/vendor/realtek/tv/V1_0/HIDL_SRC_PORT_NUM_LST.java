/*
 * Holds a fixed-capacity list of HIDL_SRC_PORT_NUM entries and moves it to and from an HwParcel in
 * a 108-byte flat layout. The layout is a 32-bit iSize at offset 0, followed by 13 element records
 * of 8 bytes each starting at offset 4. readFromParcel and writeToParcel handle a single top-level
 * struct. readVectorFromParcel and writeVectorToParcel instead wrap many structs in a 16-byte
 * vector header whose data buffer holds them back to back at 108-byte strides. Every path funnels
 * into readEmbeddedFromParcel or writeEmbeddedToBlob, which take a base offset so one routine
 * serves both cases.
 */
package vendor.realtek.tv.V1_0;

import android.os.HidlSupport;
import android.os.HwBlob;
import android.os.HwParcel;

import java.util.Objects;

public final class HIDL_SRC_PORT_NUM_LST {
    /**
     * Carried through the parcel as is; the read and write loops never consult it, so all 13 slots
     * travel whatever its value.
     */
    public int iSize = 0;
    /**
     * Starts as 13 nulls; every slot must be filled before writeEmbeddedToBlob, which dereferences
     * each one and would throw NullPointerException on an empty slot.
     */
    public HIDL_SRC_PORT_NUM[] list = new HIDL_SRC_PORT_NUM[13];

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null) {
            return false;
        }
        if (otherObject.getClass() != HIDL_SRC_PORT_NUM_LST.class) {
            return false;
        }
        HIDL_SRC_PORT_NUM_LST other = (HIDL_SRC_PORT_NUM_LST)otherObject;
        if (this.iSize != other.iSize) {
            return false;
        }
        // Compares element by element through HidlSupport, so equal contents held in two separate
        // arrays still count as equal.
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
        // 108 = 4 bytes of iSize + 13 × 8 bytes of elements.
        HwBlob blob = parcel.readBuffer(108L);
        readEmbeddedFromParcel(parcel, blob, 0 /* parentOffset */);
    }

    public static final java.util.ArrayList<HIDL_SRC_PORT_NUM_LST> readVectorFromParcel(HwParcel parcel) {
        java.util.ArrayList<HIDL_SRC_PORT_NUM_LST> _hidl_out_val = new java.util.ArrayList<HIDL_SRC_PORT_NUM_LST>();
        HwBlob _hidl_blob = parcel.readBuffer(16 /* size */);
        {
            // The element count sits at offset 8 of the 16-byte vector header; offset 0 holds the
            // link to the element buffer.
            int _hidl_vec_size = _hidl_blob.getInt32(0 + 8 /* offsetof(hidl_vec<T>, mSize) */);
            // Element data lives in a separate embedded buffer of count × 108 bytes tied to the
            // header's handle, so a count of 3 asks for 324 bytes.
            HwBlob childBlob = parcel.readEmbeddedBuffer(
                    _hidl_vec_size * 108 /* size */,
                    _hidl_blob.handle(),
                    0 /* parentOffset */, true /* isArrayElement */);

            _hidl_out_val.clear();
            for (int _hidl_index_0 = 0; _hidl_index_0 < _hidl_vec_size; ++_hidl_index_0) {
                HIDL_SRC_PORT_NUM_LST _hidl_vec_element = new HIDL_SRC_PORT_NUM_LST();
                // Element i starts at i × 108 in the child buffer, e.g. index 2 at offset 216.
                _hidl_vec_element.readEmbeddedFromParcel(parcel, childBlob, _hidl_index_0 * 108);

                _hidl_out_val.add(_hidl_vec_element);
            }
        }

        return _hidl_out_val;
    }

    public final void readEmbeddedFromParcel(HwParcel parcel, HwBlob _hidl_blob, long _hidl_offset) {
        iSize = _hidl_blob.getInt32(_hidl_offset + 0);
        long _hidl_array_offset_0 = _hidl_offset + 4;
        // Reads all 13 slots and replaces each with a fresh object, even when iSize is smaller.
        for (int _hidl_index_1 = 0; _hidl_index_1 < 13; ++_hidl_index_1) {{
            list[_hidl_index_1] = new HIDL_SRC_PORT_NUM();
            list[_hidl_index_1].readEmbeddedFromParcel(parcel, _hidl_blob, _hidl_array_offset_0);
        }
        // Slot k is read from base + 4 + 8k, so the last slot (k = 12) ends at base + 108.
        _hidl_array_offset_0 += 8;
        }
    }

    public final void writeToParcel(HwParcel parcel) {
        HwBlob _hidl_blob = new HwBlob(108 /* size */);
        writeEmbeddedToBlob(_hidl_blob, 0 /* parentOffset */);
        parcel.writeBuffer(_hidl_blob);
    }

    public static final void writeVectorToParcel(
            HwParcel parcel, java.util.ArrayList<HIDL_SRC_PORT_NUM_LST> _hidl_vec) {
        HwBlob _hidl_blob = new HwBlob(16 /* size */);
        int _hidl_vec_size = _hidl_vec.size();
        _hidl_blob.putInt32(0 + 8 /* offsetof(hidl_vec<T>, mSize) */, _hidl_vec_size);
        _hidl_blob.putBool(0 + 12 /* offsetof(hidl_vec<T>, mOwnsBuffer) */, false);
        // An empty list still produces a header with size 0 and a zero-length child buffer.
        HwBlob childBlob = new HwBlob(_hidl_vec_size * 108);
        for (int _hidl_index_0 = 0; _hidl_index_0 < _hidl_vec_size; ++_hidl_index_0) {
            _hidl_vec.get(_hidl_index_0).writeEmbeddedToBlob(childBlob, _hidl_index_0 * 108);
        }
        // Links the child buffer at header offset 0, the position the reader follows through
        // readEmbeddedBuffer.
        _hidl_blob.putBlob(0 /* offset */, childBlob);
        parcel.writeBuffer(_hidl_blob);
    }

    public final void writeEmbeddedToBlob(HwBlob _hidl_blob, long _hidl_offset) {
        // Mirrors readEmbeddedFromParcel; field order and offsets must match it exactly, or the
        // other side will misread the struct.
        _hidl_blob.putInt32(_hidl_offset + 0, iSize);
        long _hidl_array_offset_0 = _hidl_offset + 4;
        for (int _hidl_index_1 = 0; _hidl_index_1 < 13; ++_hidl_index_1) {
            list[_hidl_index_1].writeEmbeddedToBlob(_hidl_blob, _hidl_array_offset_0);
        _hidl_array_offset_0 += 8;
        }
    }
}
