/*
 * Decodes CEA-608 caption byte triplets (type, data1, data2) into styled caption rows for a
 * DisplayListener. It also assembles field-2 XDS packets into program, channel, PSIP, misc and
 * public-service records, and reports content-advisory ratings to a RatingListener. parse() splits
 * the input into CCData pairs, records each pair's field and data channel, and derives the caption
 * mode and service state. It then offers the pair to a fixed chain of handlers; the first one that
 * claims it ends the chain. Caption text goes into three CCMemory grids of CCLineBuilder rows
 * (displayed, non-displayed and text mode), which become Spannable lines on each redraw. A Handler
 * on the constructing thread runs the flash, auto-erasure, rating-clear and parity-failure timers,
 * and its callbacks change the same fields that parse() uses.
 */
package com.tordalia.tv.closedcaption;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes EIA-608 closed captions and XDS data from byte triplets.
 */
public class Cea608CCParser implements Handler.Callback {
    /**
     * Rows and columns are 1-based everywhere in this class. CCMemory allocates MAX_ROWS+2 row
     * slots and MAX_COLS+2 cells per row, so index 0 and the index one past the last stay in
     * bounds. Cursor clamping keeps the last cell of each row from ever being written.
     */
    public static final int MAX_ROWS = 15;
    public static final int MAX_COLS = 32;

    private static final String TAG = "Cea608CCParser";
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_XDS = DEBUG || false;

    /**
     * Sentinel for "no code". getCtrlCode and getXDSCtrlCode return it when a pair is not a
     * control pair, and mPrevCtrlCode holds it when no duplicate is waiting to be dropped.
     */
    private static final int INVALID  = -1;

    /**
     * These values are the data2 byte of a control pair (data1 0x14/0x15/0x1C/0x1D with data2
     * 0x20..0x2F), because getCtrlCode returns data2 unchanged. RU2..RU4 are consecutive, so
     * handleCtrlCode gets the roll-up depth as code minus 0x23: RU2 (0x25) gives 2 rows and RU4
     * (0x27) gives 4.
     */
    private static final int RCL = 0x20;
    private static final int BS  = 0x21;
    private static final int DER = 0x24;
    private static final int RU2 = 0x25;
    private static final int RU3 = 0x26;
    private static final int RU4 = 0x27;
    private static final int FON = 0x28;
    private static final int RDC = 0x29;
    private static final int TR  = 0x2a;
    private static final int RTD = 0x2b;
    private static final int EDM = 0x2c;
    private static final int CR  = 0x2d;
    private static final int ENM = 0x2e;
    private static final int EOC = 0x2f;
    /**
     * Marks an empty cell. Blank rows are filled with it, and der, bs, getStyledText and
     * writeFlashOffCharacter treat any cell holding it as having no character.
     */
    private static final char TS = (char)0x00a0;

    /**
     * A visible blank written by mid-row codes and FON. Unlike TS it counts as text, so it keeps a
     * background run open and can carry a style.
     */
    private static final char SOLID_SPACE_CHAR = (char) 32;

    /**
     * Caption modes are tracked per field, not per data channel. MODE_UNKNOWN means no
     * mode-setting control code has been seen; updateSystemState then yields STATE_IDLE and
     * getMemory falls back to mDisplay.
     */
    private static final int MODE_UNKNOWN = 0;
    private static final int MODE_PAINT_ON = 1;
    private static final int MODE_ROLL_UP = 2;
    private static final int MODE_POP_ON = 3;
    private static final int MODE_TEXT = 4;

    /**
     * Services are numbered so that range checks work. CC1..CC4 and T1..T4 are consecutive,
     * CC1/CC2/T1/T2 belong to field 1 and the rest to field 2, so tests such as mCCState >=
     * STATE_CC1 && mCCState <= STATE_CC4 select the caption services.
     */
    private static final int STATE_IDLE   = 0;
    private static final int STATE_CC1    = 1;
    private static final int STATE_CC2    = 2;
    private static final int STATE_CC3    = 3;
    private static final int STATE_CC4    = 4;
    private static final int STATE_T1     = 5;
    private static final int STATE_T2     = 6;
    private static final int STATE_T3     = 7;
    private static final int STATE_T4     = 8;
    private static final int STATE_XDS    = 9;

    /**
     * Compared directly with the triplet's type byte from CCData.getType. A type byte other than 0
     * or 1 matches neither value, so the branches that depend on the field leave both field modes
     * untouched.
     */
    private static final int FIELD_INVALID = -1;
    private static final int FIELD_1 = 0;
    private static final int FIELD_2 = 1;

    /**
     * DATA_XDS is only turned into STATE_XDS for field 2. Field-1 pairs whose data1 is 0x01..0x0F
     * get this channel but leave the state at STATE_IDLE.
     */
    private static final int DATA_CHANNEL_INVALID = -1;
    private static final int DATA_CHANNEL_1  = 0;
    private static final int DATA_CHANNEL_2  = 1;
    private static final int DATA_XDS = 2;

    /**
     * Values of mClosedGroup that choose how CCData.getDisplayText decodes a character pair: 0x24
     * selects the normal set and 0x29 the EUC-KR two-byte decoding.
     */
    private static final int SPECIAL_ASSIGNMENT_NORMAL_SIZE = 1;
    private static final int SPECIAL_ASSIGNMENT_KOREAN = 6;

    private final DisplayListener mListener;
    private RatingListener mRatingListener = null;
    private ScrollListener mScrollListener = null;

    public static final int SCROLL_MODE_NONE = 0;
    public static final int SCROLL_MODE_SCROLL_UP = 1;
    public static final int SCROLL_MODE_ROLL_UP = 2;

    /**
     * Roll-up window depth in rows. RU2..RU4 set it to 2..4; PAC handling and CR read it.
     * resetCaption leaves it unchanged.
     */
    private int mRollUpSize = 4; // default value is 4
    /**
     * data2 of the last control, tab or mid-row code that was applied. The next identical code is
     * skipped once and this is reset to INVALID, so a third identical copy is applied again.
     * Displayable characters and PACs clear it.
     */
    private int mPrevCtrlCode = INVALID;
    /**
     * Static so that the static nested CCMemory can read it directly. All parser instances
     * therefore share one value, and resetCaption on any instance sets it to STATE_IDLE for all of
     * them.
     */
    private static int mCCState = STATE_IDLE;
    private int mCCField = FIELD_INVALID;
    private int mCCField1DataChannel = DATA_CHANNEL_INVALID;
    private int mCCField2DataChannel = DATA_CHANNEL_INVALID;
    private int mField1Mode = MODE_UNKNOWN;
    private int mField2Mode = MODE_UNKNOWN;
    /**
     * Only pairs whose derived state equals this value, or STATE_XDS, reach the handlers. Pairs
     * for other services only update field, channel and mode bookkeeping.
     */
    private int mCCStateUserSelect = STATE_CC1;

    /**
     * Static because the static nested CCData reads it in getDisplayText.
     * handleSpecialAssignmentCode changes it, and resetCaption and reset leave it as it is.
     */
    private static int mClosedGroup = SPECIAL_ASSIGNMENT_NORMAL_SIZE;

    // Workaround for duplicate Special characters.
    // This value stores previous one to compare with the current.
    private String mPrevSpecialChar = "";

    /**
     * mDisplay is what the listener is shown. mNonDisplay buffers pop-on text until EOC swaps the
     * two references. mTextMem is used only in text mode. getMemory picks among them by the
     * current field's mode.
     */
    private CCMemory mDisplay = new CCMemory();
    private CCMemory mNonDisplay = new CCMemory();
    private CCMemory mTextMem = new CCMemory();

    /**
     * Created without an explicit Looper, so it binds to the Looper of the thread that constructs
     * the parser, and all timer callbacks in handleMessage run on that thread.
     */
    private final Handler mHandler;
    /**
     * Timer periods: the flash toggle repeats every 500 ms, captions are erased 30 s after the
     * last handled caption pair, the rating is cleared 5 s after the last valid advisory, and a
     * parity failure erases the display 0.5 s later.
     */
    private static final long FLASH_INTERVAL_MS = 500;
    private static final long CAPTION_AUTO_ERASURE_INTERVAL_MS = 30000;
    private static final long RATING_AUTO_CLEAR_INTERVAL_MS = 5000;
    private static final long CAPTION_PARITY_CHECK_FAIL_ERASURE_MS = 500;
    private static final int MSG_FLASH_ON = 1;
    private static final int MSG_CAPTION_AUTO_ERASURE = 2;
    private static final int MSG_RATING_AUTO_CLEAR = 3;
    private static final int MSG_PARITY_CHECK_FAIL = 4;

    /**
     * True from FON until the next PAC, style code, CR or EOC closes the flash range at the
     * cursor. While true, a second FON is ignored.
     */
    private boolean isRecordingFlashOnIndex = false;
    /**
     * Toggled by each MSG_FLASH_ON tick. When true, updateDisplayForFlash shows a copy of the
     * memory with the flashing ranges blanked, which produces the blink.
     */
    private boolean isFlashOnOff = false;
    private CCMemory mFlashOffMemory = new CCMemory();
    /**
     * Set when a pop-on flash range is closed. The blink timer then starts only when EOC swaps the
     * caption onto the screen, not while the text is still in non-displayed memory.
     */
    private boolean isPendingToFlash = false;
    /**
     * Mode of the last updateDisplay, so that flash ticks redraw from the same memory. EDM, ENM
     * and resetCaption set it to MODE_UNKNOWN, and later ticks then send nothing.
     */
    private int mFieldModeForFlash = MODE_UNKNOWN;

    /** XDS TAG */
    private static final byte XDS_CONTROL_TYPE_CurrentStart         = 0x01;
    private static final byte XDS_CONTROL_TYPE_CurrentContinue      = 0x02;
    private static final byte XDS_CONTROL_TYPE_FutureStart          = 0x03;
    private static final byte XDS_CONTROL_TYPE_FutureContinue       = 0x04;
    private static final byte XDS_CONTROL_TYPE_ChannelStart         = 0x05;
    private static final byte XDS_CONTROL_TYPE_ChannelContinue      = 0x06;
    private static final byte XDS_CONTROL_TYPE_MiscStart            = 0x07;
    private static final byte XDS_CONTROL_TYPE_MiscContinue         = 0x08;
    private static final byte XDS_CONTROL_TYPE_PublicStart          = 0x09;
    private static final byte XDS_CONTROL_TYPE_PublicContinue       = 0x0A;
    private static final byte XDS_CONTROL_TYPE_PrivateStart         = 0x0D;
    private static final byte XDS_CONTROL_TYPE_PrivateContinue      = 0x0E;
    private static final byte XDS_CONTROL_TYPE_End                  = 0x0F;

    //RATING
    private static final int MPA = 0x00;
    private static final int TV_US = 0x01;
    private static final int MPAA = 0x02;
    private static final int CA_EN = 0x03;
    private static final int CA_FR = 0x07;
    private static final int reserved_rating1 = 0x0B;
    private static final int reserved_rating2 = 0x0F;

    /**
     * Bit positions in CCRating.DVSL. For example, V and S both set give (1<<2)|(1<<1) = 6.
     */
    private static final int  L_Bit = 0;//language
    private static final int  S_Bit = 1;//sexual situations
    private static final int  V_Bit = 2;//violence
    private static final int  D_Bit = 3;//adult dialogue
    private static final int  FV_Bit = 4;

    /**
     * 0x22 = 34 bytes: two header bytes (start code and packet type) plus up to MAX_PACKET_LEN
     * (32) information bytes. Each sub-parser therefore receives the 32 bytes that follow the
     * header.
     */
    private static final int XDS_BUF_LEN = 0x22;
    private static final int MAX_PACKET_LEN = 0x20;
    private static final int STATION_ID_LEN = 0x04;
    /**
     * Bit 6 is set in every non-text XDS information byte. xdsPacketLength counts bytes until the
     * first one without it, so zeroed buffer tails end the count.
     */
    private static final int ALWAYS_HIGH_BIT = 6;
    private static final int MAX_CAPTION_TYPE_NUM = 8;
    private static final int MAX_DESCRIPTION_ROW =  8;
    private static final int MAX_SUP_DATA_LOCATION = 32;
    private static final int MAX_CHANNEL_NUM = 2;
    private static final int MAX_CHANNEL_ID_LEN = 6;
    private static final int WEATHER_CODE_LEN = 3;
    private static final int STATE_NUM_LEN = 3;
    private static final int COUNTY_NUM_LEN = 3;
    private static final int PERIOD_NUM_LEN = 2;


    /**
     * Packet being assembled. Index 0 holds the start code, index 1 the packet type, and the
     * information bytes follow. XDS_CurrentBufferIndex is the number of bytes filled, from 0 to
     * XDS_BUF_LEN.
     */
    private byte[] XDS_CurrentBuffer = new byte[XDS_BUF_LEN];
    private int XDS_CurrentBufferIndex = 0;
    /**
     * Set on buffer overflow or on a continue code that does not match the buffered packet. Data
     * pairs are then dropped until the next start code clears it.
     */
    private boolean XDS_IgnoreComingData = false;
    private ProgramInfo XDS_CurrentProgramInfo = new ProgramInfo();
    private ProgramInfo XDS_FutureProgramInfo = new ProgramInfo();
    private ChannelInfo XDS_CurrentChannelInfo = new ChannelInfo();
    private PSIPInfo   PSIP_PSIPInfo = new PSIPInfo();
    //for update rating
    private CCRating XDS_PrevRating = new CCRating(0, 0, 0);

    private TIMEOFDAY XDS_TimeOfDay = new TIMEOFDAY();
    /**
     * Indices 1..7 line up with the 1..7 day range that xdsSetTimeOfDay accepts; index 0 is empty.
     */
    private static final String[] DayOfWeek = {"", "Sunday", "Monday", "Tuesday",
            "Wednesday", "Thursday", "Friday", "Saturday"
    };
    private CAPTUREID XDS_CaptureID = new CAPTUREID();
    /**
     * Slots stay null until xdsSetSupDataLocation creates them, which is why resetXDS checks for
     * null before resetting.
     */
    private SUPDATALOCATION[] XDS_SupDataLocation = new SUPDATALOCATION[MAX_SUP_DATA_LOCATION];
    private TIMEZONE XDS_LocalTimeZone = new TIMEZONE();
    private int XDS_OutOfBandChannel = 0;
    private int XDS_ChannelMapPointer = 0;
    private CHANNELMAPHEADER XDS_ChannelMapHeader = new CHANNELMAPHEADER();
    /**
     * One slot larger than MAX_CHANNEL_NUM, so the accepted channel numbers 1..MAX_CHANNEL_NUM
     * index it directly and slot 0 is never filled.
     */
    private CHANNELMAP[] XDS_ChannelMap = new CHANNELMAP[MAX_CHANNEL_NUM + 1];
    private WEATHER XDS_Weather = new WEATHER();

    public Cea608CCParser(DisplayListener listener) {
        mListener = listener;
        mHandler = new Handler(this);
    }

    /**
     * The context is only checked for null and is not kept.
     */
    public Cea608CCParser(Context context, DisplayListener listener) {
        mListener = listener;
        if(context == null){
            Log.e(TAG, "Cea608CCParser constructor, context is null!" );
        }
        mHandler = new Handler(this);
    }

    /**
     * Dispose Cea608 parser.
     */
    public void release() {
        // Clears both optional listeners and drops every pending timer message, since a null token
        // removes all of them. Caption and XDS state are left as they are; reset() clears them.
        setRatingListener(null);
        setScrollListener(null);
        // Stop tasks.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs the four timers on the handler's thread. Every branch except the default returns true,
     * so the Handler does not dispatch those messages further.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        switch (msg.what) {
            case MSG_FLASH_ON:
                Log.d(TAG, "MSG_FLASH_ON!");
                // The flash tick flips the phase, redraws, and posts itself again, so blinking
                // repeats every 500 ms until auto-erasure, parity erasure, ENM or resetCaption
                // removes MSG_FLASH_ON.
                isFlashOnOff = !isFlashOnOff;
                updateDisplayForFlash(mFieldModeForFlash);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FLASH_ON), FLASH_INTERVAL_MS);
                handled = true;
                break;
            case MSG_CAPTION_AUTO_ERASURE:
                // obj is the mode that parse() boxed when it posted the timer, so the erase
                // follows the mode at the last handled caption pair rather than the current one.
                int mode = (Integer)msg.obj;
                Log.i(TAG, String.format("MSG_CAPTION_AUTO_ERASURE! mode: %d", mode));
                // For roll-up, erase(true) puts the cursor on row MAX_ROWS so the next roll-up
                // line starts at the bottom; otherwise the cursor returns to row 1. The blink is
                // stopped because nothing is left to flash.
                mDisplay.erase(mode == MODE_ROLL_UP);
                updateDisplay();
                mHandler.removeMessages(MSG_FLASH_ON);
                handled = true;
                break;
            case MSG_RATING_AUTO_CLEAR:
                Log.i(TAG, "MSG_RATING_AUTO_CLEAR!");
                // Both the stored rating and the last reported rating are zeroed. The next
                // advisory with a non-zero value therefore differs from XDS_PrevRating and is
                // reported again.
                XDS_CurrentProgramInfo.Rating.reset();
                XDS_PrevRating.reset();
                sendRatingClearData();
                handled = true;
                break;
            case MSG_PARITY_CHECK_FAIL:
                Log.i(TAG, "MSG_PARITY_CHECK_FAIL! ");
                // Triggered 0.5 s after a pair fails parity. Every failing pair posts its own
                // message, and a later good pair does not remove them.
                mDisplay.erase(false);
                updateDisplay();
                mHandler.removeMessages(MSG_FLASH_ON);
                handled = true;
                break;
            default:
                Log.i(TAG, String.format("msg: %d not supported yet!", msg.what));
                break;
        }
        return handled;
    }

    /**
     * Sets RatingListener
     * @param rListener the interface gives rating data to user
     */
    public void setRatingListener(RatingListener rListener) {
        mRatingListener = rListener;
    }

    /**
     * Sets ScrollListener
     * @param sListener the interface gives scroll mode data
     */
    public void setScrollListener(ScrollListener sListener) {
        mScrollListener = sListener;
    }

    /**
     * Parses CC Data
     * Parses the received CC data triplets and passes the result to display.
     */
    public void parse(byte[] ccData) {
        // Each triplet becomes one CCData. Trailing bytes that do not make a full triplet are
        // ignored, because fromByteArray uses length/3.
        CCData[] ccDataArray = CCData.fromByteArray(ccData);
        for (int i = 0; i < ccDataArray.length; i++) {
            // toString returns null only for 0x00 0x00 padding, so padding pairs are skipped
            // before any field, channel or mode state changes.
            if (ccDataArray[i].toString() != null) {
                setCCField(ccDataArray[i]);
                setDataChannel(ccDataArray[i]);
                // updateCaptionMode below sets the field's mode ahead of time so that
                // updateSystemState can find the service this pair belongs to. The mode saved here
                // is put back before the handlers run, so handleCtrlCode sees the mode as it was
                // before this code. For example, RU2 after pop-on still erases. When the pair is
                // not handled, the new mode is left in place.
                int prevMode = MODE_UNKNOWN;
                if (getCCField() == FIELD_1) {
                    prevMode = mField1Mode;
                }
                else if (getCCField() == FIELD_2) {
                    prevMode = mField2Mode;
                }

                updateCaptionMode(ccDataArray[i]);
                updateSystemState();

                // Only the user's chosen service and XDS data pass. Pairs for other channels stop
                // after the bookkeeping above.
                if (
                    (mCCState == mCCStateUserSelect) ||
                    (mCCState == STATE_XDS)
                ) {
                    // Start the auto-erasure timer.
                    if (mCCState >= STATE_CC1 && mCCState <= STATE_CC4) {
                        // The 30 s auto-erasure timer restarts on every handled caption pair,
                        // including control codes, so text stays up for 30 s after the last pair.
                        // curMode is read before the saved mode is restored, so it already
                        // reflects this pair's mode-setting code.
                        mHandler.removeMessages(MSG_CAPTION_AUTO_ERASURE);
                        int curMode = MODE_UNKNOWN;
                        if (getCCField() == FIELD_1) {
                            curMode = mField1Mode;
                        }
                        else if (getCCField() == FIELD_2) {
                            curMode = mField2Mode;
                        }
                        mHandler.sendMessageDelayed(
                                mHandler.obtainMessage(MSG_CAPTION_AUTO_ERASURE, curMode),
                                CAPTION_AUTO_ERASURE_INTERVAL_MS);
                    }

                    // Restores the mode saved before updateCaptionMode. handleCtrlCode then writes
                    // the final mode itself.
                    if (getCCField() == FIELD_1) {
                        mField1Mode = prevMode;
                    }
                    else if (getCCField() == FIELD_2) {
                        mField2Mode = prevMode;
                    }

                    // Order matters. Control codes are tried first so duplicate filtering and mode
                    // changes happen before anything else. Tab offsets come before PACs and style
                    // codes. XDS is tried before displayable characters so that XDS payload bytes
                    // in the printable range are stored as data rather than written as text. The
                    // first handler that returns true stops the chain.
                    if (!handleCtrlCode(ccDataArray[i])
                        && !handleTabOffsets(ccDataArray[i])
                        && !handlePACCode(ccDataArray[i])
                        && !handleMidRowCode(ccDataArray[i])
                        && !handleBgAttrCode(ccDataArray[i])
                        && !handleFgAttrCode(ccDataArray[i])
                        && !handleSpecialAssignmentCode(ccDataArray[i])
                        && !handleXDSData(ccDataArray[i])
                    ) {
                        handleDisplayableChars(ccDataArray[i]);
                    }
                }
            }
        }
    }

    /**
     * Stores the data channel of the current field from CCData.
     * XDS data is reported as its own channel.
     */
    private void setDataChannel(CCData ccData) {
        // Pairs whose data1 is 0x20 or above (printable characters) return DATA_CHANNEL_INVALID
        // and leave the stored channel unchanged. Text therefore belongs to the channel of the
        // preceding control or XDS pair in the same field.
        int ret = ccData.getDataChannel();
        if (ret != DATA_CHANNEL_INVALID) {
            if (getCCField() == FIELD_1) {
                mCCField1DataChannel = ret;
            }
            else
            if (getCCField() == FIELD_2) {
                mCCField2DataChannel = ret;
            }
        }
    }

    /**
     * Extracts Field Info from CCData
     */
    private void setCCField(CCData ccData) {
        // The type byte of the triplet becomes the current field: 0 is FIELD_1 and 1 is FIELD_2.
        mCCField = ccData.getType();
    }

    private int getCCField() {
        return mCCField;
    }

    /**
     * Resets the previous written caption.
     * This method is different from reset().
     * reset() does more complete reset including xds.
     */
    public void resetCaption() {
        // Clears the three caption memories and pushes an all-empty screen to the listener. It
        // then resets field, channel, mode, duplicate-filter and flash state and cancels the flash
        // and auto-erasure timers. XDS data, the rating and parity timers, mRollUpSize,
        // mClosedGroup and the user's service choice are kept.
        Log.i(TAG, "resetCaption");
        mDisplay.reset();
        mNonDisplay.reset();
        mTextMem.reset();
        if (mListener != null) {
            CustomCaptionManager.CaptionStyle style = mListener.getCaptionStyle();
            // Sent before mCCState is reset below, so the listener receives the state that was in
            // effect before the reset.
            mListener.onDisplayChanged(mDisplay.getStyledText(style), getSystemState());
        }
        mCCState = STATE_IDLE;
        mCCField = FIELD_INVALID;
        mCCField1DataChannel = DATA_CHANNEL_INVALID;
        mCCField2DataChannel = DATA_CHANNEL_INVALID;
        mField1Mode = MODE_UNKNOWN;
        mField2Mode = MODE_UNKNOWN;
        mPrevSpecialChar = "";
        mPrevCtrlCode = INVALID;
        isRecordingFlashOnIndex = false;
        isFlashOnOff = false;
        isPendingToFlash = false;
        mHandler.removeMessages(MSG_FLASH_ON);
        mHandler.removeMessages(MSG_CAPTION_AUTO_ERASURE);
        mFieldModeForFlash = MODE_UNKNOWN;
    }

    /**
     * Resets the caption and XDS data.
     */
    public void reset() {
        Log.i(TAG, "reset!!!");
        // Also cancels the rating auto-clear and parity-erasure timers, which resetCaption leaves
        // pending.
        resetCaption();
        resetXDS();
        mHandler.removeMessages(MSG_RATING_AUTO_CLEAR);
        mHandler.removeMessages(MSG_PARITY_CHECK_FAIL);
    }

    /**
     * Notifies the rating listener that the rating has been cleared.
     */
    private void sendRatingClearData() {
        // Sends the same three keys as a rating change, with SystemType 0, DVSL 0 and Level 0x8.
        // The "System" key that getCurrentRating adds is not included.
        if (mRatingListener != null) {
            Bundle data = new Bundle();
            data.putInt("SystemType", 0);
            data.putInt("Level", 0x8);
            data.putInt("DVSL", 0);
            Log.i(TAG, "rating cleared, send data to listener!");
            mRatingListener.onRatingChanged(data);
        }
    }

    /**
     * Sets the caption service selected by the user.
     * The caption is reset when the selection changes.
     */
    public void setCaptionModeUserSelect(int state) {
        // Expects one of the STATE_* values. The caption is reset only when the choice changes, so
        // selecting the same service again keeps what is on screen.
        if (mCCStateUserSelect != state) {
            mCCStateUserSelect = state;
            resetCaption();
        }
    }

    /**
     * Sets current captioning field's mode, given ctrl code.
     * It changes mField1Mode or mField2Mode depending on current field info.
     * Other codes are ignored.
     */
    private void updateCaptionMode(CCData ccData) {
        // Only RCL, RDC, RU2..RU4, TR, RTD and EOC set a mode. Every other pair leaves both field
        // modes unchanged. The control code is found from data1/data2 alone, so codes for either
        // data channel of a field update the same field mode.
        int mode = MODE_UNKNOWN;
        switch (ccData.getCtrlCode()) {
          case RCL:
            mode = MODE_POP_ON;
            break;
          case RTD:
          case TR:
            mode = MODE_TEXT;
            break;
          case RU2:
          case RU3:
          case RU4:
            mode = MODE_ROLL_UP;
            break;
          case RDC:
            mode = MODE_PAINT_ON;
            break;
          case EOC:
            mode = MODE_POP_ON;
            break;
        }
        if (mode != MODE_UNKNOWN) {
            if(ccData.getType() == FIELD_1) {
                mField1Mode = mode;
            }
            else
            if(ccData.getType() == FIELD_2) {
                mField2Mode = mode;
            }
        }
    }

    /**
     * Update pointer to currently active data channel.
     * Sets the CC parsing state.
     * As the state changes the appropriate (field, mode) will be
     * covered.
     */
    private void updateSystemState() {

        // Starts at IDLE and is set only when field, data channel and mode all resolve. Text mode
        // selects T1..T4 and any other known mode selects CC1..CC4. For example, field 2,
        // DATA_CHANNEL_2 and roll-up give STATE_CC4. MODE_UNKNOWN leaves IDLE, so text sent before
        // any mode-setting code is never handled.
        mCCState = STATE_IDLE;

        if (mCCField == FIELD_1) {
            int mode = mField1Mode;
            int dataChannel = mCCField1DataChannel;
            if (dataChannel == DATA_CHANNEL_1) {
                if (mode == MODE_TEXT) {
                    mCCState = STATE_T1;
                }
                else
                if (mode != MODE_UNKNOWN) {
                    mCCState = STATE_CC1;
                }
            }
            else
            if (dataChannel == DATA_CHANNEL_2) {
                if (mode == MODE_TEXT) {
                    mCCState = STATE_T2;
                }
                else
                if (mode != MODE_UNKNOWN) {
                    mCCState = STATE_CC2;
                }
            }
        }
        else
        if (mCCField == FIELD_2) {
            int mode = mField2Mode;
            int dataChannel = mCCField2DataChannel;
            if (dataChannel == DATA_CHANNEL_1) {
                if (mode == MODE_TEXT) {
                    mCCState = STATE_T3;
                }
                else
                if (mode != MODE_UNKNOWN) {
                    mCCState = STATE_CC3;
                }
            }
            else
            if (dataChannel == DATA_CHANNEL_2) {
                if (mode == MODE_TEXT) {
                    mCCState = STATE_T4;
                }
                else
                if (mode != MODE_UNKNOWN) {
                    mCCState = STATE_CC4;
                }
            }
            else
            if (dataChannel == DATA_XDS) {
                // XDS is recognised only in field 2, whatever the field-2 mode is.
                mCCState = STATE_XDS;
            }
        }
    }

    /**
     * Returns current system state
     */
    private int getSystemState() {
        return mCCState;
    }

    /**
     * Returns current memory depending on CC System state.
     */
    private CCMemory getMemory() {
        // Any field value other than FIELD_1 uses the field-2 mode. Paint-on and roll-up write
        // straight to the screen memory, pop-on to the hidden memory, and text mode to its own
        // memory.
        int mode = MODE_UNKNOWN;
        if (getCCField() == FIELD_1) {
            mode = mField1Mode;
        }else {
            mode = mField2Mode;
        }
        switch (mode) {
        case MODE_PAINT_ON:
        case MODE_ROLL_UP:
            return mDisplay;
        case MODE_POP_ON:
            return mNonDisplay;
        case MODE_TEXT:
            return mTextMem;
        default:
            Log.e(TAG, "unrecoginized mode: " + mode);
            return mDisplay;
        }
    }

    /**
     * Handles displayable chars by writing into specific CCMemory.
     */
    private boolean handleDisplayableChars(CCData ccData) {
        // Recomputed because parse() restored the saved mode after computing the state. The state
        // used here is the one from the restored mode.
        updateSystemState();
        if (getSystemState() == STATE_XDS) {
            return false;
        }
        if (!ccData.isDisplayableChar()){
            return false;
        }
        // A displayable pair ends any duplicate window, so a control code that repeats after text
        // is applied again.
        mPrevCtrlCode = INVALID;

        // Both bytes must pass odd parity for anything to be written. On failure nothing is
        // written, the parity erasure is scheduled, and the pair still counts as handled.
        if (ccData.mData1ParityCheckPass && ccData.mData2ParityCheckPass) {

            // An extended character is sent after a fallback basic character, which moved the
            // cursor one column to the right. Stepping back one column makes the extended
            // character overwrite it. For example, a basic character written at column 5 leaves
            // the cursor at 6; bs() returns it to 5.
            if (ccData.isExtendedChar()) {
                // Extended char includes a preceding basic char.
                // We'll erase the previously-written char to avoid double
                // display if the previous char is written.
                if (getMemory().mCol != 1){
                    getMemory().bs();
                }
            }

            // Workaround for duplicate Special characters.
            // Condition: mPrevSpecialChar is not empty string,
            //            Received one is special char.
            //            mPrevSpecialChar is equal to received one
            // Action: ignore the received one
            if (ccData.isSpecialChar() &&
                    !"".equals(mPrevSpecialChar) &&
                    ccData.getSpecialChar().equals(mPrevSpecialChar)) {
                // Special characters arrive twice like control codes. The second identical one is
                // dropped and the memory is cleared, so a third identical one is written.
                Log.d(TAG, "mPrevSpecialChar == current special char, ignore! ");
                // reset mPrevSpecialChar
                mPrevSpecialChar = "";
                return false;
            }
            // save current special char to compare in the next command
            if(ccData.isSpecialChar()){
                // Any other displayable pair clears the memory, so only back-to-back identical
                // special characters are collapsed.
                mPrevSpecialChar = ccData.getSpecialChar();
            }else{
                mPrevSpecialChar = "";
            }
            // Writes one or two characters, depending on whether data2 is printable, at the cursor
            // of the memory chosen by the current mode.
            getMemory().writeText(ccData.getDisplayText());
        }
        else {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PARITY_CHECK_FAIL),
                    CAPTION_PARITY_CHECK_FAIL_ERASURE_MS);
            Log.i(TAG, "parity check fail, captions will be cleared in 0.5s!");
        }
        // Paint-on, roll-up and text mode update the screen right away. Pop-on text goes into
        // non-displayed memory and only appears when EOC swaps it in.
        int mode = MODE_UNKNOWN;
        if (getCCField() == FIELD_1) {
            mode = mField1Mode;
        }
        else {
            mode = mField2Mode;
        }
        if (mode == MODE_PAINT_ON || mode == MODE_ROLL_UP ||
            mode == MODE_TEXT) {
            updateDisplay();
        }
        return true;
    }

    /**
     * Handles Mid-Row Code
     * Mid row code changes styling of the following text.
     * So, write a space and set the mid row code as an attribute of the space.
     * mPrevCtrlCode is used to deal with command sending twice restriction.
     */
    private boolean handleMidRowCode(CCData ccData) {
        // The duplicate check compares data2 only, and mPrevCtrlCode may hold the data2 of a
        // control code. The mid-row code itself is written as a solid space that carries the style
        // for the text after it.
        StyleCode m = ccData.getMidRow();
        if (m != null) {
                if (mPrevCtrlCode != INVALID &&
                        mPrevCtrlCode == ccData.mData2) {
                    // skip this control code
                    mPrevCtrlCode = INVALID;
                }else{
                    getMemory().writeMidRowCode(m);
                    mPrevCtrlCode = ccData.mData2;
                }
                // A style change closes the open flash range at the current cursor. For a mid-row
                // code the cursor has already moved past the written space, so that space falls
                // inside the range. isFlashOnOff is cleared so the next redraw shows the
                // characters, and the blink timer is posted only if it is not already running.
                if(isRecordingFlashOnIndex){
                    // new style code occurs, flash off character should cover it
                    getMemory().writeFlashOnEndIndex();
                    isFlashOnOff = false;//show flash off character
                    if(!mHandler.hasMessages(MSG_FLASH_ON)){
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FLASH_ON), FLASH_INTERVAL_MS);
                    }
                    isRecordingFlashOnIndex = false;
                }
                mPrevSpecialChar = "";
                return true;
        }
        return false;
    }

    /**
     * Handles Background color Code
     * BgAttr changes the background style of the following text.
     */
    private boolean handleBgAttrCode(CCData ccData) {
        // Background codes are not duplicate-filtered and do not move the cursor, so a repeated
        // copy attaches the same code to the same cell again. The flash range closes as for
        // mid-row codes.
        BgAttrCode bgA = ccData.getBgAttr();
        if (bgA != null) {
            getMemory().writeBgAttrCode(bgA);
            if(isRecordingFlashOnIndex){
                // new style code occurs, flash off character should cover it
                getMemory().writeFlashOnEndIndex();
                isFlashOnOff = false;//show flash off character
                if(!mHandler.hasMessages(MSG_FLASH_ON)){
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FLASH_ON), FLASH_INTERVAL_MS);
                }
                isRecordingFlashOnIndex = false;
            }
            mPrevSpecialChar = "";
            return true;
        }
        return false;
    }

    /**
     * Handles Foreground color Code
     * FgAttr changes the foreground style of the following text.
     */
    private boolean handleFgAttrCode(CCData ccData) {
        // Foreground codes follow the same rules as background codes: no duplicate filtering, no
        // cursor movement, and the open flash range closes at the cursor.
        StyleCode fgA = ccData.getFgAttr();
        if (fgA != null) {
            getMemory().writeFgAttrCode(fgA);
            if(isRecordingFlashOnIndex){
                // new style code occurs, flash off character should cover it
                getMemory().writeFlashOnEndIndex();
                isFlashOnOff = false;//show flash off character
                if(!mHandler.hasMessages(MSG_FLASH_ON)){
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FLASH_ON), FLASH_INTERVAL_MS);
                }
                isRecordingFlashOnIndex = false;
            }
            mPrevSpecialChar = "";
            return true;
        }
        return false;
    }

    /**
     * Handles Preamble Address Code
     * PAC changes the row and foreground style.
     */
    private boolean handlePACCode(CCData ccData) {
        PAC pac = ccData.getPAC();
        if (pac != null) {
            int mode =  MODE_UNKNOWN;
            // Reads the mode of the pair's own field. The flash range is closed below before the
            // PAC moves the cursor, so the range ends on the row where it was opened.
            if (ccData.getType() == FIELD_1) {
                mode = mField1Mode;
            }
            else {
                mode = mField2Mode;
            }
            if(isRecordingFlashOnIndex){
                // new style code occurs, flash off character should cover it
                getMemory().writeFlashOnEndIndex();
                isFlashOnOff = false;//show flash off character
                if(!mHandler.hasMessages(MSG_FLASH_ON)){
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FLASH_ON), FLASH_INTERVAL_MS);
                }
                isRecordingFlashOnIndex = false;
            }
            // In roll-up the PAC row is the bottom of the window. A row above the window depth is
            // raised to the depth so that the whole window fits on screen. For example, RU3
            // followed by a PAC for row 1 uses row 3, covering rows 1..3. The existing rows then
            // move so that their bottom lands on that row.
            if(mode == MODE_ROLL_UP) {
               if (pac.getRow() < mRollUpSize) {
                   // conflict, we give precedence to the caption depth
                   Log.i(TAG, String.format("roll-up mode, pac.getRow(): %d, mRollUpSize: %d, " +
                           "conflict, give precedence to the caption depth",
                           pac.getRow(), mRollUpSize));
                   pac.setRow(mRollUpSize);
               }
               getMemory().moveBaselineTo(pac.getRow(), mRollUpSize);
            }
            // Moves the cursor, records the PAC style at the landing cell, and marks a PAC as
            // seen, which allows the caption-state writes that CCMemory gates on it. Clearing
            // mPrevCtrlCode means PACs are never deduplicated; a repeated PAC moves the cursor to
            // the same place again.
            getMemory().writePAC(pac);
            // reset mPrevSpecialChar
            mPrevSpecialChar = "";
            // reset mPrevCtrlCode
            mPrevCtrlCode = INVALID;
            return true;
        }
        return false;
    }

    /**
     * Handles Tab Offsets Code
     */
    private boolean handleTabOffsets(CCData ccData) {
        // getTabOffset returns 1..3 for TO1..TO3 and 0 for every other pair, so other pairs fall
        // through. mPrevCtrlCode otherwise holds control or mid-row data2 values of 0x20 and
        // above, so only a preceding tab with the same count counts as a duplicate.
        int tabOffsets = ccData.getTabOffset();
        if (mPrevCtrlCode != INVALID &&
                mPrevCtrlCode == tabOffsets) {
            // skip this control code
            // reset mPrevSpecialChar
            mPrevSpecialChar = "";
            mPrevCtrlCode = INVALID;
            return true;
        }
        if (tabOffsets > 0) {
            // Moves the cursor right by 1..3 columns, clamped at MAX_COLS, without writing
            // anything into the skipped cells.
            getMemory().tab(tabOffsets);
            // reset mPrevSpecialChar
            mPrevSpecialChar = "";
            mPrevCtrlCode = tabOffsets;
            return true;
        }
        return false;
    }

    /**
     * Handles controll code
     * As control codes are sent twice, it checks the previous control code
     * and only applies it once.
     */
    private boolean handleCtrlCode(CCData ccData) {

        // Returns INVALID for non-control pairs. That fails the duplicate test and reaches the
        // default branch, so those pairs pass to the next handler without touching mPrevCtrlCode.
        int ctrlCode = ccData.getCtrlCode();

        if (mPrevCtrlCode != INVALID &&
                mPrevCtrlCode == ctrlCode) {
            // skip this control code
            mPrevCtrlCode = INVALID;
            return true;
        }

        // The local mode starts from the field's restored mode. Cases either act on it or replace
        // it, and the result is written back to the field after the switch.
        int mode =  MODE_UNKNOWN;

        if (ccData.getType() == FIELD_1) {
            mode = mField1Mode;
        }
        else {
            mode = mField2Mode;
        }

        switch (ctrlCode) {
        // RCL only selects pop-on; it does not clear or move anything.
        case RCL:
            mode = MODE_POP_ON;
            break;
        case BS:
            // Acts on the memory of the current mode. Only modes that write straight to the screen
            // redraw; pop-on backspaces stay hidden until EOC.
            getMemory().bs();
            if(mode == MODE_PAINT_ON || mode == MODE_ROLL_UP ||
                    mode == MODE_TEXT ){
                updateDisplay();
            }
            break;
        case DER:
            // Deletes from the cursor to the end of the row. The screen is not redrawn here, so
            // the change appears with the next update.
            getMemory().der();
            break;
        case RU2:
        case RU3:
        case RU4:
            // RU2..RU4 give a depth of 2..4. Coming from any mode other than roll-up or text, both
            // caption memories are cleared and their cursors placed on the bottom row, so the new
            // roll-up window starts empty at the screen bottom.
            mRollUpSize = ctrlCode - 0x23;
            if (mode != MODE_ROLL_UP &&
                mode != MODE_TEXT) {
                // roll up caption in different mode, erase current caption
                mDisplay.erase(true);
                mNonDisplay.erase(true);
            }
            mode = MODE_ROLL_UP;
            break;
        case RDC:
            mode = MODE_PAINT_ON;
            break;
        case FON:
            // The solid space is written first, then the start index is taken at the cursor after
            // it, so flashing begins with the next character. A FON while a range is still open is
            // ignored.
            Log.i(TAG, "FON, Flash On");
            if(!isRecordingFlashOnIndex){
                isRecordingFlashOnIndex = true;
                getMemory().writeFlashSpace();
                // flash all characters after it.
                // mark the start index for flash on display
                getMemory().writeFlashOnStartIndex();
            }
            else
            {
                Log.e(TAG, "already record flash on index, but have not finished, ignore this flash ctrl code!!!");
            }
            break;
        case TR:
        case RTD:
            // TR clears text memory and starts text mode; RTD enters text mode and keeps the
            // existing text.
            mode = MODE_TEXT;
            if (ctrlCode == TR)
                mTextMem.erase(false);
            break;
        case EDM:
            // In pop-on with an open flash range, the displayed memory is cleared without telling
            // the listener, and the flash state is left for EOC to finish. Otherwise the screen is
            // cleared and redrawn at once, and the flash toggle and mode are reset. The flash
            // timer is not removed, and its later ticks draw nothing while the mode is
            // MODE_UNKNOWN.
            if (mode == MODE_POP_ON && isRecordingFlashOnIndex){
                mDisplay.erase(false);
            }else {
                // Erase Displayed Memory
                // and update the Caption screen
                mDisplay.erase(false);
                updateDisplay();
                isFlashOnOff = false;
                mFieldModeForFlash = MODE_UNKNOWN;
            }
            break;
        case CR:
            // The scroll mode is reset first, so the listener below is notified only when this CR
            // actually scrolls; rollUp and scrollUp set the mode again.
            getMemory().setScrollMode(SCROLL_MODE_NONE);
            // Roll-up shifts the window by one row and leaves the cursor on the base row. The
            // other modes close any open flash range at the cursor and then move the cursor down
            // one row.
            if(mode == MODE_ROLL_UP){
                getMemory().rollUp(mRollUpSize);
            }
            else
            {
                if(isRecordingFlashOnIndex){
                    // new line occurs, flash off character should cover it
                    // mark the end index for flash off display
                    getMemory().writeFlashOnEndIndex();
                    // next line will have its own flash on index
                    isRecordingFlashOnIndex = false;
                    // Outside pop-on the blink starts now. In pop-on the text is still hidden, so
                    // the blink waits for EOC through isPendingToFlash.
                    if(mode != MODE_POP_ON)
                    {
                        isFlashOnOff = false;//show flash off character
                        if(!mHandler.hasMessages(MSG_FLASH_ON)){
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FLASH_ON), FLASH_INTERVAL_MS);
                        }
                    }
                    else
                    {
                        // only when display update occurs will doing the flash on/off
                        isPendingToFlash = true;
                    }
                }
                getMemory().cr();
            }

            // notify listener, scroll mode occurs, need to update screen!
            // it's roll-up or scroll-up mode
            if(getMemory().getScrollMode() > SCROLL_MODE_NONE){
                if(mScrollListener != null){
                    mScrollListener.onScrollMode(getMemory().getScrollMode(),
                                    getMemory().getScrollLines(), getMemory().getCurLine());
                }
            }
            // Pop-on and paint-on CRs do not redraw here; paint-on text shows on the next write.
            if (mode == MODE_ROLL_UP ||
                mode == MODE_TEXT) {
                updateDisplay();
            }
            break;
        case ENM:
            // Erase Non-Displayed Memory
            mNonDisplay.erase(false);
            if(MODE_PAINT_ON == mode){
                // Erase Displayed Memory
                mDisplay.erase(false);
                // and update the Caption screen
                updateDisplay();
            }
            mHandler.removeMessages(MSG_FLASH_ON);
            isFlashOnOff = false;
            mFieldModeForFlash = MODE_UNKNOWN;
            break;
        case EOC:
            // getMemory returns the hidden memory in pop-on, so the open flash range is closed
            // there before the swap and moves on screen with its caption.
            if (mode == MODE_POP_ON &&
                    isRecordingFlashOnIndex)
            {
                getMemory().writeFlashOnEndIndex();
                isRecordingFlashOnIndex = false;
                isPendingToFlash = true;
            }
            // Swap Displayed and Non Displayed Memory
            swapMemory();
            // and update the Caption screen
            if(MODE_POP_ON != mode){
                mode = MODE_POP_ON;
                if (ccData.getType() == FIELD_1) {
                    mField1Mode = mode;
                }else {
                    mField2Mode = mode;
                }
            }
            updateDisplay();
            // The blink deferred by a pop-on CR or by this EOC starts only now that the text is
            // visible.
            if(isPendingToFlash){
                isFlashOnOff = false;
                if(!mHandler.hasMessages(MSG_FLASH_ON)){
                  mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FLASH_ON), FLASH_INTERVAL_MS);
                }
                isPendingToFlash = false;
            }
            break;
        default:
            return false;
        }

        // Recorded so the expected second copy of this code is skipped. The mode chosen by the
        // switch is written back to the pair's field.
        mPrevCtrlCode = ctrlCode;
        // reset mPrevSpecialChar
        mPrevSpecialChar = "";
        if (ccData.getType() == FIELD_1) {
            mField1Mode = mode;
        }
        else {
            mField2Mode = mode;
        }
        return true;
    }

    /**
     * Handles Special Assignment Codes
     */
    private boolean handleSpecialAssignmentCode(CCData ccData) {
        // Claims data2 0x24..0x2A on data1 0x17/0x1F. Only 0x24 and 0x29 change the character
        // group; the other values are consumed with no effect. mClosedGroup is static, so the
        // choice applies to every parser instance.
        int specialAssignmentCode = ccData.getSpecialAssignmentCode();
        if (specialAssignmentCode != 0) {
            if (specialAssignmentCode == 0x24){
                mClosedGroup = SPECIAL_ASSIGNMENT_NORMAL_SIZE;
                Log.i(TAG, " handleSpecialAssignmentCode, set mClosedGroup normal size");
            }else if (specialAssignmentCode == 0x29){
                mClosedGroup = SPECIAL_ASSIGNMENT_KOREAN;
                Log.i(TAG, " handleSpecialAssignmentCode, set mClosedGroup korean");
            }
            return true;
        }
        return false;
    }

    /**
     * Updates display with newly received caption.
     * Calls onDisplayChanged of the DisplayListener
     */
    private void updateDisplay() {
        // Recomputes the state so the listener receives the service for the current mode, and
        // remembers that mode for later flash ticks.
        if (mListener != null) {
            // mCCState will be updated with captioning field.
            updateSystemState();
            int mode = MODE_UNKNOWN;
            if (getCCField() == FIELD_1) {
                mode = mField1Mode;
            }
            else {
                mode = mField2Mode;
            }
            mFieldModeForFlash = mode;
            updateDisplayForFlash(mode);
        }
    }

    /**
     * In the visible flash phase the real memory is drawn. In the blank phase a copy is made and
     * its flashing ranges are replaced with spaces, so the real memory keeps its characters for
     * the next phase. Text mode draws mTextMem and the other known modes draw mDisplay.
     * MODE_UNKNOWN sends nothing in either phase.
     */
    private void updateDisplayForFlash(int mode)
    {
      if (mListener != null) {
            CustomCaptionManager.CaptionStyle style =
                            mListener.getCaptionStyle();
            if(!isFlashOnOff){
                if (mode == MODE_ROLL_UP || mode == MODE_PAINT_ON
                    || mode == MODE_POP_ON)
                    mListener.onDisplayChanged(
                            mDisplay.getStyledText(style),
                            getSystemState());
                else
                if (mode == MODE_TEXT)
                    mListener.onDisplayChanged(
                            mTextMem.getStyledText(style),
                            getSystemState());
            }else {
                // The old copy is cleared and then replaced by a fresh copy taken from current
                // memory, so each blank phase reflects the latest text.
                mFlashOffMemory.reset();
               if (mode == MODE_ROLL_UP || mode == MODE_PAINT_ON
                       || mode == MODE_POP_ON)
                   mFlashOffMemory = mDisplay.copy();
               else
               if (mode == MODE_TEXT)
                   mFlashOffMemory = mTextMem.copy();

                if (mode != MODE_UNKNOWN)
                {
                    mFlashOffMemory.writeFlashOffCharacter();
                    mListener.onDisplayChanged(
                            mFlashOffMemory.getStyledText(style),
                            getSystemState());
                }
            }
        }
    }

    /**
     * Swaps Displayed Memory and Non-Displayed Memory
     */
    private void swapMemory() {
        // Swaps the references only; neither memory is cleared.
        CCMemory temp = mDisplay;
        mDisplay = mNonDisplay;
        mNonDisplay = temp;
    }

    ////////////////////////////////// XDS ///////////////////////////
    private void resetXDS() {
        // Clears the packet buffer and every decoded XDS record. Array entries that were created
        // lazily are reset in place rather than set to null.
        Log.i(TAG, "resetXDS");
        xdsClearCurrentBuffer();
        XDS_CurrentBufferIndex = 0;
        XDS_IgnoreComingData = false;
        XDS_CurrentProgramInfo.reset();
        XDS_FutureProgramInfo.reset();
        XDS_CurrentChannelInfo.reset();
        PSIP_PSIPInfo.reset();
        XDS_PrevRating.reset();
        XDS_TimeOfDay.reset();
        XDS_CaptureID.reset();
        for (int i = 0; i < XDS_SupDataLocation.length; i++) {
            if (XDS_SupDataLocation[i] != null) {
                XDS_SupDataLocation[i].reset();
            }
        }
        XDS_LocalTimeZone.reset();
        XDS_OutOfBandChannel = 0;
        XDS_ChannelMapPointer = 0;
        XDS_ChannelMapHeader.reset();
        for (int i = 0; i < XDS_ChannelMap.length; i++) {
            if (XDS_ChannelMap[i] != null) {
                XDS_ChannelMap[i].reset();
            }
        }
        XDS_Weather.reset();
    }

    private boolean handleXDSData(CCData ccData) {
        // Only field-2 pairs that resolved to STATE_XDS are XDS. Everything else returns false and
        // reaches handleDisplayableChars.
        if (ccData.getType() != FIELD_2 ||
                getSystemState() != STATE_XDS) {
            return false;
        }

        // XDS never checks parity!

        if (ccData.getXDSCtrlCode() != INVALID) {
            // data1 values 0x01..0x0F are XDS control bytes. Start codes break out of the switch,
            // so the start pair itself is stored below as buffer[0] and buffer[1].
            switch(ccData.getData1()) {
                case XDS_CONTROL_TYPE_CurrentStart:
                case XDS_CONTROL_TYPE_FutureStart:
                case XDS_CONTROL_TYPE_ChannelStart:
                case XDS_CONTROL_TYPE_MiscStart:
                case XDS_CONTROL_TYPE_PublicStart:
                    // the start bytes are stored below as the packet header
                    xdsStartNewPacket();
                    break;
                case XDS_CONTROL_TYPE_CurrentContinue:
                case XDS_CONTROL_TYPE_FutureContinue:
                case XDS_CONTROL_TYPE_ChannelContinue:
                case XDS_CONTROL_TYPE_MiscContinue:
                case XDS_CONTROL_TYPE_PublicContinue:
                    // The continue pair carries the start code plus one and the packet type. It is
                    // checked against the buffered header and not stored, so later data pairs are
                    // appended after the bytes already collected.
                    return xdsContinuePacket( (byte)(ccData.getData1()-1), ccData.getData2() );
                case XDS_CONTROL_TYPE_End:
                    // The End pair is handled before the ignore check, so a packet that overflowed
                    // is still processed with its first 34 bytes. A start pair followed by one
                    // data pair gives an index of 4 and is processed. The End pair's bytes are not
                    // stored.
                    if (XDS_CurrentBufferIndex >= 3) { // at least 3 bytes
                        xdsProcessXDSPacket();
                    } else {
                        Log.i(TAG,"packet not enough!");
                    }
                    xdsClearCurrentBuffer();
                    XDS_CurrentBufferIndex = 0;
                    return true;
                case XDS_CONTROL_TYPE_PrivateStart:
                case XDS_CONTROL_TYPE_PrivateContinue:
                    // Ignore Private Packet
                    Log.i(TAG, "Private class is not supported yet!!!");
                    return true;
                default:
                    Log.e(TAG,"Unknown xds control type!!!");
                    return true;
            }
        }

        // After an overflow or a continue code that did not match, data pairs are consumed and
        // dropped until the next start code.
        if (XDS_IgnoreComingData) {
            // Ignore coming data.
            return true;
        }
        // Checked before each of the two bytes, so at most XDS_BUF_LEN bytes are stored. If the
        // buffer fills after data1, data2 of that pair is dropped.
        if ( XDS_CurrentBufferIndex >= XDS_BUF_LEN) {
            XDS_IgnoreComingData = true;
            Log.e(TAG,"Exceed buffer length, ignore coming data!");
            return true;
        }
        XDS_CurrentBuffer[XDS_CurrentBufferIndex++] = ccData.getData1();
        if ( XDS_CurrentBufferIndex >= XDS_BUF_LEN) {
            XDS_IgnoreComingData = true;
            Log.e(TAG,"Exceed buffer length, ignore coming data!");
            return true;
        }
        XDS_CurrentBuffer[XDS_CurrentBufferIndex++] = ccData.getData2();
        return true;
    }
    private boolean xdsStartNewPacket() {
        // A new start code drops any unfinished packet. Its continue pairs then fail the header
        // match and are ignored.
        xdsClearCurrentBuffer();
        XDS_CurrentBufferIndex = 0;
        XDS_IgnoreComingData = false;
        return true;
    }
    private boolean xdsContinuePacket(byte continuePacketType, byte continuePacketClass) {
        // continuePacketType is the matching start code. For example, CurrentContinue 0x02 with
        // data2 0x03 matches a buffer begun by 0x01 0x03.
        if (XDS_CurrentBuffer[0] == continuePacketType &&
            XDS_CurrentBuffer[1] == continuePacketClass) {
            XDS_IgnoreComingData = false;
        }
        else {
            Log.e(TAG, "can not find corresponding buffer! ");
            XDS_IgnoreComingData = true;
        }
        return true;
    }
    private void xdsClearCurrentBuffer() {
        // Zeroes all 34 bytes. Both packet-length scans stop at a zero byte, so stale bytes from
        // an earlier, longer packet cannot extend a shorter one.
        for (int i = 0; i < XDS_BUF_LEN; i++) {
            XDS_CurrentBuffer[i] = 0;
        }
    }
    private void xdsProcessXDSPacket() {
        // Dispatches on the start code in buffer[0]; each class parser then switches on the packet
        // type in buffer[1].
        switch(XDS_CurrentBuffer[0]) {
            case XDS_CONTROL_TYPE_CurrentStart:
                xdsParseCurrentAndFutureClassPacket(XDS_CurrentProgramInfo);
                break;
            case XDS_CONTROL_TYPE_FutureStart:
                // Future-class types 0x50..0x6F are decoded as PSIP. They are then also passed to
                // the current/future parser, which has no case for them and only logs.
                if (XDS_CurrentBuffer[1] >= 0x50 &&
                    XDS_CurrentBuffer[1] <= 0x6f) {
                    psipParsePSIPClassPacket();
                }
                xdsParseCurrentAndFutureClassPacket(XDS_FutureProgramInfo);
                break;
            case XDS_CONTROL_TYPE_ChannelStart:
                xdsParseChannelClassPacket(XDS_CurrentChannelInfo);
                break;
            case XDS_CONTROL_TYPE_MiscStart:
                xdsParseMiscClassPacket();
                break;
            case XDS_CONTROL_TYPE_PublicStart:
                xdsParsePublicServiceClassPacket();
                break;
            case XDS_CONTROL_TYPE_PrivateStart:
                // Not to implement.
                Log.i(TAG, "Private class is not supported yet, not process");
                break;
        }
    }
    private void xdsParseCurrentAndFutureClassPacket(ProgramInfo programInfo) {
        byte[] packet;
        switch(XDS_CurrentBuffer[1]) {
            // Each case hands the 32 information bytes after the two header bytes to its setter.
            case 0x01: // Program ID
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramID(packet, programInfo);
                break;
            case 0x02: // Program Length
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramLength(packet, programInfo);
                // A length packet with more than two high-bit bytes also carries the elapsed time,
                // which starts two bytes later at buffer[4]. For example, the information bytes
                // length-minute, length-hour, elapsed-minute, elapsed-hour give both values.
                if (xdsPacketLength(packet, false) <= 2) {
                    break;
                }
                // Exception: Program Elapsed Time
                packet = new byte[XDS_BUF_LEN-4];
                System.arraycopy(XDS_CurrentBuffer, 4, packet, 0, packet.length);
                xdsSetProgramElapsedTime(packet, programInfo);
                break;
            case 0x03: // Program Name
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramTitle(packet, programInfo);
                break;
            case 0x04: // Program Type
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramType(packet, programInfo);
                break;
            case 0x05: // Content Advisory
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                // The 5 s auto-clear restarts only when the advisory passed its length check, so
                // the rating stays until 5 s pass without a new one.
                if (xdsSetProgramRating(packet, programInfo.Rating)) {
                    // restart the rating auto-clear timer
                    mHandler.removeMessages(MSG_RATING_AUTO_CLEAR);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RATING_AUTO_CLEAR),
                            RATING_AUTO_CLEAR_INTERVAL_MS);
                }
                break;
            case 0x06: // Audio Services
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetAudioServices(packet, programInfo.MAP, programInfo.SAP);
                break;
            case 0x07: // Caption Services
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetCaptionServices(packet, programInfo.Caption);
                break;
            case 0x08: // Cgms
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetCGMS(packet, programInfo);
                break;
            case 0x09: // Aspect Ratio
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetAspectRatio(packet, programInfo);
                break;
            case 0x0C: // Composite Packet #1
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsParseComposite1(packet, programInfo);
                break;
            case 0x0D: // Composite Packet #2
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                // Composite 2 writes station data into the current channel record even when it
                // arrives in the future class.
                xdsParseComposite2(packet, programInfo, XDS_CurrentChannelInfo);
                break;
            case 0x10: // Program Desc Line #1
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramDescription(packet, programInfo, 0);
                break;
            case 0x11: // Program Desc Line #2
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramDescription(packet, programInfo, 1);
                break;
            case 0x12: // Program Desc Line #3
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramDescription(packet, programInfo, 2);
                break;
            case 0x13: // Program Desc Line #4
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramDescription(packet, programInfo, 3);
                break;
            case 0x14: // Program Desc Line #5
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramDescription(packet, programInfo, 4);
                break;
            case 0x15: // Program Desc Line #6
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramDescription(packet, programInfo, 5);
                break;
            case 0x16: // Program Desc Line #7
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramDescription(packet, programInfo, 6);
                break;
            case 0x17: // Program Desc Line #8
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetProgramDescription(packet, programInfo, 7);
                break;
            default:
                Log.e(TAG, "Unknown Current/Future Type");
                break;
        }
    }
    private void psipParsePSIPClassPacket(){
        byte[] packet;
        switch(XDS_CurrentBuffer[1]) {
            // The type byte is compared with explicit byte casts. Types 0x60, 0x61 and 0x6F are
            // only logged.
            case (byte)0x50:
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                psipSetMinorChannelNumber(packet, PSIP_PSIPInfo);
                break;
            case (byte)0x51:
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                psipSetEventNumber(packet, PSIP_PSIPInfo);
                break;
            case (byte)0x52:
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                psipSetEventStartTime(packet, PSIP_PSIPInfo);
                break;
            case (byte)0x53:
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                psipSetEventDuration(packet, PSIP_PSIPInfo);
                break;
            case (byte)0x54:
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                psipSetProgramTitle(packet, PSIP_PSIPInfo);
                break;
            case (byte)0x55:
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                psipSetProgramType(packet, PSIP_PSIPInfo);
                break;
            case (byte)0x56:
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                psipSetProgramRating(packet, PSIP_PSIPInfo);
                break;
            case (byte)0x57:
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                psipSetAudioService(packet, PSIP_PSIPInfo);
                break;
            case (byte)0x58:
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                psipSetCaptionService(packet, PSIP_PSIPInfo);
                break;
            case (byte)0x60: // Events Descriptor #1
                // to be implemented
                Log.i(TAG, "!!!Not Implemented PSIP Type 0x60 ");
                break;
            case (byte)0x61: // Events Descriptor #2
                // to be implemented
                Log.i(TAG, "!!!Not Implemented PSIP Type 0x61 ");
                break;
            case (byte)0x6F: // Duplicate Info
                //  Do nothing
                Log.i(TAG, "!!!Not Implemented PSIP Type 0x6F ");
                break;
            default:
                Log.e(TAG, "!!!Unknown PSIP Type ");
                break;
        }
    }
    private void xdsParseChannelClassPacket(ChannelInfo channelInfo) {

        byte[] packet;
        switch(XDS_CurrentBuffer[1]) {
            case 0x01: // Network Name
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetNetworkName(packet, channelInfo);
                break;
            case 0x02: // Call Letters
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                // Call letters are the first four information bytes. Bytes from buffer[6] onward
                // are read as a native channel number only if at least two printable bytes follow.
                xdsSetStationID(packet, channelInfo);
                // Exception: Native Channel
                packet = new byte[XDS_BUF_LEN-6];
                System.arraycopy(XDS_CurrentBuffer, 6, packet, 0, packet.length);
                if (xdsPacketLength(packet, true) < 2) {
                    break;
                }
                xdsSetNativeChannel(packet, channelInfo);
                break;
            case 0x03: // Tape Delay
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetTapeDelay(packet, channelInfo);
                break;
            case 0x04: // TSID
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetTSID(packet, channelInfo);
                break;
            default:
                Log.e(TAG, "Unknown Channel Type");
                break;
        }
    }
    private void xdsParseMiscClassPacket() {

        byte[] packet;
        switch(XDS_CurrentBuffer[1]) {
            // Each misc case hands the 32 information bytes after the header to its setter, which
            // does its own length and range checks.
            case 0x01: // Time of Day
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetTimeOfDay(packet);
                break;
            case 0x02: // Capture ID
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetCaptureID(packet, XDS_CaptureID);
                break;
            case 0x03: // Supplemental Data Location
                packet = new byte[XDS_BUF_LEN-2] ;
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetSupDataLocation(packet, XDS_SupDataLocation);
                break;
            case 0x04: // Local Time Zone
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0 ,packet.length);
                xdsSetTimeZone(packet, XDS_LocalTimeZone);
                break;
            case 0x40: // Out of Band Channel
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetOutOfBandChannel(packet);
                break;
            case 0x41: // Channel Map Pointer
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetChannelMapPointer(packet);
                break;
            case 0x42: // Channel Map Header
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetChannelMapHeader(packet, XDS_ChannelMapHeader);
                break;
            case 0x43: // Channel Map
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetChannelMap(packet, XDS_ChannelMap);
                break;
            default:
                Log.e(TAG, "!!!Unknown Misc Type");
                break;
        }
    }
    private void xdsParsePublicServiceClassPacket() {

        byte[] packet;
        switch(XDS_CurrentBuffer[1]) {
            // Weather packets are decoded into the single XDS_Weather record; a code packet and a
            // message packet fill different fields of it.
            case 0x01: // Weather Code
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetWeatherCode(packet, XDS_Weather);
                break;
            case 0x02: // Weather Message
                packet = new byte[XDS_BUF_LEN-2];
                System.arraycopy(XDS_CurrentBuffer, 2, packet, 0, packet.length);
                xdsSetWeatherMessage(packet, XDS_Weather);
                break;
            default:
                Log.e(TAG, "!!!Unknown Public Service Type");
                break;
        }
    }
    private void xdsSetProgramID(byte[] packet, ProgramInfo programInfo) {
        IDENTIFICATION Id = new IDENTIFICATION();

        // Needs four leading bytes with bit 6 set. Each field is masked to its width and
        // range-checked, and any failure returns before the record changes. For example, 0x5E 0x54
        // 0x4F 0x51 gives minute 30, hour 20, date 15, month 1 and the 0x10 tape-delay flag set.
        if (xdsPacketLength(packet, false) < 4) {
            Log.e(TAG, "!!!Program ID packet length < 4");
            return ;
        }

        if ( packet[0] >= 0x7F && packet[1] >= 0x7F &&
            packet[2] >= 0x7F && packet[3] >= 0x7F &&
            XDS_CurrentProgramInfo.equals(programInfo) ) {
            // Do nothing
        }

        Id.Minute = packet[0] & 0x3f;
        if ( Id.Minute > 59) {
            Log.e(TAG,"minute > 59!");
            return;
        }
        Id.Hour = packet[1] & 0x1f;
        if ( Id.Hour > 23) {
            Log.e(TAG,"hour > 23!");
            return;
        }
        Id.Date = packet[2] & 0x1f;
        if ( Id.Date < 1 || Id.Date > 31) {
            Log.e(TAG,"date < 1 or date > 31");
            return;
        }
        Id.Month = packet[3] & 0x0f;
        if ( Id.Month < 1 || Id.Month > 12) {
            Log.e(TAG,"month < 1 or month > 12");
            return;
        }

        // A different program ID means a new program: drop the old info.
        if (Id.Minute != programInfo.ID.Minute ||
                Id.Hour != programInfo.ID.Hour ||
                Id.Date != programInfo.ID.Date ||
                Id.Month != programInfo.ID.Month) {
            xdsResetProgramInfo(programInfo);
        }
        programInfo.ID.Minute = Id.Minute;
        programInfo.ID.Hour = Id.Hour;
        programInfo.ID.Date = Id.Date;
        programInfo.ID.Month = Id.Month;
        // Exception: flag 0x10 of the month byte - 0 Live, 1 Tape Delay
        programInfo.ID.IsTapeDelay = (packet[3] & 0x10) != 0;
    }
    private void xdsResetProgramInfo(ProgramInfo programInfo) {
        // Clears every field of one program record. The caption loop stops at the first null
        // entry; entries are created in index order by xdsSetCaptionServices, so every created
        // entry comes before it.
        programInfo.ID.Minute = 0;
        programInfo.ID.Hour = 0;
        programInfo.ID.Date = 0;
        programInfo.ID.Month = 0;
        programInfo.ID.IsTapeDelay = false;
        programInfo.Length.Minute = 0;
        programInfo.Length.Hour = 0;
        programInfo.ElapsedTime.Hour = 0;
        programInfo.ElapsedTime.Minute = 0;
        programInfo.ElapsedTime.Second = 0;
        xdsResetArray(programInfo.Title);
        xdsResetArray(programInfo.Type);
        programInfo.Rating.SystemType = 0;
        programInfo.Rating.Level = 0;
        programInfo.Rating.DVSL  = 0;
        programInfo.MAP.language = 0;
        programInfo.MAP.type = 0;
        programInfo.SAP.language = 0;
        programInfo.SAP.type = 0;

        for (int i = 0; i < MAX_CAPTION_TYPE_NUM; i++) {
            if (programInfo.Caption[i] == null) {
                Log.e(TAG, String.format("in reset program info, programInfo.Caption[%d] is null! ", i));
                break;
            }
            programInfo.Caption[i].Language = 0;
            programInfo.Caption[i].Field = 0;
            programInfo.Caption[i].Channel = 0;
            programInfo.Caption[i].IsText = false;
        }
        programInfo.CGMS.CGMSA = 0;
        programInfo.CGMS.APS = 0;
        programInfo.CGMS.ASB = 0;
        programInfo.AspectRatio.StartLine = 0;
        programInfo.AspectRatio.EndLine = 0;
        programInfo.AspectRatio.IsSqueezed = false;

        for (int i = 0; i < MAX_DESCRIPTION_ROW; i++) {
            for (int j = 0; j < MAX_PACKET_LEN; j++) {
                programInfo.Description[i][j] = 0;
            }
        }
    }
    private void xdsSetProgramLength(byte[] packet, ProgramInfo programInfo) {
        TIME timeData = new TIME();

        // The minute (6 bits) must be 0..59; the hour also uses 6 bits and is not range-checked.
        // For example, 0x4A 0x41 gives 10 minutes and 1 hour.
        if (xdsPacketLength(packet, false) < 2) {
            Log.e(TAG, "!!! program length packet < 2");
            return;
        }

        timeData.Minute = ( packet[0] ) & 0x3f;
        if ( timeData.Minute > 59 ) {
            Log.e(TAG, "program length minute > 59");
            return ;
        }

        timeData.Hour = ( packet[1] ) & 0x3f;
        programInfo.Length.Minute = timeData.Minute;
        programInfo.Length.Hour = timeData.Hour;
    }
    private void xdsSetProgramElapsedTime(byte[] packet, ProgramInfo programInfo) {
        STIME timeData = new STIME();

        // Minute and hour are decoded as for the program length, starting at the elapsed-time
        // bytes.
        if (xdsPacketLength(packet, false) < 2) {
            Log.e(TAG, "!!! program elapsed time packet length < 2");
            return ;
        }

        timeData.Minute = packet[0] & 0x3f;
        if (timeData.Minute > 59) {
            Log.e(TAG, "program elapsed time minute > 59");
            return;
        }
        timeData.Hour = packet[1] & 0x3f;
        programInfo.ElapsedTime.Minute = timeData.Minute;
        programInfo.ElapsedTime.Hour =   timeData.Hour;

        // Exception: Program Elapsed Time
        if ( ((packet[2] >> 6 ) & 1) == 0) {
            // A third byte without bit 6 is not part of the packet, so seconds become 0. A seconds
            // value over 59 leaves the previous seconds unchanged.
            programInfo.ElapsedTime.Second = 0;
        }
        else {
            timeData.Second = packet[2] & 0x3f;
            if (timeData.Second <= 59) {
                programInfo.ElapsedTime.Second = timeData.Second;
            }
        }
    }
    private void xdsSetProgramTitle(byte[] packet, ProgramInfo programInfo) {
        // Counts the leading printable bytes (32..127). For example, 'T','V',0 gives 2. The title
        // array is cleared and only those bytes are copied, so a shorter title does not keep the
        // tail of a longer one.
        int length = xdsPacketLength(packet, true);

        if (length < 1) {
            Log.e(TAG, "program title length < 1");
            return;
        }

        xdsResetArray(programInfo.Title);
        System.arraycopy(packet, 0, programInfo.Title, 0, length);
        byte[] title = new byte[length];
        System.arraycopy(programInfo.Title, 0, title, 0, length);
        new String(title);
    }
    private void xdsSetProgramType(byte[] packet, ProgramInfo programInfo) {
        // The type packet is measured with the printable-text rule, then the type array is cleared
        // and that many bytes copied.
        int length = xdsPacketLength(packet, true);

        if ( length < 1) {
            Log.e(TAG, "program type packet length < 1");
            return ;
        }

        xdsResetArray(programInfo.Type);
        System.arraycopy(packet, 0, programInfo.Type, 0, length);
    }
    private boolean xdsSetProgramRating(byte[] packet, CCRating rating) {

        // The length test uses the whole buffer index (two header bytes plus at least two
        // information bytes), not the packet passed in. Composite and PSIP callers therefore pass
        // this check based on the size of the enclosing packet.
        if ( XDS_CurrentBufferIndex < 4 ) {
            Log.e(TAG, "ProgramRating packet length < 2" );
            return false;
        }

        // The system type comes from bits 3-4 of byte 0. Value 3 then takes byte 0 bit 5 as bit 2
        // and byte 1 bit 3 as bit 3. For example, 0x58 with 0x40 gives 3 (CA_EN), 0x78 with 0x40
        // gives 7 (CA_FR), and 0x58 with 0x48 gives 11.
        rating.SystemType = ( packet[0] >> 3 ) & 0x03;
        if ( rating.SystemType > 2 ) {
            rating.SystemType |=
                (( (packet[0] & 0x20) >> 5 ) << 2) |
                (( (packet[1] & 0x08) >> 3 ) << 3);
        }

        rating.DVSL  = 0;

        switch( rating.SystemType ) {
            case MPA:
            case MPAA:
                // MPA and MPAA take the level from byte 0; the other systems take it from byte 1.
                rating.Level = packet[0] & 0x07;
                break;
            case TV_US:
                // TV_US level comes from byte 1 bits 0-2, with the flags set from single bits. For
                // example, 0x48 0x74 gives level 4 with V and S set, so DVSL is 6. Byte 1 bit 5
                // means FV instead of V when the level is 2.
                rating.Level = packet[1] & 0x07;
                if ( (packet[0] & 0x20) != 0) {
                    rating.DVSL |= (1<<D_Bit);
                }
                if ( (packet[1] & 0x20) != 0) {
                     if ( rating.Level == 2 ) {
                        rating.DVSL |= (1<<FV_Bit);
                     }
                     else {
                        rating.DVSL |= (1<<V_Bit);
                     }
                }
                if ( (packet[1] & 0x10) != 0) {
                    rating.DVSL |= (1<<S_Bit);
                }
                if ( (packet[1] & 0x08) != 0) {
                    rating.DVSL |= (1<<L_Bit);
                }
                break;
            case CA_EN:
            case CA_FR:
                rating.Level = packet[1] & 0x07;
                break;
            case reserved_rating1:
            case reserved_rating2:
                // Not used
                break;
            default:
                Log.e(TAG, "unknown rating system!");
                break;
        }

        // notify listener, when rating system or level changed!
        if (
            (XDS_PrevRating.SystemType != XDS_CurrentProgramInfo.Rating.SystemType)
            ||(XDS_PrevRating.Level != XDS_CurrentProgramInfo.Rating.Level)
            ||(XDS_PrevRating.DVSL != XDS_CurrentProgramInfo.Rating.DVSL)
        ) {
            // The change check and the bundle both read the current program's rating record, not
            // the rating argument.
            if (mRatingListener != null) {
                Bundle data = new Bundle();
                data.putInt("SystemType", XDS_CurrentProgramInfo.Rating.SystemType);
                data.putInt("Level", XDS_CurrentProgramInfo.Rating.Level);
                data.putInt("DVSL", XDS_CurrentProgramInfo.Rating.DVSL);
                Log.i(TAG, "rating changed, send data to listener!");
                mRatingListener.onRatingChanged(data);
            }
        }
        // Stored as a new object copied from the current rating, so later changes to that record
        // do not alter the saved comparison value.
        XDS_PrevRating = new CCRating(XDS_CurrentProgramInfo.Rating.SystemType,
            XDS_CurrentProgramInfo.Rating.Level, XDS_CurrentProgramInfo.Rating.DVSL);
        // Returns true after any packet that passes the length check, even an unchanged one, so
        // the caller restarts the auto-clear timer.
        return true;
    }

    public Bundle getCurrentRating() {
        // Returns a new Bundle on each call, with the same three keys as the listener plus
        // "System" set to 2.
        Bundle data = new Bundle();
        data.putInt("SystemType", XDS_CurrentProgramInfo.Rating.SystemType);
        data.putInt("Level", XDS_CurrentProgramInfo.Rating.Level);
        data.putInt("DVSL", XDS_CurrentProgramInfo.Rating.DVSL);
        data.putInt("System", 2);
        return data;
    }

    private void xdsSetAudioServices(byte[] packet, AUDIO MAP, AUDIO SAP) {
        // Each byte holds language in bits 3-5 and type in bits 0-2. For example, 0x51 gives
        // language 2 and type 1. The first byte goes to MAP and the second to SAP.
        if (xdsPacketLength(packet, false) < 2) {
            Log.e(TAG, "audio services packet length < 2");
            return ;
        }

        MAP.language = (byte)((packet[0] >> 3) & 0x07 );
        MAP.type = (byte)(packet[0] & 0x07);
        SAP.language = (byte)((packet[1] >> 3) & 0x07);
        SAP.type = (byte)(packet[1] & 0x07);
    }
    private void xdsSetCaptionServices(byte[] packet, CAPTION[] captions) {
        Log.i(TAG, "xdsSetCaptionServices to be tested!");

        // One CAPTION entry per leading high-bit byte, up to the array size of 8; missing entries
        // are created here. For example, 0x44 gives language 0, field 1, channel 0, not text.
        int length = xdsPacketLength(packet, false);

        if (length < 1) {
            Log.e(TAG, "caption services packet length < 1");
            return;
        }

        for (int i = 0; i < length && i < captions.length; i++) {
            if (captions[i] == null) {
                captions[i] = new CAPTION();
            }
            captions[i].Language = (byte)((packet[i] >> 3) & 0x07);
            captions[i].Field = (byte)((packet[i] >> 2) & 0x01);
            captions[i].Channel = (byte)((packet[i] >> 1) & 0x01);
            captions[i].IsText = ((packet[i] & 0x01) == 1) ;
        }
    }
    private void xdsSetCGMS(byte[] packet, ProgramInfo programInfo) {
        Log.i(TAG, "xdsSetCGMS to be tested!");

        if (xdsPacketLength(packet, false) < 2) {
            Log.e(TAG, "CGMS packet length < 2");
            return;
        }

        // CGMS-A is bits 3-4 and ASB is bit 0. APS (bits 1-2) is updated only when CGMS-A is
        // non-zero; otherwise the previous APS value stays.
        programInfo.CGMS.CGMSA = (byte)((packet[0] >> 3) & 0x03);
        if (programInfo.CGMS.CGMSA != 0) {
            programInfo.CGMS.APS = (byte)((packet[0] >> 1) & 0x03);
        }
        programInfo.CGMS.ASB = (byte)(packet[0] & 0x01);
    }
    private void xdsSetAspectRatio(byte[] packet, ProgramInfo programInfo) {
        if (xdsPacketLength(packet, false) < 2) {
            Log.e(TAG, "aspect ratio packet length < 2");
            return;
        }

        programInfo.AspectRatio.StartLine = 22 + (packet[0] & 0x3f);
        programInfo.AspectRatio.EndLine = 262 - (packet[1] & 0x3f);
        if (((packet[2] >> 6 ) & 0x01) == 0x01) {
            programInfo.AspectRatio.IsSqueezed = (packet[2] & 0x01) == 1;
        }
    }
    private void xdsParseComposite1(byte[] packet, ProgramInfo programInfo) {
        Log.i(TAG, "xdsParseComposite1 to be tested!");

        // Composite 1 has a fixed layout: bytes 0-4 type, 5 advisory, 6-7 length, 8-9 elapsed time
        // and 10 onward the title. Each piece is copied into a zeroed 32-byte scratch array so
        // that length scans stop where the piece ends.
        byte[] large = new byte[MAX_PACKET_LEN];

        //Program Type
        System.arraycopy(packet, 0, large, 0, 5);
        xdsSetProgramType(large, programInfo);

        //Content Advisory
        xdsResetArray(large);
        large[0] = packet[5];
        // The advisory needs a second byte. 0x40 sets only the always-high bit, so systems that
        // read byte 1 get level 0 and no flags.
        large[1] = (byte)(1 << ALWAYS_HIGH_BIT);
        xdsSetProgramRating(large, programInfo.Rating);

        //Program Length
        xdsResetArray(large);
        System.arraycopy(packet, 6, large, 0, 2);
        xdsSetProgramLength(large, programInfo);

        //Program Elapsed Time
        xdsResetArray(large);
        System.arraycopy(packet, 8, large, 0, 2);
        xdsSetProgramElapsedTime(large, programInfo);

        xdsResetArray(large);
        // The remaining 22 bytes fit in the 32-byte scratch array, and the title scan stops at the
        // first non-printable byte.
        System.arraycopy(packet, 10, large, 0, packet.length - 10);
        xdsSetProgramTitle(large, programInfo);
    }
    /**
     * Gets Name, Call Letters, Native Channel, Program ID, Other Program Service Info
     * (Audio Services, Caption Services)
     */
    private void xdsParseComposite2(byte[] packet, ProgramInfo programInfo, ChannelInfo channelInfo) {
        Log.i(TAG, "xdsParseComposite2 to be tested!");

        // Composite 2 layout: bytes 0-3 program ID, 4-5 audio, 6-7 caption services, 8-11 call
        // letters, 12-13 native channel and 14 onward the network name. Caption services here can
        // describe at most two entries.
        byte[] large = new byte[MAX_PACKET_LEN];

        //program ID
        System.arraycopy(packet, 0, large, 0, 4);
        xdsSetProgramID(large, programInfo);

        //audio services
        xdsResetArray(large);
        System.arraycopy(packet, 4, large, 0, 2);
        xdsSetAudioServices(large, programInfo.MAP, programInfo.SAP);

        //caption services
        xdsResetArray(large);
        System.arraycopy(packet, 6, large, 0, 2);
        xdsSetCaptionServices(large, programInfo.Caption);

        //station id
        xdsResetArray(large);
        System.arraycopy(packet, 8, large, 0, 4);
        xdsSetStationID(large, channelInfo);

        //native channel
        xdsResetArray(large);
        System.arraycopy(packet, 12, large, 0, 2);
        xdsSetNativeChannel(large, channelInfo);

        //network name
        xdsResetArray(large);
        System.arraycopy(packet, 14, large, 0 , packet.length - 14 );
        xdsSetNetworkName(large, channelInfo);
    }
    /**
     * row is the description line index (0 - 7)
     */
    private void xdsSetProgramDescription(byte[] packet, ProgramInfo programInfo, int row){
        // Copies all 32 information bytes, including zeros after the text, into row 0..7, which
        // comes from packet types 0x10..0x17.
        System.arraycopy(packet, 0, programInfo.Description[row], 0, packet.length);
    }

    /////////////////////////////// PSIP /////////////////////////////////////////////

    private void psipSetMinorChannelNumber(byte[] packet, PSIPInfo psipInfo) {
        Log.i(TAG, "psipSetMinorChannelNumber to be tested!");
        if(xdsPacketLength(packet, false) < 2) {
            Log.e(TAG, "Minor channel number packet length < 2");
            return;
        }
        // A 10-bit number from 4 bits of byte 0 and 6 bits of byte 1; only 1 and 99 are accepted.
        // For example, 0x40 0x41 gives 1.
        int minorChannelNumber = (packet[0] & 0x0F) << 6 |
                                 (packet[1] & 0x3F);
        if(minorChannelNumber != 1 && minorChannelNumber != 99){
            Log.e(TAG, "!!!minor channel number != 0x01 and != 0x63");
            return;
        }
        psipInfo.MinorChannelNumber = minorChannelNumber;
    }
    private void psipSetEventNumber(byte[] packet, PSIPInfo psipInfo) {
        Log.i(TAG, "psipSetEventNumber to be tested!");
        if (xdsPacketLength(packet, false) < 2) {
            Log.e(TAG, "Event number packet length < 2");
            return;
        }

        // A 12-bit number from two 6-bit groups, high group first. For example, 0x41 0x42 gives
        // (1<<6)|2 = 66.
        psipInfo.EventNumber = (packet[0] & 0x3F) << 6 |
                               (packet[1] & 0x3F);
    }
    private void psipSetEventStartTime(byte[] packet, PSIPInfo psipInfo) {
        Log.i(TAG, "psipSetEventStartTime to be tested!");
        if(xdsPacketLength(packet, false) < 6) {
            Log.e(TAG, "Event Start Time packet length < 6");
            return;
        }
        JULIANTIME StartTime = new JULIANTIME();
        // Seconds, minutes and hours are range-checked before anything is stored. Byte 3 gives the
        // DST flag in bit 5 and the top 4 bits of a 16-bit Julian value completed by bytes 4 and
        // 5. For example, 0x41 0x40 0x40 gives 4096.
        StartTime.Second = packet[0] & 0x3F ;
        if ( StartTime.Second > 59 )
        {
            Log.e(TAG, "!!!second > 59 ");
            return;
        }
        StartTime.Minute = packet[1] & 0x3F;
        if ( StartTime.Minute > 59 )
        {
            Log.e(TAG, "!!!minute > 59 ");
            return;
        }
        StartTime.Hour = packet[2] & 0x1F;
        if ( StartTime.Hour > 23 )
        {
            Log.e(TAG, "!!!hour > 23 ");
            return;
        }
        psipInfo.EventStartTime.Second = StartTime.Second;
        psipInfo.EventStartTime.Minute = StartTime.Minute;
        psipInfo.EventStartTime.Hour = StartTime.Hour;
        psipInfo.EventStartTime.IsDST = ((packet[3] >> 5) & 0x1) == 1;
        psipInfo.EventStartTime.Julian  = ((packet[3] & 0x0F) << 12) |
                                          ((packet[4] & 0x3F) << 6) |
                                           (packet[5] & 0x3F);
    }
    private void psipSetEventDuration(byte[] packet, PSIPInfo psipInfo) {
        Log.i(TAG, "psipSetEventDuration to be tested!");
        if (xdsPacketLength(packet, false) < 3) {
            Log.e(TAG, "Event Duration packet length < 3");
            return;
        }
        // Exception: Is Indefinite Duration
        psipInfo.IsIndefiniteDuration = ( (packet[2] >> 5) & 0x1) == 1;
        if ( psipInfo.IsIndefiniteDuration )
        {
            Log.i(TAG, "indefinite duration");
            return;
        }
        STIME Duration = new STIME();
        Duration.Second = packet[0] & 0x3F ;
        if ( Duration.Second > 59 )
        {
            Log.e(TAG, "!!!second > 59 ");
            return;
        }
        Duration.Minute = packet[1] & 0x3F;
        if ( Duration.Minute > 59 )
        {
            Log.e(TAG, "!!!minute > 59 ");
            return;
        }
        Duration.Hour = packet[2] & 0x1F;
        if ( Duration.Hour > 23 )
        {
            Log.e(TAG, "!!!hour > 23 ");
            return;
        }
        psipInfo.EventDuration.Second = Duration.Second;
        psipInfo.EventDuration.Minute = Duration.Minute;
        psipInfo.EventDuration.Hour = Duration.Hour;
    }
    private void psipSetProgramTitle(byte[] packet, PSIPInfo psipInfo) {
        Log.i(TAG, "psipSetProgramTitle to be tested!");
        // The first information byte is skipped. The rest is measured as text, and each character
        // keeps only its low 6 bits.
        byte[] largePacket = new byte[packet.length - 1];
        System.arraycopy(packet, 1, largePacket, 0, largePacket.length);

        int length = xdsPacketLength(largePacket, true);

        if (length < 1) {
            Log.e(TAG, "PSIP program title length < 1");
            return;
        }

        if (length > XDS_BUF_LEN - 3) {
            Log.e(TAG, "PSIP program title length > 31");
            return;
        }

        for (int i = 0; i < length; i++) {
            psipInfo.Title[i] = (byte)(largePacket[i] & 0x3F);
        }
    }
    private void psipSetProgramType(byte[] packet, PSIPInfo psipInfo) {
        Log.i(TAG, "psipSetProgramType to be tested!");
        // Same handling as the PSIP title: skip one byte, measure as text, keep 6 bits per
        // character.
        byte[] largePacket = new byte[packet.length - 1];
        System.arraycopy(packet, 1, largePacket, 0, largePacket.length);

        int length = xdsPacketLength(largePacket, true);

        if (length < 1) {
            Log.e(TAG, "PSIP program type length < 1");
            return;
        }

        if (length > XDS_BUF_LEN - 3) {
            Log.e(TAG, "PSIP program type length > 31");
            return ;
        }

        for (int i = 0; i < length; i++) {
            psipInfo.Type[i] = (byte)(largePacket[i] & 0x3F);
        }
    }
    private void psipSetProgramRating(byte[] packet, PSIPInfo psipInfo) {
        Log.i(TAG, "psipSetProgramRating to be tested!");
        // Shares the advisory decoder, so the same length check on the buffer index and the same
        // listener notification apply.
        xdsSetProgramRating(packet, psipInfo.Rating);
    }
    private void psipSetAudioService(byte[] packet, PSIPInfo psipInfo) {
        Log.i(TAG, "psipSetAudioService to be tested!");
        xdsSetAudioServices(packet, psipInfo.MAP, psipInfo.SAP);
    }
    private void psipSetCaptionService(byte[] packet, PSIPInfo psipInfo) {
        Log.i(TAG, "psipSetCaptionService to be tested!");
        xdsSetCaptionServices(packet, psipInfo.Caption);
    }

    //////////////////////////////////////////////////////////////////

    private void xdsSetNetworkName(byte[] packet, ChannelInfo channelInfo) {
        // Needs at least two printable bytes. The name array is cleared before copying so an
        // earlier, longer name leaves no tail.
        int length = xdsPacketLength(packet, true);

        if (length < 2) {
            Log.e(TAG, "Network name length < 2");
            return;
        }

        xdsResetArray(channelInfo.NetworkName);
        System.arraycopy(packet, 0, channelInfo.NetworkName, 0, length);
    }
    private void xdsSetStationID(byte[] packet, ChannelInfo channelInfo) {

        // Needs four printable bytes and copies exactly four. StationId bytes from index 4 onward
        // are not touched.
        if (xdsPacketLength(packet, true) < STATION_ID_LEN) {
            Log.e(TAG, "StationId length < 4");
            return;
        }

        System.arraycopy(packet, 0, channelInfo.StationId, 0, STATION_ID_LEN);
        byte[] title = new byte[STATION_ID_LEN];
        System.arraycopy(channelInfo.StationId, 0, title, 0, STATION_ID_LEN);
        new String(title);
    }
    private void xdsSetNativeChannel(byte[] packet, ChannelInfo channelInfo) {

        // Reads two ASCII digits as a number and keeps only 2..69. For example, "07" gives 7 and
        // "12" gives 12.
        int NativeChanNumber = xdsStrToUInt(packet, 2);
        if (NativeChanNumber < 2 || NativeChanNumber > 69) {
            Log.e(TAG, "native channel < 2 or > 69");
            return;
        }

        channelInfo.NativeChannel = NativeChanNumber;
    }
    private void xdsSetTapeDelay(byte[] packet, ChannelInfo channelInfo) {
        TIME tapeDelay = new TIME();

        if (xdsPacketLength(packet, false) < 2) {
            Log.e(TAG, "tape delay length < 2");
            return;
        }

        // Minute uses 6 bits and must be 0..59; hour uses 5 bits and must be 0..23. The record
        // changes only when both pass.
        tapeDelay.Minute = packet[0] & 0x3f;
        if (tapeDelay.Minute > 59) {
            Log.e(TAG, "minute > 59!");
            return ;
        }
        tapeDelay.Hour = packet[1] & 0x1f;
        if (tapeDelay.Hour > 23) {
            Log.e(TAG, "hour > 23!");
            return;
        }

        channelInfo.TapeDelay.Minute = tapeDelay.Minute;
        channelInfo.TapeDelay.Hour = tapeDelay.Hour;
    }
    private void xdsSetTSID(byte[] packet, ChannelInfo channelInfo) {
        if (xdsPacketLength(packet, false) < 4) {
            Log.e(TAG, "TSID length < 4");
            return;
        }

        // Four 4-bit groups, lowest first. For example, 0x41 0x42 0x43 0x44 gives 0x4321.
        channelInfo.TSID = (packet[0] & 0x0F) |
                           ((packet[1] & 0x0F) << 4) |
                           ((packet[2] & 0x0F) << 8) |
                           ((packet[3] & 0x0F) << 12);
    }
    private void xdsSetTimeOfDay(byte[] packet) {
        TIMEOFDAY TimeofDay = new TIMEOFDAY();

        if (xdsPacketLength(packet, false) < 6) {
            Log.e(TAG, "Time of Day packet length < 6");
            return ;
        }

        // All six bytes are validated before XDS_TimeOfDay changes. Day must be 1..7, which
        // matches the DayOfWeek indices. The DST, leap-day and zero flags are bit 5 of bytes 1, 2
        // and 3.
        TimeofDay.Minute = packet[0] & 0x3f;
        if ( TimeofDay.Minute > 59 ) {
            Log.e(TAG, "!!! minute > 59" );
            return;
        }

        TimeofDay.Hour = packet[1] & 0x1F;
        if ( TimeofDay.Hour > 23 ) {
            Log.e(TAG, "!!! hour > 23" );
            return;
        }

        TimeofDay.Date = packet[2] & 0x1F;
        if ( TimeofDay.Date < 1 || TimeofDay.Date > 31 ) {
            Log.e(TAG, "!!! date < 1 or > 31");
            return;
        }

        TimeofDay.Month = packet[3] & 0x0F;
        if ( TimeofDay.Month < 1 || TimeofDay.Month > 12 ) {
            Log.e(TAG, "!!!month < 1 or > 12 ");
            return;
        }

        TimeofDay.Day = packet[4] & 0x07;
        if ( TimeofDay.Day < 1 || TimeofDay.Day > 7 ) {
            Log.e(TAG, "!!!day < 1 or > 7 ");
            return;
        }

        TimeofDay.Year = packet[5] & 0x3f;
        // year 00-63 means year 1990 - 2053
        if ( TimeofDay.Year > 63 ) {
            Log.e(TAG, "!!!year > 63 ");
            return;
        }

        XDS_TimeOfDay.Minute = TimeofDay.Minute;
        XDS_TimeOfDay.Hour = TimeofDay.Hour;
        XDS_TimeOfDay.Date = TimeofDay.Date;
        XDS_TimeOfDay.Month = TimeofDay.Month;
        XDS_TimeOfDay.Day = TimeofDay.Day;
        XDS_TimeOfDay.Year = TimeofDay.Year + 1990;
        XDS_TimeOfDay.IsDST = ((packet[1] >> 5) & 0x01) == 1;
        XDS_TimeOfDay.IsLeapDay = ((packet[2] >> 5) & 0x01) == 1;
        XDS_TimeOfDay.IsZero = ((packet[3] >> 5) & 0x01) == 1;
    }
    private void xdsSetCaptureID(byte[] packet, CAPTUREID id) {

        IDENTIFICATION Id = new IDENTIFICATION();
        TIME totalLength = new TIME();

        if (xdsPacketLength(packet, false) < 6) {
            Log.e(TAG, "Capture ID packet length < 6");
            return ;
        }

        // Decodes an ID like the program ID plus a total length. All six fields are checked before
        // the record is updated, and the length hour is limited to 0..23.
        Id.Minute = packet[0] & 0x3F;
        if ( Id.Minute > 59) {
            Log.e(TAG, "!!! minute > 59");
            return ;
        }

        Id.Hour = packet[1] & 0x1F;
        if ( Id.Hour > 23 ) {
            Log.e(TAG, "!!! hour > 23");
            return;
        }

        Id.Date = packet[2] & 0x1F;
        if ( Id.Date < 1 || Id.Date > 31 ){
            Log.e(TAG, "!!! date < 1 or > 31");
            return;
        }

        Id.Month = packet[3] & 0x0F;
        if( Id.Month < 1 || Id.Month > 12){
            Log.e(TAG, "!!! month < 1 or > 12");
            return;
        }

        totalLength.Minute = packet[4] & 0x3f;
        if ( totalLength.Minute > 59 ) {
            Log.e(TAG, "!!! minute > 59");
            return;
        }

        totalLength.Hour = packet[5] & 0x3f;
        if ( totalLength.Hour > 23 ) {
            Log.e(TAG, "!!! hour > 23");
            return;
        }

        id.ID.Minute = Id.Minute;
        id.ID.Hour = Id.Hour;
        id.ID.Date = Id.Date;
        id.ID.Month = Id.Month;
        id.Length.Minute = totalLength.Minute;
        id.Length.Hour = totalLength.Hour;
    }
    private void xdsSetSupDataLocation(byte[] packet, SUPDATALOCATION[] supDataLocation) {
        Log.i(TAG, "xdsSetSupDataLocation to be tested!");

        int line = -1;
        int length = 0;
        int i = 0;

        // One slot per leading high-bit byte. The line is the low 5 bits and is kept only for
        // 7..31, which replaces that slot with a new object; bit 5 is the field. Bytes outside
        // that line range leave their slot as it was.
        length = xdsPacketLength(packet, false);

        if(length < 2) {
            Log.e(TAG, "SupDataLocation packet length < 2, return!");
            return ;
        }

        if(length > supDataLocation.length) {
            Log.e(TAG, "SupDataLocation packet length > supDataLocation.length, return!");
            return ;
        }

        for (i = 0; i < length; i++) {
           line = packet[i] & 0x1f;
           if(line >= 7 && line <= 31) {
                supDataLocation[i] = new SUPDATALOCATION();
                supDataLocation[i].Line = line;
                supDataLocation[i].Field = (packet[i] >> 5) & 0x01;
            }
        }
    }
    private void xdsSetTimeZone(byte[] packet, TIMEZONE localTimeZone) {

        Log.i(TAG, "xdsSetTimeZone to be tested!");

        if (xdsPacketLength(packet, false) < 1) {
            Log.e(TAG, "time zone packet length < 1");
            return ;
        }

        // The offset is the low 5 bits and must be 0..23; bit 5 of the same byte is the DST flag.
        int offset = packet[0] & 0x1f;
        if(offset > 23) {
            Log.e(TAG, "time zone offset > 23");
            return ;
        }
        localTimeZone.Offset = offset;
        localTimeZone.HasDST = ((packet[0] >> 5) & 0x01) == 1;
    }
    private void xdsSetOutOfBandChannel(byte[] packet) {
        Log.i(TAG, "xdsSetOutOfBandChannel to be tested!");

        if (xdsPacketLength(packet, false) < 2) {
            Log.e(TAG, "!!!OutOfBandChannel packet length < 2");
            return ;
        }

        // Channel is two 6-bit groups, low group first, and is kept only for 1..MAX_CHANNEL_NUM.
        // For example, 0x42 0x40 gives 2.
        int Channel = (packet[0] & 0x3f) | ((packet[1] & 0x3f) << 6);

        if(Channel < 1 || Channel > MAX_CHANNEL_NUM){
            Log.e(TAG, String.format("!!!Channel Number %d < 1 or > %d ",
                Channel, MAX_CHANNEL_NUM ));
            return;
        }
        XDS_OutOfBandChannel = Channel;
    }
    private void xdsSetChannelMapPointer(byte[] packet) {
        Log.i(TAG, "xdsSetChannelMapPointer to be tested!");
        if (xdsPacketLength(packet, false) < 2) {
            Log.e(TAG, "!!!ChannelMapPointer packet length < 2");
            return ;
        }

        // Like the out-of-band channel, but the second byte contributes only 4 bits.
        int ChannelMapNumber = (packet[0] & 0x3f) | ((packet[1] & 0x0F) << 6);
        if(ChannelMapNumber < 1 || ChannelMapNumber > MAX_CHANNEL_NUM){
            Log.e(TAG, String.format("!!!Channel map pointer %d < 1 or > %d ",
                ChannelMapNumber, MAX_CHANNEL_NUM));
            return;
        }
        XDS_ChannelMapPointer = ChannelMapNumber;
    }
    private void xdsSetChannelMapHeader(byte[] packet, CHANNELMAPHEADER channelMapHeader) {
        Log.i(TAG, "xdsSetChannelMapHeader to be tested!");
        CHANNELMAPHEADER temp = new CHANNELMAPHEADER();

        if (xdsPacketLength(packet, false) < 3){
            Log.e(TAG, "!!!ChannelMapHeader packet length < 3");
            return;
        }

        // A header is accepted only if the channel count is in range and the 6-bit version is
        // greater than the stored one. Since reset leaves version 0, version 0 is never accepted.
        temp.NumOfChannel = packet[0] & 0x3F | ((packet[1] & 0x0F) << 6);
        if(temp.NumOfChannel < 1 || temp.NumOfChannel > MAX_CHANNEL_NUM){
            Log.e(TAG, String.format("!!!number of channel %d < 1 or > %d ",
                temp.NumOfChannel,  MAX_CHANNEL_NUM));
            return ;
        }

        temp.Version = packet[2] & 0x3F;

        if(temp.Version <= channelMapHeader.Version){
           Log.e(TAG, "old version");
           return ;
        }

        channelMapHeader.NumOfChannel = temp.NumOfChannel;
        channelMapHeader.Version = temp.Version;
    }
    private void xdsSetChannelMap(byte[] packet, CHANNELMAP[] channelMap) {
        Log.i(TAG, "xdsSetChannelMap to be tested!");

        int ChannelID_Offset = 2;
        int i = 0,j = 0;
        boolean isChannelTuneExist = false;
        int ChannelTuneInfo = 0;
        int ChannelMapMoveNumber = 0;

        if (xdsPacketLength(packet, false) < 2) {
           Log.e(TAG, "!!!ChannelMap packet length < 2");
           return ;
        }

        // Bit 5 of byte 1 means bytes 2-3 hold a separate tune channel, which moves the channel ID
        // from offset 2 to offset 4 and needs four high-bit bytes.
        isChannelTuneExist = ((packet[1] >> 5) & 0x1) == 1;
        if (isChannelTuneExist) {
            if (xdsPacketLength(packet, false) < 4) {
                Log.e(TAG, "!!!ChannelMap packet length < 4");
                return ;
            }
        }

        ChannelTuneInfo = (packet[0] & 0x3f) | ((packet[1] & 0x0F) << 6);
        if(ChannelTuneInfo < 1 || ChannelTuneInfo > MAX_CHANNEL_NUM){
            return ;
        }

        // The slot is replaced before the tune channel is validated. An invalid tune channel
        // returns with a fresh entry whose TuneChannel is 0.
        ChannelMapMoveNumber = ChannelTuneInfo;
        channelMap[ChannelMapMoveNumber] = new CHANNELMAP();

        if(isChannelTuneExist){
            ChannelID_Offset = 4;
            ChannelTuneInfo = (packet[2] & 0x3F) | ((packet[3] & 0x0F) << 6);
            if(ChannelTuneInfo < 1 || ChannelTuneInfo > MAX_CHANNEL_NUM){
                return ;
            }
            channelMap[ChannelMapMoveNumber].TuneChannel = ChannelTuneInfo;

        }else{
           channelMap[ChannelMapMoveNumber].TuneChannel = ChannelMapMoveNumber;
           ChannelID_Offset = 2;
        }

        // Copies up to six printable bytes and zero-fills the rest. For example, bytes 0x42 0x40
        // 'A' 'B' 'C' 0 give slot 2, tune channel 2 and ID "ABC".
        for(i = 0; i < MAX_CHANNEL_ID_LEN; i++){
        if( packet[ChannelID_Offset + i]  >= 32
                && packet[ChannelID_Offset + i]  <= 127)
            {
                channelMap[ChannelMapMoveNumber].ChannelID[i] =
                        packet[ChannelID_Offset + i];
            }
            else
            {
                break;
            }
        }
        for(j = i; j < 6; j++){
            channelMap[ChannelMapMoveNumber].ChannelID[j] = 0;
        }
    }
    private void xdsSetWeatherCode(byte[] packet, WEATHER weather) {
        Log.i(TAG, "xdsSetWeatherCode to be tested!");

        // Needs 11 printable bytes: a 3-byte category followed by state (3 digits), county (3
        // digits) and period (2 digits). For example, a state field "012" gives 12.
        if (xdsPacketLength(packet, true) < 11) {
            Log.e(TAG, "weather packet length < 11");
            return;
        }

        System.arraycopy(packet, 0, weather.Category, 0 , WEATHER_CODE_LEN );
        byte[] state = new byte[WEATHER_CODE_LEN];
        System.arraycopy(packet, 3, state, 0 ,STATE_NUM_LEN );
        weather.State = xdsStrToUInt(state, STATE_NUM_LEN);

        byte[] county = new byte[COUNTY_NUM_LEN];
        System.arraycopy(packet, 6, county, 0 ,COUNTY_NUM_LEN );
        weather.County = xdsStrToUInt(county, COUNTY_NUM_LEN);

        byte[] period = new byte[PERIOD_NUM_LEN];
        System.arraycopy(packet, 9, period, 0, PERIOD_NUM_LEN );
        weather.Period = xdsStrToUInt(period, PERIOD_NUM_LEN);
    }
    private void xdsSetWeatherMessage(byte[] packet, WEATHER weather) {
      Log.i(TAG, "xdsSetWeatherMessage to be tested!");

      // The message array is cleared, then the leading printable bytes are copied.
      int length = xdsPacketLength(packet, true);

      if (length < 1) {
          Log.e(TAG, "!!!weather message packet length < 1");
          return ;
      }

      xdsResetArray(weather.Message);
      System.arraycopy(packet, 0, weather.Message,0,length);
    }
    // Extract a uint type value from the string data
    private int xdsStrToUInt(byte[] packet, int len) {
        // Skips leading non-digits, then adds each digit weighted by its distance from the end of
        // the len-wide field, and stops at the first non-digit after that. So " 12" in a 3-wide
        // field gives 12 and "12 " gives 120.
        int strIndex = 0;
        int iResult = 0;

        while ( strIndex < len ) {
            if ( packet[strIndex] >= 0x30 && packet[strIndex] <= 0x39){
                break;
            }
            strIndex++;
        }

        while ( strIndex < len ) {
            if ( packet[strIndex] < 0x30 || packet[strIndex] > 0x39 ) {
                break;
            }
            iResult += (packet[strIndex] - '0') * xdsExp(10, len-strIndex-1);

            strIndex++;
        }

        return iResult;
    }

    private int xdsExp(int base, int index) {
        // Repeated multiplication; an index of 0 or below returns 1.
        int count, returnValue = 1;
        for (count = 1; count <= index; count++ ) {
            returnValue *= base;
        }
        return returnValue;
    }
    /**
     * Two types of length checking.
     * 1. Non-text XDS data: counts the leading bytes that have bit 6 set.
     * 2. Text XDS data ( channelName, programName etc): counts the leading
     * printable bytes.
     * Both are limited to 32 bytes.
     */
    private int xdsPacketLength(byte[] packet, boolean isText) {
        // Both scans stop at MAX_PACKET_LEN or the array length. Bytes are signed, so values 0x80
        // and above are negative and end a text scan. For example, 'A','B',0 gives 2 as text, and
        // 0x4A,0x41,0x00 gives 2 as non-text.
        int i = 0;
        if(isText){
            for (i = 0; i < MAX_PACKET_LEN && i < packet.length
                && packet[i]>=32 && packet[i] <= 127 ; i++);
        }else{
            for (i = 0; i < MAX_PACKET_LEN && i < packet.length
            && ((packet[i] >> ALWAYS_HIGH_BIT)&1) != 0 ; i++ );
        }
        return i;
    }
    private void xdsResetArray(byte[] arr) {
        for (int i = 0; i < arr.length; i++) {
            arr[i] = 0;
        }
    }
    /**
     * Every construction in this class passes explicit values, so the -1 field defaults are always
     * overwritten. reset() sets all three to 0.
     */
    private static class CCRating{

        CCRating(int systemType, int level, int dvsl){
            SystemType = systemType;
            Level = level;
            DVSL = dvsl;
        }
        public int SystemType = -1;
        public int Level = -1;
        public int DVSL = -1;

        public void reset(){
            SystemType = 0;
            Level = 0;
            DVSL = 0;
        }
    }

    /**
     * One record for the current program and one for the future program. Caption entries stay null
     * until a caption services packet creates them.
     */
    private static class ProgramInfo
    {
        /* Program Identification Number Packet */
        IDENTIFICATION ID = new IDENTIFICATION();
        /* Program Length Packet. program length Hour, Minute */
        TIME Length = new TIME();
        /* Program Elapsed Time Packet. program now time Hour, minute,Second*/
        STIME ElapsedTime = new STIME();
        /* Program Title Packet */
        byte[] Title = new byte[MAX_PACKET_LEN];
        /* Program Type Packet */
        byte[] Type = new byte[MAX_PACKET_LEN];
        /* Content Advisory Packet */
        CCRating Rating = new CCRating(0, 0, 0);
        /* Audio Services Packet */
        AUDIO MAP = new AUDIO();
        AUDIO SAP = new AUDIO();
        /* Caption Services Packet */
        CAPTION[] Caption = new CAPTION[MAX_CAPTION_TYPE_NUM];
        /* CGMS Packet */
        CGMSINFO CGMS = new CGMSINFO();
        /* Aspect Ratio Packet */
        ASPECTRATIO AspectRatio = new ASPECTRATIO();
        /*  Program Description */
        byte[][] Description = new byte[MAX_DESCRIPTION_ROW][MAX_PACKET_LEN];

        public void reset(){
            ID.reset();
            Length.reset();
            ElapsedTime.reset();
            for(int i = 0;i < MAX_PACKET_LEN; i++){
                Title[i] = 0;
                Type[i] = 0;
            }

            Rating.reset();
            MAP.reset();
            SAP.reset();

            for(int i = 0;i < MAX_CAPTION_TYPE_NUM; i++){
                if(Caption[i] != null){
                    Caption[i].reset();
                }
            }
            CGMS.reset();
            AspectRatio.reset();

            for(int i = 0;i < MAX_DESCRIPTION_ROW; i++){
                for(int j = 0;j < MAX_PACKET_LEN; j++){
                    Description[i][j] = 0;
                }
            }
        }
    }

    /**
     * Channel class data. Only the current instance is filled, including by composite packets in
     * the future class.
     */
    private static class ChannelInfo
    {
        /* Network Name Packet     */
        byte[] NetworkName = new byte[MAX_PACKET_LEN];
        /* Call Letter Packet     */
        byte[] StationId = new byte[MAX_PACKET_LEN];
        /* Native Channel and Tape Delay Packet */
        int NativeChannel = 0;
        /* tape delay hour and minute */
        TIME TapeDelay = new TIME();

        /* Transport Stream ID Packet */
        int TSID = 0;

        public void reset(){
            for(int i = 0;i < MAX_PACKET_LEN; i++){
                NetworkName[i] = 0;
                StationId[i] = 0;
            }
            NativeChannel = 0;
            TapeDelay.reset();
            TSID = 0;
        }
    }

    //PSIP info
    private static class PSIPInfo
    {
        int MinorChannelNumber = 0;
        int EventNumber = 0;
        JULIANTIME EventStartTime = new JULIANTIME();
        STIME EventDuration = new STIME();
        boolean IsIndefiniteDuration = false;
        byte[] Title = new byte[MAX_PACKET_LEN];
        byte[] Type = new byte[MAX_PACKET_LEN];
        CCRating Rating = new CCRating(0, 0, 0);
        AUDIO MAP = new AUDIO();
        AUDIO SAP = new AUDIO();
        CAPTION[] Caption = new CAPTION[MAX_CAPTION_TYPE_NUM];

        public void reset(){
            MinorChannelNumber = 0;
            EventNumber = 0;
            EventStartTime.reset();
            EventDuration.reset();
            IsIndefiniteDuration = false;
            for(int i = 0;i < MAX_PACKET_LEN;i++){
                Title[i] = 0;
                Type[i] = 0;
            }
            Rating.reset();
            MAP.reset();
            SAP.reset();
            for(int i = 0;i < MAX_CAPTION_TYPE_NUM;i++){
                if(Caption[i] != null){
                    Caption[i].reset();
                }
            }
        }
    }

    /**
     * New instances start with date 1 and month 1, but reset() sets date to 0. xdsSetProgramID
     * compares all four time fields against this record to decide whether a new program started.
     */
    private static class IDENTIFICATION
    {
        int Minute = 0;
        int Hour = 0;
        int Date = 1;
        int Month = 1;
        boolean IsTapeDelay = false;
        public void reset(){
            Minute = 0;
            Hour = 0;
            Date = 0;
            Month = 1;
            IsTapeDelay = false;
        }
    }

    /**
     * Hour, minute and second; used for elapsed time and PSIP event durations.
     */
    private static class STIME
    {
        int Hour = 0;
        int Minute = 0;
        int Second = 0;
        public void reset(){
            Hour = 0;
            Minute = 0;
            Second = 0;
        }
    }

    /**
     * Hour and minute; used for program length, tape delay and capture length.
     */
    private static class TIME
    {
        int Minute = 0;
        int Hour = 0;
        public void reset(){
            Minute = 0;
            Hour = 0;
        }
    }

    /**
     * Julian holds the 16-bit day value put together by psipSetEventStartTime.
     */
    private static class JULIANTIME
    {
        int Second = 0;
        int Minute = 0;
        int Hour = 0;
        int Julian = 0;
        boolean IsDST = false;

        public void reset(){
            Second = 0;
            Minute = 0;
            Hour = 0;
            Julian = 0;
            IsDST = false;
        }
    }

    /**
     * 3-bit language and type codes from an audio services byte.
     */
    private static class AUDIO
    {
        byte language = 0;
        byte type = 0;

        public void reset(){
            language = 0;
            type = 0;
        }
    }

    /**
     * One caption service entry decoded from one byte; Field and Channel are single bits.
     */
    private static class CAPTION
    {
        byte Language = 0;
        byte Field = 0;
        byte Channel = 0;
        boolean IsText = false;

        public void reset(){
            Language = 0;
            Field = 0;
            Channel = 0;
            IsText = false;
        }
    }

    /**
     * CGMSA and APS hold 2-bit values and ASB holds 1 bit, as masked by xdsSetCGMS.
     */
    private static class CGMSINFO
    {
        byte CGMSA = 0;
        byte APS = 0;
        byte ASB = 0;

        public void reset(){
            CGMSA = 0;
            APS = 0;
            ASB = 0;
        }
    }

    /**
     * Line numbers are already offset by xdsSetAspectRatio (22 + n and 262 - n).
     */
    private static class ASPECTRATIO
    {
        int StartLine = 0;
        int EndLine = 0;
        boolean IsSqueezed = false;

        public void reset(){
            StartLine = 0;
            EndLine = 0;
            IsSqueezed = false;
        }
    }

    /**
     * Year holds the full year after 1990 is added and stays 0 until a valid packet arrives.
     */
    private static class TIMEOFDAY
    {
        int Minute = 0;
        int Hour = 0;
        int Date = 1;
        int Month = 1;
        int Year = 0;
        int Day = 1;
        boolean IsDST = false;
        boolean IsLeapDay = false;
        boolean IsZero = false;

        public void reset(){
            Minute = 0;
            Hour = 0;
            Date = 1;
            Month = 1;
            Year = 0;
            Day = 1;
            IsDST = false;
            IsLeapDay = false;
            IsZero = false;
        }
    }

    /**
     * Capture ID and total length, each written only after every field passes its range check.
     */
    private static class CAPTUREID
    {
        IDENTIFICATION ID = new IDENTIFICATION();
        TIME Length = new TIME();
        public void reset(){
            ID.reset();
            Length.reset();
        }
    }

    /**
     * One supplemental data line and its field bit.
     */
    private static class SUPDATALOCATION
    {
        int Field = 0;
        int Line = 0;

        public void reset(){
            Field = 0;
            Line = 0;
        }
    }

    /**
     * Offset 0..23 and a DST flag from the same byte.
     */
    private static class TIMEZONE
    {
        int Offset = 0;
        boolean HasDST = false;

        public void reset(){
            Offset = 0;
            HasDST = false;
        }
    }

    /**
     * Version must increase for a new header to be accepted.
     */
    private static class CHANNELMAPHEADER
    {
        int NumOfChannel = 0;
        int Version = 0;
        public void reset(){
            NumOfChannel = 0;
            Version = 0;
        }
    }

    /**
     * ChannelID holds up to six printable bytes stored as ints, zero-filled after the last one.
     */
    private static class CHANNELMAP
    {
        int TuneChannel = 0;
        int[] ChannelID = new int[MAX_CHANNEL_ID_LEN];
        public void reset(){
            TuneChannel = 0;
            for(int i = 0;i < MAX_CHANNEL_ID_LEN;i++){
                ChannelID[i] = 0;
            }
        }
    }

    /**
     * Category keeps its raw bytes; State, County and Period are parsed from digit text.
     */
    private static class WEATHER
    {
        byte[] Category = new byte[WEATHER_CODE_LEN];
        int State = 0;
        int County = 0;
        int Period = 0;
        byte[] Message = new byte[MAX_PACKET_LEN];
        public void reset(){
            for(int i = 0;i < WEATHER_CODE_LEN;i++){
                Category[i] = 0;
            }
            State = 0;
            County = 0;
            Period = 0;
            for(int i = 0;i < MAX_PACKET_LEN;i++){
                Message[i] = 0;
            }
        }
    }

    @SuppressWarnings("unused")
    private static class FlashIndex {
        int startIndex; // inclusive
        int endIndex; // exclusive
        FlashIndex(int startIndex, int endIndex){
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }
    }

    /**
     * Foreground style decoded from a mid-row or foreground attribute pair. The color is data2
     * bits 1-3, bit 0 means underline, and color 7 means italics. For example, 0x11 0x2F gives
     * color 7 with italics and underline.
     */
    private static class StyleCode {
        static final int COLOR_WHITE   = 0;
        static final int COLOR_GREEN   = 1;
        static final int COLOR_BLUE    = 2;
        static final int COLOR_CYAN    = 3;
        static final int COLOR_RED     = 4;
        static final int COLOR_YELLOW  = 5;
        static final int COLOR_MAGENTA = 6;
        static final int COLOR_INVALID = 7; // italics white
        static final int COLOR_BLACK = 8;

        static final int STYLE_ITALICS = 1;
        static final int STYLE_UNDERLINE = 2;

        /**
         * Indexed by the color constants above, which is why the list has nine entries ending with
         * BLACK.
         */
        static final String[] mColorMap = {
            "WHITE", "GREEN", "BLUE", "CYAN", "RED", "YELLOW", "MAGENTA", "INVALID", "BLACK"
        };

        static StyleCode fromByte(byte data1, byte data2) {
            // data1 0x17/0x1F with data2 0x2E or 0x2F is the black foreground attribute; every
            // other value takes its color from data2.
            int color = (data2 >> 1) & 0x07;
            // data1 (0x17 or 0x1F) and data2 (0x2E or 0x2F) mean black midrow code
            if((data1 == 0x17 || data1 == 0x1F) && (data2 == 0x2E || data2 == 0x2F)){
                color = COLOR_BLACK;
            }
            int style = 0;
            if ((data2 & 0x01) != 0) style |= STYLE_UNDERLINE;
            if (color == COLOR_INVALID) style |= STYLE_ITALICS;
            return new StyleCode(style, color);
        }

        final int mStyle; // Bitwise OR of the styles above.
        final int mColor;

        StyleCode(int style, int color) {
            mStyle = style;
            mColor = color;
        }

        boolean isItalics() {
            return (mStyle & STYLE_ITALICS) != 0;
        }

        boolean isUnderline() {
            return (mStyle & STYLE_UNDERLINE) != 0;
        }

        int getColor() {
            return mColor;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("{fg: ");
            builder.append(mColorMap[mColor]);

            if ((mStyle & STYLE_ITALICS) != 0) {
                builder.append(", ITALICS");
            }
            if ((mStyle & STYLE_UNDERLINE) != 0) {
                builder.append(", UNDERLINE");
            }

            builder.append("}");
            return builder.toString();
        }

        StyleCode copy() {
            return new StyleCode(mStyle, mColor);
        }
    }

    private static class PAC extends StyleCode {
        /**
         * Indexed by data1 bits 0-2; data2 bit 5 then selects the second row of the pair. For
         * example, data1 0x14 with data2 0x70 gives row 15.
         */
        static final int mRowMap[] = { 11, 1, 3, 12, 14, 5, 7, 9 };

        static PAC fromBytes(byte data1, byte data2) {
            // Row
            int row = mRowMap[data1 & 7] + ((data2 & 0x20) >> 5);

            // Style
            int style = 0;
            if ((data2 & 0x01) != 0) style |= STYLE_UNDERLINE;
            // color
            if ((data2 & 0x10) != 0) { // indent PAC
                // Indent PACs store the indent as columns: data2 bits 1-3 times 4, so 0..28. The
                // color is white. For example, data1 0x11 with data2 0x52 gives row 1 and indent
                // 4, and writePAC puts the cursor at column 5.
                return new PAC(row, ((data2 >> 1) & 0x07) * 4, style, 0);
            } else { // color PAC
                int color = (data2 >> 1) & 0x07;
                // Color code 7 in a PAC means white italics, so it is stored as white with the
                // italics bit.
                if (color == COLOR_INVALID) {
                    color = COLOR_WHITE;
                    style |= STYLE_ITALICS;
                }
                return new PAC(row, -1, style, color);
            }
        }

        /**
         * mRow is not final because handlePACCode raises it for roll-up windows.
         */
        final int mCol; // -1 if "color PAC"
        int mRow;

        PAC(int row, int col, int style, int color) {
            super(style, color);
            mRow = row;
            mCol = col;
        }

        boolean isIndentPAC() {
            return mCol >= 0;
        }

        int getRow() {
            return mRow;
        }

        void setRow(int row) {
            mRow = row;
        }

        int getCol() {
            return mCol;
        }

        @Override
        public String toString() {
            return String.format("{%d, %d}, %s", mRow, mCol, super.toString());
        }

        @Override
        PAC copy() {
            return new PAC(mRow, mCol, mStyle, mColor);
        }
    }

    /**
     * Class to represent  background color in EIA-608
     */
    public static class BgAttrCode {
        /**
         * Background colors share index values with StyleCode, except that 7 is black here.
         */
        static final int COLOR_WHITE   = 0;
        static final int COLOR_GREEN   = 1;
        static final int COLOR_BLUE    = 2;
        static final int COLOR_CYAN    = 3;
        static final int COLOR_RED     = 4;
        static final int COLOR_YELLOW  = 5;
        static final int COLOR_MAGENTA = 6;
        static final int COLOR_BLACK   = 7;

        static final String[] mBgColorMap = {
           "WHITE", "GREEN", "BLUE", "CYAN", "RED", "YELLOW", "MAGENTA", "BLACK"
        };

        /**
         * data1 0x17/0x1F with data2 0x2D means a transparent background. Other values take the
         * color from data2 bits 1-3 and the semi-transparent flag from bit 0. For example, 0x10
         * 0x25 gives semi-transparent blue.
         */
        static BgAttrCode fromByte(byte data1, byte data2) {
            int bgColor = COLOR_BLACK;
            boolean isSemitransparent = false;
            boolean isBT = false;
            if((data1 == 0x17 || data1 == 0x1F) && data2 == 0x2D){
               bgColor = COLOR_BLACK;
               isSemitransparent = false;
               isBT = true;
            }else{
               bgColor = (data2 >> 1) & 0x07;
               isSemitransparent = (data2 & 0x01) != 0;
            }
            return new BgAttrCode(bgColor, isSemitransparent, isBT);
        }

        final int mBgColor;
        final boolean mIsSemitransparent;
        final boolean mIsBT; //Bg Transparent

        BgAttrCode(int bgColor, boolean isSemitransparent, boolean isBT) {
            mBgColor = bgColor;
            mIsSemitransparent = isSemitransparent;
            mIsBT = isBT;
        }

        int getColor() {
            return mBgColor;
        }

        boolean getIsSemitransparent() {
            return mIsSemitransparent;
        }

        boolean getIsBT() {
            return mIsBT;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("{bg: ");
            if(mIsBT) {
                builder.append("transparent");
            }else {
                builder.append(mBgColorMap[mBgColor]);
                if(mIsSemitransparent){
                   builder.append(", semi-transparent");
                }else{
                   builder.append(", opaque");
                }
            }
            builder.append("}");
            return builder.toString();
        }

        BgAttrCode copy() {
            return new BgAttrCode(mBgColor, mIsSemitransparent, mIsBT);
        }
    }

    /**
     * Cusomized class to update background color span data
     */
    public static class MutableBackgroundColorSpan
            extends CharacterStyle implements UpdateAppearance {

        /**
         * Can be changed after the span is attached. updateDrawState copies it into the paint's
         * background color each time text is drawn.
         */
        private int mColor;

        public MutableBackgroundColorSpan(int color) {
            mColor = color;
        }

        public void setBackgroundColor(int color) {
            mColor = color;
        }

        public int getBackgroundColor() {
            return mColor;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.bgColor = mColor;
        }
    }

    /*
     * StringBuilder Wrapper with styling text
     */
    private static class CCLineBuilder {
        /**
         * One caption row of MAX_COLS+2 cells. The style arrays run parallel to it, indexed by
         * column. Cells 0 and MAX_COLS+1 are never written because the cursor is clamped to
         * 1..MAX_COLS, so every text run ends at a TS cell.
         */
        private StringBuilder mDisplayChars;
        private final StyleCode[] mMidRowStyles;
        private final StyleCode[] mPACStyles;
        private final BgAttrCode[] mBgAttrs;
        private final StyleCode[] mFgAttrs;
        /**
         * SOLID_SPACE_CHAR marks a space inserted by a mid-row code or FON, and TS marks any other
         * cell. Underlining uses it to skip such spaces at the start of a styled range.
         */
        private char[] mInsertSpaces;

        // mark for foreground
        private int mCurrentFgColorCode = -1;
        /**
         * Alternating start and end columns of flash ranges, end exclusive. An even size means
         * every range is closed.
         */
        private List<Integer> mFlashOnIndexArray = new ArrayList<>();

        CCLineBuilder(String str) {
            mDisplayChars = new StringBuilder(str);
            // Every per-cell array takes its length from the initial string, which is MAX_COLS+2
            // when built from CCMemory's blank line.
            mInsertSpaces = new char[mDisplayChars.length()];
            for(int i = 0;i < mInsertSpaces.length;i++){
                mInsertSpaces[i] = TS;
            }
            mMidRowStyles = new StyleCode[mDisplayChars.length()];
            mPACStyles = new StyleCode[mDisplayChars.length()];
            mBgAttrs = new BgAttrCode[mDisplayChars.length()];
            mFgAttrs = new StyleCode[mDisplayChars.length()];
            mFlashOnIndexArray.clear();
        }

        void writeFlashOnStartIndex(int flashOnStartIndex){
            // Accepted only when all earlier ranges are closed. For example, [3, 8] plus a start
            // at 12 gives [3, 8, 12]; a second start then is logged and dropped.
            if(mFlashOnIndexArray.size() % 2 == 0){
                mFlashOnIndexArray.add(Integer.valueOf(flashOnStartIndex));
            }
            else
            {
               Log.e(TAG, "have not write flash on end Index before, ignore this flash on start index!");
            }
        }

        void writeFlashOnEndIndex(int flashOnEndIndex){
            // Accepted only while a range is open, so a closing code without a preceding FON
            // changes nothing.
            if(mFlashOnIndexArray.size() % 2 == 1){
                mFlashOnIndexArray.add(Integer.valueOf(flashOnEndIndex));
            }
            else
            {
               Log.e(TAG, "have not write flash on start Index before, ignore this flash on end index!");
            }
        }

        void setCharAt(int loc, char c) {
            // Writing a character clears any mid-row style and inserted-space mark in that cell.
            // PAC, background and foreground codes attached to the cell stay.
            mDisplayChars.setCharAt(loc, c);
            mMidRowStyles[loc] = null;
            mInsertSpaces[loc] = TS;
        }

        void setCharAtForFlash(int loc, char c) {
            // Changes the character only, leaving every style in place; used to blank flash ranges
            // in a display copy.
            mDisplayChars.setCharAt(loc, c);
        }

        void setMidRowAt(int loc, StyleCode midRow) {
            // The mid-row code takes up a visible cell as a solid space that carries the style.
            mDisplayChars.setCharAt(loc, SOLID_SPACE_CHAR);
            mMidRowStyles[loc] = midRow;
            mInsertSpaces[loc] = SOLID_SPACE_CHAR;
        }

        void setPACAt(int loc, PAC pac) {
            mPACStyles[loc] = pac;
        }

        void setBgAttrAt(int loc, BgAttrCode bgAttr) {
            mBgAttrs[loc] = bgAttr;
        }

        void setFgAttrAt(int loc, StyleCode fgAttr) {
            mFgAttrs[loc] = fgAttr;
        }

        char charAt(int loc) {
            return mDisplayChars.charAt(loc);
        }

        int length() {
            return mDisplayChars.length();
        }

        void applyStyleSpan(
                SpannableStringBuilder styledText, StyleCode s, int start, int end) {
            // Italics cover the whole range. Underline is applied only to runs of non-empty cells,
            // and the foreground color covers the whole range.
            if (s.isItalics()) {
                styledText.setSpan(new StyleSpan(Typeface.ITALIC), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (s.isUnderline()) {
                // A leading solid space is skipped only when the range starts past column 1 and is
                // longer than one cell.
                int startIndex = start;
                // A leading space is not underlined.
                if (startIndex > 1 && end - start > 1  &&
                     styledText.toString().charAt(startIndex) == SOLID_SPACE_CHAR) {
                    startIndex++;
                }
                // set span for each continuous char
                int localStart = startIndex;
                // skip InsertSpaces for checking continuous char span
                while(localStart < end &&
                          mInsertSpaces[localStart] != TS){
                    Log.d(TAG, "skip InsertSpaces " + localStart);
                    localStart++;
                }
                // Walks to end inclusive. Each TS cell closes the current run, so gaps are never
                // underlined. For example, text in cells 5-6 and TS at 7 underline 5..7, end
                // exclusive.
                int underlineStart = -1, underlineEnd = -1;
                for(int i = localStart;i <= end;i++){
                    if(styledText.charAt(i) == TS)
                    {
                        underlineEnd = i;
                        if(underlineStart >= 0){
                            styledText.setSpan(new UnderlineSpan(), underlineStart, underlineEnd,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            underlineStart = -1;
                        }
                    }
                    else
                    {
                        if(underlineStart < 0){
                            underlineStart = i;
                        }
                    }
                }
                // set for this case: chars cover to the end
                if(underlineStart > 0){
                    // A run that reaches end without meeting a TS cell is closed at end.
                    underlineEnd = end;
                    styledText.setSpan(new UnderlineSpan(), underlineStart, underlineEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            int foregroundColor = Color.WHITE;
            // Color 7 is the italics code, so the color comes from the remembered PAC or previous
            // style. An unknown value keeps white.
            if(s.getColor() == StyleCode.COLOR_INVALID)// italics-white style code
            {
                switch(mCurrentFgColorCode){
                    case StyleCode.COLOR_WHITE:
                        foregroundColor = Color.WHITE;
                        break;
                    case StyleCode.COLOR_GREEN:
                        foregroundColor = Color.GREEN;
                        break;
                    case StyleCode.COLOR_BLUE:
                        foregroundColor = Color.BLUE;
                        break;
                    case StyleCode.COLOR_CYAN:
                        foregroundColor = Color.CYAN;
                        break;
                    case StyleCode.COLOR_RED:
                        foregroundColor = Color.RED;
                        break;
                    case StyleCode.COLOR_YELLOW:
                        foregroundColor = Color.YELLOW;
                        break;
                    case StyleCode.COLOR_MAGENTA:
                        foregroundColor = Color.MAGENTA;
                        break;
                    case StyleCode.COLOR_BLACK:
                        foregroundColor = Color.BLACK;
                        break;
                    default:
                        Log.e(TAG, "fg color not support2!");
                        break;
                }
            }
            else
            {
                switch(s.getColor()){
                    case StyleCode.COLOR_WHITE:
                        foregroundColor = Color.WHITE;
                        break;
                    case StyleCode.COLOR_GREEN:
                        foregroundColor = Color.GREEN;
                        break;
                    case StyleCode.COLOR_BLUE:
                        foregroundColor = Color.BLUE;
                        break;
                    case StyleCode.COLOR_CYAN:
                        foregroundColor = Color.CYAN;
                        break;
                    case StyleCode.COLOR_RED:
                        foregroundColor = Color.RED;
                        break;
                    case StyleCode.COLOR_YELLOW:
                        foregroundColor = Color.YELLOW;
                        break;
                    case StyleCode.COLOR_MAGENTA:
                        foregroundColor = Color.MAGENTA;
                        break;
                    case StyleCode.COLOR_BLACK:
                        foregroundColor = Color.BLACK;
                        break;
                    default:
                        Log.e(TAG, "fg color not support1!");
                        break;
                }
            }

            styledText.setSpan(
                        new ForegroundColorSpan(foregroundColor),
                        start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        void applyBgAttrSpan(
                SpannableStringBuilder styledText, BgAttrCode s, int start, int end) {
            int backgroundColor = Color.BLACK;
            // A transparent background ignores the color code.
            if(s.getIsBT())
            {
                backgroundColor = Color.TRANSPARENT;
            }
            else
            {
                switch(s.getColor()){
                    case BgAttrCode.COLOR_WHITE:
                        backgroundColor = Color.WHITE;
                        break;
                    case BgAttrCode.COLOR_GREEN:
                        backgroundColor = Color.GREEN;
                        break;
                    case BgAttrCode.COLOR_BLUE:
                        backgroundColor = Color.BLUE;
                        break;
                    case BgAttrCode.COLOR_CYAN:
                        backgroundColor = Color.CYAN;
                        break;
                    case BgAttrCode.COLOR_RED:
                        backgroundColor = Color.RED;
                        break;
                    case BgAttrCode.COLOR_YELLOW:
                        backgroundColor = Color.YELLOW;
                        break;
                    case BgAttrCode.COLOR_MAGENTA:
                        backgroundColor = Color.MAGENTA;
                        break;
                    case BgAttrCode.COLOR_BLACK:
                        backgroundColor = Color.BLACK;
                        break;
                    default:
                        Log.e(TAG, "bg color not support!");
                        break;
                }
                if(s.getIsSemitransparent())
                {
                    // Masking the alpha byte to 0x80 makes the color half transparent. For
                    // example, opaque blue 0xFF0000FF becomes 0x800000FF.
                    backgroundColor &= 0x80FFFFFF;
                }
            }

            styledText.setSpan(
                        new BackgroundColorSpan(backgroundColor),
                        start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        SpannableStringBuilder getStyledText(CustomCaptionManager.CaptionStyle style) {
            // Walks the row once, keeping the open style (s, styleStart), the open background (b,
            // bgAttrStart) and the start of the current text run. Spans are emitted when a style
            // changes or when a run of text ends at a TS cell.
            SpannableStringBuilder styledText = new SpannableStringBuilder(mDisplayChars);
            int textStart = -1;
            int styleStart = -1;
            int bgAttrStart = -1;
            StyleCode s = null;
            BgAttrCode b = null;
            // Default for bacgkround color
            BgAttrCode defaultBgAttr = new BgAttrCode(
                                         BgAttrCode.COLOR_BLACK, false, false);

            // Iterate through all characters. At least for some types of
            // captions, each character can have different styles, so we
            // need to check for each character whether the styles have
            // changed or not.
            for (int i = 0; i < mDisplayChars.length(); i++) {
                // A mid-row style wins over a PAC style, and a PAC style wins over a foreground
                // attribute. A PAC style is used only when no style or no text run is open, so a
                // PAC in the middle of text does not restyle it.
                StyleCode curStyle = null;
                BgAttrCode curBgAttr = null;
                // Calculate the style at the current character.
                // Priority is: mid-row styles, PACstyles, attributes, no-style.

                if (mMidRowStyles[i] != null) {
                    curStyle = mMidRowStyles[i];
                }
                else
                if (mPACStyles[i] != null && (styleStart < 0 || textStart < 0)) {
                    curStyle = mPACStyles[i];
                }
                else
                if(mFgAttrs[i] != null) {
                    curStyle = mFgAttrs[i];
                }
                // current color code
                if(curStyle != null && curStyle.getColor() == StyleCode.COLOR_INVALID)
                {
                    //Get current color code, make italics_white style have the same color in the same col
                    if(mPACStyles[i] != null) {
                       // An italics code takes its color from the PAC in the same cell if there is
                       // one, otherwise from the open style.
                       mCurrentFgColorCode = mPACStyles[i].getColor();
                    }else if(s != null){
                       mCurrentFgColorCode = s.getColor();
                    }
                }

                // calculate the style
                if(mBgAttrs[i] != null){
                    curBgAttr = mBgAttrs[i];
                }

                // fill the span for style
                if (curStyle != null) {
                    // A new style closes the previous one at this cell, but only inside a text
                    // run; the new style then starts here.
                    if(styleStart >= 0 && textStart >= 0) {
                        if(s != null){
                            applyStyleSpan(styledText, s, styleStart, i);
                        }
                    }
                    s = curStyle;
                    styleStart = i;
                }

                // fill the span for bgattr
                if(curBgAttr != null){
                    // A new background code closes the open background at this cell. The first
                    // code inside a run with no earlier background first paints opaque black from
                    // the run start.
                    if(bgAttrStart >= 0 && textStart >= 0) {
                        if(b != null){
                            applyBgAttrSpan(styledText, b, bgAttrStart, i);
                        }
                    }else if(bgAttrStart == -1 && textStart >= 0 && b == null){
                        applyBgAttrSpan(styledText, defaultBgAttr, textStart, i);
                    }
                    b = curBgAttr;
                    bgAttrStart = i;
                }

                // Calculate the start/end indices for background span
                if (mDisplayChars.charAt(i) != TS) {
                    if (textStart < 0) {
                        textStart = i;
                    }
                } else {
                    // end of one continuous character string
                    if (textStart >= 0) {
                        // Without an explicit background, the black box is padded by one cell on
                        // each side where that side of the row is empty. For example, "HI" alone
                        // in columns 3-4 gets black over cells 2..5. Text elsewhere on a side
                        // removes the padding on that side.
                        int actualTextLeftMost = textStart-1;
                        int actualTextRightMost = i+1;

                        // find the left and right most column
                        for(int k = i+1;k < mDisplayChars.length();k++){
                            if(mDisplayChars.charAt(k) != TS){
                                actualTextRightMost = i;
                                break;
                            }
                        }
                        for(int k = 1;k < textStart;k++){
                           if(mDisplayChars.charAt(k) != TS){
                              actualTextLeftMost = textStart;
                              break;
                           }
                        }

                        // mark the background style, and fill the span.
                        if(b != null){
                            // An explicit background runs from where it started, or from the run
                            // start when it was set in an earlier run, to the run's right edge.
                            if(bgAttrStart >= 0)
                            {
                                applyBgAttrSpan(styledText, b, bgAttrStart, actualTextRightMost);
                            }
                            else //for text mode, only have bgcode to cover all line
                            {
                                applyBgAttrSpan(styledText, b, textStart, actualTextRightMost);
                            }

                        }else{
                            // Mutable so the color can be changed later without rebuilding the
                            // span.
                            final MutableBackgroundColorSpan bgColor =
                                    new MutableBackgroundColorSpan(Color.BLACK);
                            styledText.setSpan(bgColor, actualTextLeftMost, actualTextRightMost,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // The style span also closes at the end of the run.
                        if(styleStart >= 0){
                            applyStyleSpan(styledText, s, styleStart, i);
                        }

                        // Only the run and background start are reset. s and b stay set, so style
                        // and background carry into the next run on the same row.
                        textStart = -1;
                        bgAttrStart = -1;
                    }
                }
            }
            return styledText;
        }

        CCLineBuilder copy() {
            // Deep copy: every style object is copied, and the flash list is cloned so that
            // writeFlashOffCharacter can add end indices to the copy without changing the
            // original.
            CCLineBuilder copy = new CCLineBuilder(mDisplayChars.toString());
            for (int i = 0; i < mInsertSpaces.length; i++) {
                copy.mInsertSpaces[i] = mInsertSpaces[i];
            }
            for (int i = 0; i < mMidRowStyles.length; i++) {
                if (mMidRowStyles[i] != null) {
                    copy.mMidRowStyles[i] = mMidRowStyles[i].copy();
                }
            }
            for (int i = 0; i < mPACStyles.length; i++) {
                if (mPACStyles[i] != null) {
                    copy.mPACStyles[i] = ((PAC) mPACStyles[i]).copy();
                }
            }

            for (int i = 0; i < mBgAttrs.length; i++) {
                if (mBgAttrs[i] != null) {
                    copy.mBgAttrs[i] = mBgAttrs[i].copy();
                }
            }

            for (int i = 0; i < mFgAttrs.length; i++) {
                if (mFgAttrs[i] != null) {
                    copy.mFgAttrs[i] = mFgAttrs[i].copy();
                }
            }

            copy.mCurrentFgColorCode = mCurrentFgColorCode;

            if (mFlashOnIndexArray instanceof ArrayList) {
                copy.mFlashOnIndexArray = (List<Integer>) ((ArrayList<Integer>) mFlashOnIndexArray).clone();
            }

            return copy;
        }
    }

    /*
     * Caption memory
     */
    private static class CCMemory {
        /**
         * Row slots 1..MAX_ROWS are displayed. Slots 0 and MAX_ROWS+1 exist so that scroll and
         * roll-up shifts can index one row past the window. A null slot is an empty row;
         * getLineBuffer creates one on first write.
         */
        private final CCLineBuilder[] mLines;
        private final String mBlankLine;
        /**
         * Cursor position, kept in 1..MAX_ROWS and 1..MAX_COLS by clamp. Java leaves both at 0
         * until erase(), a PAC or a cursor move sets them.
         */
        private int mRow, mCol;
        /**
         * In CC1..CC4, text, style codes, BS, DER, CR and tab are dropped until a PAC sets this.
         * Only reset() clears it again; erase() does not.
         */
        private boolean mIsPACSet = false;

        /**
         * Reported to the ScrollListener after each CR. scrollLines stays 4 until the first
         * roll-up, and copy() does not carry these fields.
         */
        private int scrollMode = SCROLL_MODE_NONE;
        private int scrollLines = 4;
        private int curLine = 0;

        CCMemory() {
            mLines = new CCLineBuilder[MAX_ROWS+2];
            char[] blanks = new char[MAX_COLS+2];
            Arrays.fill(blanks, TS);
            mBlankLine = new String(blanks);

            // Row and column are not initialized here;
            // they are set by erase() or a PAC.
        }

        void reset() {
            // Also forgets the PAC, so caption writes are blocked again until the next PAC.
            erase(false);
            mIsPACSet = false;
        }

        void erase(boolean resetRow) {
            // Drops every row. Roll-up puts the cursor on the bottom row so the window grows from
            // the screen bottom; other modes return to row 1. The column is always reset to 1.
            for (int i = 0; i < mLines.length; i++) {
                mLines[i] = null;
            }
            // Set mRow and mCol initial value to next line and first
            // column of the last row in roll-up mode.
            if(resetRow){
                mRow = MAX_ROWS;
            }else{
                mRow = 1;
            }
            mCol = 1;
        }

        void der() {
            if (!mIsPACSet && mCCState >= STATE_CC1
                    && mCCState <= STATE_CC4 ) {
                // If no PAC was set, we cannot not determine which line
                // to apply the DER command to. So let's ignore the DER in
                // desired state, which is CC1 to CC4 and PAC is not set.
                return;
            }
            // If any character sits left of the cursor, only the cells from the cursor onward are
            // blanked. Otherwise the whole row is dropped.
            if (mLines[mRow] == null) {
                return; // the row is already empty.
            }
            for (int i = 0; i < mCol; i++) {
                if (mLines[mRow].charAt(i) != TS) {
                    // | DER -> 2) DER |          | Display |
                    // | ----    ----  |  ==>     | xxx     |
                    // | x                        |         |
                    // We cannot apply DER if there any non-blank char
                    // before mCol.
                    for (int j = mCol; j < mLines[mRow].length(); j++) {
                        mLines[mRow].setCharAt(j, TS);
                    }
                    return;
                }
            }
            // | DER -> 2) DER |          | Display |
            // |  ---     --   |  ==>     |         |
            // |                          |         |
            // We can apply DER if there is no non-blank char before mCol.
            mLines[mRow] = null;
        }

        void tab(int tabs) {
            // Moves 1..3 columns right without writing.
            if (!mIsPACSet && mCCState >= STATE_CC1
                    && mCCState <= STATE_CC4 ) {
                // If no PAC was set in CC1 to CC4, we don't know
                // which line to apply the command to.
                return;
            }
            moveCursorByCol(tabs);
        }

        void bs() {
            if (!mIsPACSet && mCCState >= STATE_CC1
                    && mCCState <= STATE_CC4 ) {
                 // If no PAC was set, we cannot not determine which line
                 // to apply the BS command to. So let's ignore the BS in
                 // desired state, which is CC1 to CC4 and PAC is not set.
                 return;
            }
            // At column 1 the cursor goes up to the last non-empty column of the row above. For
            // example, from row 4 column 1, with row 3 ending at column 10, the cursor moves to
            // row 3 column 10 and that cell is blanked.
            if (mCol == 1) {
                Log.d(TAG, "when mCol == 1, receive bs!");
                if(mRow > 1) {
                    if (mLines[mRow - 1] != null &&
                            mLines[mRow - 1].mDisplayChars != null) {
                        int tmpColumn = 1;
                        for(int k = MAX_COLS;k >= 1;k--){
                            if(mLines[mRow - 1].charAt(k) != TS){
                                tmpColumn = k;
                                break;
                            }
                        }
                        Log.d(TAG, "when mCol == 1, receive bs, tmpColumn : "+ tmpColumn);
                        if (tmpColumn >= 1) {
                            moveCursorTo(mRow - 1, tmpColumn);
                        } else {
                            moveCursorTo(mRow - 1, 1);
                        }
                    } else {
                        moveCursorTo(mRow - 1, 1);
                    }
                }
            }
            else {
                moveCursorByCol(-1);
            }

            if (mLines[mRow] != null) {
                mLines[mRow].setCharAt(mCol, TS);
                // Writing the last column leaves the cursor clamped at MAX_COLS, so stepping back
                // to MAX_COLS-1 also clears the last column.
                if (mCol == MAX_COLS - 1 ) {
                    mLines[mRow].setCharAt(MAX_COLS, TS);
                }
            }
        }

        void cr() {
            if (!mIsPACSet && mCCState >= STATE_CC1
                && mCCState <= STATE_CC4 ) {
                // If no PAC was set, we cannot not determine which line
                // to apply the CR command to. So let's ignore the CR in
                // desired state, which is CC1 to CC4 and PAC is not set.
                return;
            }
            // In text services at the bottom row, the rows shift up before the cursor moves. In
            // caption services on row MAX_ROWS the clamp keeps the cursor on the bottom row.
            if (mCCState >= STATE_T1
                && mCCState <= STATE_T4
                && mRow == MAX_ROWS) { // scroll up
                 scrollUp();
            }
            moveCursorTo(mRow + 1, 1);
        }

        void setScrollMode(int mode){
            scrollMode = mode;
        }
        int getScrollMode(){
            return scrollMode;
        }
        int getScrollLines(){
          return scrollLines;
        }
        int getCurLine(){
            return curLine;
        }
        void scrollUp() {
            // Every row up to the cursor row moves up one slot. Row 1 goes into slot 0, which is
            // never displayed, and the cursor row is left empty.
            for (int i = 0; i < mRow; ++i) {
                mLines[i] = mLines[i+1];
            }
            mLines[mRow] = null;

            scrollMode = SCROLL_MODE_SCROLL_UP;
        }

        void rollUp(int newLine) {
            // The window keeps newLine rows ending at the cursor row. For example, with mRow 15
            // and depth 3, rows 0..12 are cleared, rows 13 and 14 take 14 and 15, and rows 15..16
            // are cleared for new text. The cursor row is kept and the column goes back to 1.
            scrollMode = SCROLL_MODE_ROLL_UP;
            scrollLines = newLine;
            curLine = mRow;
            // Clear the lines above the roll-up window, shift the window
            // up by one row and clear the base row and everything below it.
            for (int i = 0; i <= mRow - newLine; i++) {
                mLines[i] = null;
            }
            for (int i = Math.max(1, mRow - newLine + 1); i < mRow; i++) {
                mLines[i] = mLines[i + 1];
            }
            for (int i = mRow; i < mLines.length; i++) {
                mLines[i] = null;
            }
            // The column will be reset for next written character.
            mCol = 1;
        }

        void writeText(String text) {
            // Characters are written left to right and the cursor advances one column each time.
            // At MAX_COLS the clamp makes further characters overwrite the last column.
            if (!mIsPACSet && mCCState >= STATE_CC1
                    && mCCState <= STATE_CC4 ) {
                // If no PAC was set, we cannot not determine which line
                // to apply the text to. Let's ignore this and do not display
                // the text if the system is in desired state, which is
                // CC1 to CC4 and PAC is not set.
                return;
            }

            int i = 0;
            while (i < text.length()) {
                getLineBuffer(mRow).setCharAt(mCol, text.charAt(i));
                moveCursorByCol(1);
                i++;
            }
        }

        /*
         * Writes a space at the current location.
         * This function is used for the FON (flash on) control code:
         * a space is written before the flash start index is recorded.
         */
        void writeFlashSpace() {
            // Unlike other writes this has no PAC check. The inserted-space mark keeps the space
            // out of underline runs.
            getLineBuffer(mRow).setCharAt(mCol, SOLID_SPACE_CHAR);
            // flash space, set span for underline style
            getLineBuffer(mRow).mInsertSpaces[mCol] = SOLID_SPACE_CHAR;
            moveCursorByCol(1);
        }

        void writeMidRowCode(StyleCode code) {
            if (!mIsPACSet && mCCState >= STATE_CC1
                    && mCCState <= STATE_CC4 ) {
                // If no PAC was set, we cannot not determine which line
                // to apply the note to. Let's ignore this.
                return;
            }
            // Writes a styled solid space and advances the cursor, so the style starts in the cell
            // before the next character.
            getLineBuffer(mRow).setMidRowAt(mCol, code);
            moveCursorByCol(1);
        }


        void writeBgAttrCode(BgAttrCode code) {
            if (!mIsPACSet && mCCState >= STATE_CC1
                    && mCCState <= STATE_CC4 ) {
                // If no PAC was set, we cannot not determine which line
                // to apply the note to. Let's ignore this.
                return;
            }

            // If the previous position holds a solid space,
            // attach the code to that position.
            if(mCol > 1 &&
               getLineBuffer(mRow).charAt(mCol-1) == SOLID_SPACE_CHAR)
            {
                getLineBuffer(mRow).setBgAttrAt(mCol-1, code);
            }
            else
            {
               getLineBuffer(mRow).setBgAttrAt(mCol, code);
            }
        }

        void writeFgAttrCode(StyleCode code) {
            if (!mIsPACSet && mCCState >= STATE_CC1
                    && mCCState <= STATE_CC4 ) {
                // If no PAC was set, we cannot not determine which line
                // to apply the note to. Let's ignore this.
                return;
            }

            // If the previous position holds a solid space,
            // attach the code to that position.
            if(mCol > 1 &&
               getLineBuffer(mRow).charAt(mCol-1) == SOLID_SPACE_CHAR)
            {
               getLineBuffer(mRow).setFgAttrAt(mCol-1, code);
            }
            else
            {
               getLineBuffer(mRow).setFgAttrAt(mCol, code);
            }
        }

        void writePAC(PAC pac) {

            // Only caption services jump to the PAC row. Text services keep the current row and
            // take only the indent.
            int row = mRow;
            if (mCCState >= STATE_CC1
                && mCCState <= STATE_CC4) {
                row = pac.getRow();
            }

            if (pac.isIndentPAC()) {
                // The indent column is 0-based and the cursor is 1-based, so indent 4 lands on
                // column 5.
                moveCursorTo(row, pac.getCol() + 1);
            } else {
                moveCursorTo(row, 1);
            }

            getLineBuffer(mRow).setPACAt(mCol, pac);
            mIsPACSet = true;
        }

        SpannableStringBuilder[] getStyledText(CustomCaptionManager.CaptionStyle style) {
            // Returns exactly MAX_ROWS entries for rows 1..15, with null for empty rows.
            ArrayList<SpannableStringBuilder> lines = new ArrayList<SpannableStringBuilder>(MAX_ROWS);

            for (int i = 1; i <= MAX_ROWS; ++i) {
                lines.add((mLines[i] != null) ? mLines[i].getStyledText(style) : null);
            }
            return lines.toArray(new SpannableStringBuilder[0]);
        }

        private static int clamp(int x, int min, int max) {
            return x < min ? min : x > max ? max : x;
        }

        private void moveCursorTo(int row, int col) {
            mRow = clamp(row, 1, MAX_ROWS);
            mCol = clamp(col, 1, MAX_COLS);
        }

        private void moveCursorToRow(int row) {
            mRow = clamp(row, 1, MAX_ROWS);
        }

        private void moveCursorByCol(int col) {
            mCol = clamp(mCol + col, 1, MAX_COLS);
        }

        private void moveBaselineTo(int row, int rollUpSize) {
            if (mRow == row) {
                return;
            }
            // Moves the current roll-up window so its bottom row becomes row. The number of rows
            // copied is limited by the current row, so no index below 0 is read.
            int actualRollUpSize = rollUpSize;
            int copyRollUpSize = rollUpSize;
            if (mRow < copyRollUpSize) {
                copyRollUpSize = mRow;
            }
            // Keeps the position and move the contents as if we were moving
            // around screen bottom.
            if (row < mRow) {
                // Moving up copies the top rows first and moving down copies the bottom rows
                // first, so no source row is overwritten before it is copied. For example, a
                // window at rows 13..15 moved to row 10 fills rows 8..10.
                for (int i = copyRollUpSize - 1; i >= 0; i--) {
                    mLines[row - i] = mLines[mRow - i];
                }
            } else {
                for (int i = 0; i < copyRollUpSize; i++) {
                    mLines[row - i] = mLines[mRow - i];
                }
            }
            // Everything above the new window and below its bottom row is cleared. The cursor is
            // left where it is; writePAC moves it afterwards.
            for (int i = 0; i <= row - actualRollUpSize; i++) {
                mLines[i] = null;
            }
            for (int i = row + 1; i < mLines.length; i++) {
                mLines[i] = null;
            }
        }

        private CCLineBuilder getLineBuffer(int row) {
            if (mLines[row] == null) {
                // Rows are created on first write from the shared blank line, so reading an empty
                // row through here also creates it.
                mLines[row] = new CCLineBuilder(mBlankLine);
            }
            return mLines[row];
        }

        private void writeFlashOnStartIndex() {
            // The range starts at the cursor column of the current row.
            getLineBuffer(mRow).writeFlashOnStartIndex(mCol);
        }

        private void writeFlashOnEndIndex() {
            // The range ends, exclusive, at the cursor column of the current row.
            getLineBuffer(mRow).writeFlashOnEndIndex(mCol);
        }

        private void writeFlashOffCharacter() {
            // Runs on a display copy. An open range ends one past the row's last non-empty column;
            // a row with no characters stays open and is skipped. Every closed [start, end) is
            // blanked. For example, [5] with the last character at 12 becomes [5, 13], blanking
            // columns 5..12.
            for (CCLineBuilder itor : mLines) {
                if (itor != null) {
                    int count = itor.mFlashOnIndexArray.size();
                    if (count > 0) {
                        if (count % 2 == 1) {
                            // if only have flash start index, compare with the end of line index,
                            // in case FON occurs in a line, then followed by a CR, but have not receive EOC
                            Log.i(TAG, "writeFlashOffCharacter, only have start index");
                            for(int i = MAX_COLS;i >= 1;i--){
                                if(itor.charAt(i) != TS){
                                   itor.mFlashOnIndexArray.add(Integer.valueOf(i+1));
                                   break;
                                }
                            }
                        }

                        // if only have flash start index, ignore this line
                        // in case: a line only have displayChars, then followed by a FON and CR, but have not receive EOC
                        if (itor.mFlashOnIndexArray.size() % 2 == 1) {
                            Log.i(TAG, "no character in this row, but have flash on start index, ignore!");
                        } else {
                            for (int i = 0; i < itor.mFlashOnIndexArray.size(); i += 2) {
                                int startIndex = itor.mFlashOnIndexArray.get(i);
                                int endIndex = itor.mFlashOnIndexArray.get(i + 1);
                                for (int k = startIndex; k < endIndex; k++) {
                                    itor.setCharAtForFlash(k, SOLID_SPACE_CHAR);
                                }
                            }
                        }
                    }
                }
            }
        }

        CCMemory copy() {
            // Copies the rows and the cursor so the copy can be changed without affecting the
            // original. Scroll fields are not copied.
            CCMemory copy = new CCMemory();
            for (int i = 0; i < copy.mLines.length; i++) {
                if (mLines[i] != null) {
                    copy.mLines[i] = mLines[i].copy();
                }
            }
            copy.mRow = mRow;
            copy.mCol = mCol;
            copy.mIsPACSet = mIsPACSet;
            return copy;
        }
    }

    /*
     * Display Listener to deliver the parse caption data
     */
    public interface DisplayListener {
        /**
         * Callback triggered when closed caption is received or erased.
         * @param captionTexts Array of caption texts.
         * @param systemState current caption system state
         */
        void onDisplayChanged(SpannableStringBuilder[] captionTexts,
                int systemState);
        /**
         * Queried before every onDisplayChanged call and passed on to CCMemory.getStyledText.
         */
        CustomCaptionManager.CaptionStyle getCaptionStyle();
    }

    /*
     * Rating Listener to deliver the received rating data
     */
    public interface RatingListener {
        /**
         * Callback triggered when rating data is updated
         * Data will be stored in a Bundle object, including:
         * Bundle.putInt("SystemType", SystemType);
         * Bundle.putInt("Level", Level);
         * Bundle.putInt("DVSL", DVSL);
         * @param RatingData A Bundle object
         */
        void onRatingChanged(Bundle RatingData);
    }

    /*
     * Scroll mode interface
     */
    public interface ScrollListener {
       /*
        * params:
        * scrollMode(0-2): SCROLL_MODE_NONE, SCROLL_MODE_SCROLL_UP, SCROLL_MODE_ROLL_UP
        * scrollLines(2-4): roll-up line number
        * curLine(1-15): current line
        */
       void onScrollMode(int scrollMode, int scrollLines, int curLine);
    }

    /*
     * Caption data wrapper
     */
    private static class CCData {
        /**
         * The triplet's first byte, used as the field index.
         */
        private final byte mType;
        /**
         * Both bytes have their parity bit cleared; the parity results are kept separately.
         */
        private byte mData1, mData2;
        private boolean mData1ParityCheckPass;
        private boolean mData2ParityCheckPass;
        /**
         * Indexed by control code minus 0x20, giving 16 entries for data2 0x20..0x2F.
         */
        private static final String[] mCtrlCodeMap = {
           "RCL", "BS", "AOF", "AON", "DER", "RU2", "RU3", "RU4",
           "FON", "RDC", "TR", "RTD", "EDM", "CR", "ENM", "EOC"
        };

        /**
         * Indexed by data2 minus 0x30 for special pairs.
         */
        private static final String[] mSpecialCharMap = {
           "\u00ae", "\u00b0", "\u00bd", "\u00bf", "\u2122", "\u20b5", "\u00a3", "\u266a",
           "\u00e0", "\u00a0", "\u00e8", "\u00e2", "\u00ea", "\u00ee", "\u00f4", "\u00fb"
        };

        /**
         * Both extended tables are indexed by data2 minus 0x20 and have 32 entries each.
         */
        private static final String[] mSpanishCharMap = {
           "\u00c1", "\u00c9", "\u00d3", "\u00da", "\u00dc", "\u00fc", "\u2018", "\u00a1",
           "*", "'", "\u2014", "\u00a9", "\u2120", "\u2022", "\u201c", "\u201d",
           "\u00c0", "\u00c2", "\u00c7", "\u00c8", "\u00ca", "\u00cb", "\u00eb", "\u00ce",
           "\u00cf", "\u00ef", "\u00d4", "\u00d9", "\u00f9", "\u00db", "\u00ab", "\u00bb"
        };

        private static final String[] mProtugueseCharMap = {
           "\u00c3", "\u00e3", "\u00cd", "\u00cc", "\u00ec", "\u00d2", "\u00f2", "\u00d5",
           "\u00f5", "{", "}", "\\", "^", "_", "|", "~",
           "\u00c4", "\u00e4", "\u00d6", "\u00f6", "\u00df", "\u00a5", "\u00a4", "|",
           "\u00c5", "\u00e5", "\u00d8", "\u00f8", "\u250c", "\u2510", "\u2514", "\u2518"
        };

        static CCData[] fromByteArray(byte[] data) {
            // length/3 pairs; leftover bytes are ignored. For example, 7 bytes give 2 pairs.
            CCData[] ccData = new CCData[data.length/3];
            boolean data1parityCheckPassed;
            boolean data2parityCheckPassed;
            for (int i = 0; i < ccData.length; i++) {
                data1parityCheckPassed = parityCheck(data[i*3+1]);
                data2parityCheckPassed = parityCheck(data[i*3+2]);
                // Clear the MSB of mData1 and mData2 after parity checking,
                // just in case the layer above needs to further operate on it.
                ccData[i] = new CCData(
                        data[i*3],
                        (byte) (data[i*3 + 1] & 0x7F),
                        (byte) (data[i*3 + 2] & 0x7F),
                        data1parityCheckPassed,
                        data2parityCheckPassed);
            }
            return ccData;
        }

        CCData(byte type, byte data1, byte data2,
                boolean data1parityCheckPass,
                boolean data2parityCheckPass) {
            mType = type;
            mData1 = data1;
            mData2 = data2;
            mData1ParityCheckPass = data1parityCheckPass;
            mData2ParityCheckPass = data2parityCheckPass;
        }

        static boolean parityCheck(byte data) {
            // Odd parity over all 8 bits. 0xC1 (3 bits set) passes and 0x41 (2 bits) fails. An
            // all-zero 7-bit value fails without being logged, so padding does not fill the log.
            int bitCount = 0;
            for (int i = 0; i < 8; ++i) {
                if ((data & (1 << i)) != 0) {
                    bitCount += 1;
                }
            }
            if (bitCount % 2 == 1) {
                return true;
            }
            else
            if (((byte) (data & 0x7F)) != 0) {
                Log.e(TAG, String.format("parity check false! data: %x ", data));
            }
            return false;
        }

        int getType() {
            return (int) mType;
        }

        byte getData1(){
          return mData1;
        }

        byte getData2(){
           return mData2;
        }

        int getCtrlCode() {
            // data1 0x14/0x15 are the first data channel and 0x1C/0x1D the second; both return the
            // same code values.
            if ((mData1 == 0x14 || mData1 == 0x1C ||
                    mData1 == 0x15 || mData1 == 0x1D) &&
                (mData2 >= 0x20 && mData2 <= 0x2F)) {
                return (int) mData2;
            }
            return INVALID;
        }

        StyleCode getMidRow() {
            // Mid-row codes use data1 0x11/0x19 with data2 0x20..0x2F. Special characters share
            // data1 but use 0x30..0x3F.
            if ((mData1 == 0x11 || mData1 == 0x19) &&
                (mData2 >= 0x20 && mData2 <= 0x2F)) {
                return StyleCode.fromByte(mData1, mData2);
            }
            return null;
        }

        BgAttrCode getBgAttr() {
            // Background codes use data1 0x10/0x18 with data2 0x20..0x2F, plus the transparent
            // code 0x17/0x1F with 0x2D.
            if(((mData1 == 0x10 || mData1 == 0x18) &&
                  (mData2 >= 0x20 && mData2 <= 0x2F)) ||
                  ((mData1 == 0x17 || mData1 == 0x1F) && mData2 == 0x2D) )
            {
               return BgAttrCode.fromByte(mData1, mData2);
            }
            return null;
        }

        StyleCode getFgAttr() {
            // Only the two black foreground codes are recognised here.
            if((mData1 == 0x17 || mData1 == 0x1F) &&
               (mData2 == 0x2E || mData2 == 0x2F))
            {
               return StyleCode.fromByte(mData1, mData2);
            }
            return null;
        }

        PAC getPAC(){
            // data1 bits 4-6 must be 001 and data2 bit 6 must be set. With data1 bits 0-2 all
            // zero, data2 bit 5 must be clear. For example, 0x10 0x40 is a PAC for row 11, while
            // 0x10 0x60 is rejected.
            if ((mData1 & 0x70) == 0x10 &&
                (mData2 & 0x40) == 0x40 &&
                ((mData1 & 0x07) != 0 || (mData2 & 0x20) == 0) ) {

                return PAC.fromBytes(mData1, mData2);
            }
            return null;
        }

        int getTabOffset(){
            // data2 0x21..0x23 give 1..3 columns; every other pair gives 0.
            if ((mData1 == 0x17 || mData1 == 0x1F) &&
                (mData2 >= 0x21 && mData2 <= 0x23))  {
                return mData2 & 0x03;
            }
            return 0;
        }

        int getSpecialAssignmentCode() {
            // Returns data2 itself, so the caller compares against 0x24 and 0x29.
            if ((mData1 == 0x17 || mData1 == 0x1F) &&
               (mData2 >= 0x24 && mData2 <= 0x2A)) {
                return (int)mData2;
            }
            return 0;
        }

        int getXDSCtrlCode(){
            // Any data1 in 0x01..0x0F counts, including values that are not start, continue or end
            // codes; handleXDSData logs those as unknown.
            if ( mData1 >= 0x01 && mData1 <= 0x0F) {
               return (int) mData1;
            }
            return INVALID;
        }

        boolean isDisplayableChar(){
            // Basic characters are recognised from data1 alone.
            return isBasicChar() || isSpecialChar() || isExtendedChar();
        }

        String getDisplayText() {
            String ret = null;
            // The normal group tries a basic pair first, then a special character, then an
            // extended one. The Korean group sets the top bit of both bytes and decodes them as
            // one EUC-KR character when both are 0x21 or above; otherwise both bytes stay zero.
            // Any other group, or an unsupported encoding, returns null.
            if(mClosedGroup == SPECIAL_ASSIGNMENT_NORMAL_SIZE){
                ret = getBasicChars();
                if (ret == null) {
                    ret = getSpecialChar();
                    if (ret == null) {
                        ret = getExtendedChar();
                    }
                }
            }else if(mClosedGroup == SPECIAL_ASSIGNMENT_KOREAN){
                try{
                    byte data1 = 0, data2 = 0;
                    // set highest bit as 1
                    if (mData1 >= 0x21 && mData2 >= 0x21) {
                        data1 = (byte)(mData1 | 0x80);
                        data2 = (byte)(mData2 | 0x80);
                    }
                    byte[] extraData = {data1, data2};
                    ret = new String(extraData, "EUC-KR");
                }catch(UnsupportedEncodingException e){
                    Log.e(TAG, "SPECIAL_ASSIGNMENT_KOREAN, Could not find supported encoding", e);
                }
            }
            return ret;
        }

        private String ctrlCodeToString(int ctrlCode) {
            // Valid only for codes 0x20..0x2F, which getCtrlCode guarantees.
            return mCtrlCodeMap[ctrlCode-32];
        }
        private boolean isBasicChar() {
            return (mData1 >= 0x20 && mData1 <= 0x7F);
        }
        private boolean isSpecialChar() {
            return (mData1 == 0x11 || mData1 == 0x19) &&
                   (mData2 >= 0x30 && mData2 <= 0x3F);
        }
        private boolean isExtendedChar() {
            return ((mData1 == 0x12 || mData1 == 0x1A ||
                       mData1 == 0x13 || mData1 == 0x1B) &&
                    (mData2 >= 0x20 && mData2 <= 0x3F));
        }
        /**
        * Returns the data channel of this byte pair,
        * DATA_XDS for XDS control bytes.
        */
        private int getDataChannel() {
            // Control and style pairs name their channel through data1: 0x10..0x17 is the first
            // channel and 0x18..0x1F the second. For example, 0x1C 0x20 is channel 2. Printable
            // pairs return INVALID.
            if (mData1 >= 0x01 && mData1 <= 0x0F) {
                return DATA_XDS;
            }
            else if (mData1 >= 0x10 && mData1 < 0x18) {
                return DATA_CHANNEL_1;
            }
            else if (mData1 >= 0x18 && mData1 <= 0x1f) {
                return DATA_CHANNEL_2;
            }
            return DATA_CHANNEL_INVALID;
        }

        private char getBasicChar(byte data) {
            // A few code points are replaced by other characters; every other byte is used as its
            // own character.
            switch (data) {
                // Replace the character whose value is different from ASCII.
            case 0x2a: return (char)0xe1;
            case 0x5c: return (char)0xe9;
            case 0x5e: return (char)0xed;
            case 0x5f: return (char)0xf3;
            case 0x60: return (char)0xfa;
            case 0x7b: return (char)0xe7;
            case 0x7c: return (char)0xf7;
            case 0x7d: return (char)0xd1;
            case 0x7e: return (char)0xf1;
            case 0x7f: return (char)0x2588;
            default:   return (char)data;
            }
        }

        private String getBasicChars() {
            // data2 is added only when it is printable, so a character followed by 0x00 padding
            // gives one character.
            if (mData1 >= 0x20 && mData1 <= 0x7F) {
                StringBuilder builder = new StringBuilder(2);
                builder.append(getBasicChar(mData1));
                if (mData2 >= 0x20 && mData2 <= 0x7F) {
                    builder.append(getBasicChar(mData2));
                }
                return builder.toString();
            }
            return null;
        }
        private String getSpecialChar() {
            // Returns one entry of the special table, or null when the pair is not a special
            // character.
            if ((mData1 == 0x11 || mData1 == 0x19) &&
                    mData2 >= 0x30 && mData2 <= 0x3F) {
                return mSpecialCharMap[mData2-0x30];
            }
            return null;
        }

        private String getExtendedChar() {
            //Standard, Spanish/French & Invalid Character Sets
            if (
                (mData1 == 0x12 || mData1 == 0x1A) &&
                (mData2 >= 0x20 && mData2 <= 0x3F)
            ) {
                return mSpanishCharMap[mData2-0x20];
            }

            //Standard, Portuguese & German/Danish Character sets
            if (
                (mData1 == 0x13 || mData1 == 0x1B) &&
                (mData2 >= 0x20 && mData2 <= 0x3F)
            ) {
                return mProtugueseCharMap[mData2-0x20];
            }
            return null;
        }

        @Override
        public String toString() {
            String str = null;
            // parse() treats a null result as padding and skips the pair, so this method decides
            // which pairs are processed at all. It returns null only for 0x00 0x00.
            if (mData1 == 0x00 && mData2 == 0x00) {
                // Null padding. NULLs may be sent at any priority
                // level as padding when needed.
                str = null;
            }
            else
            if (mData1 <= 0x0f) {
                // XDS
                str = String.format("[%d], XDS: %02x %02x",
                    mType, mData1, mData2);
            }
            else {
                // The checks run in the same order as the handler chain in parse(), so a pair is
                // labelled by the handler that would claim it.
                int ctrlCode = getCtrlCode();
                if (ctrlCode != INVALID) {
                    str = String.format("[%d], %2x, %2x, %s",
                        mType, mData1, mData2, ctrlCodeToString(ctrlCode));
                }
                else
                if (getTabOffset() > 0) {
                    str = String.format("[%d], %2x, %2x, Tab%d",
                        mType, mData1, mData2, getTabOffset());
                }
                else
                if (getPAC() != null) {
                    str = String.format("[%d], %2x, %2x, PAC: %s",
                        mType, mData1, mData2, getPAC().toString());
                }
                else
                if (getMidRow() != null) {
                    str = String.format("[%d], %2x, %2x, Mid-row: %s",
                        mType, mData1, mData2, getMidRow().toString());
                }
                else
                if (getBgAttr() != null){
                    str = String.format("[%d], %2x, %2x, BgAttr: %s",
                        mType, mData1, mData2, getBgAttr().toString());
                }
                else
                if (getFgAttr() != null) {
                    str = String.format("[%d], %2x, %2x, FgAttr: %s",
                        mType, mData1, mData2, getFgAttr().toString());
                }
                else
                if (isDisplayableChar()) {
                    str = String.format("[%d], Displayable: %s (%02x %02x)",
                        mType, getDisplayText(), mData1, mData2);
                }
                else {
                    str = String.format("[%d], Invalid: %02x %02x", mType, mData1, mData2);
                }
            }
            return str;
        }
    }
}
