/*
 * Turns MPEG user data carried in a Parcel into closed-caption payloads for a Listener. It
 * produces CEA-608 byte triples for each call and CEA-708 service-block bytes for one chosen
 * service. parse reads the Parcel header and bytes, parseMPEGUserDataUnit picks between two
 * user-data layouts, and parseMPEGCCData walks the caption entries, collecting 608 pairs and
 * assembling DTVCC packets. Assembled packets go to parseDTVCCPacket, which checks the sequence
 * number, splits them into service blocks and hands complete blocks out through
 * sendServiceBlockDataToParser. The packet under assembly, a partly received service block and the
 * last SCTE entry per field all persist between calls, so data must be fed in stream order.
 */
package com.tordalia.tv.closedcaption.control;

import android.os.Parcel;
import android.util.Log;

import com.tordalia.tv.closedcaption.ByteArrayBuffer;

public class CCPreDecoder {
    private static String TAG = "CCPreDecoder";
    /**
     * Gates most of the per-entry logging; parse logs every input byte regardless of it.
     */
    private static boolean DEBUG = true;
    private static boolean DEBUG_APPEND_DATA = false;

    /**
     * Passed as the ccType argument of callbackCCPreDecodeFinished to say which decoder the bytes
     * are meant for.
     */
    public static final int CLOSED_CAPTION_TYPE_CEA608 = 0;
    public static final int CLOSED_CAPTION_TYPE_CEA708 = 1;

    /**
     * A DTVCC packet header size of 0 stands for this size; the header size counts byte pairs,
     * hence the scale factor of 2.
     */
    private static final int DTVCC_MAX_PACKET_SIZE = 64;
    private static final int DTVCC_PACKET_SIZE_SCALE_FACTOR = 2;
    /**
     * A service header number of 7 means the real service number is in the low six bits of the
     * next byte.
     */
    private static final int DTVCC_EXTENDED_SERVICE_NUMBER_POINT = 7;

    /**
     * Values of the two-bit cc_type of each non-SCTE entry; the SCTE path sets one of the first
     * two from the field number instead.
     */
    private static final byte CC_TYPE_NTSC_FIELD_1_CLOSED_CAPTIONS = 0x00;
    private static final byte CC_TYPE_NTSC_FIELD_2_CLOSED_CAPTIONS = 0x01;
    private static final byte CC_TYPE_DTVCC_PACKET_DATA = 0x02;
    private static final byte CC_TYPE_DTVCC_PACKET_START = 0x03;

    /**
     * Initial capacities for the 708 buffers and the per-call 608 buffer; a call holds at most 31
     * entries, so at most 93 bytes of 608 triples.
     */
    private static final int MAX_ALLOCATED_SIZE_CEA708 = 1080;
    private static final int MAX_ALLOCATED_SIZE_CEA608 = 120;

    /**
     * Marks caption data: the user data type after the identifier, or the first byte of the SCTE
     * layout.
     */
    private static final byte CC_ID = 0x03;

    /**
     * Each SCTE entry takes 26 bits, and the first entry's fields are read from bit 26 down in a
     * 32-bit window that begins one byte before the entries.
     */
    private static final int CC_S_NUMOBITS = 26;
    private static final int CC_S_STARTBIT = 26;
    private static final int CC_S_1STDISPFIELD = 1;
    private static final int CC_S_2NDDISPFIELD = 2;
    private static final int CC_S_3RDDISPFIELD = 3;

    public static final int CMD_RST = 0x8F;

    private int mCCTypeId = -1;
    /**
     * Bytes of the DTVCC packet being assembled from start and data pairs; byte 0 is the packet
     * header.
     */
    private ByteArrayBuffer mDtvCcPacket = new ByteArrayBuffer(MAX_ALLOCATED_SIZE_CEA708);
    /**
     * True from a valid packet start until the packet is flushed to parseDTVCCPacket.
     */
    private boolean mDtvCcPacking = false;
    /**
     * False while a service block of the listened service has run past the end of its packet and
     * the next packet must finish it.
     */
    private boolean mServiceBlockCompleted = true;
    /**
     * Size from the most recent service block header, used to know how many bytes still complete a
     * spilled block.
     */
    private int mServiceBlockSize = 0;

    private Listener mListener = null;

    /**
     * One caption entry: cc_type and the two data bytes; a single instance is reused for every
     * entry of a call.
     */
    static class CCData{
        byte mType;
        byte mData1;
        byte mData2;
        CCData(byte mType, byte mData1, byte mData2){
            this.mType = mType;
            this.mData1 = mData1;
            this.mData2 = mData2;
        }
    }

    /**
     * 608 triples (type, data1, data2) for the current call; set to null at the start of each
     * parseMPEGCCData and created on first use.
     */
    private ByteArrayBuffer mLine21CCBuffer = null;
    /**
     * Service block bytes for the listened 708 service, emptied each time they are sent out.
     */
    private ByteArrayBuffer mDtvCCBuffer = new ByteArrayBuffer(MAX_ALLOCATED_SIZE_CEA708);
    
    private int mListenServiceNumber = 0;
    /**
     * True after SCTE data has been seen; a later non-SCTE entry clears it along with the SCTE
     * field history.
     */
    boolean gIsScteFormat = false;
    /**
     * Per field slot (0 for field 1, 1 for field 2), these hold the values of the last SCTE entry
     * seen in that slot. They are used to drop entries repeated unchanged from the previous call.
     */
    boolean gDecodeFlag[] = {false,false};
    byte gCCPriority[] = {0,0};
    byte gFieldNum[] = {0,0};
    byte gLineOffset[]={0,0};
    byte gCCData1[] = {0,0};
    byte gCCData2[] = {0,0};
    byte gDispFieldFlag[] = {0,0};
    int gRepeatFirstField[] = {0,0};
    int gTopFieldFirst[] = {0,0};
    /**
     * One more than the slot of the first entry of the last SCTE call, or 0 after non-SCTE data.
     */
    int gEntryField;
    /**
     * Picture flags from the latest parse call; they are also compared in the SCTE repeat check.
     */
    int isRepeatFirstField = 0;
    int isTopFieldFirst = 0;
    /**
     * Last DTVCC sequence number, or -1 when there is none; it is static, so all instances share
     * it and reset on any instance clears it.
     */
    private static int preSeqNo = -1;

    /**
     * Whether 608 output may be sent: any valid entry sets it, and a non-valid 608 entry carrying
     * non-zero bytes clears it. It carries over between calls until reset.
     */
    private boolean cc608ValidCheck = false;

    /**
     * Callbacks are made synchronously from the parse path, on the thread that called parse.
     */
    public interface Listener {
        void callbackCCPreDecodeFinished(byte[] data, int len, int ccType);
        void callbackCCPreDecoderGotData();
        void callbackResetCea708CC();
        void callback608ValidCheckFail();
        void callback708ValidCheckFail();
    }

    public void setListener(Listener l) {
        mListener = l;
    }

    /**
     * Stores 0 as -1, which no decoded service number (0 to 63) equals, so every service block is
     * then skipped.
     */
    public void setListenServiceNumber(int serviceNumber) {
        Log.d(TAG, "setListenServiceNumber: " + serviceNumber);
        mListenServiceNumber = serviceNumber;
        if (mListenServiceNumber == 0)
            mListenServiceNumber = -1;
    }

    /**
     * Reads, in order, the caption type, packet number, repeat-first-field flag, top-field-first
     * flag and data length as ints, then the byte array. The parcel is recycled whether or not
     * reading the bytes throws, so it must not be used afterwards. A length of 0 or less returns
     * before recycling. type and packetNumber are only logged.
     */
    public void parse(Parcel p) {
        if (p == null) {
            return;
        }
        int type = 0;
        int packetNumber = 0;
        int dataLength = 0;
        type = p.readInt();
        packetNumber = p.readInt();
        isRepeatFirstField = 0;
        isTopFieldFirst = 1;
        isRepeatFirstField = p.readInt();
        isTopFieldFirst = p.readInt();
        dataLength = p.readInt();
        if (dataLength <= 0) {
            Log.e(TAG, "got cc data length < 0, return !");
            return;
        }
        byte[] data = new byte[dataLength];
        try {
            p.readByteArray(data);
        } catch (Exception ex) {
            Log.e(TAG, "parse exception " + ex);
        } finally {
            p.recycle();
        }
        if(DEBUG){
            Log.d(TAG, String.format("got packet, type: %d, pktnum: %d, len: %d, isRepeatFirstField: %d, isTopFieldFirst: %d",type,
                            packetNumber,dataLength,isRepeatFirstField,isTopFieldFirst));
        }
        for(int i=0;i<dataLength;i++)
            Log.d(TAG, String.format("data[%d]: %x",i,data[i]));
        parseMPEGUserDataUnit(data,dataLength);
    }

    /** * Parses MPEG close caption unit data. user_data_unit **/
    public void parseMPEGUserDataUnit(byte[] data,int len) {
        // Two layouts are recognised. A four-byte identifier followed by user data type 3 has its
        // entries, from byte 5 on, parsed as the non-SCTE layout. A first byte of 3 has the rest
        // parsed as the SCTE layout. Anything else, and any input under five bytes, is ignored.
        if (len < 5) {
            return;
        }
        // Big-endian read of bytes 0 to 3, each masked so sign extension cannot leak into the
        // higher bytes.
        int userIdentifier = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8)
                        | (data[3] & 0xFF);
        byte userDataType = data[4];
        if(DEBUG){
            Log.d(TAG, String.format("userIdentifier: %x",userIdentifier));
            Log.d(TAG, String.format("userDataType: %x",userDataType));
        }
        if (userIdentifier == 0x47413934) {
            if (userDataType == CC_ID) {
                byte[] userDataStrucBuf = new byte[(len - 5)];
                for(int i = 0; i < len -5; i++) {
                    userDataStrucBuf[i]=data[i+5];
                }
                parseMPEGCCData(userDataStrucBuf,len-5,false);
            }
        } else if(data[0] == CC_ID) {
            byte[] userDataStrucBuf = new byte[(len - 1)];
            System.arraycopy(data,1,userDataStrucBuf,0,len-1);
            parseMPEGCCData(userDataStrucBuf,len-1,true);
        }
    }

    /** * Parses MPEG close caption data. **/
    public void parseMPEGCCData(byte[] data,int len,boolean isScte) {
        // Walks ccCount caption entries after a two-byte header. In the non-SCTE layout, bit 6 of
        // byte 0 is the process flag and its low five bits the count, and each entry is three
        // bytes. The SCTE layout is chosen when isScte is set and bit 0 of byte 0 is set; its
        // count is in the top five bits of byte 1, and the 26-bit entries are packed without byte
        // alignment. 608 entries are sent once at the end, while 708 pairs feed the packet
        // assembler.
        int processCCDataFlag;
        boolean specCCFlag = false;
        int ccCount;
        int pos = 0;
        int posType = 0;
        int pos_tmp = 0;
        int posData = 0;
        int remain = len;

        int tmp_data = 0;
        int count = 0;
        int i = 0;
        int packet_size= 0;
        boolean[] bAddCCData = {false,false};
        int valid_bits = 0;
        int shift_bits = 0;
        CCData ccData = new CCData((byte)0,(byte)0,(byte)0);

        if (data == null || len < 2 || data.length < len) {
            Log.e(TAG, "cc data too short, return!");
            return;
        }

        byte tmp_byte = data[pos];
        byte tmp_byte1 = data[pos+1];
        if(isScte && (tmp_byte & 0x1)!= 0){
            specCCFlag = true;
        }else{
            specCCFlag = false;
        }
        if(DEBUG)Log.d(TAG, "specCCFlag: "+specCCFlag);
        if((tmp_byte & 0xFF) == 0xFF){
            Log.e(TAG, "CC count == 31, Maybe error occur ");
        }
        if(specCCFlag){
            processCCDataFlag= 1;
            ccCount     = ((tmp_byte1 >> 3) & 0x1F);
            // Bytes needed after the header for ccCount packed 26-bit entries: for ccCount 2, (52
            // - 3) / 8 + 1 = 7.
            if(ccCount > 0)
                packet_size = (((ccCount * 26 - 3) / 8) +1);
        }else{
            processCCDataFlag= ((tmp_byte >> 6) & 0x1);
            ccCount     = (tmp_byte  & 0x1F);
        }

        if(processCCDataFlag == 0){
            Log.e(TAG, "processCCDataFlag is 0, return!");
            return;
        }
        if(ccCount == 0) {
            Log.e(TAG, "cc count is 0, return!");
            return;
        }

        pos = 2;
        remain = remain - 2;
        // Non-SCTE data needs three bytes per entry, so ccCount 10 needs 30 bytes after the
        // header; a short buffer drops the whole call before any field changes.
        if(remain < (specCCFlag ? packet_size : ccCount * 3)){
            Log.e(TAG, "no enough data, return! ");
            return;
        }

        // first marks the first SCTE entry, whose window starts one byte back at the second header
        // byte. bAddCCData lets only the first entry of each field slot in a call update the
        // repeat history.
        int first = 0;
        boolean isDecode = false;
        if(specCCFlag){
            first = 1;
            bAddCCData[0] = true;
            bAddCCData[1] = true;
            shift_bits = CC_S_STARTBIT ;
        }else{
            bAddCCData[0] = false;
            bAddCCData[1] = false;
        }

        if (DEBUG) Log.d(TAG, "Step 2, parseMPEGCCData, ccCount: "+ccCount);
        mLine21CCBuffer = null;
        for (i = 0; i < ccCount; i++) {
            boolean specCCValid = false;
            if(specCCFlag){
                specCCValid = true;
                tmp_data = 0;
                // Builds a big-endian 32-bit window from four bytes, leaving any byte past len as
                // zero.
                for(int j = 0; j<4; j++){
                    int idx = (first != 0) ? (pos - 1 + j) : (pos + j);
                    if (idx >= 0 && idx < len) {
                        tmp_data = tmp_data | (((int)data[idx] & 0xff) << (24-8*j));
                    }
                }

                // Fields are cut from high to low bits: a 2-bit priority, a 2-bit field number, a
                // 5-bit line offset and two 8-bit data bytes, 25 bits in all. For the first entry,
                // shift_bits goes 26, 24, 22, 17, 9, 1, so data 0 comes from bits 10 to 17 and
                // data 1 from bits 2 to 9.
                byte current_field_priority = (byte)((tmp_data >>> (shift_bits - 1)) & 0x03);
                shift_bits -= 2;
                byte current_field_num = (byte)((tmp_data >>> (shift_bits - 1)) & 0x03);
                shift_bits -= 2;
                byte current_field_lind_off = (byte)(((tmp_data  >>> (shift_bits - 4)) & 0x1F));
                shift_bits -= 5;
                byte line21_cc_data_0 = (byte)(((tmp_data  >>> (shift_bits - 7)) & 0xFF));
                shift_bits -=8;
                byte line21_cc_data_1 = (byte)(((tmp_data  >>> (shift_bits - 7)) & 0xFF));
                shift_bits -=8;

                // Steps over one more bit and rebases the remainder into the next window: after
                // the first entry, 1 becomes 0 and then 32 - 8 = 24. A remainder of 0 or less
                // becomes 6, giving 30.
                if(shift_bits > 0){
                    shift_bits--;
                }else{
                    shift_bits = 6;
                }
                shift_bits = 32-(8- shift_bits);

                ccData.mData1 = 0;
                ccData.mData2 = 0;
                if(DEBUG){
                    Log.d(TAG, String.format("ccData1: %x",line21_cc_data_0));
                    Log.d(TAG, String.format("ccData2: %x",line21_cc_data_1));
                }

                // Reverses the bit order of each data byte, so 0x01 becomes 0x80 and 0x03 becomes
                // 0xC0.
                for(int j = 0; j < 8; j++){
                    ccData.mData1 = (byte)(ccData.mData1 | (byte)((line21_cc_data_0 >>> j) & 0x01) << (7 - j));
                    ccData.mData2 = (byte)(ccData.mData2 | (byte)((line21_cc_data_1 >>> j) & 0x01) << (7 - j));
                }
                if(DEBUG)Log.d(TAG, String.format("ccData.mData1: %x",ccData.mData1));
                if(DEBUG)Log.d(TAG, String.format("ccData.mData2: %x",ccData.mData2));
                if(DEBUG)Log.d(TAG, String.format("fieldNum: %x",current_field_num));

                // With top field first, fields 1 and 3 map to field 1 (slot 0) and the others to
                // field 2 (slot 1); otherwise the mapping is swapped.
                int index = 0;
                if(isTopFieldFirst == 1){
                    if((current_field_num == CC_S_1STDISPFIELD) || (current_field_num == CC_S_3RDDISPFIELD)){
                        index = 0;
                        ccData.mType = CC_TYPE_NTSC_FIELD_1_CLOSED_CAPTIONS;
                        if(DEBUG) Log.d(TAG, "set flag NTSC_FIELD_1 ");
                    }else{
                        index = 1;
                        ccData.mType = CC_TYPE_NTSC_FIELD_2_CLOSED_CAPTIONS;
                        if(DEBUG) Log.d(TAG, "set flag NTSC_FIELD_2 ");
                    }
                }else{
                    if((current_field_num == CC_S_1STDISPFIELD) || (current_field_num == CC_S_3RDDISPFIELD)){
                        index = 1;
                        ccData.mType = CC_TYPE_NTSC_FIELD_2_CLOSED_CAPTIONS;
                        if(DEBUG) Log.d(TAG, "set flag NTSC_FIELD_2 ");
                    }else{
                        index = 0;
                        ccData.mType = CC_TYPE_NTSC_FIELD_1_CLOSED_CAPTIONS;
                        if(DEBUG) Log.d(TAG, "set flag NTSC_FIELD_1 ");
                    }
                }

                // The first entry of a slot in this call is decoded only if any value differs from
                // the slot's stored values. For the first entry of the call, it is also decoded if
                // the slot differs from gEntryField. Later entries of that slot reuse the
                // decision, so an entry repeated unchanged from the previous call is not output.
                if(bAddCCData[index]){
                      if(( gCCPriority[index] != current_field_priority) ||
                         ( gFieldNum[index] != current_field_num) ||
                         ( gLineOffset[index] != current_field_lind_off) ||
                         ( gRepeatFirstField[index] != isRepeatFirstField) ||
                         ( gTopFieldFirst[index] != isTopFieldFirst) ||
                         ( gCCData1[index] != ccData.mData1) ||
                         ( gCCData2[index] != ccData.mData2))
                         isDecode = true;
                     else
                      isDecode = false;

                      if(first!=0){
                          if(gEntryField != index+1)
                            isDecode= true;
                          gEntryField = index+1;
                      }

                    gCCPriority[index] = current_field_priority;
                    gFieldNum[index] = current_field_num;
                    gLineOffset[index] = current_field_lind_off;
                    gCCData1[index] = ccData.mData1;
                    gCCData2[index] = ccData.mData2;
                    gRepeatFirstField[index] = isRepeatFirstField;
                    gTopFieldFirst[index] = isTopFieldFirst;
                    gDecodeFlag[index] = isDecode;
                    bAddCCData[index] = false;
                }else{
                    isDecode = gDecodeFlag[index];
                }

                // Byte advance to the next window: 2 for field 1 and 3 for field 3. Field 2
                // advances 3 when ccCount is 2 and 4 otherwise. Any other field number ends the
                // loop, and the last entry advances one byte less.
                if(current_field_num == CC_S_1STDISPFIELD){
                    tmp_data = 2;
                }else if(current_field_num == CC_S_2NDDISPFIELD){
                    if(current_field_num != ccCount){
                        tmp_data = 4;
                    }else{
                        tmp_data = 3;
                    }
                }else if(current_field_num == CC_S_3RDDISPFIELD){
                    tmp_data = 3;
                }else{
                    break;
                }
                if(!gIsScteFormat){
                    gIsScteFormat = true;
                }
                if(first != 0){
                    first = 0;
                }
                cc608ValidCheck = true;
            }else{
                if((data[pos] & 0x4) != 0){
                    specCCValid = true;
                }
                ccData.mType = (byte)(data[pos] & 0x3);
                ccData.mData1 = data[pos+1];
                ccData.mData2 = data[pos+2];
                tmp_data = 3;
                // Switching back to the non-SCTE layout drops the SCTE slot history and the entry
                // field.
                if(gIsScteFormat){
                    gIsScteFormat = false;
                    gDispFieldFlag[0] = 0;
                    gDispFieldFlag[1] = 0;
                    gEntryField = 0;
                }
                isDecode= false;
            }//end if(specCCFlag)

            if (DEBUG && (ccData.mType == CC_TYPE_DTVCC_PACKET_DATA || ccData.mType == CC_TYPE_DTVCC_PACKET_START))
                Log.d(TAG, String.format("Step 2, dump cea708 data, ccType:%d, data1:%x, data2:%x", ccData.mType, ccData.mData1, ccData.mData2));

            // inform caption that library is working.
            if(((ccData.mData1 & 0x7f) != 0) && ((ccData.mData2 & 0x7f) != 0))
            {
                // Fires for every entry, of any type, whose two bytes both have non-zero low seven
                // bits; it runs before any validity check.
                notifyGotCCData();
            }

            /**** CC data of Non-SCTTE format ****/
            if(!specCCFlag){
                //ccType == 0 : NTSC field 1
                //ccType == 1 : NTSC field 2
                //ccType == 2 : DTV CC packet data
                //ccType == 3 : DTV CC packet start
                if(specCCValid){
                    // A valid packet start first flushes any packet being assembled or any spilled
                    // service block. It then begins a new packet with its two bytes. mDtvCCBuffer
                    // is emptied after that flush, so a block the flush leaves incomplete is
                    // dropped.
                    if( ccData.mType == CC_TYPE_DTVCC_PACKET_START ){
                        if(mDtvCcPacking || mServiceBlockCompleted == false){
                            parseDTVCCPacket(mDtvCcPacket.buffer(), mDtvCcPacket.length());
                        }
                        mDtvCcPacket.clear();
                        mDtvCCBuffer.clear();
                        mServiceBlockCompleted = true;
                        mDtvCcPacking = true;
                        mDtvCcPacket.append(ccData.mData1);
                        mDtvCcPacket.append(ccData.mData2);
                    }else if((mDtvCcPacking || mServiceBlockCompleted == false) && ccData.mType == CC_TYPE_DTVCC_PACKET_DATA){
                        mDtvCcPacket.append(ccData.mData1);
                        mDtvCcPacket.append(ccData.mData2);
                    }
                }else {
                    // A non-valid 708 entry ends the packet under assembly and flushes it as it
                    // stands.
                    if( (ccData.mType == CC_TYPE_DTVCC_PACKET_START || ccData.mType == CC_TYPE_DTVCC_PACKET_DATA) && mDtvCcPacking){
                        mDtvCcPacking = false;
                        parseDTVCCPacket(mDtvCcPacket.buffer(), mDtvCcPacket.length());
                        mDtvCcPacket.clear();
                    }else if((ccData.mData1 != 0 || ccData.mData2 != 0) &&
                            (ccData.mType == CC_TYPE_DTVCC_PACKET_START || ccData.mType == CC_TYPE_DTVCC_PACKET_DATA)){
                        Log.i(TAG, "708 cc, valid check fail!");
                    }
                }
            }

            /**** CEA-608 line 21 data ****/
            if (((!specCCFlag) && (!gIsScteFormat)) || (specCCFlag && isDecode )) {
                // 608 bytes come from non-SCTE data, or from SCTE entries that passed the repeat
                // check. The valid branch sets cc608ValidCheck even for 708 entries.
                if (specCCValid) {
                    if ((ccData.mType == CC_TYPE_NTSC_FIELD_1_CLOSED_CAPTIONS)
                            || (ccData.mType == CC_TYPE_NTSC_FIELD_2_CLOSED_CAPTIONS)) {
                        byte ccData1 = ccData.mData1;
                        byte ccData2 = ccData.mData2;

                        if (mLine21CCBuffer == null) {
                            mLine21CCBuffer = new ByteArrayBuffer(MAX_ALLOCATED_SIZE_CEA608);
                        }
                        // Stored as a type byte followed by the two data bytes, so the listener
                        // gets length / 3 entries.
                        mLine21CCBuffer.append(ccData.mType);
                        mLine21CCBuffer.append(ccData1);
                        mLine21CCBuffer.append(ccData2);
                    }
                    cc608ValidCheck = true;
                }else if(ccData.mData1 != 0 || ccData.mData2 != 0){
                    if((ccData.mType == CC_TYPE_NTSC_FIELD_1_CLOSED_CAPTIONS)
                        || (ccData.mType == CC_TYPE_NTSC_FIELD_2_CLOSED_CAPTIONS)){
                        Log.i(TAG, "608 cc, valid check fail!");
                        cc608ValidCheck = false;
                    }
                }
            }

            if(specCCFlag && (i+1) == ccCount){
                tmp_data = tmp_data -1;
            }
            pos += tmp_data;
            remain = remain - tmp_data;
        }//for (i = 0; i < ccCount; i++)

        // Flushes the packet at the end of the call if its length already equals twice its header
        // size, so it is not held until the next start.
        if (mDtvCcPacking && mDtvCcPacket.length() > 2 &&
            isNeedAddOneTimeParse(mDtvCcPacket.buffer(), mDtvCcPacket.length())) {
            mDtvCcPacking = false;
            parseDTVCCPacket(mDtvCcPacket.buffer(), mDtvCcPacket.length());
            mDtvCcPacket.clear();
        }

        // Runs after the 708 flush, so a failed check only withholds this call's 608 output.
        if (cc608ValidCheck == false) {
            if (mListener != null) {
                mListener.callback608ValidCheckFail();
            }
            Log.d(TAG, "608 cc valid check fail, not display new captions!");
            return;
        }

        if (mLine21CCBuffer != null && mLine21CCBuffer.length() != 0) {
            if(DEBUG) Log.d(TAG, "send cea 608 data out");
            if (mListener != null) {
                mListener.callbackCCPreDecodeFinished(mLine21CCBuffer.buffer(), mLine21CCBuffer.length(), CLOSED_CAPTION_TYPE_CEA608);
            }
        }
    }

    /**
     * Reads the packet header: the top two bits are the sequence number, only logged, and the low
     * six bits are the size in byte pairs, with 0 meaning 64. Returns true only on an exact match:
     * header 0x43 gives size 3, so exactly 6 bytes are needed. The caller ensures more than two
     * bytes exist.
     */
    public boolean isNeedAddOneTimeParse(byte[] data, int dataSize) {
        int pos = 0;
        int size = dataSize;
        int seqNo = 0;
        int packetSize = 0;
        if (DEBUG) Log.d(TAG, "Step 2.5, isNeedAddOneTimeParse, size: "+size);
        seqNo = ((int)data[pos] & 0xC0) >> 6;
        packetSize = (data[pos] & 0x3F);
        if(DEBUG)Log.d(TAG, "Step 2.5, isNeedAddOneTimeParse, seqNo: "+ seqNo+", preSeqNo: "+preSeqNo);
        if(DEBUG)Log.d(TAG, "Step 2.5, isNeedAddOneTimeParse, packetSize: "+packetSize);
        if (packetSize == 0) {
            packetSize = DTVCC_MAX_PACKET_SIZE;
        }
        int calculatedPacketSize = packetSize * DTVCC_PACKET_SIZE_SCALE_FACTOR;
        if (size != calculatedPacketSize) {
            if (DEBUG) Log.d(TAG, "size != calculatedPacketSize, return false");
            return false;
        }
        return true;
    }

    /**
     * Splits a DTVCC packet into service blocks and passes on those of the listened service. When
     * a block is pending, this branch appends from the first byte of data until mServiceBlockSize
     * is reached. It then returns without reading any header in this packet.
     */
    public void parseDTVCCPacket(byte[] data, int dataSize) {
        if (DEBUG) Log.d(TAG, "Step 3, parseDTVCCPacket, size: "+dataSize);
        int pos = 0;
        int size = dataSize;
        int seqNo = 0;
        int packetSize = 0;
        int serviceNumber = 0;
        int blockSize = 0;
        // continue a service block that was split across packets
        if (mServiceBlockCompleted == false) {
            // With mServiceBlockSize 10 and 4 bytes held, at most 6 bytes are taken.
            if ((mDtvCCBuffer.length() + dataSize) > mServiceBlockSize) {
                mDtvCCBuffer.append(data, 0, mServiceBlockSize - mDtvCCBuffer.length());
            } else {
                mDtvCCBuffer.append(data, 0, dataSize);
            }
            Log.i(TAG, "an uncompleted service block, just append data!");
            if (mDtvCCBuffer.length() >= mServiceBlockSize) {
                mServiceBlockCompleted = true;
                sendServiceBlockDataToParser();
            }
            return;
        }

        seqNo = ((int)data[pos] & 0xC0) >> 6;
        packetSize = (data[pos] & 0x3F);
        if(DEBUG)Log.d(TAG, "Step 3, parseDTVCCPacket, seqNo: "+ seqNo+", preSeqNo: "+preSeqNo);
        if(DEBUG)Log.d(TAG, "Step 3, parseDTVCCPacket, packetSize: "+packetSize);

        if (packetSize == 0) {
            packetSize = DTVCC_MAX_PACKET_SIZE;
        }

        // Accepts the same or the next sequence number modulo 4, so after 3 only 3 or 0 pass. Any
        // other value drops buffered 708 bytes and tells the listener to reset, and parsing then
        // goes on with this packet.
        if (preSeqNo != -1) {
            if (seqNo != (preSeqNo+1)%4 && seqNo != preSeqNo) {
                Log.i(TAG, "sequence number discontinuity! reset! ");
                mDtvCCBuffer.clear();
                if (mListener != null) {
                    mListener.callbackResetCea708CC();
                }
                preSeqNo = seqNo;
                mServiceBlockCompleted = true;
            } else {
                preSeqNo = seqNo;
            }
        } else {
            preSeqNo = seqNo;
        }

        pos = pos + 1;
        // Each service header needs itself and at least one more byte inside the packet.
        while (pos <= (size-2)) {
            // Service header: the number is in the top three bits and the block size in the low
            // five.
            serviceNumber = ((data[pos] & 0xE0) >> 5);
            blockSize = (data[pos] & 0x1F);
            mServiceBlockSize = blockSize;
            if(DEBUG)Log.d(TAG, "Step 3, parseDTVCCPacket, serviceNumber: "+serviceNumber);
            if(DEBUG)Log.d(TAG, "Step 3, parseDTVCCPacket, blockSize: "+blockSize);

            pos = pos + 1;

            // An extended number below 7 is skipped by the block size, after the extra header
            // byte.
            if (serviceNumber == DTVCC_EXTENDED_SERVICE_NUMBER_POINT) {
                serviceNumber = (data[pos]&0x3F);
                pos = pos + 1;
                if (serviceNumber < DTVCC_EXTENDED_SERVICE_NUMBER_POINT) {
                    Log.e(TAG, "serviceNumber < DTVCC_EXTENDED_SERVICE_NUMBER_POINT, skip this service block!");
                    pos = pos + blockSize;
                    continue;
                }
            }

            // Blocks of size 0, or for other services, are skipped by their size.
            if (blockSize == 0  || serviceNumber != mListenServiceNumber) {
                pos = pos + blockSize;
                continue;
            } else if((pos + blockSize) <= size){
                mServiceBlockCompleted = true;
                if(blockSize > 0) {
                    for(int i = 0; i < blockSize; i++) {
                        if(DEBUG_APPEND_DATA) Log.d(TAG, String.format("mDtvCCBuffer.append[%d]: %x", i, data[pos+i]));
                    }
                    mDtvCCBuffer.append(data, pos, blockSize);
                    if (DEBUG_APPEND_DATA) Log.d(TAG, "mDtvCCBuffer.length: "+mDtvCCBuffer.length());
                    sendServiceBlockDataToParser();
                }
                pos = pos + blockSize;
                continue;
            } else {
                // A block reaching past the packet end keeps what is there and marks itself
                // incomplete, so the next parseDTVCCPacket call finishes it. For example, with
                // size 6, a block of 10 starting at pos 2 stores 4 bytes and waits for 6 more.
                Log.e(TAG, "pos + blockSize > size, just append all the data!");
                if(blockSize > 0) {
                    for (int i = 0; i < (size-pos); i++) {
                        if(DEBUG_APPEND_DATA) Log.d(TAG, String.format("mDtvCCBuffer.append[%d]: %x", i, data[pos+i]));
                    }
                    mDtvCCBuffer.append(data, pos, (size-pos));
                    if (DEBUG) Log.d(TAG, "mDtvCCBuffer.length: "+mDtvCCBuffer.length());
                }
                mServiceBlockCompleted = false;
                break;
            }
        }
    }

    /**
     * Hands the collected bytes to the listener as CEA-708 data and empties the buffer; an empty
     * buffer sends nothing.
     */
    public void sendServiceBlockDataToParser() {
        if(mDtvCCBuffer.length() != 0){
            if(DEBUG) Log.d(TAG, "send cea 708 data out, dataSize: "+mDtvCCBuffer.length());
            if(mListener != null)//send out cea708 data
            {
                mListener.callbackCCPreDecodeFinished(mDtvCCBuffer.buffer(), mDtvCCBuffer.length(), CLOSED_CAPTION_TYPE_CEA708);
            }
            mDtvCCBuffer.clear();
        }
    }

    /**
     * Clears the shared sequence number, all buffers and the spilled-block state, and withholds
     * 608 output until a valid entry is seen. mDtvCcPacking, the listened service and the SCTE
     * field history are left as they are.
     */
    public void reset() {
        Log.i(TAG, "reset!!!");
        this.preSeqNo = -1;
        mDtvCCBuffer.clear();
        mDtvCcPacket.clear();
        mLine21CCBuffer = null;
        mServiceBlockCompleted = true;
        mServiceBlockSize = 0;
        cc608ValidCheck = false;
    }

    /**
     * True while any 608, service block or packet bytes are buffered.
     */
    public boolean isHasData() {
        if ((mLine21CCBuffer != null && mLine21CCBuffer.length() != 0) ||
                mDtvCCBuffer.length() != 0 || mDtvCcPacket.length() != 0) {
            return true;
        }
            return false;
        }

    private void notifyGotCCData(){
        if(mListener != null){
            mListener.callbackCCPreDecoderGotData();
            Log.i(TAG, "cc preDecoder got cc data, notify");
        }
    }

    public interface ServiceNumberListener {
        void onServiceNumberChanged();
    }

    public void setCCTypeId(int id) {
        mCCTypeId = id;
    }

    public int getCCTypeId(){
        return mCCTypeId;
    }
}
