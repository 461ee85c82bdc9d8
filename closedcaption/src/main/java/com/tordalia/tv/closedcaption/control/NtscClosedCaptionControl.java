/*
 * Receives NTSC closed caption packets as parcels, reduces each to a three-byte field and data
 * triple, and feeds it to the CEA-608 parser. The parser calls back into this class, which posts
 * the display data to a Handler and shows, hides or updates the Cea608CCLayout there. What is
 * shown depends on the user's enabled state, the TV mute state, the caption mode and a block flag,
 * all kept current by a CustomCaptionManager listener. Registration with the TV service happens
 * only when a delayed message fires two seconds after construction. release() removes that message
 * and undoes the registration only if it already happened.
 */
package com.tordalia.tv.closedcaption.control;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;

import com.tordalia.tv.Tv;
import com.tordalia.tv.closedcaption.Cea608CCLayout;
import com.tordalia.tv.closedcaption.Cea608CCParser;
import com.tordalia.tv.closedcaption.CustomCaptionManager;

/**
 * Intercept and dispatch Closed Caption data.
 */
public class NtscClosedCaptionControl implements Handler.Callback,
        Cea608CCParser.DisplayListener, Cea608CCParser.RatingListener, Cea608CCParser.ScrollListener{
    private static final String TAG = "NtscClosedCaptionControl";
    private static final boolean DEBUG = false;
    /**
     * Tell the received closed caption data is from Field 1.
     *
     */
    private static final byte CC_TYPE_NTSC_FIELD_1_CLOSED_CAPTIONS = 0;
    /**
     * Tell the received closed caption data is from Field 2.
     *
     */
    private static final byte CC_TYPE_NTSC_FIELD_2_CLOSED_CAPTIONS = 1;

    /**
     * To indicate that a NTSC CC data is received.
     *
     */
    public static final int MSG_NTSC_CLOSED_CAPTION_DATA_RECEIVED = 1000;
    /**
     * Accepted by handleMessage but does nothing.
     */
    private static final int MSG_RECEIVE_608_DATA = 1001;
    private static final int MSG_RENDER_608_DATA = 2001;
    /**
     * Hides the layout and sets the active CC to 0. Sent on tune, on reset and when settings turn
     * display off.
     */
    private static final int MSG_TUNE_CHANNEL_RESET_CC_LAYOUT = 3000;
    private static final int MSG_ENABLE_CC = 4000;
    /**
     * Delay before MSG_ENABLE_CC registers this control with the TV service.
     */
    private static final long ENABLE_CC_DELAY_MS = 2000;

    private static final float DEFAULT_FONT_SCALE = 1.0f;
    private CustomCaptionManager.CaptionStyle mDefaultCaptionStyle = null;
    /**
     * The caption style in use.
     */
    protected CustomCaptionManager.CaptionStyle mCaptionStyle;
    /**
     * float mFontScale mFontScale is the font scale.
     */
    protected float mFontScale;
    private CustomCaptionManager mCustomManager = null;
    private TvServiceHelper mTvServiceHelper;
    /**
     * Cea608CCParser mCea608CCParser is used for Closed Caption parsing.
     */
    private Cea608CCParser mCea608CCParser;
    private Cea608CCLayout mCea608CCLayout;
    private ContentResolver mContentResolver;
    /**
     * 1 means show captions and 2 means show only while the TV is muted. Any other value hides
     * them at render time, and 0 also hides them at once in the listener.
     */
    private int mCCDisplayEnabledState = 0;
    /**
     * Caption mode passed to the parser and to setActiveCC when the layout becomes visible. It is
     * replaced by the manager's analog selection in the constructor.
     */
    private int mCCDisplayModeSel = 1;
    private boolean mIsTvMute = false;
    /**
     * While true, rendering never turns an invisible layout visible. Only onVideoAvailable clears
     * it.
     */
    private boolean mBlockCCDisplay = true;
    /**
     * Reported to ClosedCaptionManager. The first packet after a reset sets it, and reset, block
     * and release clear it.
     */
    private boolean mHasNtscCCdata;
    private ClosedCaptionManager mClosedCaptionManager;
    /**
     * Set to null in release, so both sendMessage overloads become no-ops afterwards.
     */
    private Handler mHandler = null;
    private boolean mIsAtv;
    /**
     * True only after MSG_ENABLE_CC has run, so release unregisters only what was registered.
     */
    private boolean mIsCCEnabled;

    /**
     * Control NTSC Closed Caption via CEA-608 parser and Cea608CCLayout.
     *
     * @param context
     *            the Context
     * @param closedCaptionManager
     *            ClosedCaptionManager
     * @param tv
     *            the Tv instance
     * @param view
     *            the CaptionLayout
     * @param isAtv
     *            whether the source is analog TV.
     */
    public NtscClosedCaptionControl(Context context,
            ClosedCaptionManager closedCaptionManager, Tv tv, View view,
            Boolean isAtv) {
        Log.d(TAG, "NtscClosedCaptionControl constructor!");
        mClosedCaptionManager = closedCaptionManager;
        mIsAtv = isAtv;
        Log.d(TAG, "in constructor, mIsAtv: " + mIsAtv);
        mContentResolver = context.getContentResolver();
        if (view instanceof Cea608CCLayout) {
            mCea608CCLayout = (Cea608CCLayout) view;
        }

        mTvServiceHelper = TvServiceHelper.getInstance(tv);

        // The parser is created before the settings are read so that the saved caption mode can be
        // pushed into it.
        mCea608CCParser = new Cea608CCParser(context, this);
        if (null != mCea608CCParser) {
            mCea608CCParser.setRatingListener(this);
            mCea608CCParser.setScrollListener(this);
        }

        mCustomManager = new CustomCaptionManager(context);
        if (null != mCustomManager) {
            mCustomManager
                    .addCustomCaptionChangeListener(mCustomCaptionListener);
            mCCDisplayEnabledState = mCustomManager.getEnabledState();
            mCCDisplayModeSel = mCustomManager.getAnalogSelection();
            // No active CC is reported until rendering actually makes the layout visible.
            mCustomManager.setActiveCC(0);
            if (null != mCea608CCParser) {
                mCea608CCParser.setCaptionModeUserSelect(mCCDisplayModeSel);
            }

            mIsTvMute = mCustomManager.getTvMuteState();
        }
        mDefaultCaptionStyle = CustomCaptionManager.CaptionStyle.DEFAULT;

        // Digital option 1 selects the user's custom style and font scale. Any other value, or no
        // manager, selects the default style and scale 1.0.
        if (null != mCustomManager && 1 == mCustomManager.getDigitalOption()) {
            mCaptionStyle = CustomCaptionManager.CaptionStyle
                    .getCustomStyle(mContentResolver);
            mFontScale = mCustomManager.getFontScale();
        } else {
            mCaptionStyle = mDefaultCaptionStyle;
            mFontScale = DEFAULT_FONT_SCALE;
        }

        if (null != mCea608CCLayout) {
            mCea608CCLayout.setCaptionStyle(mCaptionStyle);
            mCea608CCLayout.setFontScale(mFontScale);
        }
        // Captions stay blocked until onVideoAvailable, even when data arrives first.
        mBlockCCDisplay = true;
        mHasNtscCCdata = false;

        mIsCCEnabled = false;
        // The Handler uses the constructing thread's Looper. All rendering and the delayed enable
        // therefore run on that thread.
        mHandler = new Handler(this);
        if (mHandler != null) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ENABLE_CC),
                ENABLE_CC_DELAY_MS);
        }
        setIsCCShow(false);
    }

    /**
     * Release resources and disable NTSC closed caption.
     */
    public void release() {
        // Pending messages are removed first. This stops a queued MSG_ENABLE_CC from registering
        // with the service after release.
        Log.d(TAG, "release");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mIsCCEnabled && null != mTvServiceHelper) {
            mTvServiceHelper.enableNtscCC(false);
            mTvServiceHelper.setNtscCloseCaptionCallback(false);
            mTvServiceHelper.setNtscClosedCaptionControl(this, false);
            mIsCCEnabled = false;
        }
        if (null != mCea608CCParser) {
            // The layout is hidden directly here, not by message, because the handler is already
            // gone.
            mCea608CCParser.reset();
            mCea608CCParser = null;
        }
        if (null != mCustomManager) {
            mCustomManager.setActiveCC(0);
            mCustomManager
                    .removeCustomCaptionChangeListener(mCustomCaptionListener);
            mCustomManager = null;
        }
        mBlockCCDisplay = true;
        if (mCea608CCLayout != null) {
            mCea608CCLayout.setVisibility(View.INVISIBLE);
        }
        setIsCCShow(false);

        mHasNtscCCdata = false;
        if (null != mClosedCaptionManager) {
            mClosedCaptionManager.updateNtscCCStatus(mHasNtscCCdata);
        }
    }

    /**
     * Tells the TV service whether closed caption is shown.
     * @param show true if closed caption is shown.
     */
    public void setIsCCShow(boolean show) {
        if (mTvServiceHelper != null) {
            mTvServiceHelper.setIsCCShow(show);
        }
    }

    /**
     * Unlike resetCaptions, this fully resets the parser and tells the service captions are not
     * shown. Hiding the layout happens later, on the handler.
     */
    private void reset() {
        Log.d(TAG, "reset");
        sendMessage(MSG_TUNE_CHANNEL_RESET_CC_LAYOUT);
        setIsCCShow(false);
        if (null != mCea608CCParser) {
            mCea608CCParser.reset();
        }
        mBlockCCDisplay = true;

        mHasNtscCCdata = false;
        if (null != mClosedCaptionManager) {
            mClosedCaptionManager.updateNtscCCStatus(mHasNtscCCdata);
        }
    }

    /**
     * This clears only the parser's captions through resetCaption. It leaves the rest of the
     * parser state and the service's shown flag alone.
     */
    private void resetCaptions() {
        Log.d(TAG, "resetCaptions");
        sendMessage(MSG_TUNE_CHANNEL_RESET_CC_LAYOUT);
        if (null != mCea608CCParser) {
            mCea608CCParser.resetCaption();
        }
        mBlockCCDisplay = true;

        mHasNtscCCdata = false;
        if (null != mClosedCaptionManager) {
            mClosedCaptionManager.updateNtscCCStatus(mHasNtscCCdata);
        }
    }

    /**
     * This blocks future display but does not hide a layout that is already visible. The callers
     * follow it with a reset that does.
     */
    private void blockCCDisplay() {
        Log.d(TAG, "blockCCDisplay");
        mBlockCCDisplay = true;

        mHasNtscCCdata = false;
        if (null != mClosedCaptionManager) {
            mClosedCaptionManager.updateNtscCCStatus(mHasNtscCCdata);
        }
    }

    /**
     * This only lifts the block. The layout becomes visible at the next render that carries data.
     */
    private void unBlockCCDisplay() {
        Log.d(TAG, "unBlockCCDisplay");
        mBlockCCDisplay = false;
    }

    /**
     * Invoked when the content is blocked.
     */
    public void onContentBlocked() {
        Log.d(TAG, "onContentBlocked");
        // Blocking comes before the caption reset, so no render in between can reopen the layout.
        blockCCDisplay();
        resetCaptions();
    }

    /**
     * Invoked when the video becomes available.
     */
    public void onVideoAvailable() {
        Log.d(TAG, "onVideoAvailable");
        unBlockCCDisplay();
    }


    /**
     * Invoked when the video becomes unavailable.
     *
     */
    public void onVideoUnavailable() {
        Log.d(TAG, "onVideoUnavailable");
        // The full reset() is used here, so the parser is completely reset and the service flag is
        // cleared.
        blockCCDisplay();
        reset();
    }

    /**
     * Invoked on tune; resets the closed caption state.
     */
    public void onTune() {
        Log.d(TAG, "onTune, just reset");
        // The block flag is set by reset(). Captions stay hidden after a tune until
        // onVideoAvailable.
        reset();
    }

    /**
     * Reads NTSC closed caption data from the parcel and passes it to the
     * CEA-608 parser. The parcel is recycled.
     *
     */
    public void callbackClosedCaptionDataUpdate(Parcel subtitleData) {
        // validity check.
        if (null == subtitleData) {
            return;
        }
        // The expected parcel layout is two ints, a length int, then a byte array.
        subtitleData.readInt(); // unused header field.
        subtitleData.readInt(); // unused header field.
        final int len = subtitleData.readInt();
        if (len <= 0) {
            Log.e(TAG, "got cc data length < 0, return !");
            return;
        } else if (len < 3) {
            Log.e(TAG, "got cc data length < 3, not enough, return !");
            return;
        }
        final byte[] data = new byte[len];
        try {
            subtitleData.readByteArray(data);
        } catch (Exception e) {
            Log.e(TAG, "exception " + e);
        } finally {
            // The parcel is always recycled here, whether or not the read succeeds. Callers must
            // not use it afterwards.
            subtitleData.recycle();
        }

        // Only the first packet after a reset notifies the manager. Later packets skip the call.
        if (null != mClosedCaptionManager && !mHasNtscCCdata) {
            mHasNtscCCdata = true;
            mClosedCaptionManager.updateNtscCCStatus(mHasNtscCCdata);
        }

        // Example: data {a, b, 1} becomes {0, a, b}, and data {a, b, 0} becomes {1, a, b}. Bytes
        // past index 2 are ignored.
        final byte[] ntscData = new byte[3];
        // [0]: Tells which field has the CC data. 0:Field1 1:Field2
        if (1 == data[2]) {
            ntscData[0] = CC_TYPE_NTSC_FIELD_1_CLOSED_CAPTIONS;
        } else {
            ntscData[0] = CC_TYPE_NTSC_FIELD_2_CLOSED_CAPTIONS;
        }
        // [1], [2]: the two caption bytes
        ntscData[1] = data[0];
        ntscData[2] = data[1];

        if (null != mCea608CCParser) {
            mCea608CCParser.parse(ntscData);
        }
    }

    /**
     * Sends a message to this thread itself.
     *
     * @param what
     *            message type defined here.
     */
    public void sendMessage(int what) {
        // Drops the message silently once release has nulled the handler.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    /**
     * Sends a Message containing and object containing arbitrary data to this
     * thread.
     *
     * @param what
     *            message type defined here.
     * @param obj
     *            the data to be processed on the handler thread.
     */
    public void sendMessage(int what, Object obj) {
        if (mHandler != null) {
            mHandler.obtainMessage(what, obj).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every code handled here and false for unknown codes.
        switch (msg.what) {
        // A parcel posted with this public code is parsed on the handler thread.
        case MSG_NTSC_CLOSED_CAPTION_DATA_RECEIVED: {
            final Parcel subtitleData = (Parcel) msg.obj;
            if (null != subtitleData) {
                callbackClosedCaptionDataUpdate(subtitleData);
            }
            break;
        }
        case MSG_RECEIVE_608_DATA:
            break;
        case MSG_RENDER_608_DATA: {
            if (null == mCea608CCLayout) {
                Log.e(TAG, "MSG_RENDER_608_DATA, mCea608CCLayout == null, "
                        + "return!");
                break;
            }
            // Example: with state 2 and the TV not muted, showCC is false and the layout is
            // hidden. With state 1, non-empty data, an invisible layout and no block, the layout
            // is shown and the active CC is set to the caption mode.
            final SpannableStringBuilder[] data = (SpannableStringBuilder[]) msg
                    .obj;
            // 1: display, 2: display only while the TV is muted
            boolean showCC = false;
            if (1 == mCCDisplayEnabledState
                    || (2 == mCCDisplayEnabledState && mIsTvMute)) {
                showCC = true;
            }

            if (showCC) {
                // Empty data only reports "not shown" to the service. It leaves layout visibility
                // unchanged.
                if (null == data || 0 == data.length) {
                    setIsCCShow(false);
                } else {
                    // A layout that is already visible is left as it is, so setActiveCC and
                    // setIsCCShow(true) run only on the transition to visible.
                    if (mCea608CCLayout.getVisibility() == View.INVISIBLE
                            && !mBlockCCDisplay) {
                        mCea608CCLayout.setVisibility(View.VISIBLE);
                        if (null != mCustomManager) {
                            mCustomManager.setActiveCC(mCCDisplayModeSel);
                        }
                        setIsCCShow(true);
                    }
                }
            } else {
                mCea608CCLayout.setVisibility(View.INVISIBLE);
                if (null != mCustomManager) {
                    mCustomManager.setActiveCC(0);
                }
                setIsCCShow(false);
            }

            // must update whenever there is incoming data !!!
            if (data != null && data.length != 0) {
                mCea608CCLayout.update(data);
            }

            break;
        }
        case MSG_TUNE_CHANNEL_RESET_CC_LAYOUT:
            Log.i(TAG, "tune channel, reset cc layout, make "
                    + "Cea608CCLayout invisible!");
             if (null != mCea608CCLayout) {
                 mCea608CCLayout.setVisibility(View.INVISIBLE);
             }
            if (null != mCustomManager) {
                mCustomManager.setActiveCC(0);
            }
            break;
        // The control is registered, then the data callback is enabled, then NTSC CC is turned on.
        case MSG_ENABLE_CC:
            if (null != mTvServiceHelper){
                mTvServiceHelper.setNtscClosedCaptionControl(this,
                    true);
                mTvServiceHelper
                    .setNtscCloseCaptionCallback(true);
                mTvServiceHelper.enableNtscCC(true);
                mIsCCEnabled = true;
            }
            break;
        default:
            Log.w(TAG, "Unhandled message code: " + msg.what);
            return false;
        }
        return true;
    }

    @Override
    public void onDisplayChanged(SpannableStringBuilder[] displayData, int musageFlag) {
        // Rendering is deferred to the handler. The flag argument is ignored, and the array is
        // passed by reference.
        sendMessage(MSG_RENDER_608_DATA, displayData);
    }

    @Override
    public CustomCaptionManager.CaptionStyle getCaptionStyle()
    {
        return mCaptionStyle;
    }

    @Override
    public void onRatingChanged(Bundle programRating) {
        Log.d(TAG, "on Rating changed");
        // The three values are read only for the log. The caller's bundle is then modified to add
        // "System", set to 3 for analog and 4 otherwise, before it is forwarded.
        final int systemType = programRating
                .getInt("SystemType");
        final int ratingLevel = programRating
                .getInt("Level");
        final int DVSL = programRating.getInt("DVSL");
        if (mIsAtv) {
            programRating.putInt("System", 3);
        } else {
            programRating.putInt("System", 4);
        }
        Log.d(TAG, String.format("systemType: %x, ratingLevel: %x, DVSL: %x", systemType,
                ratingLevel, DVSL));
        if(null != mClosedCaptionManager){
            mClosedCaptionManager.onNtscRatingChanged(programRating);
        }
    }


    @Override
    public void onScrollMode(int keepLineNum, int startRow, int direction) {
        if(mCea608CCLayout != null){
            // Scrolling goes straight to the layout, bypassing the handler, so it runs on
            // whichever thread the parser calls from.
            mCea608CCLayout.startScroll(keepLineNum, startRow, direction);
        }
    }

    /**
     * Get current rating.
     * @return return current rating of NtscClosedCaptionControl.
     */
    public Bundle getCurrentRating() {
        if (null != mCea608CCParser) {
            // Returns null after release, because the parser reference is cleared there.
            return mCea608CCParser.getCurrentRating();
        }
        return null;
    }

    /**
     * Each callback updates the cached settings. Changes that turn captions on take effect at the
     * next render, while changes that turn them off hide the layout at once.
     */
    private final CustomCaptionManager.CustomCaptionChangeListener mCustomCaptionListener =
            new CustomCaptionManager.CustomCaptionChangeListener() {
        @Override
        public void onEnabledChanged(int enabledState) {
            Log.d(TAG, "CustomCaptionChangeListener, onEnabledChanged!!! "
                    + "enabledState: " + enabledState);
            mCCDisplayEnabledState = enabledState;
            // State 1, or state 2 while muted, does nothing here. The next render with data shows
            // the layout.
            if (0 == mCCDisplayEnabledState
                    || (2 == mCCDisplayEnabledState && !mIsTvMute)){
                sendMessage(MSG_TUNE_CHANNEL_RESET_CC_LAYOUT);
                setIsCCShow(false);
            }
        }

        @Override
        public void onAnalogSelectionChanged(int analogSelection) {
            Log.d(TAG,
                    "CustomCaptionChangeListener, onAnalogSelectionChanged, "
                            + "analogSelection: " + analogSelection);
            // The parser and the layout both get the new mode. The active CC set at the next show
            // uses it as well.
            mCCDisplayModeSel = analogSelection;
            if (null != mCea608CCParser) {
                mCea608CCParser.setCaptionModeUserSelect(analogSelection);
            }

            if (null != mCea608CCLayout) {
                mCea608CCLayout.setCaptionModeUserSelect(analogSelection);
            }

            // The service is told captions are not shown, but the layout is not hidden here.
            setIsCCShow(false);
        }

        @Override
        public void onDigitalOptionChanged(int digitalOption) {
            Log.d(TAG, "CustomCaptionChangeListener, onDigitalOptionChanged, "
                    + " digitalOption: " + digitalOption);

            // This uses the same rule as the constructor, then pushes both the style and the font
            // scale to the layout.
            if (null != mCustomManager && 1 == digitalOption) {
                mCaptionStyle = CustomCaptionManager.CaptionStyle
                        .getCustomStyle(mContentResolver);
                mFontScale = mCustomManager.getFontScale();
            } else {
                mCaptionStyle = mDefaultCaptionStyle;
                mFontScale = DEFAULT_FONT_SCALE;

            }
            if (null != mCea608CCLayout) {
                mCea608CCLayout.setCaptionStyle(mCaptionStyle);
                mCea608CCLayout.setFontScale(mFontScale);
            }
        }

        @Override
        public void onTvMuteStateChanged(boolean isTvMute) {
            Log.d(TAG, "CustomCaptionChangeListener, "
                    + "onTvMuteStateChanged, isTvMute: " + isTvMute);
            mIsTvMute = isTvMute;

            // Muting never shows captions directly; the next render does. Only unmuting under
            // state 2 hides them at once.
            if (2 == mCCDisplayEnabledState
                    && !mIsTvMute) {
                sendMessage(MSG_TUNE_CHANNEL_RESET_CC_LAYOUT);
                setIsCCShow(false);
            }
        }

        @Override
        public void onUserStyleChanged(CustomCaptionManager.CaptionStyle
                userStyle) {
            Log.d(TAG, "onUserStyleChanged");

            // The new user style applies only under digital option 1. Otherwise the default style
            // is kept.
            if (null != mCustomManager
                    && 1 == mCustomManager.getDigitalOption()) {
                mCaptionStyle = userStyle;
            } else {
                mCaptionStyle = mDefaultCaptionStyle;
            }

            if (null != mCea608CCLayout) {
                mCea608CCLayout.setCaptionStyle(mCaptionStyle);
            }
        }

        @Override
        public void onFontScaleChanged(float fontScale) {
            Log.d(TAG, "onFontScaleChanged, " + fontScale);
            // The new scale applies only under digital option 1. Otherwise the scale falls back to
            // 1.0.
            if (null != mCustomManager
                    && 1 == mCustomManager.getDigitalOption()) {
                mFontScale = fontScale;
            } else {
                // mCustomManager is NULL, or have original style
                mFontScale = DEFAULT_FONT_SCALE;
            }
            if (null != mCea608CCLayout) {
                mCea608CCLayout.setFontScale(mFontScale);
            }
        }
    };
}
