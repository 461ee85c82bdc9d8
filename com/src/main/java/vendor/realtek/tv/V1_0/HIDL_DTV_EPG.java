/*
 * Maps a fixed 336-byte HIDL struct to Java fields so one record can cross an HwParcel: times and
 * counts, flag bytes, five length counters, three nested per-system blocks and five strings.
 * readFromParcel and writeToParcel handle a single top-level record. readVectorFromParcel and
 * writeVectorToParcel handle a list, sent as a 16-byte vector header plus one child buffer holding
 * 336 bytes per element. All four go through readEmbeddedFromParcel and writeEmbeddedToBlob, which
 * share one offset table and decode or encode dvb, atsc and isdb in place inside the same blob.
 */
package vendor.realtek.tv.V1_0;

/**
 * Fields are public and mutable, and the codec reads into and writes from them directly, so each
 * field's Java type must keep matching the byte width used at its offset.
 */
public final class HIDL_DTV_EPG {
    public int startTime = 0;
    public int endTime = 0;
    public int beginTimeUtc = 0;
    public int endTimeUtc = 0;
    public int audioCount = 0;
    /**
     * bIsScrambled takes the single byte at offset 20, and the next int starts at 24, so bytes 21
     * to 23 are padding in the layout.
     */
    public byte bIsScrambled = 0;
    public int dolbyType = 0;
    public int dolbyMode = 0;
    public byte bIsDolbyVision = 0;
    public byte guidanceType = 0;
    public byte guidanceMode = 0;
    public byte ver = 0;
    /**
     * The five length shorts sit at offsets 36 to 44 as plain numbers; nothing here derives them
     * from the matching strings or checks them against those strings.
     */
    public short eventTitleLen = 0;
    public short chShortNameLen = 0;
    public short eventShortDescLen = 0;
    public short eventExtDescLen = 0;
    public short guidanceDescLen = 0;
    /**
     * tvSystem sits at offset 48, leaving bytes 46 and 47 as padding after guidanceDescLen.
     */
    public int tvSystem = 0;
    /**
     * The nested blocks are allocated up front because readEmbeddedFromParcel fills them in place
     * and writeEmbeddedToBlob calls into them without a null check, so setting one to null makes
     * writing throw a NullPointerException.
     */
    public vendor.realtek.tv.V1_0.HIDL_DTV_EPG_DVB dvb = new vendor.realtek.tv.V1_0.HIDL_DTV_EPG_DVB();
    public vendor.realtek.tv.V1_0.HIDL_DTV_EPG_ATSC atsc = new vendor.realtek.tv.V1_0.HIDL_DTV_EPG_ATSC();
    public vendor.realtek.tv.V1_0.HIDL_DTV_EPG_ISDB isdb = new vendor.realtek.tv.V1_0.HIDL_DTV_EPG_ISDB();
    /**
     * Strings start empty rather than null; each occupies a 16-byte slot in the blob, which is why
     * their offsets step by 16 from 256 to 320.
     */
    public String eventTitle = new String();
    public String chShortName = new String();
    public String eventShortDesc = new String();
    public String eventExtDesc = new String();
    public String guidanceDesc = new String();

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null) {
            return false;
        }
        // Equality needs an exact class match, so only another HIDL_DTV_EPG can compare equal.
        if (otherObject.getClass() != vendor.realtek.tv.V1_0.HIDL_DTV_EPG.class) {
            return false;
        }
        vendor.realtek.tv.V1_0.HIDL_DTV_EPG other = (vendor.realtek.tv.V1_0.HIDL_DTV_EPG)otherObject;
        // The scalars are compared first, so a mismatch there returns before the nested structs
        // and strings are walked.
        if (this.startTime != other.startTime) {
            return false;
        }
        if (this.endTime != other.endTime) {
            return false;
        }
        if (this.beginTimeUtc != other.beginTimeUtc) {
            return false;
        }
        if (this.endTimeUtc != other.endTimeUtc) {
            return false;
        }
        if (this.audioCount != other.audioCount) {
            return false;
        }
        if (this.bIsScrambled != other.bIsScrambled) {
            return false;
        }
        if (this.dolbyType != other.dolbyType) {
            return false;
        }
        if (this.dolbyMode != other.dolbyMode) {
            return false;
        }
        if (this.bIsDolbyVision != other.bIsDolbyVision) {
            return false;
        }
        if (this.guidanceType != other.guidanceType) {
            return false;
        }
        if (this.guidanceMode != other.guidanceMode) {
            return false;
        }
        if (this.ver != other.ver) {
            return false;
        }
        if (this.eventTitleLen != other.eventTitleLen) {
            return false;
        }
        if (this.chShortNameLen != other.chShortNameLen) {
            return false;
        }
        if (this.eventShortDescLen != other.eventShortDescLen) {
            return false;
        }
        if (this.eventExtDescLen != other.eventExtDescLen) {
            return false;
        }
        if (this.guidanceDescLen != other.guidanceDescLen) {
            return false;
        }
        if (this.tvSystem != other.tvSystem) {
            return false;
        }
        // Nested structs and strings go through HidlSupport.deepEquals, so they compare by content
        // rather than by reference.
        if (!android.os.HidlSupport.deepEquals(this.dvb, other.dvb)) {
            return false;
        }
        if (!android.os.HidlSupport.deepEquals(this.atsc, other.atsc)) {
            return false;
        }
        if (!android.os.HidlSupport.deepEquals(this.isdb, other.isdb)) {
            return false;
        }
        if (!android.os.HidlSupport.deepEquals(this.eventTitle, other.eventTitle)) {
            return false;
        }
        if (!android.os.HidlSupport.deepEquals(this.chShortName, other.chShortName)) {
            return false;
        }
        if (!android.os.HidlSupport.deepEquals(this.eventShortDesc, other.eventShortDesc)) {
            return false;
        }
        if (!android.os.HidlSupport.deepEquals(this.eventExtDesc, other.eventExtDesc)) {
            return false;
        }
        if (!android.os.HidlSupport.deepEquals(this.guidanceDesc, other.guidanceDesc)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash covers the same 26 fields that equals compares, in the same order, so records
        // that equals accepts as equal also hash alike.
        return java.util.Objects.hash(
                android.os.HidlSupport.deepHashCode(this.startTime), 
                android.os.HidlSupport.deepHashCode(this.endTime), 
                android.os.HidlSupport.deepHashCode(this.beginTimeUtc), 
                android.os.HidlSupport.deepHashCode(this.endTimeUtc), 
                android.os.HidlSupport.deepHashCode(this.audioCount), 
                android.os.HidlSupport.deepHashCode(this.bIsScrambled), 
                android.os.HidlSupport.deepHashCode(this.dolbyType), 
                android.os.HidlSupport.deepHashCode(this.dolbyMode), 
                android.os.HidlSupport.deepHashCode(this.bIsDolbyVision), 
                android.os.HidlSupport.deepHashCode(this.guidanceType), 
                android.os.HidlSupport.deepHashCode(this.guidanceMode), 
                android.os.HidlSupport.deepHashCode(this.ver), 
                android.os.HidlSupport.deepHashCode(this.eventTitleLen), 
                android.os.HidlSupport.deepHashCode(this.chShortNameLen), 
                android.os.HidlSupport.deepHashCode(this.eventShortDescLen), 
                android.os.HidlSupport.deepHashCode(this.eventExtDescLen), 
                android.os.HidlSupport.deepHashCode(this.guidanceDescLen), 
                android.os.HidlSupport.deepHashCode(this.tvSystem), 
                android.os.HidlSupport.deepHashCode(this.dvb), 
                android.os.HidlSupport.deepHashCode(this.atsc), 
                android.os.HidlSupport.deepHashCode(this.isdb), 
                android.os.HidlSupport.deepHashCode(this.eventTitle), 
                android.os.HidlSupport.deepHashCode(this.chShortName), 
                android.os.HidlSupport.deepHashCode(this.eventShortDesc), 
                android.os.HidlSupport.deepHashCode(this.eventExtDesc), 
                android.os.HidlSupport.deepHashCode(this.guidanceDesc));
    }

    @Override
    public final String toString() {
          java.lang.StringBuilder builder = new java.lang.StringBuilder();
          builder.append("{");
          builder.append(".startTime = ");
          builder.append(this.startTime);
          builder.append(", .endTime = ");
          builder.append(this.endTime);
          builder.append(", .beginTimeUtc = ");
          builder.append(this.beginTimeUtc);
          builder.append(", .endTimeUtc = ");
          builder.append(this.endTimeUtc);
          builder.append(", .audioCount = ");
          builder.append(this.audioCount);
          builder.append(", .bIsScrambled = ");
          builder.append(this.bIsScrambled);
          builder.append(", .dolbyType = ");
          builder.append(this.dolbyType);
          builder.append(", .dolbyMode = ");
          builder.append(this.dolbyMode);
          builder.append(", .bIsDolbyVision = ");
          builder.append(this.bIsDolbyVision);
          builder.append(", .guidanceType = ");
          builder.append(this.guidanceType);
          builder.append(", .guidanceMode = ");
          builder.append(this.guidanceMode);
          builder.append(", .ver = ");
          builder.append(this.ver);
          builder.append(", .eventTitleLen = ");
          builder.append(this.eventTitleLen);
          builder.append(", .chShortNameLen = ");
          builder.append(this.chShortNameLen);
          builder.append(", .eventShortDescLen = ");
          builder.append(this.eventShortDescLen);
          builder.append(", .eventExtDescLen = ");
          builder.append(this.eventExtDescLen);
          builder.append(", .guidanceDescLen = ");
          builder.append(this.guidanceDescLen);
          builder.append(", .tvSystem = ");
          // tvSystem is rendered through HIDL_TV_SYSTEM_TYPE.toString rather than printed as a raw
          // int; the nested blocks rely on their own toString.
          builder.append(vendor.realtek.tv.V1_0.HIDL_TV_SYSTEM_TYPE.toString(this.tvSystem));
          builder.append(", .dvb = ");
          builder.append(this.dvb);
          builder.append(", .atsc = ");
          builder.append(this.atsc);
          builder.append(", .isdb = ");
          builder.append(this.isdb);
          builder.append(", .eventTitle = ");
          builder.append(this.eventTitle);
          builder.append(", .chShortName = ");
          builder.append(this.chShortName);
          builder.append(", .eventShortDesc = ");
          builder.append(this.eventShortDesc);
          builder.append(", .eventExtDesc = ");
          builder.append(this.eventExtDesc);
          builder.append(", .guidanceDesc = ");
          builder.append(this.guidanceDesc);
          builder.append("}");
          return builder.toString();
    }

    public final void readFromParcel(android.os.HwParcel parcel) {
        // 336 bytes is the whole record, because the last string slot starts at 320 and spans 16
        // bytes. The strings' character buffers are then claimed from the same parcel against this
        // blob's handle.
        android.os.HwBlob blob = parcel.readBuffer(336 /* size */);

        readEmbeddedFromParcel(parcel, blob, 0 /* parentOffset */);
    }

    public static final java.util.ArrayList<vendor.realtek.tv.V1_0.HIDL_DTV_EPG> readVectorFromParcel(android.os.HwParcel parcel) {
        java.util.ArrayList<vendor.realtek.tv.V1_0.HIDL_DTV_EPG> _hidl_vec = new java.util.ArrayList();
        // Only the 16-byte vector header is read here; the element count sits at offset 8 and the
        // pointer to the element buffer at offset 0.
        android.os.HwBlob _hidl_blob = parcel.readBuffer(16 /* sizeof(hidl_vec<T>) */);

        {
            int _hidl_vec_size = _hidl_blob.getInt32(0 + 8 /* offsetof(hidl_vec<T>, mSize) */);
            // The element buffer is count times 336 bytes: for 3 elements that is 1008 bytes, with
            // records at offsets 0, 336 and 672. It is marked nullable, which suits an empty list.
            android.os.HwBlob childBlob = parcel.readEmbeddedBuffer(
                    _hidl_vec_size * 336,_hidl_blob.handle(),
                    0 + 0 /* offsetof(hidl_vec<T>, mBuffer) */,true /* nullable */);

            _hidl_vec.clear();
            for (int _hidl_index_0_0 = 0; _hidl_index_0_0 < _hidl_vec_size; ++_hidl_index_0_0) {
                    vendor.realtek.tv.V1_0.HIDL_DTV_EPG _hidl_vec_element = new vendor.realtek.tv.V1_0.HIDL_DTV_EPG();
                    // Each element decodes from the shared child blob at its own base offset, so
                    // its strings are claimed against the child blob's handle, not the header's.
                    _hidl_vec_element.readEmbeddedFromParcel(parcel, childBlob, _hidl_index_0_0 * 336);

                    _hidl_vec.add(_hidl_vec_element);
            }
        }

        return _hidl_vec;
    }

    public final void readEmbeddedFromParcel(
            android.os.HwParcel parcel, android.os.HwBlob _hidl_blob, long _hidl_offset) {
        // These offsets must match writeEmbeddedToBlob exactly; moving a field in only one of the
        // two methods shifts what the other side sees for that field.
        startTime = _hidl_blob.getInt32(_hidl_offset + 0);
        endTime = _hidl_blob.getInt32(_hidl_offset + 4);
        beginTimeUtc = _hidl_blob.getInt32(_hidl_offset + 8);
        endTimeUtc = _hidl_blob.getInt32(_hidl_offset + 12);
        audioCount = _hidl_blob.getInt32(_hidl_offset + 16);
        bIsScrambled = _hidl_blob.getInt8(_hidl_offset + 20);
        dolbyType = _hidl_blob.getInt32(_hidl_offset + 24);
        dolbyMode = _hidl_blob.getInt32(_hidl_offset + 28);
        bIsDolbyVision = _hidl_blob.getInt8(_hidl_offset + 32);
        guidanceType = _hidl_blob.getInt8(_hidl_offset + 33);
        guidanceMode = _hidl_blob.getInt8(_hidl_offset + 34);
        ver = _hidl_blob.getInt8(_hidl_offset + 35);
        eventTitleLen = _hidl_blob.getInt16(_hidl_offset + 36);
        chShortNameLen = _hidl_blob.getInt16(_hidl_offset + 38);
        eventShortDescLen = _hidl_blob.getInt16(_hidl_offset + 40);
        eventExtDescLen = _hidl_blob.getInt16(_hidl_offset + 42);
        guidanceDescLen = _hidl_blob.getInt16(_hidl_offset + 44);
        tvSystem = _hidl_blob.getInt32(_hidl_offset + 48);
        // dvb spans 56 to 223 (its own 168-byte size), atsc spans 224 to 247 and isdb 248 to 255,
        // so the string slots begin right after, at 256.
        dvb.readEmbeddedFromParcel(parcel, _hidl_blob, _hidl_offset + 56);
        atsc.readEmbeddedFromParcel(parcel, _hidl_blob, _hidl_offset + 224);
        isdb.readEmbeddedFromParcel(parcel, _hidl_blob, _hidl_offset + 248);

        {
            long _hidl_string_offset = _hidl_offset + 256;
            // getString takes the text from the 16-byte slot, and the readEmbeddedBuffer call that
            // follows claims that string's separate character buffer from the parcel.
            eventTitle = _hidl_blob.getString(_hidl_string_offset);
            {
                // The claimed length is the string's byte count in the default charset plus one
                // terminating zero byte, so a title "News" gives 5. Unlike the vector buffers,
                // this one is not nullable.
                long _hidl_array_length = eventTitle.getBytes().length + 1;

                parcel.readEmbeddedBuffer(
                        _hidl_array_length, _hidl_blob.handle(),
                        _hidl_string_offset + 0,false /* nullable */);
            }
        }

        {
            // Same pattern as eventTitle one slot later; the five strings are claimed in slot
            // order.
            long _hidl_string_offset = _hidl_offset + 272;
            chShortName = _hidl_blob.getString(_hidl_string_offset);
            {
                long _hidl_array_length = chShortName.getBytes().length + 1;

                parcel.readEmbeddedBuffer(
                        _hidl_array_length, _hidl_blob.handle(),
                        _hidl_string_offset + 0,false /* nullable */);
            }
        }

        {
            long _hidl_string_offset = _hidl_offset + 288;
            eventShortDesc = _hidl_blob.getString(_hidl_string_offset);
            {
                long _hidl_array_length = eventShortDesc.getBytes().length + 1;

                parcel.readEmbeddedBuffer(
                        _hidl_array_length, _hidl_blob.handle(),
                        _hidl_string_offset + 0,false /* nullable */);
            }
        }

        {
            long _hidl_string_offset = _hidl_offset + 304;
            eventExtDesc = _hidl_blob.getString(_hidl_string_offset);
            {
                long _hidl_array_length = eventExtDesc.getBytes().length + 1;

                parcel.readEmbeddedBuffer(
                        _hidl_array_length, _hidl_blob.handle(),
                        _hidl_string_offset + 0,false /* nullable */);
            }
        }

        {
            // guidanceDesc fills the last slot, bytes 320 to 335, which ends the 336-byte record.
            long _hidl_string_offset = _hidl_offset + 320;
            guidanceDesc = _hidl_blob.getString(_hidl_string_offset);
            {
                long _hidl_array_length = guidanceDesc.getBytes().length + 1;

                parcel.readEmbeddedBuffer(
                        _hidl_array_length, _hidl_blob.handle(),
                        _hidl_string_offset + 0,false /* nullable */);
            }
        }
    }

    public final void writeToParcel(android.os.HwParcel parcel) {
        // The blob is sized for exactly one record and filled completely before writeBuffer hands
        // it to the parcel.
        android.os.HwBlob _hidl_blob = new android.os.HwBlob(336 /* size */);
        writeEmbeddedToBlob(_hidl_blob, 0 /* parentOffset */);
        parcel.writeBuffer(_hidl_blob);
    }

    public static final void writeVectorToParcel(
            android.os.HwParcel parcel, java.util.ArrayList<vendor.realtek.tv.V1_0.HIDL_DTV_EPG> _hidl_vec) {
        android.os.HwBlob _hidl_blob = new android.os.HwBlob(16 /* size */);
        {
            int _hidl_vec_size = _hidl_vec.size();
            // The header gets the count at offset 8 and mOwnsBuffer false at 12; the element blob
            // is linked at offset 0 only after every element has been written into it. A null list
            // throws at size().
            _hidl_blob.putInt32(0 + 8 /* offsetof(hidl_vec<T>, mSize) */, _hidl_vec_size);
            _hidl_blob.putBool(0 + 12 /* offsetof(hidl_vec<T>, mOwnsBuffer) */, false);
            // The child blob is count times 336 bytes, and element i goes to i*336, the same
            // stride the reader uses; an empty list gives a zero-byte child blob.
            android.os.HwBlob childBlob = new android.os.HwBlob((int)(_hidl_vec_size * 336));
            for (int _hidl_index_0_0 = 0; _hidl_index_0_0 < _hidl_vec_size; ++_hidl_index_0_0) {
                _hidl_vec.get(_hidl_index_0_0).writeEmbeddedToBlob(childBlob, _hidl_index_0_0 * 336);
            }
            _hidl_blob.putBlob(0 + 0 /* offsetof(hidl_vec<T>, mBuffer) */, childBlob);
        }
        parcel.writeBuffer(_hidl_blob);
    }

    public final void writeEmbeddedToBlob(
            android.os.HwBlob _hidl_blob, long _hidl_offset) {
        // The layout mirrors readEmbeddedFromParcel: ints at 0 to 19, flag bytes at 20 and 32 to
        // 35, shorts at 36 to 45, tvSystem at 48.
        _hidl_blob.putInt32(_hidl_offset + 0, startTime);
        _hidl_blob.putInt32(_hidl_offset + 4, endTime);
        _hidl_blob.putInt32(_hidl_offset + 8, beginTimeUtc);
        _hidl_blob.putInt32(_hidl_offset + 12, endTimeUtc);
        _hidl_blob.putInt32(_hidl_offset + 16, audioCount);
        _hidl_blob.putInt8(_hidl_offset + 20, bIsScrambled);
        _hidl_blob.putInt32(_hidl_offset + 24, dolbyType);
        _hidl_blob.putInt32(_hidl_offset + 28, dolbyMode);
        _hidl_blob.putInt8(_hidl_offset + 32, bIsDolbyVision);
        _hidl_blob.putInt8(_hidl_offset + 33, guidanceType);
        _hidl_blob.putInt8(_hidl_offset + 34, guidanceMode);
        _hidl_blob.putInt8(_hidl_offset + 35, ver);
        _hidl_blob.putInt16(_hidl_offset + 36, eventTitleLen);
        _hidl_blob.putInt16(_hidl_offset + 38, chShortNameLen);
        _hidl_blob.putInt16(_hidl_offset + 40, eventShortDescLen);
        _hidl_blob.putInt16(_hidl_offset + 42, eventExtDescLen);
        _hidl_blob.putInt16(_hidl_offset + 44, guidanceDescLen);
        _hidl_blob.putInt32(_hidl_offset + 48, tvSystem);
        // The nested blocks write into this same blob at their fixed offsets, and dvb also links
        // its component list to it as a child blob.
        dvb.writeEmbeddedToBlob(_hidl_blob, _hidl_offset + 56);
        atsc.writeEmbeddedToBlob(_hidl_blob, _hidl_offset + 224);
        isdb.writeEmbeddedToBlob(_hidl_blob, _hidl_offset + 248);
        // Each putString fills a 16-byte slot; the reader claims the text as a separate embedded
        // buffer, so the characters travel outside the slot itself.
        _hidl_blob.putString(_hidl_offset + 256, eventTitle);
        _hidl_blob.putString(_hidl_offset + 272, chShortName);
        _hidl_blob.putString(_hidl_offset + 288, eventShortDesc);
        _hidl_blob.putString(_hidl_offset + 304, eventExtDesc);
        _hidl_blob.putString(_hidl_offset + 320, guidanceDesc);
    }
};
