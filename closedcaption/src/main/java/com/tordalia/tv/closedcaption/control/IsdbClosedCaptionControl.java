/*
 * Receives raw ISDB closed-caption data from the TV service, parses it and draws the resulting
 * caption events on a layout, all on one handler thread. Incoming data, video timestamps,
 * decoder-port changes and time-shift results arrive as messages in handleMessage. Data goes
 * through callbackClosedCaptionDataUpdate to the parser. The parser calls emitEvent, which posts a
 * render message, and the caption handler then draws on the layout. Flags for blocking, freezing,
 * enabled state and mute, plus the track count and selected track id, are shared across these
 * paths and the custom-caption listener. updateSubtitleTracksCount must run before
 * onVideoAvailable or selectTrack can choose a track, and release ends the object's use.
 */
package com.tordalia.tv.closedcaption.control;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import com.tordalia.tv.Tv;
import com.tordalia.tv.closedcaption.CustomCaptionManager;
import com.tordalia.tv.closedcaption.EwbsCCHandler;
import com.tordalia.tv.closedcaption.EwbsCCLayout;
import com.tordalia.tv.closedcaption.EwbsCCParser;
import com.tordalia.tv.closedcaption.IsdbCCHandler;
import com.tordalia.tv.closedcaption.IsdbCCLayout;
import com.tordalia.tv.closedcaption.IsdbCCParser;
import com.tordalia.tv.closedcaption.util.CountryUtils;

public class IsdbClosedCaptionControl implements Handler.Callback, IsdbCCParser.DisplayListener {
    private static final String TAG = "IsdbClosedCaptionControl";
    private static final boolean DEBUG = false;

    /**
     * Message codes read by handleMessage; sendMessage is public so other code can post these with
     * their payloads.
     */
    public final static int MSG_ISDB_CLOSED_CAPTION_DATA_RECEIVED = 4000;
    public final static int MSG_RENDER_ISDB_CC = 4001;
    public final static int MSG_RESET_CC_LAYOUT = 4002;
    public final static int MSG_ISDB_PTS_RECEIVED = 4003;
    public final static int MSG_DTV_VDEC_PORT_CHANGED = 4004;
    public final static int MSG_DTV_STREAM_TIME_UPDATED = 4005;
    public final static int MSG_TIMESHIFT_CONFIG_RESULT = 4006;
    public final static int MSG_ISDB_CC_TRACK_SELECTED = 4008;
    public final static int MSG_TIMESHIFT_SEEK_COMPLETE = 4009;

    private Context mContext = null;
    private Handler mHandler = null;

    protected IsdbCCParser mIsdbCCParser = null;
    protected IsdbCCLayout mIsdbCCLayout = null;
    protected IsdbCCHandler mIsdbCCHandler = null;

    /**
     * While true, render messages never make the layout visible; it starts true and only
     * unBlockCCDisplay clears it.
     */
    private boolean mBlockCCDisplay = true;
    private TvServiceHelper mTvServiceHelper;

    protected ClosedCaptionManager mClosedCaptionManager;

    /**
     * Last value pushed to the manager by notifyIsdbCCStatus.
     */
    protected boolean mHasIsdbCCdata = false;

    private ContentResolver mContentResolver;

    protected CustomCaptionManager mCustomManager = null;
    protected CustomCaptionManager.CaptionStyle mDefaultCaptionStyle = null;
    protected static final float DEFAULT_FONT_SCALE = 1f;

    protected CustomCaptionManager.CaptionStyle mCaptionStyle;
    protected float mFontScale;
    // 0: disabled, 1: enabled, 2: shown only while TV is muted
    protected int mCCDisplayEnabledState = 0;
    protected boolean mIsTvMute = false;

    /**
     * Toggled by handleFreezeKey; while true, render events still adjust visibility but are not
     * drawn, and onVideoUnavailable leaves captions as they are.
     */
    protected boolean mIsFrozen = false;

    /**
     * Keeps the default track from being chosen more than once per tune; onTune and release clear
     * it.
     */
    protected boolean mDefaultCaptionTrackSelected = false;

    /**
     * Track ids have the form "s" plus an index, such as "s0"; null or "s-1" means captions off,
     * as handleVdecPortChanged reads it.
     */
    private String mSelectedTrackId = null;

    public static final int OPTION_OFF = 1;

    public static final int OPTION_ON = 2;

    /**
     * Set only by updateSubtitleTracksCount; while zero, no track is selected and onVideoAvailable
     * reports no caption status.
     */
    private int mSubtitleTracksCount = 0;

    public IsdbClosedCaptionControl(Context context, ClosedCaptionManager manager, Tv tv, View layout) {
        Log.i(TAG, "IsdbClosedCaptionControl constructor!");
        mClosedCaptionManager = manager;

        mContext = context;
        mContentResolver = mContext.getContentResolver();
        mTvServiceHelper = TvServiceHelper.getInstance(tv);

        // The EWBS subclass gets its own parser and handler and does not register this object with
        // the TV service or switch ISDB caption output on.
        if (this instanceof EwbsClosedCaptionControl) {
            mIsdbCCLayout = (EwbsCCLayout) layout;
            mIsdbCCParser = new EwbsCCParser(this);
            if (mIsdbCCLayout != null) {
                mIsdbCCHandler = new EwbsCCHandler((EwbsCCLayout) mIsdbCCLayout);
            }
        } else {
            // Registers for caption callbacks and turns ISDB caption output on before any data can
            // be delivered.
            if (mTvServiceHelper != null) {
                mTvServiceHelper.setIsdbClosedCaptionControl(this, true);
                mTvServiceHelper.setIsdbCloseCaptionCallback(true);
                mTvServiceHelper.enableIsdbCC(true);
            }

            mIsdbCCLayout = (IsdbCCLayout)layout;

            mIsdbCCParser = new IsdbCCParser(this);
            if (mIsdbCCLayout != null) {
                mIsdbCCHandler = new IsdbCCHandler(mIsdbCCLayout);
            }
        }

        // The Latin America flag is set only outside the Philippines, so a Philippines device ends
        // with only the Philippines state set on the parser.
        if (CountryUtils.isPhilippines(mContext)) {
            //Use PHILIPPINES mode
            mIsdbCCParser.setPhilippinesCountryState(true);
        }
        else {
            //Use ISDBT mode, with the Latin America region where it applies
            mIsdbCCParser.setPhilippinesCountryState(false);
            
            if (CountryUtils.isLatinAmericaCountry(mContext)) {
                mIsdbCCParser.setLatinAmericaRegionState(true);
            }
            else {
                mIsdbCCParser.setLatinAmericaRegionState(false);
            }
        }
        // Captions start hidden and blocked; they appear only after unBlockCCDisplay and a render
        // event that passes the enabled-state check.
        mBlockCCDisplay = true;
        mIsdbCCLayout.setVisibility(View.INVISIBLE);
        // Handler(this) binds to the constructing thread's Looper, so handleMessage and every
        // layout change run on that thread.
        mHandler = new Handler(this);

        mCustomManager = new CustomCaptionManager(mContext);

        // Style, enabled state and mute state are read once here; mCustomCaptionListener keeps
        // them current afterwards.
        if (mCustomManager != null) {
            mDefaultCaptionStyle = CustomCaptionManager.CaptionStyle.DEFAULT;
            // digital option 0: broadcast style, otherwise user style
            if (mCustomManager.getDigitalOption() == 0) {
                Log.d(TAG, "in ISDBClosedCaptionControl constructor, digital option is broadcast");
                mCaptionStyle = mDefaultCaptionStyle;
            } else {
                Log.d(TAG, "in ISDBClosedCaptionControl constructor, digital option is user");
                mCaptionStyle = CustomCaptionManager.CaptionStyle.getCustomStyle(mContentResolver);
            }
            mIsdbCCLayout.setCaptionStyle(mCaptionStyle);
            mCustomManager.addCustomCaptionChangeListener(mCustomCaptionListener);
            mCCDisplayEnabledState = mCustomManager.getEnabledState();
            mIsTvMute = mCustomManager.getTvMuteState();
        }
        mIsFrozen = false;
        setIsCCShow(false);
        mDefaultCaptionTrackSelected = false;
        mSelectedTrackId = null;
    }

    /**
     * The handler is dropped first, so later sendMessage calls from the parser or listener do
     * nothing. Service callbacks are undone in the reverse order of the constructor. With the
     * parser set to null, later caption data is ignored.
     */
    public void release(){
        Log.i(TAG, "release");

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mTvServiceHelper != null) {
            mTvServiceHelper.enableIsdbCC(false);
            mTvServiceHelper.setIsdbCloseCaptionCallback(false);
            mTvServiceHelper.setIsdbClosedCaptionControl(this, false);
        }

        if (mIsdbCCParser != null) {
            mIsdbCCParser.clearPhilippinesCountryState();
            mIsdbCCParser.clearLatinAmericaRegionState();
            mIsdbCCParser.reset();
            mIsdbCCParser = null;
        }

        if (mIsdbCCHandler != null) {
            mIsdbCCHandler.reset();
            mIsdbCCHandler = null;
        }

        setIsCCShow(false);
        mBlockCCDisplay = true;

        if (mCustomManager != null) {
            mCustomManager.removeCustomCaptionChangeListener(mCustomCaptionListener);
            mCustomManager = null;
        }

        notifyIsdbCCStatus(false);
        mIsFrozen = false;
        mDefaultCaptionTrackSelected = false;
        mSelectedTrackId = null;
    }

    /**
     * Does nothing when no service helper was obtained.
     */
    public void setIsCCShow(boolean isShowing){
        if (mTvServiceHelper != null) {
            mTvServiceHelper.setIsCCShow(isShowing);
        }
    }

    /**
     * Hiding the layout is posted, so it happens later on the handler thread, while the parser
     * reset, block flag, status and unfreeze take effect at once.
     */
    private void reset() {
        Log.i(TAG, "reset");
        sendMessage(MSG_RESET_CC_LAYOUT);
        if (mIsdbCCParser != null) {
            mIsdbCCParser.reset();
        }
        mBlockCCDisplay = true;
        notifyIsdbCCStatus(false);
        mIsFrozen = false;
    }

    public void blockCCDisplay() {
        Log.d(TAG, "blockCCDisplay" );
        mBlockCCDisplay = true;
        notifyIsdbCCStatus(false);
    }

    /**
     * Resuming the parser lets it emit events again; the layout itself becomes visible only on the
     * next render message.
     */
    public void unBlockCCDisplay() {
        Log.d(TAG, "unBlockCCDisplay");
        mBlockCCDisplay = false;
        if (mIsdbCCParser != null) {
            mIsdbCCParser.resume();
        }
    }

    /**
     * Chooses index 0 and returns false without calling the service when no tracks are known. For
     * example, with 3 tracks and no time shift it calls selectCaptionTrack(0, 2).
     */
    private boolean selectDefaultCaptionTrack() {
        Log.i(TAG, "selectDefaultCaptionTrack");
        boolean select = false;
        if (mSubtitleTracksCount > 0) {
            // player type 10 while time shifting, 2 otherwise
            if (mTvServiceHelper.isTimeShift()) {
                select = mTvServiceHelper.selectCaptionTrack(0, 10);
            } else {
                select = mTvServiceHelper.selectCaptionTrack(0, 2);
            }
        }
        return select;
    }

    /**
     * Unblocks first, then auto-selects track 0 only in enabled state 1 (not the mute-only state
     * 2) and records it as "s0", so a later decoder-port change reselects it.
     */
    public void onVideoAvailable() {
        Log.i(TAG, "onVideoAvailable");
        unBlockCCDisplay();
        if ((mCCDisplayEnabledState == 1)
                && !mDefaultCaptionTrackSelected) {
            if (selectDefaultCaptionTrack()) {
                mDefaultCaptionTrackSelected = true;
                mSelectedTrackId = "s0";
            }
        }

        if (mSubtitleTracksCount > 0) {
            Log.i(TAG, "in onVideoAvailable, tracks count:" + mSubtitleTracksCount + ", not empty, notify cc status");
            notifyIsdbCCStatus(true);
        } else {
            Log.i(TAG, "in onVideoAvailable, tracks is null or empty");
        }
    }

    /**
     * While frozen, the last captions stay on screen through the video loss.
     */
    public void onVideoUnavailable() {
        Log.d(TAG, "onVideoUnavailable");
        if (!mIsFrozen) {
            blockCCDisplay();
            reset();
        }
    }

    /**
     * The next onVideoAvailable will choose the default track again.
     */
    public void onTune() {
        Log.i(TAG, "onTune");
        mDefaultCaptionTrackSelected = false;
    }

    /**
     * The second press unfreezes and refreshes the parser, so data held from the frozen period is
     * discarded.
     */
    public void handleFreezeKey() {
        Log.i(TAG, "handle freeze key");
        if (mIsFrozen) {
            mIsFrozen = false;
            refresh();
        } else {
            mIsFrozen = true;
        }
    }

    /**
     * Reset followed by resume restarts parsing from a clean state; used after stream-time jumps,
     * seeks, port changes and unfreezing.
     */
    private void refresh() {
        Log.d(TAG, "refresh");
        if (mIsdbCCParser != null) {
            mIsdbCCParser.reset();
            mIsdbCCParser.resume();
        }
    }

    private void handleStreamTimeChanged() {
        Log.i(TAG, "handleStreamTimeChanged");
        refresh();
    }

    /**
     * The track is reselected with the player type that matches the current time-shift state. For
     * example, "s2" leads to selectTrack(OPTION_ON, "s2").
     */
    private void handleVdecPortChanged(int port) {
        Log.i(TAG, "handleVdecPortChanged, new port: " + port + ", isTimeShift: " + mTvServiceHelper.isTimeShift());

        refresh();

        // Reselect the last selected caption track, or turn caption off if there is none.
        if (mSelectedTrackId != null && !mSelectedTrackId.equals("s-1")) {
            selectTrack(OPTION_ON, mSelectedTrackId);
        } else {
            selectTrack(OPTION_OFF, null);
        }
    }

    /**
     * "s2".split("s") gives ["", "2"], so the index is 2, which is accepted when it is below the
     * track count. "s-1" gives -1 and is logged as invalid. OFF or a null id only clears the
     * stored id and makes no service call. When the count is zero, the stored id is left
     * unchanged.
     */
    public void selectTrack(int option, String trackId) {
        Log.i(TAG, "selectTrack, option: " + option + ", trackId: " + trackId);
        if (option == OPTION_OFF || trackId == null) {
            mSelectedTrackId = null;
        } else {
            if (mSubtitleTracksCount > 0) {
                Log.i(TAG, "tracks count:"+mSubtitleTracksCount);
                String[] ids = trackId.split("s");
                if (ids.length == 2) {
                    int index = Integer.parseInt(ids[1]);
                    if ((index >= 0) && (index < mSubtitleTracksCount)) {
                        mSelectedTrackId = trackId;
                        if (mTvServiceHelper.isTimeShift()) {
                            mTvServiceHelper.selectCaptionTrack(index, 10);
                        } else {
                            mTvServiceHelper.selectCaptionTrack(index, 2);
                        }
                    } else {
                        Log.e(TAG, "invalid index");
                    }
                }
            } else {
                Log.i(TAG, "selectTrack, subtitle tracks is null or empty");
            }
        }
    }

    /**
     * Must be called before onVideoAvailable or selectTrack for either of them to select a track.
     */
    public void updateSubtitleTracksCount(int count) {
        Log.i(TAG, "updateSubtitleTracksCount: " + count);
        mSubtitleTracksCount = count;
    }

    private void handleTimeShiftConfigResult(boolean result) {
        Log.i(TAG, "handleTimeShiftConfigResult, result: " + result);
    }

    private void handleTimeShiftSeekComplete(boolean result) {
        Log.i(TAG, "handleTimeShiftSeekComplete, result: " + result);
        refresh();
    }

    /**
     * Caption output is off while the parser resets, then turned back on, and the default track is
     * selected again.
     */
    private void restartCC() {
        Log.i(TAG, "restartCC");
        if (mTvServiceHelper != null) {
            mTvServiceHelper.enableIsdbCC(false);
        }
        reset();
        unBlockCCDisplay();
        if (mTvServiceHelper != null) {
            mTvServiceHelper.enableIsdbCC(true);
        }
        selectDefaultCaptionTrack();
    }

    /**
     * The parcel holds two ints that are skipped, then a byte length, then the bytes. A length of
     * zero or less returns early. If the read throws, the exception is logged and the array, still
     * zero-filled at the declared length, is parsed anyway.
     */
    public void callbackClosedCaptionDataUpdate(Parcel p) {
        if (p == null) {
            return;
        }

        //read package
        //1st, 2nd: skipped
        p.readInt();
        p.readInt();

        //3rd: data length
        int length = p.readInt();
        if (length <= 0) {
            Log.e(TAG, String.format("got isdb cc data length %d <= 0, return !", length));
            return;
        }

        byte[] b = new byte[length];
        try {
            // Recycled in finally, so the parcel must not be used after this call.
            p.readByteArray(b);
        } catch (Exception e) {
            Log.e(TAG, "exception "+e);
        }
        finally {
            p.recycle();
        }

        if (mIsdbCCParser != null) {
            mIsdbCCParser.parse(b);
        }
    }

    /**
     * Stores the id the service reports so a decoder-port change reselects it; the option is only
     * logged.
     */
    private void callbackIsdbCCTrackSelected(Bundle args) {
        if (args == null) {
            return;
        }
        int option = args.getInt("option", -1);
        String trackId = args.getString("trackId", null);
        Log.i(TAG, "callbackIsdbCCTrackSelected, option: " + option + ", trackId: " + trackId);
        mSelectedTrackId = trackId;
    }

    /**
     * After release the handler is null, so messages are silently dropped.
     */
    public  void sendMessage(int msgType) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(msgType);
        }
    }
    public  void sendMessage(int msgType, Object obj) {
        if (mHandler != null) {
            mHandler.obtainMessage(msgType, obj).sendToTarget();
        }
    }

    /**
     * Returns true for every known code and false for any other so the caller sees it as
     * unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ISDB_CLOSED_CAPTION_DATA_RECEIVED:
	            Parcel p = (Parcel)msg.obj;
	            if (p == null) {
	                return true;
	            }
                callbackClosedCaptionDataUpdate(p);
                return true;
            case MSG_RENDER_ISDB_CC:
                IsdbCCParser.CaptionEvent event = (IsdbCCParser.CaptionEvent)msg.obj;
                if (event == null) {
                    Log.e(TAG,"MSG_RENDER_ISDB_CC, event is null!");
                    return true;
                }

                // State 1 always shows captions; state 2 shows them only while muted. For example,
                // state 2 and unmuted hides them. Visibility and setIsCCShow change only on a
                // transition.
                if ((mCCDisplayEnabledState == 1)
                    || ((mCCDisplayEnabledState == 2) && mIsTvMute)) {

                    if (mIsdbCCLayout.getVisibility() == View.INVISIBLE && !mBlockCCDisplay) {
                        mIsdbCCLayout.setVisibility(View.VISIBLE);
                        setIsCCShow(true);
                    }
                } else {
                    if (mIsdbCCLayout.getVisibility() == View.VISIBLE) {
                        mIsdbCCLayout.setVisibility(View.INVISIBLE);
                        setIsCCShow(false);
                    }
                }
                // Visibility has already been updated above even when frozen; only drawing is
                // skipped.
                if (mIsFrozen) {
                    // Don't process cc command from caption event when frozen.
                    return true;
                }
                mIsdbCCHandler.processCaptionEvent(event);
                return true;
            case MSG_RESET_CC_LAYOUT:
                Log.i(TAG, "tune channel, or set off, reset cc layout, make mIsdbCCLayout invisible!");
                mIsdbCCLayout.setVisibility(View.INVISIBLE);
                return true;
            case MSG_ISDB_PTS_RECEIVED:
                // The payload is a boxed Long; negative timestamps are ignored.
                long pts = (long)msg.obj;
                if (pts < 0) {
                    return true;
                }
                if (mIsdbCCParser != null) {
                    mIsdbCCParser.updateVideoPts(pts);
                }
                return true;
            case MSG_DTV_VDEC_PORT_CHANGED:
                handleVdecPortChanged((int)msg.obj);
                return true;

            case MSG_DTV_STREAM_TIME_UPDATED:
                handleStreamTimeChanged();
                return true;

            case MSG_TIMESHIFT_CONFIG_RESULT:
                handleTimeShiftConfigResult((boolean)msg.obj);
                return true;

            case MSG_ISDB_CC_TRACK_SELECTED:
                Bundle args = (Bundle)msg.obj;
                if (args == null) {
                    return true;
                }
                callbackIsdbCCTrackSelected(args);
                return true;
            case MSG_TIMESHIFT_SEEK_COMPLETE:
                handleTimeShiftSeekComplete((boolean)msg.obj);
                return true;
        }
        Log.w(TAG, "Unhandled message code: " + msg.what);
        return false;
    }

    @Override
    public void emitEvent(IsdbCCParser.CaptionEvent event) {
        if (event.type == 1) {
        }
        sendMessage(MSG_RENDER_ISDB_CC, event);
    }

    /**
     * When no manager was given, nothing is reported and the cached flag stays as it was.
     */
    private void notifyIsdbCCStatus(boolean hasIsdbCCdata) {
        if (mClosedCaptionManager != null ) {
            Log.d(TAG, "notifyIsdbCCStatus: " + hasIsdbCCdata);
            mHasIsdbCCdata = hasIsdbCCdata;
            mClosedCaptionManager.updateIsdbCCStatus(mHasIsdbCCdata);
        }
    }

    //for custom caption broadcast
    protected final CustomCaptionManager.CustomCaptionChangeListener mCustomCaptionListener
        = new CustomCaptionManager.CustomCaptionChangeListener() {

        // Only hides: a state that now allows display takes effect at the next render message.
        @Override
        public void onEnabledChanged(int newState) {
            Log.d(TAG, "CustomCaptionChangeListener, onEnabledChanged!!! enabledState: " + newState);

            mCCDisplayEnabledState = newState;
            if (((mCCDisplayEnabledState == 0)
                || ((mCCDisplayEnabledState == 2) && !mIsTvMute))) {
                   sendMessage(MSG_RESET_CC_LAYOUT);
                    setIsCCShow(false);
            }
        }

        // Option 0 restores the broadcast default; any other value reloads the user style from
        // settings.
        @Override
        public void onDigitalOptionChanged(int newDigitalOpt) {
            Log.d(TAG, "CustomCaptionChangeListener, onDigitalOptionChanged, digitalOption: " + newDigitalOpt);
            if (newDigitalOpt == 0) {
                mCaptionStyle = mDefaultCaptionStyle;
            } else {
                mCaptionStyle = CustomCaptionManager.CaptionStyle.getCustomStyle(mContentResolver);
            }

            mIsdbCCLayout.setCaptionStyle(mCaptionStyle);
        }

        @Override
        public void onTvMuteStateChanged(boolean newTvMuteState) {
            Log.d(TAG, "CustomCaptionChangeListener, onTvMuteStateChanged, isTvMute: " + newTvMuteState);
            mIsTvMute = newTvMuteState;

            if (mCCDisplayEnabledState == 2) {
                if (!mIsTvMute) {
                    sendMessage(MSG_RESET_CC_LAYOUT);
                    setIsCCShow(false);
                }
            }
        }

        @Override
        public void onUserStyleChanged(CustomCaptionManager.CaptionStyle newStyle) {
            Log.d(TAG, "onUserStyleChanged");
            if ((mCustomManager != null)
                && (mCustomManager.getDigitalOption() == 1)) {
                mCaptionStyle = newStyle;
            } else {
                mCaptionStyle = mDefaultCaptionStyle;
            }

            mIsdbCCLayout.setCaptionStyle(mCaptionStyle);
        }
    };
}
