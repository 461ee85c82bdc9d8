/*
 * Defines a protobuf-nano message for one TV channel and how it is encoded and decoded. clear
 * resets every field to its default. writeTo emits each non-default field under a fixed field
 * number, from channelId at 1 to isHideGuide at 42. computeSerializedSize predicts the byte count
 * of exactly that output. mergeFrom reads tagged fields back, overwriting scalars and appending to
 * repeated fields. These methods share one field-number table and must be changed together: a
 * number changed on one side sends the value through the unknown-field path on the other. The
 * parseFrom methods build a fresh cleared instance and run mergeFrom over it, and nested track
 * messages come from DTVTrack.
 */
package com.tordalia.tv.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace for the nested message class and declares no methods of its own.
 */
public interface Channel {

    /**
     * Mutable message whose public fields are read and written directly. Instances start cleared,
     * and mergeFrom keeps values already present, so an instance that is reused must be cleared
     * before it reads new input.
     */
    final class TunerChannelProto extends MessageNano {
        /**
         * Shared zero-length array, created once on demand by emptyArray. It is volatile so that a
         * thread seeing it non-null also sees the finished array.
         */
        private static volatile TunerChannelProto[] _emptyArray;
        /**
         * Field 1 and the only 64-bit value, encoded as an int64 varint.
         */
        public long channelId;
        public int channelIndex;
        public int frequency;
        public int tunerType;
        public String displayName;
        public String shortName;
        public String longName;
        public String displayNumber;
        public int programNumber;
        public boolean twoPartNumber;
        public int majorNumber;
        public int minorNumber;
        public String serviceType;
        public int serviceId;
        public int tsid;
        public int originalNetworkId;
        public int pcrPid;
        public String description;
        /**
         * Repeated field 19. Each element is written as its own length-delimited entry, and null
         * entries are skipped both when writing and when sizing.
         */
        public DTVTrack.DTVAudioTrack[] audioTracks;
        /**
         * Repeated field 20, written unpacked with one tag per value, while mergeFrom accepts both
         * the unpacked form (tag 160) and the packed form (tag 162).
         */
        public int[] audioPids;
        public int audioTrackIndex;
        public DTVTrack.DTVCaptionTrack[] captionTracks;
        public boolean hasCaptionTrack;
        public DTVTrack.DTVTeleTextTrack[] teletextTracks;
        public int videoPid;
        public String networkAffiliation;
        public String type;
        public int logicalChNum;
        public int uid;
        /**
         * Like isNotNumericSelected, isScrambled and isHideGuide, this is an int rather than a
         * boolean, so it is encoded as an int32 varint and any nonzero value is kept as is.
         */
        public int isHidden;
        public int isNotNumericSelected;
        public int symbolRate;
        public int isScrambled;
        public int input;
        public int videoStd;
        public int audioStd;
        public int version;
        public int antennaIndex;
        public int networkId;
        /**
         * Booleans are written only when true, so false and absent decode to the same value.
         */
        public boolean isHD;
        public int satelliteIndex;
        public int isHideGuide;
        /**
         * Returns the one shared empty array using double-checked locking on the library's
         * lazy-init lock, so concurrent first calls still create a single instance. Every caller
         * receives that same array.
         */
        public static TunerChannelProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TunerChannelProto[0];
                    }
                }
            }
            return _emptyArray;
        }
        public TunerChannelProto() {
            // Starting from defaults ensures every string is non-null and every repeated field
            // holds an array before any read or write.
            clear();
        }
        /**
         * Resets every field to the value writeTo treats as absent (zero, false, an empty string
         * or an empty array) and returns this for chaining.
         */
        public TunerChannelProto clear() {
            this.channelId = 0L;
            this.channelIndex = 0;
            this.frequency = 0;
            this.tunerType = 0;
            // Strings default to empty rather than null because writeTo and computeSerializedSize
            // call equals on them, which requires non-null strings.
            this.displayName = "";
            this.shortName = "";
            this.longName = "";
            this.displayNumber = "";
            this.programNumber = 0;
            this.twoPartNumber = false;
            this.majorNumber = 0;
            this.minorNumber = 0;
            this.serviceType = "";
            this.serviceId = 0;
            this.tsid = 0;
            this.originalNetworkId = 0;
            this.pcrPid = 0;
            this.description = "";
            // Repeated message fields point at the per-type shared empty arrays, so an untouched
            // instance allocates no arrays of its own.
            this.audioTracks = DTVTrack.DTVAudioTrack.emptyArray();
            this.audioPids = WireFormatNano.EMPTY_INT_ARRAY;
            this.audioTrackIndex = 0;
            this.captionTracks = DTVTrack.DTVCaptionTrack.emptyArray();
            this.hasCaptionTrack = false;
            this.teletextTracks = DTVTrack.DTVTeleTextTrack.emptyArray();
            this.videoPid = 0;
            this.networkAffiliation = "";
            this.type = "";
            this.logicalChNum = 0;
            this.uid = 0;
            this.isHidden = 0;
            this.isNotNumericSelected = 0;
            this.symbolRate = 0;
            this.isScrambled = 0;
            this.input = 0;
            this.videoStd = 0;
            this.audioStd = 0;
            this.version = 0;
            this.antennaIndex = 0;
            this.networkId = 0;
            this.isHD = false;
            this.satelliteIndex = 0;
            this.isHideGuide = 0;
            // A cachedSize of -1 marks the cached serialized size as unknown, so it is recomputed
            // after clear changes the fields.
            this.cachedSize = -1;
            return this;
        }
        /**
         * Emits fields in ascending field-number order and skips every value equal to its default.
         * The library sizes output from computeSerializedSize, so that method must skip and count
         * exactly the same fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.channelId != 0L) {
                // Negative values are legal but costly: an int64 varint of -1 takes 10 bytes plus
                // a 1-byte tag, while 1 takes a single byte plus the tag.
                output.writeInt64(1, this.channelId);
            }
            if (this.channelIndex != 0) {
                output.writeInt32(2, this.channelIndex);
            }
            if (this.frequency != 0) {
                output.writeInt32(3, this.frequency);
            }
            if (this.tunerType != 0) {
                output.writeInt32(4, this.tunerType);
            }
            if (!this.displayName.equals("")) {
                output.writeString(5, this.displayName);
            }
            if (!this.shortName.equals("")) {
                output.writeString(6, this.shortName);
            }
            if (!this.longName.equals("")) {
                output.writeString(7, this.longName);
            }
            if (!this.displayNumber.equals("")) {
                output.writeString(8, this.displayNumber);
            }
            if (this.programNumber != 0) {
                output.writeInt32(9, this.programNumber);
            }
            // A true boolean costs a 1-byte tag (here 80, which is 10*8+0) plus a 1-byte value.
            if (this.twoPartNumber) {
                output.writeBool(10, this.twoPartNumber);
            }
            if (this.majorNumber != 0) {
                output.writeInt32(11, this.majorNumber);
            }
            if (this.minorNumber != 0) {
                output.writeInt32(12, this.minorNumber);
            }
            if (!this.serviceType.equals("")) {
                output.writeString(13, this.serviceType);
            }
            if (this.serviceId != 0) {
                output.writeInt32(14, this.serviceId);
            }
            if (this.tsid != 0) {
                output.writeInt32(15, this.tsid);
            }
            // From field 16 on, tags no longer fit in one varint byte: field 16 as a varint has
            // tag 128, which encodes as two bytes.
            if (this.originalNetworkId != 0) {
                output.writeInt32(16, this.originalNetworkId);
            }
            if (this.pcrPid != 0) {
                output.writeInt32(17, this.pcrPid);
            }
            if (!this.description.equals("")) {
                output.writeString(18, this.description);
            }
            // The null check allows the array field to be set to null directly, and an empty array
            // writes nothing.
            if (this.audioTracks != null
                    && this.audioTracks.length > 0) {
                for (int i = 0; i < this.audioTracks.length; i++) {
                    DTVTrack.DTVAudioTrack element = this.audioTracks[i];
                    // Null slots are skipped rather than failing, and the matching check in
                    // computeSerializedSize keeps the computed size in agreement.
                    if (element != null) {
                        output.writeMessage(19, element);
                    }
                }
            }
            if (this.audioPids != null && this.audioPids.length > 0) {
                // Each pid gets its own tag 160 (field 20, varint) instead of one packed block,
                // which is why computeSerializedSize charges two tag bytes per element.
                for (int i = 0; i < this.audioPids.length; i++) {
                    output.writeInt32(20, this.audioPids[i]);
                }
            }
            if (this.audioTrackIndex != 0) {
                output.writeInt32(21, this.audioTrackIndex);
            }
            if (this.captionTracks != null
                    && this.captionTracks.length > 0) {
                for (int i = 0; i < this.captionTracks.length; i++) {
                    DTVTrack.DTVCaptionTrack element = this.captionTracks[i];
                    if (element != null) {
                        output.writeMessage(22, element);
                    }
                }
            }
            if (this.hasCaptionTrack) {
                output.writeBool(23, this.hasCaptionTrack);
            }
            if (this.teletextTracks != null
                    && this.teletextTracks.length > 0) {
                for (int i = 0; i < this.teletextTracks.length; i++) {
                    DTVTrack.DTVTeleTextTrack element = this.teletextTracks[i];
                    if (element != null) {
                        output.writeMessage(24, element);
                    }
                }
            }
            if (this.videoPid != 0) {
                output.writeInt32(25, this.videoPid);
            }
            if (!this.networkAffiliation.equals("")) {
                output.writeString(26, this.networkAffiliation);
            }
            if (!this.type.equals("")) {
                output.writeString(27, this.type);
            }
            if (this.logicalChNum != 0) {
                output.writeInt32(28, this.logicalChNum);
            }
            if (this.uid != 0) {
                output.writeInt32(29, this.uid);
            }
            if (this.isHidden != 0) {
                output.writeInt32(30, this.isHidden);
            }
            if (this.isNotNumericSelected != 0) {
                output.writeInt32(31, this.isNotNumericSelected);
            }
            if (this.symbolRate != 0) {
                output.writeInt32(32, this.symbolRate);
            }
            if (this.isScrambled != 0) {
                output.writeInt32(33, this.isScrambled);
            }
            if (this.input != 0) {
                output.writeInt32(34, this.input);
            }
            if (this.videoStd != 0) {
                output.writeInt32(35, this.videoStd);
            }
            if (this.audioStd != 0) {
                output.writeInt32(36, this.audioStd);
            }
            if (this.version != 0) {
                output.writeInt32(37, this.version);
            }
            if (this.antennaIndex != 0) {
                output.writeInt32(38, this.antennaIndex);
            }
            if (this.networkId != 0) {
                output.writeInt32(39, this.networkId);
            }
            if (this.isHD) {
                output.writeBool(40, this.isHD);
            }
            if (this.satelliteIndex != 0) {
                output.writeInt32(41, this.satelliteIndex);
            }
            if (this.isHideGuide != 0) {
                output.writeInt32(42, this.isHideGuide);
            }
            // Adds whatever the base class contributes, mirroring the super call that seeds size
            // in computeSerializedSize.
            super.writeTo(output);
        }

        /**
         * Sums tag-plus-value sizes for the same non-default fields that writeTo emits. Any change
         * to the skip rules or field numbers in one method must be made in the other, or buffers
         * sized from this result will not match the bytes written.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each size call counts both the tag and the value, matching what the corresponding
            // write call in writeTo produces for the same field number.
            if (this.channelId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.channelId);
            }
            if (this.channelIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.channelIndex);
            }
            if (this.frequency != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.frequency);
            }
            if (this.tunerType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.tunerType);
            }
            if (!this.displayName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.displayName);
            }
            if (!this.shortName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.shortName);
            }
            if (!this.longName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.longName);
            }
            if (!this.displayNumber.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.displayNumber);
            }
            if (this.programNumber != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.programNumber);
            }
            if (this.twoPartNumber) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, this.twoPartNumber);
            }
            if (this.majorNumber != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.majorNumber);
            }
            if (this.minorNumber != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.minorNumber);
            }
            if (!this.serviceType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.serviceType);
            }
            if (this.serviceId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.serviceId);
            }
            if (this.tsid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, this.tsid);
            }
            if (this.originalNetworkId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(16, this.originalNetworkId);
            }
            if (this.pcrPid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, this.pcrPid);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.description);
            }
            if (this.audioTracks != null
                    && this.audioTracks.length > 0) {
                for (int i = 0; i < this.audioTracks.length; i++) {
                    DTVTrack.DTVAudioTrack element = this.audioTracks[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(19, element);
                    }
                }
            }
            if (this.audioPids != null && this.audioPids.length > 0) {
                // Only value bytes are counted here: a negative pid costs 10 bytes and a pid of
                // 300 costs 2.
                int dataSize = 0;
                for (int i = 0; i < this.audioPids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.audioPids[i]);
                }
                size += dataSize;
                // Tag 160 needs two varint bytes, so three pids of 17, 18 and 300 come to 1+1+2
                // value bytes plus 6 tag bytes, 10 in all.
                size += 2 * this.audioPids.length;
            }
            if (this.audioTrackIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(21, this.audioTrackIndex);
            }
            if (this.captionTracks != null
                    && this.captionTracks.length > 0) {
                for (int i = 0; i < this.captionTracks.length; i++) {
                    DTVTrack.DTVCaptionTrack element = this.captionTracks[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(22, element);
                    }
                }
            }
            if (this.hasCaptionTrack) {
                size += CodedOutputByteBufferNano.computeBoolSize(23, this.hasCaptionTrack);
            }
            if (this.teletextTracks != null
                    && this.teletextTracks.length > 0) {
                for (int i = 0; i < this.teletextTracks.length; i++) {
                    DTVTrack.DTVTeleTextTrack element = this.teletextTracks[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(24, element);
                    }
                }
            }
            if (this.videoPid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(25, this.videoPid);
            }
            if (!this.networkAffiliation.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(26, this.networkAffiliation);
            }
            if (!this.type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(27, this.type);
            }
            if (this.logicalChNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(28, this.logicalChNum);
            }
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(29, this.uid);
            }
            if (this.isHidden != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(30, this.isHidden);
            }
            if (this.isNotNumericSelected != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(31, this.isNotNumericSelected);
            }
            if (this.symbolRate != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(32, this.symbolRate);
            }
            if (this.isScrambled != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(33, this.isScrambled);
            }
            if (this.input != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(34, this.input);
            }
            if (this.videoStd != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(35, this.videoStd);
            }
            if (this.audioStd != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(36, this.audioStd);
            }
            if (this.version != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(37, this.version);
            }
            if (this.antennaIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(38, this.antennaIndex);
            }
            if (this.networkId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(39, this.networkId);
            }
            if (this.isHD) {
                size += CodedOutputByteBufferNano.computeBoolSize(40, this.isHD);
            }
            if (this.satelliteIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(41, this.satelliteIndex);
            }
            if (this.isHideGuide != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(42, this.isHideGuide);
            }
            // When every field holds its default, this equals the base size alone and writeTo
            // emits none of the fields above.
            return size;
        }

        /**
         * Reads tags until the end of input or an end-group tag and dispatches on the full tag
         * value, which is the field number times eight plus the wire type. Scalar and string
         * fields take the last value seen, repeated fields grow by the entries read, and unlisted
         * tags are skipped.
         */
        @Override
        public TunerChannelProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the message normally.
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (varint), while string cases such as 42
                    // carry wire type 2 (length-delimited), since 5*8+2 = 42.
                    case 8:
                        this.channelId = input.readInt64();
                        break;
                    case 16:
                        this.channelIndex = input.readInt32();
                        break;
                    case 24:
                        this.frequency = input.readInt32();
                        break;
                    case 32:
                        this.tunerType = input.readInt32();
                        break;
                    case 42:
                        this.displayName = input.readString();
                        break;
                    case 50:
                        this.shortName = input.readString();
                        break;
                    case 58:
                        this.longName = input.readString();
                        break;
                    case 66:
                        this.displayNumber = input.readString();
                        break;
                    case 72:
                        this.programNumber = input.readInt32();
                        break;
                    case 80:
                        this.twoPartNumber = input.readBool();
                        break;
                    case 88:
                        this.majorNumber = input.readInt32();
                        break;
                    case 96:
                        this.minorNumber = input.readInt32();
                        break;
                    case 106:
                        this.serviceType = input.readString();
                        break;
                    case 112:
                        this.serviceId = input.readInt32();
                        break;
                    case 120:
                        this.tsid = input.readInt32();
                        break;
                    case 128:
                        this.originalNetworkId = input.readInt32();
                        break;
                    case 136:
                        this.pcrPid = input.readInt32();
                        break;
                    case 146:
                        this.description = input.readString();
                        break;
                    case 154: {
                            // Counts how many entries with this same tag follow back to back,
                            // starting with the one just read, and leaves the input where it was;
                            // three consecutive tracks give 3.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
                            int i = this.audioTracks == null ? 0 : this.audioTracks.length;
                            // Existing elements are kept and new ones appended: with 2 tracks
                            // already present and 3 incoming, the array grows to 5 and slots 2 to
                            // 4 are filled.
                            DTVTrack.DTVAudioTrack[] newArray = new DTVTrack.DTVAudioTrack[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.audioTracks, 0, newArray, 0, i);
                            }
                            // After each element but the last, readTag consumes the following 154
                            // tag that the count already saw. The last element is read without it,
                            // so the outer loop's readTag picks up whatever tag comes after the
                            // run.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new DTVTrack.DTVAudioTrack();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new DTVTrack.DTVAudioTrack();
                            input.readMessage(newArray[i]);
                            this.audioTracks = newArray;
                            break;
                        }
                    // Unpacked audio pids follow the same count-then-append pattern as the track
                    // arrays, reading one varint per element instead of a nested message.
                    case 160: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 160);
                            int i = this.audioPids == null ? 0 : this.audioPids.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.audioPids, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt32();
                                input.readTag();
                            }
                            newArray[i] = input.readInt32();
                            this.audioPids = newArray;
                            break;
                        }
                    case 162: {
                            // The packed form is one length prefix followed by raw varints without
                            // per-element tags, and the pushed limit confines reading to those
                            // bytes.
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            // Values are decoded once just to count them, because varints vary in
                            // width and the byte length alone does not give the count; 4 bytes
                            // holding 17, 18 and 300 count as 3.
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            // Rewinding to the first value lets the second pass fill the exactly
                            // sized array.
                            input.rewindToPosition(startPos);
                            int i = this.audioPids == null ? 0 : this.audioPids.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.audioPids, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            this.audioPids = newArray;
                            // Restores the outer limit saved by pushLimit so that reading
                            // continues with the rest of the message.
                            input.popLimit(limit);
                            break;
                        }
                    case 168:
                        this.audioTrackIndex = input.readInt32();
                        break;
                    // Caption tracks, field 22, are read with the same count, append and
                    // tag-consume steps as field 19.
                    case 178: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 178);
                            int i = this.captionTracks == null ? 0 : this.captionTracks.length;
                            DTVTrack.DTVCaptionTrack[] newArray = new DTVTrack.DTVCaptionTrack[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.captionTracks, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new DTVTrack.DTVCaptionTrack();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new DTVTrack.DTVCaptionTrack();
                            input.readMessage(newArray[i]);
                            this.captionTracks = newArray;
                            break;
                        }
                    case 184:
                        this.hasCaptionTrack = input.readBool();
                        break;
                    // Teletext tracks, field 24, use the same count, append and tag-consume steps
                    // as the other track arrays.
                    case 194: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                            int i = this.teletextTracks == null ? 0 : this.teletextTracks.length;
                            DTVTrack.DTVTeleTextTrack[] newArray = new DTVTrack.DTVTeleTextTrack[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.teletextTracks, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new DTVTrack.DTVTeleTextTrack();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new DTVTrack.DTVTeleTextTrack();
                            input.readMessage(newArray[i]);
                            this.teletextTracks = newArray;
                            break;
                        }
                    case 200:
                        this.videoPid = input.readInt32();
                        break;
                    case 210:
                        this.networkAffiliation = input.readString();
                        break;
                    case 218:
                        this.type = input.readString();
                        break;
                    case 224:
                        this.logicalChNum = input.readInt32();
                        break;
                    case 232:
                        this.uid = input.readInt32();
                        break;
                    case 240:
                        this.isHidden = input.readInt32();
                        break;
                    case 248:
                        this.isNotNumericSelected = input.readInt32();
                        break;
                    // Tag 256 is field 32 as a varint; like every tag from 128 up it took two
                    // bytes on the wire, but readTag has already decoded it to a plain int.
                    case 256:
                        this.symbolRate = input.readInt32();
                        break;
                    case 264:
                        this.isScrambled = input.readInt32();
                        break;
                    case 272:
                        this.input = input.readInt32();
                        break;
                    case 280:
                        this.videoStd = input.readInt32();
                        break;
                    case 288:
                        this.audioStd = input.readInt32();
                        break;
                    case 296:
                        this.version = input.readInt32();
                        break;
                    case 304:
                        this.antennaIndex = input.readInt32();
                        break;
                    case 312:
                        this.networkId = input.readInt32();
                        break;
                    case 320:
                        this.isHD = input.readBool();
                        break;
                    case 328:
                        this.satelliteIndex = input.readInt32();
                        break;
                    case 336:
                        this.isHideGuide = input.readInt32();
                        break;
                    // The library skips unlisted tags, and a false return signals an end-group
                    // tag, which ends this message just as case 0 does.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        /**
         * Decodes a whole byte array into a new cleared message, with read errors reported as
         * InvalidProtocolBufferNanoException.
         */
        public static TunerChannelProto parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TunerChannelProto(), data);
        }
        /**
         * Reads from a buffer at its current position into a fresh cleared message, so no earlier
         * values are merged in.
         */
        public static TunerChannelProto parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new TunerChannelProto().mergeFrom(input);
        }
    }
}
