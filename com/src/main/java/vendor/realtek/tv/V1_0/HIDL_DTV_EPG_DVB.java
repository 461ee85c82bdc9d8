/*
 * Maps a 168-byte HIDL struct to Java fields: three ints, a short, six flag bytes, a fixed
 * 128-byte genre array, a count byte and a variable-length list of 8-byte component records. It
 * works standalone through readFromParcel and writeToParcel, and embedded, where an enclosing
 * record calls readEmbeddedFromParcel and writeEmbeddedToBlob with its own blob and an offset. The
 * component list is the only variable part: a vector header at offset 152 whose elements live in a
 * child buffer that is claimed from, or attached to, the parcel. equals, hashCode and toString all
 * cover the same 13 fields.
 */
package vendor.realtek.tv.V1_0;

public final class HIDL_DTV_EPG_DVB {
    public int eventId = 0;
    public int frequency = 0;
    public int programNumber = 0;
    public short channelID = 0;
    public byte rating = 0;
    public byte bHasSubtitle = 0;
    public byte bHasTeletext = 0;
    public byte content_nibble_level_1 = 0;
    public byte content_nibble_level_2 = 0;
    public byte user_byte = 0;
    /**
     * genre must stay exactly 128 bytes: writing rejects any other length, and reading copies 128
     * bytes into this existing array.
     */
    public byte[] genre = new byte[128];
    /**
     * componentCount is a separate byte at offset 148; nothing here ties it to
     * componentList.size(), which is the value the vector header actually records.
     */
    public byte componentCount = 0;
    /**
     * The list is allocated up front so readEmbeddedFromParcel can clear it and refill it in
     * place.
     */
    public java.util.ArrayList<vendor.realtek.tv.V1_0.HIDL_DTV_COMPONENT_INFO> componentList = new java.util.ArrayList<vendor.realtek.tv.V1_0.HIDL_DTV_COMPONENT_INFO>();

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null) {
            return false;
        }
        if (otherObject.getClass() != vendor.realtek.tv.V1_0.HIDL_DTV_EPG_DVB.class) {
            return false;
        }
        vendor.realtek.tv.V1_0.HIDL_DTV_EPG_DVB other = (vendor.realtek.tv.V1_0.HIDL_DTV_EPG_DVB)otherObject;
        if (this.eventId != other.eventId) {
            return false;
        }
        if (this.frequency != other.frequency) {
            return false;
        }
        if (this.programNumber != other.programNumber) {
            return false;
        }
        if (this.channelID != other.channelID) {
            return false;
        }
        if (this.rating != other.rating) {
            return false;
        }
        if (this.bHasSubtitle != other.bHasSubtitle) {
            return false;
        }
        if (this.bHasTeletext != other.bHasTeletext) {
            return false;
        }
        if (this.content_nibble_level_1 != other.content_nibble_level_1) {
            return false;
        }
        if (this.content_nibble_level_2 != other.content_nibble_level_2) {
            return false;
        }
        if (this.user_byte != other.user_byte) {
            return false;
        }
        // deepEquals compares genre byte by byte rather than by array identity, and componentList
        // element by element.
        if (!android.os.HidlSupport.deepEquals(this.genre, other.genre)) {
            return false;
        }
        if (this.componentCount != other.componentCount) {
            return false;
        }
        if (!android.os.HidlSupport.deepEquals(this.componentList, other.componentList)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // deepHashCode hashes genre by content, so two equal arrays give the same hash, which
        // keeps this consistent with equals.
        return java.util.Objects.hash(
                android.os.HidlSupport.deepHashCode(this.eventId), 
                android.os.HidlSupport.deepHashCode(this.frequency), 
                android.os.HidlSupport.deepHashCode(this.programNumber), 
                android.os.HidlSupport.deepHashCode(this.channelID), 
                android.os.HidlSupport.deepHashCode(this.rating), 
                android.os.HidlSupport.deepHashCode(this.bHasSubtitle), 
                android.os.HidlSupport.deepHashCode(this.bHasTeletext), 
                android.os.HidlSupport.deepHashCode(this.content_nibble_level_1), 
                android.os.HidlSupport.deepHashCode(this.content_nibble_level_2), 
                android.os.HidlSupport.deepHashCode(this.user_byte), 
                android.os.HidlSupport.deepHashCode(this.genre), 
                android.os.HidlSupport.deepHashCode(this.componentCount), 
                android.os.HidlSupport.deepHashCode(this.componentList));
    }

    @Override
    public final String toString() {
          java.lang.StringBuilder builder = new java.lang.StringBuilder();
          builder.append("{");
          builder.append(".eventId = ");
          builder.append(this.eventId);
          builder.append(", .frequency = ");
          builder.append(this.frequency);
          builder.append(", .programNumber = ");
          builder.append(this.programNumber);
          builder.append(", .channelID = ");
          builder.append(this.channelID);
          builder.append(", .rating = ");
          builder.append(this.rating);
          builder.append(", .bHasSubtitle = ");
          builder.append(this.bHasSubtitle);
          builder.append(", .bHasTeletext = ");
          builder.append(this.bHasTeletext);
          builder.append(", .content_nibble_level_1 = ");
          builder.append(this.content_nibble_level_1);
          builder.append(", .content_nibble_level_2 = ");
          builder.append(this.content_nibble_level_2);
          builder.append(", .user_byte = ");
          builder.append(this.user_byte);
          builder.append(", .genre = ");
          // Arrays.toString prints the genre bytes as numbers; appending the array directly would
          // print only its identity.
          builder.append(java.util.Arrays.toString(this.genre));
          builder.append(", .componentCount = ");
          builder.append(this.componentCount);
          builder.append(", .componentList = ");
          builder.append(this.componentList);
          builder.append("}");
          return builder.toString();
    }

    public final void readFromParcel(android.os.HwParcel parcel) {
        // 168 bytes covers the component vector header, which starts at 152 and spans 16 bytes.
        android.os.HwBlob blob = parcel.readBuffer(168 /* size */);

        readEmbeddedFromParcel(parcel, blob, 0 /* parentOffset */);
    }

    public static final java.util.ArrayList<vendor.realtek.tv.V1_0.HIDL_DTV_EPG_DVB> readVectorFromParcel(android.os.HwParcel parcel) {
        java.util.ArrayList<vendor.realtek.tv.V1_0.HIDL_DTV_EPG_DVB> _hidl_vec = new java.util.ArrayList();
        android.os.HwBlob _hidl_blob = parcel.readBuffer(16 /* sizeof(hidl_vec<T>) */);

        {
            int _hidl_vec_size = _hidl_blob.getInt32(0 + 8 /* offsetof(hidl_vec<T>, mSize) */);
            // The element buffer is count times 168 bytes and is nullable, so an empty list
            // produces no elements.
            android.os.HwBlob childBlob = parcel.readEmbeddedBuffer(
                    _hidl_vec_size * 168,_hidl_blob.handle(),
                    0 + 0 /* offsetof(hidl_vec<T>, mBuffer) */,true /* nullable */);

            _hidl_vec.clear();
            for (int _hidl_index_0_0 = 0; _hidl_index_0_0 < _hidl_vec_size; ++_hidl_index_0_0) {
                    vendor.realtek.tv.V1_0.HIDL_DTV_EPG_DVB _hidl_vec_element = new vendor.realtek.tv.V1_0.HIDL_DTV_EPG_DVB();
                    // Element i decodes at i*168 in the child blob; for 2 elements those offsets
                    // are 0 and 168.
                    _hidl_vec_element.readEmbeddedFromParcel(parcel, childBlob, _hidl_index_0_0 * 168);

                    _hidl_vec.add(_hidl_vec_element);
            }
        }

        return _hidl_vec;
    }

    public final void readEmbeddedFromParcel(
            android.os.HwParcel parcel, android.os.HwBlob _hidl_blob, long _hidl_offset) {
        eventId = _hidl_blob.getInt32(_hidl_offset + 0);
        frequency = _hidl_blob.getInt32(_hidl_offset + 4);
        programNumber = _hidl_blob.getInt32(_hidl_offset + 8);
        // Layout: ints at 0 to 11, channelID at 12 to 13, six bytes at 14 to 19, genre at 20 to
        // 147, componentCount at 148, padding at 149 to 151, and the vector header at 152 to 167.
        channelID = _hidl_blob.getInt16(_hidl_offset + 12);
        rating = _hidl_blob.getInt8(_hidl_offset + 14);
        bHasSubtitle = _hidl_blob.getInt8(_hidl_offset + 15);
        bHasTeletext = _hidl_blob.getInt8(_hidl_offset + 16);
        content_nibble_level_1 = _hidl_blob.getInt8(_hidl_offset + 17);
        content_nibble_level_2 = _hidl_blob.getInt8(_hidl_offset + 18);
        user_byte = _hidl_blob.getInt8(_hidl_offset + 19);
        {
            long _hidl_array_offset_0 = _hidl_offset + 20;
            {
                // copyToInt8Array fills the existing genre array instead of allocating a new one,
                // so callers holding a reference to it see the new bytes.
                _hidl_blob.copyToInt8Array(_hidl_array_offset_0, genre, 128 /* size */);
            }
        }
        componentCount = _hidl_blob.getInt8(_hidl_offset + 148);

        {
            long _hidl_vec_offset = _hidl_offset + 152;
            {
                // The count comes from the size slot 8 bytes into the header. For 3 components the
                // child buffer is 24 bytes, with entries at 0, 8 and 16.
                int _hidl_vec_size = _hidl_blob.getInt32(_hidl_vec_offset + 8 /* offsetof(hidl_vec<T>, mSize) */);
                android.os.HwBlob childBlob = parcel.readEmbeddedBuffer(
                        _hidl_vec_size * 8,_hidl_blob.handle(),
                        _hidl_vec_offset + 0 /* offsetof(hidl_vec<T>, mBuffer) */,true /* nullable */);

                // clear drops the components from any earlier read, so decoding into a reused
                // object replaces the list rather than appending to it.
                componentList.clear();
                for (int _hidl_index_0 = 0; _hidl_index_0 < _hidl_vec_size; ++_hidl_index_0) {
                        vendor.realtek.tv.V1_0.HIDL_DTV_COMPONENT_INFO _hidl_vec_element = new vendor.realtek.tv.V1_0.HIDL_DTV_COMPONENT_INFO();
                        // Each component decodes from the child blob, not the parent, at its index
                        // times 8.
                        _hidl_vec_element.readEmbeddedFromParcel(parcel, childBlob, _hidl_index_0 * 8);

                        componentList.add(_hidl_vec_element);
                }
            }
        }
    }

    public final void writeToParcel(android.os.HwParcel parcel) {
        android.os.HwBlob _hidl_blob = new android.os.HwBlob(168 /* size */);
        writeEmbeddedToBlob(_hidl_blob, 0 /* parentOffset */);
        parcel.writeBuffer(_hidl_blob);
    }

    public static final void writeVectorToParcel(
            android.os.HwParcel parcel, java.util.ArrayList<vendor.realtek.tv.V1_0.HIDL_DTV_EPG_DVB> _hidl_vec) {
        android.os.HwBlob _hidl_blob = new android.os.HwBlob(16 /* size */);
        {
            int _hidl_vec_size = _hidl_vec.size();
            _hidl_blob.putInt32(0 + 8 /* offsetof(hidl_vec<T>, mSize) */, _hidl_vec_size);
            _hidl_blob.putBool(0 + 12 /* offsetof(hidl_vec<T>, mOwnsBuffer) */, false);
            // The child blob is count times 168 bytes, and element i is written at i*168 to match
            // the reader's stride.
            android.os.HwBlob childBlob = new android.os.HwBlob((int)(_hidl_vec_size * 168));
            for (int _hidl_index_0_0 = 0; _hidl_index_0_0 < _hidl_vec_size; ++_hidl_index_0_0) {
                _hidl_vec.get(_hidl_index_0_0).writeEmbeddedToBlob(childBlob, _hidl_index_0_0 * 168);
            }
            _hidl_blob.putBlob(0 + 0 /* offsetof(hidl_vec<T>, mBuffer) */, childBlob);
        }
        parcel.writeBuffer(_hidl_blob);
    }

    public final void writeEmbeddedToBlob(
            android.os.HwBlob _hidl_blob, long _hidl_offset) {
        _hidl_blob.putInt32(_hidl_offset + 0, eventId);
        _hidl_blob.putInt32(_hidl_offset + 4, frequency);
        _hidl_blob.putInt32(_hidl_offset + 8, programNumber);
        _hidl_blob.putInt16(_hidl_offset + 12, channelID);
        _hidl_blob.putInt8(_hidl_offset + 14, rating);
        _hidl_blob.putInt8(_hidl_offset + 15, bHasSubtitle);
        _hidl_blob.putInt8(_hidl_offset + 16, bHasTeletext);
        _hidl_blob.putInt8(_hidl_offset + 17, content_nibble_level_1);
        _hidl_blob.putInt8(_hidl_offset + 18, content_nibble_level_2);
        _hidl_blob.putInt8(_hidl_offset + 19, user_byte);
        {
            long _hidl_array_offset_0 = _hidl_offset + 20;
            // This check runs after offsets 0 to 19 are already written, so a bad genre leaves the
            // blob partly filled when the exception is thrown.
            if (genre == null || genre.length != 128) {
                throw new IllegalArgumentException("Array element is not of the expected length");
            }

            _hidl_blob.putInt8Array(_hidl_array_offset_0, genre);
        }
        // The count byte is written from the field as it stands, not from componentList.size().
        _hidl_blob.putInt8(_hidl_offset + 148, componentCount);

        {
            long _hidl_vec_offset = _hidl_offset + 152;
            int _hidl_vec_size = componentList.size();
            // The header stores the list size at offset 160 of the record and mOwnsBuffer false at
            // 164; the child blob, count times 8 bytes, is linked at 152 after all components are
            // written. An empty list gives a zero-byte child.
            _hidl_blob.putInt32(_hidl_vec_offset + 8 /* offsetof(hidl_vec<T>, mSize) */, _hidl_vec_size);
            _hidl_blob.putBool(_hidl_vec_offset + 12 /* offsetof(hidl_vec<T>, mOwnsBuffer) */, false);
            android.os.HwBlob childBlob = new android.os.HwBlob((int)(_hidl_vec_size * 8));
            for (int _hidl_index_0 = 0; _hidl_index_0 < _hidl_vec_size; ++_hidl_index_0) {
                componentList.get(_hidl_index_0).writeEmbeddedToBlob(childBlob, _hidl_index_0 * 8);
            }
            _hidl_blob.putBlob(_hidl_vec_offset + 0 /* offsetof(hidl_vec<T>, mBuffer) */, childBlob);
        }
    }
};
