/*
 * Defines three protobuf-nano messages (DTVAudioTrack, DTVCaptionTrack, DTVTeleTextTrack) with
 * plain public fields that default to an empty string, zero or false. All three follow the same
 * cycle. The constructor calls clear(). writeTo and computeSerializedSize emit only the fields
 * that differ from those defaults. mergeFrom reads tagged fields until the input ends and
 * overwrites each field it meets. The parseFrom helpers merge into a fresh, cleared instance, so
 * any field absent from the bytes comes back at its default. Each emptyArray cache shares the
 * library's single lazy-init lock.
 */
package com.tordalia.tv.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Declares no methods and acts only as a container; the three nested message classes are reached
 * as DTVTrack.DTVAudioTrack and so on.
 */
public interface DTVTrack {
    /**
     * Seven scalar fields. A field holding its default is never written, so after a round trip a
     * receiver sees the same values but cannot tell a field set to 0 or "" from one never set.
     */
    public static final class DTVAudioTrack extends
            MessageNano {
        /**
         * volatile so that a thread seeing a non-null reference also sees the fully built array;
         * the double-checked locking in emptyArray depends on it.
         */
        private static volatile DTVAudioTrack[] _emptyArray;
        public static DTVAudioTrack[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Rechecked under the lock because another thread may have created the array
                    // between the first check and taking the lock; this keeps a single shared
                    // instance.
                    if (_emptyArray == null) {
                        _emptyArray = new DTVAudioTrack[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string language = 1;
        public String language;

        // optional int32 index = 2;
        public int index;

        // optional int32 channelCount = 3;
        public int channelCount;

        // optional int32 sampleRate = 4;
        public int sampleRate;

        // optional int32 isAD = 5;
        public int isAD;

        // optional int32 hardHearing = 6;
        public int hardHearing;

        // optional int32 codecType = 7;
        public int codecType;

        /**
         * Starting from clear() means a new instance has language "" rather than null, which
         * writeTo and computeSerializedSize rely on when they call equals on it.
         */
        public DTVAudioTrack() {
            clear();
        }

        /**
         * Sets every field to the value the writers treat as absent and returns this for chaining,
         * so a cleared instance reused with mergeFrom behaves like a fresh one.
         */
        public DTVAudioTrack clear() {
            language = "";
            index = 0;
            channelCount = 0;
            sampleRate = 0;
            isAD = 0;
            hardHearing = 0;
            codecType = 0;
            // -1 marks the cached serialized size as not yet computed, so the next size query
            // recomputes it from the reset fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Only a non-empty language is written; for example "eng" costs five bytes: tag byte
            // 10, length byte 3, then the three characters.
            if (!this.language.equals("")) {
                output.writeString(1, this.language);
            }
            if (this.index != 0) {
                output.writeInt32(2, this.index);
            }
            if (this.channelCount != 0) {
                output.writeInt32(3, this.channelCount);
            }
            if (this.sampleRate != 0) {
                output.writeInt32(4, this.sampleRate);
            }
            if (this.isAD != 0) {
                output.writeInt32(5, this.isAD);
            }
            if (this.hardHearing != 0) {
                output.writeInt32(6, this.hardHearing);
            }
            if (this.codecType != 0) {
                output.writeInt32(7, this.codecType);
            }
            super.writeTo(output);
        }

        /**
         * Must test exactly the same conditions as writeTo, or a length prefix or pre-sized buffer
         * would not match the bytes produced. Example: index = 5 alone gives 2 bytes (tag 16 plus
         * one varint byte), while index = -1 gives 11, because a negative int32 is encoded as a
         * ten-byte varint.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.language.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.language);
            }
            if (this.index != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.index);
            }
            if (this.channelCount != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.channelCount);
            }
            if (this.sampleRate != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.sampleRate);
            }
            if (this.isAD != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.isAD);
            }
            if (this.hardHearing != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.hardHearing);
            }
            if (this.codecType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.codecType);
            }
            return size;
        }

        /**
         * Each tag is the field number shifted left three bits plus the wire type. So 10 is field
         * 1, length-delimited, and 16 through 56 are fields 2 through 7 as varints. A field seen
         * twice keeps its last value, and fields not present keep whatever the instance already
         * held.
         */
        @Override
        public DTVAudioTrack mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the buffer or of the current limit, which
                    // ends the loop and returns the populated message.
                    case 0:
                        return this;
                    // Any other tag lands here, including a known field number sent with a
                    // different wire type (field 2 as length-delimited would be tag 18). It is
                    // skipped via parseUnknownField, and a false result stops parsing with the
                    // message as read so far.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.language = input.readString();
                        break;
                    }
                    case 16: {
                        this.index = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.channelCount = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.sampleRate = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.isAD = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.hardHearing = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.codecType = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance; read failures surface as
         * InvalidProtocolBufferNanoException, and fields missing from data stay at their defaults.
         */
        public static DTVAudioTrack parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DTVAudioTrack(), data);
        }

        /**
         * Reads until readTag returns 0, so it consumes the rest of the buffer or of any limit the
         * caller has pushed before calling.
         */
        public static DTVAudioTrack parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new DTVAudioTrack().mergeFrom(input);
        }
    }

    /**
     * Same pattern with two bool fields. A false bool is omitted, and a true one costs two bytes
     * (tag 24 or 32 plus a single varint byte).
     */
    public static final class DTVCaptionTrack extends
            MessageNano {
        private static volatile DTVCaptionTrack[] _emptyArray;
        /**
         * Same double-checked lazy creation as the audio message, guarded by the shared
         * InternalNano lock.
         */
        public static DTVCaptionTrack[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DTVCaptionTrack[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string language = 1;
        public String language;

        // optional int32 serviceNumber = 2;
        public int serviceNumber;

        // optional bool easyReader = 3;
        public boolean easyReader;

        // optional bool wideAspectRatio = 4;
        public boolean wideAspectRatio;

        // optional int32 subtitleType = 5;
        public int subtitleType;

        // optional int32 hardHearing = 6;
        public int hardHearing;

        public DTVCaptionTrack() {
            clear();
        }

        /**
         * Resets both bools to false as well, so a cleared instance writes zero bytes.
         */
        public DTVCaptionTrack clear() {
            language = "";
            serviceNumber = 0;
            easyReader = false;
            wideAspectRatio = false;
            subtitleType = 0;
            hardHearing = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.language.equals("")) {
                output.writeString(1, this.language);
            }
            if (this.serviceNumber != 0) {
                output.writeInt32(2, this.serviceNumber);
            }
            if (this.easyReader != false) {
                output.writeBool(3, this.easyReader);
            }
            if (this.wideAspectRatio != false) {
                output.writeBool(4, this.wideAspectRatio);
            }
            if (this.subtitleType != 0) {
                output.writeInt32(5, this.subtitleType);
            }
            if (this.hardHearing != 0) {
                output.writeInt32(6, this.hardHearing);
            }
            super.writeTo(output);
        }

        /**
         * Example: language "en", serviceNumber 1 and easyReader true, with the rest at defaults,
         * gives 4 + 2 + 2 = 8 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.language.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.language);
            }
            if (this.serviceNumber != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.serviceNumber);
            }
            if (this.easyReader != false) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.easyReader);
            }
            if (this.wideAspectRatio != false) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.wideAspectRatio);
            }
            if (this.subtitleType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.subtitleType);
            }
            if (this.hardHearing != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.hardHearing);
            }
            return size;
        }

        /**
         * Tags 24 and 32 are varint fields 3 and 4 and are decoded as bools; the other cases
         * mirror the audio message's loop.
         */
        @Override
        public DTVCaptionTrack mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.language = input.readString();
                        break;
                    }
                    case 16: {
                        this.serviceNumber = input.readInt32();
                        break;
                    }
                    case 24: {
                        // readBool treats any nonzero varint as true, so a sender writing 2 still
                        // yields true here.
                        this.easyReader = input.readBool();
                        break;
                    }
                    case 32: {
                        this.wideAspectRatio = input.readBool();
                        break;
                    }
                    case 40: {
                        this.subtitleType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.hardHearing = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static DTVCaptionTrack parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DTVCaptionTrack(), data);
        }

        public static DTVCaptionTrack parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new DTVCaptionTrack().mergeFrom(input);
        }
    }

    /**
     * Only three fields. Here hardHearing is field 3 (tag 24), while in the other two messages it
     * is field 6, so encoded bytes of one message type cannot be parsed as another.
     */
    public static final class DTVTeleTextTrack extends
            MessageNano {
        private static volatile DTVTeleTextTrack[] _emptyArray;
        public static DTVTeleTextTrack[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DTVTeleTextTrack[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string language = 1;
        public String language;

        // optional int32 serviceNumber = 2;
        public int serviceNumber;

        // optional int32 hardHearing = 3;
        public int hardHearing;

        public DTVTeleTextTrack() {
            clear();
        }

        /**
         * Resets all three fields and the cached size; a cleared instance serializes to zero
         * bytes.
         */
        public DTVTeleTextTrack clear() {
            language = "";
            serviceNumber = 0;
            hardHearing = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.language.equals("")) {
                output.writeString(1, this.language);
            }
            if (this.serviceNumber != 0) {
                output.writeInt32(2, this.serviceNumber);
            }
            if (this.hardHearing != 0) {
                output.writeInt32(3, this.hardHearing);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.language.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.language);
            }
            if (this.serviceNumber != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.serviceNumber);
            }
            if (this.hardHearing != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.hardHearing);
            }
            return size;
        }

        /**
         * Tag 24 here carries hardHearing, unlike the caption message where 24 is easyReader.
         */
        @Override
        public DTVTeleTextTrack mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.language = input.readString();
                        break;
                    }
                    case 16: {
                        this.serviceNumber = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.hardHearing = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static DTVTeleTextTrack parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Builds a fresh instance from the whole array; fields absent from the data keep the
            // defaults set by clear().
            return MessageNano.mergeFrom(new DTVTeleTextTrack(), data);
        }

        public static DTVTeleTextTrack parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads from the current position until readTag returns 0, overwriting the defaults of
            // a fresh instance.
            return new DTVTeleTextTrack().mergeFrom(input);
        }
    }
}
