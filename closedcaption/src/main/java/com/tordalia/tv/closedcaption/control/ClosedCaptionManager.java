/*
 * Coordinates one instance at most of each caption control (NTSC, ATSC, ISDB, EWBS) for a TV
 * session, and forwards playback, blocking, time-shift and track events to whichever controls
 * exist. A tune is queued on a local Handler: handling it releases every control, and controls are
 * rebuilt from the input id of the latest onTune when MSG_TUNE_COMPLETED arrives, or at once for a
 * playback tune. The input id picks the family: ATV or AV inputs get the NTSC control; DTV inputs
 * get ATSC, or, where ATSC is unsupported, ISDB plus EWBS when the Global setting
 * "ewns_display_switch" is 1. Status, rating and service updates from the controls are relayed to
 * listeners the caller registers. release() drops pending messages, all controls and the settings
 * observer.
 */
package com.tordalia.tv.closedcaption.control;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.tordalia.system.RtkProjectConfigs;
import com.tordalia.tv.Tv;
import com.tordalia.tv.closedcaption.util.Utils;

import java.util.List;

/**
 * Serves as the callback of its own local Handler and as the ATSC control's service listener, so
 * ATSC service updates pass through onClosedCaptionServiceUpdated to the registered listener.
 */
public class ClosedCaptionManager implements Handler.Callback,
        AtscClosedCaptionControl.ClosedCaptionServiceListener {

    private static final boolean DEBUG = true;
    private static final String TAG = "ClosedCaptionManager";

    /**
     * MSG_TUNED_LOCAL and MSG_TUNE_COMPLETED share one branch in handleMessage that builds the
     * controls; MSG_ON_TUNE only tears them down.
     */
    private static final int MSG_STREAM_INFO_CHANGED = 1000;
    private static final int MSG_TUNED_LOCAL         = 2000;
    private static final int MSG_TUNE_COMPLETED      = 3000;
    private static final int MSG_ON_TUNE            = 3001;

    /**
     * A null field means that control is not built; handleOnTune and release null all four, while
     * constructClosedCaptionControls nulls only those of the other family.
     */
    private NtscClosedCaptionControl mNtscClosedCaptionControl;
    private AtscClosedCaptionControl mAtscClosedCaptionControl;
    private IsdbClosedCaptionControl mIsdbClosedCaptionControl;
    private EwbsClosedCaptionControl mEwbsClosedCaptionControl;

    private Context mContext;
    private View mCea608CCLayout;
    private View mCea708CCLayout;
    private View mIsdbCCLayout;
    private View mEwbsCCLayout;
    private Tv mTv;
    /**
     * Last port from onVdecPortChanged, 0 until then; a newly built ATSC control receives it in
     * its constructor, while controls that already exist get it by message.
     */
    private int mVdecPort = 0;
    /**
     * Null after release(), which is why every method that posts checks it; nothing is queued
     * after that.
     */
    private Handler mLocalHandler;
    /**
     * Whether the current NTSC control was built for an ATV input rather than AV; compared with
     * the next input to decide whether to rebuild.
     */
    private boolean mIsAtv = false;
    private ContentObserver mEwbsSwitchObserver;

    /**
     * Input id of the latest onTune, read when the build message is handled; null before any tune
     * and after release.
     */
    private String mTunningChannelInputId;
    /**
     * Last count from updateSubtitleTracksCount, cached so an ISDB control built or re-tuned later
     * is given it.
     */
    private int mIsdbSubtitleTracksCount = 0;


    // the listeners for the caption services.
    private ClosedCaptionServiceListener mClosedCaptionServiceListener = null;
    /**
     * Holds a single listener; a second call replaces the first, and null stops relaying.
     */
    public void registerClosedCaptionServiceListener(ClosedCaptionServiceListener listener) {
        mClosedCaptionServiceListener = listener;
    }

    private RatingListener mRatingListener = null;
    public void registerRatingListener(RatingListener listener) {
        mRatingListener = listener;
    }

    private CCStatusListener mCCStatusListener = null;
    public void registerCCStatusListener(CCStatusListener listener) {
        mCCStatusListener = listener;
    }

    /**
     * Only stores the views and Tv for later builds; no control is built here. The EWBS observer
     * is registered only with a non-null context and EWBS support, and release() unregisters under
     * the same test.
     */
    public ClosedCaptionManager(Context context, View ntscCC, View atscCC, View isdbCC, View ewbsCC, Tv tv){
        Log.d(TAG, "Constructor");
        mContext = context;
        mCea608CCLayout = ntscCC;
        mCea708CCLayout = atscCC;
        mIsdbCCLayout = isdbCC;
        mEwbsCCLayout = ewbsCC;
        mTv = tv;

        mNtscClosedCaptionControl = null;
        mAtscClosedCaptionControl = null;
        mIsdbClosedCaptionControl = null;
        mEwbsClosedCaptionControl = null;
        // new Handler(this) binds to the calling thread's Looper, so the constructor must run on a
        // Looper thread, and every build and teardown runs on that thread.
        mLocalHandler = new Handler(this);
        mTunningChannelInputId = null;

        if (mContext != null
                && RtkProjectConfigs.getInstance().isSupportEWBS() ) {
            // Created on the same thread as mLocalHandler, so onChange runs on the same looper and
            // cannot interleave with handleMessage.
            mEwbsSwitchObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    // Only the value 1 turns EWBS on; 0, any other value, or a missing setting
                    // release the control. The control is created only while an ISDB control
                    // exists; otherwise the next ISDB tune builds it.
                    final int ewbsSetting = android.provider.Settings.Global.getInt(mContext.getContentResolver(),
                            "ewns_display_switch", 0);
                    Log.d(TAG, " mEwbsSwitchObserver uri " + uri + ", ewbsSwitch = " + ewbsSetting);

                    if (ewbsSetting == 1){
                        if (mEwbsClosedCaptionControl == null && mIsdbClosedCaptionControl != null) {
                            mEwbsClosedCaptionControl = new EwbsClosedCaptionControl(mContext, ClosedCaptionManager.this, tv,ewbsCC);
                        }
                    } else {
                        if (mEwbsClosedCaptionControl != null) {
                            mEwbsClosedCaptionControl.release();
                            mEwbsClosedCaptionControl = null;
                        }
                    }
                }
            };
            // Watches the single Global key; notifyForDescendants is true.
            mContext.getContentResolver().registerContentObserver(
                    android.provider.Settings.Global.getUriFor("ewns_display_switch"), true,
                    mEwbsSwitchObserver);
        }
    }

    /**
     * Returns null, not an empty list, when no ATSC control exists, for example on analog or ISDB
     * inputs.
     */
    public List<AtscCaptionServiceData> getAtscCaptionServiceDataList(){
        if (mAtscClosedCaptionControl != null){
            return mAtscClosedCaptionControl.getAtscCaptionServiceDataList();
        }
        return null;
    }

    /**
     * Stores the id at once but defers teardown to the handler; isTunePlayback travels boxed as a
     * Boolean in msg.obj.
     */
    public void onTune(String channelInputId, boolean isTunePlayback){
        if(DEBUG) Log.d(TAG, "onTune, channelInputId: " + channelInputId + ", isRecordingPlayback: " + isTunePlayback);

        mTunningChannelInputId = channelInputId;
        if (mLocalHandler != null){
            mLocalHandler.obtainMessage(MSG_ON_TUNE, isTunePlayback).sendToTarget();
        }
    }

    /**
     * Releases every control whatever the new input is. For a playback tune it then queues
     * MSG_TUNED_LOCAL, so rebuilding follows without waiting for onTuneChannelCompleted; otherwise
     * all controls stay null until a MSG_TUNE_COMPLETED is handled.
     */
    private void handleOnTune(boolean isTunePlayback) {
        // 1. release ntsc.
        if (mNtscClosedCaptionControl != null) {
            mNtscClosedCaptionControl.release();
            mNtscClosedCaptionControl = null;
        }

        // 2. release atsc.
        if (mAtscClosedCaptionControl != null) {
            mAtscClosedCaptionControl.release();
            mAtscClosedCaptionControl.registerClosedCaptionServiceListener(null);
            mAtscClosedCaptionControl = null;
        }

        // 3. release isdb.
        if (mIsdbClosedCaptionControl != null) {
            mIsdbClosedCaptionControl.release();
            mIsdbClosedCaptionControl = null;
        }

        // 4. release ewbs.
        if (mEwbsClosedCaptionControl != null) {
            mEwbsClosedCaptionControl.release();
            mEwbsClosedCaptionControl = null;
        }

        if (isTunePlayback && mLocalHandler != null){
            mLocalHandler.obtainMessage(MSG_TUNED_LOCAL).sendToTarget();
        }
    }

    /**
     * Returning true for a known code stops the Handler from calling its own handleMessage;
     * unknown codes return false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Log.d(TAG, "mLocalHandler handleMessage " + msg.what);
        switch (msg.what){
        case MSG_ON_TUNE:
            // Unboxes the Boolean set by onTune; a message of this code with a null obj would
            // throw on unboxing.
            handleOnTune((Boolean)msg.obj);
            return true;

        case MSG_TUNED_LOCAL:
        case MSG_TUNE_COMPLETED:
            {
                // The id is kept after the build, so a later completion builds with the id of
                // the latest onTune.
                constructClosedCaptionControls(mTunningChannelInputId);
            }
            return true;

        case MSG_STREAM_INFO_CHANGED: {
        }
            return true;

        default:
            break;
        }
        return false;
    }

    /**
     * Keeps only the family that matches the input, and re-tunes an existing control of that
     * family instead of rebuilding it. Example: DTV input, ATSC unsupported, ISDB supported,
     * setting 1: an existing ISDB control gets onTune and the cached count, and EWBS is built or
     * re-tuned. An input that is none of ATV, AV or DTV changes nothing.
     */
    private void constructClosedCaptionControls(String inputId){
        boolean bIsAtv = Utils.isAtv(inputId);
        boolean bIsDtv = Utils.isDtvInputId(inputId);
        boolean bIsAv =  Utils.isAv(inputId);

        Log.d(TAG, "constructClosedCaptionControls, inputId: " + inputId);
        Log.d(TAG, "bIsAtv: " + bIsAtv + " bIsAV:" + bIsAv + " bIsDtv:" + bIsDtv);

        // ATV and AV share the NTSC control, distinguished by the ATV flag, so every digital
        // control is released first.
        if (bIsAtv || bIsAv){
            // ntsc.
            if (mAtscClosedCaptionControl != null) {
                mAtscClosedCaptionControl.registerClosedCaptionServiceListener(null);
                mAtscClosedCaptionControl.release();
                mAtscClosedCaptionControl = null;
            }

            if (mIsdbClosedCaptionControl != null) {
                mIsdbClosedCaptionControl.release();
                mIsdbClosedCaptionControl = null;
            }

            if (mEwbsClosedCaptionControl != null) {
                mEwbsClosedCaptionControl.release();
                mEwbsClosedCaptionControl = null;
            }

            // Without NTSC caption support, the digital controls are still released and no NTSC
            // control is built.
            if (Utils.supportNtscCloseCaption()) {
                // Trace: a control built for ATV (mIsAtv true) then an AV input: bIsAtv false
                // differs, so it is released and rebuilt with false; ATV after ATV only refreshes
                // the flag.
                if (mNtscClosedCaptionControl == null) {
                    mIsAtv = bIsAtv;
                    mNtscClosedCaptionControl = new NtscClosedCaptionControl(mContext, this, mTv, mCea608CCLayout, mIsAtv);
                } else if ((bIsAtv && !mIsAtv) || (!bIsAtv && mIsAtv)) {
                    // switch between AV and ATV, need release and construct again.
                    mNtscClosedCaptionControl.release();
                    mNtscClosedCaptionControl = null;
                    mIsAtv = bIsAtv;
                    mNtscClosedCaptionControl = new NtscClosedCaptionControl(mContext, this, mTv, mCea608CCLayout, mIsAtv);
                } else {
                    mIsAtv = bIsAtv;
                }
            }


        } else if(bIsDtv){

            // NTSC is released on any DTV input, even when no digital control is supported.
            if (mNtscClosedCaptionControl != null) {
                mNtscClosedCaptionControl.release();
                mNtscClosedCaptionControl = null;
            }

            // ATSC support takes priority; ISDB and EWBS are considered only when ATSC captions
            // are unsupported.
            if (Utils.supportAtscCloseCaption()) {
                if (mAtscClosedCaptionControl == null){
                    mAtscClosedCaptionControl = new AtscClosedCaptionControl(
                            mContext, this, mTv, mCea608CCLayout, mCea708CCLayout, mVdecPort);
                    // Registers this manager, so the control's service updates reach
                    // onClosedCaptionServiceUpdated and then the caller's listener.
                    mAtscClosedCaptionControl.registerClosedCaptionServiceListener(this);
                } else {
                    mAtscClosedCaptionControl.onTune();
                }
            } else if (Utils.supportIsdbCloseCaption()) {

                if (mIsdbClosedCaptionControl == null){
                    mIsdbClosedCaptionControl = new IsdbClosedCaptionControl(mContext, this, mTv, mIsdbCCLayout);
                } else {
                    mIsdbClosedCaptionControl.onTune();
                }

                if (mIsdbClosedCaptionControl != null) {
                    // Pushes the cached count, which may have arrived before this control existed.
                    mIsdbClosedCaptionControl.updateSubtitleTracksCount(mIsdbSubtitleTracksCount);
                }

                // Read on each DTV build, with the observer handling later changes; a value other
                // than 1 builds no EWBS control here.
                final int ewbsSetting = android.provider.Settings.Global.getInt(mContext.getContentResolver(),
                        "ewns_display_switch", 0);
                if (ewbsSetting == 1){
                    if (mEwbsClosedCaptionControl == null) {
                        mEwbsClosedCaptionControl = new EwbsClosedCaptionControl(mContext, this, mTv,mEwbsCCLayout);
                    }else {
                        mEwbsClosedCaptionControl.onTune();
                    }
                }
            }
        }
    }

    /**
     * The listener receives type 0 for NTSC, 1 for ATSC and 2 for ISDB from these three methods;
     * with no listener the status is dropped.
     */
    public void updateNtscCCStatus(boolean on) {
        if (mCCStatusListener != null) {
            mCCStatusListener.onCCStatusChanged(0/*NTSC*/, on);
        }
    }

    public void updateAtscCCStatus(boolean on) {
        if (mCCStatusListener != null) {
            mCCStatusListener.onCCStatusChanged(1/*ATSC*/, on);
        }
    }

    public void updateIsdbCCStatus(boolean on) {
        if (mCCStatusListener != null) {
            mCCStatusListener.onCCStatusChanged(2/*ISDB*/, on);
        }
    }

    /**
     * Passes the bundle through unchanged; with no listener it is dropped.
     */
    public void onNtscRatingChanged(Bundle cmd) {
        if (mRatingListener != null)
            mRatingListener.onRatingChanged(cmd);
    }

    public void onStreamInfoChanged() {
        if (DEBUG) Log.i(TAG, "onStreamInfoChanged");

        if (mLocalHandler != null) {
            mLocalHandler.sendEmptyMessage(MSG_STREAM_INFO_CHANGED);
        }
    }

    /**
     * Dispatch order: ATSC first, then ISDB and EWBS together, then NTSC; only the first family
     * present gets the event. The next three methods use the same order.
     */
    public void onVideoAvailable(){
        if (DEBUG) Log.i(TAG, "onVideoAvailable");

        if (mAtscClosedCaptionControl != null) {
            mAtscClosedCaptionControl.onVideoAvailable();
        } else if (mIsdbClosedCaptionControl != null
                || mEwbsClosedCaptionControl != null) {
            if (mIsdbClosedCaptionControl != null) {
                mIsdbClosedCaptionControl.onVideoAvailable();
            }
            if (mEwbsClosedCaptionControl != null) {
                mEwbsClosedCaptionControl.onVideoAvailable();
            }
        } else if (mNtscClosedCaptionControl != null) {
            mNtscClosedCaptionControl.onVideoAvailable();
        }
    }

    public void onVideoUnavailable(){
        if (DEBUG) Log.i(TAG, "onVideoUnavailable");

        if (mAtscClosedCaptionControl != null) {
            mAtscClosedCaptionControl.onVideoUnavailable();
        } else if (mIsdbClosedCaptionControl != null
                || mEwbsClosedCaptionControl != null) {
            if (mIsdbClosedCaptionControl != null) {
                mIsdbClosedCaptionControl.onVideoUnavailable();
            }
            if (mEwbsClosedCaptionControl != null) {
                mEwbsClosedCaptionControl.onVideoUnavailable();
            }
        } else if (mNtscClosedCaptionControl != null) {
            mNtscClosedCaptionControl.onVideoUnavailable();
        }
    }

    /**
     * ISDB and EWBS get onVideoUnavailable for a block, and onContentAllowed below maps to
     * onVideoAvailable for both digital families.
     */
    public void onContentBlocked() {
        if (DEBUG) Log.i(TAG, "onContentBlocked");

        if (mAtscClosedCaptionControl != null) {
            mAtscClosedCaptionControl.onContentBlocked();
        } else if (mIsdbClosedCaptionControl != null
                || mEwbsClosedCaptionControl != null) {
            if (mIsdbClosedCaptionControl != null) {
                mIsdbClosedCaptionControl.onVideoUnavailable();
            }
            if (mEwbsClosedCaptionControl != null) {
                mEwbsClosedCaptionControl.onVideoUnavailable();
            }
        } else if (mNtscClosedCaptionControl != null) {
            mNtscClosedCaptionControl.onContentBlocked();
        }
    }

    public void onContentAllowed() {
        if (DEBUG) Log.i(TAG, "onContentAllowed");

        if (mAtscClosedCaptionControl != null) {
            mAtscClosedCaptionControl.onVideoAvailable();
        } else if (mIsdbClosedCaptionControl != null
                || mEwbsClosedCaptionControl != null) {
            if (mIsdbClosedCaptionControl != null) {
                mIsdbClosedCaptionControl.onVideoAvailable();
            }
            if (mEwbsClosedCaptionControl != null) {
                mEwbsClosedCaptionControl.onVideoAvailable();
            }
        } else if (mNtscClosedCaptionControl != null) {
            mNtscClosedCaptionControl.onVideoAvailable();
        }
    }

    /**
     * There is no NTSC branch, so the freeze key is ignored on ATV and AV inputs.
     */
    public void handleFreezeKey() {
        Log.i(TAG, "handleFreezeKey");

        if (mAtscClosedCaptionControl != null) {
            mAtscClosedCaptionControl.handleFreezeKey();
        } else if (mIsdbClosedCaptionControl != null
                || mEwbsClosedCaptionControl != null) {
            if (mIsdbClosedCaptionControl != null) {
                mIsdbClosedCaptionControl.handleFreezeKey();
            }
            if (mEwbsClosedCaptionControl != null) {
                mEwbsClosedCaptionControl.handleFreezeKey();
            }
        }
    }

    /**
     * Unlike the event methods above, port, stream-time and time-shift updates go to every
     * existing control through its sendMessage, not to the first family only.
     */
    public void onVdecPortChanged(int port){
        Log.i(TAG, "onVdecPortChanged, port: " + port);
        mVdecPort = port;
        if (mAtscClosedCaptionControl != null) {
            // vdec port update message of the atsc control
            mAtscClosedCaptionControl.sendMessage(AtscClosedCaptionControl.MSG_DTV_VDEC_PORT_CHANGED, port);
        }

        if (mIsdbClosedCaptionControl != null) {
            // port update message of the isdb/ewbs controls
            mIsdbClosedCaptionControl.sendMessage(IsdbClosedCaptionControl.MSG_DTV_VDEC_PORT_CHANGED, port);
        }

        if (mEwbsClosedCaptionControl != null) {
            mEwbsClosedCaptionControl.sendMessage(EwbsClosedCaptionControl.MSG_DTV_VDEC_PORT_CHANGED, port);
        }
    }

    /**
     * Packs type and id under the keys "option" and "trackId"; ignored when no ISDB control
     * exists.
     */
    public void onTrackSelected(int type, String trackId) {
        if (mIsdbClosedCaptionControl != null) {
            Bundle b = new Bundle();
            b.putInt("option", type);
            b.putString("trackId", trackId);
            // select track message of the isdb control
            mIsdbClosedCaptionControl.sendMessage(IsdbClosedCaptionControl.MSG_ISDB_CC_TRACK_SELECTED, b);
        }
    }

    /**
     * Cached even without an ISDB control, so the next ISDB build or re-tune applies it.
     */
    public void updateSubtitleTracksCount(int count) {
        Log.i(TAG, "updateSubtitleTracksCount, count: " + count);
        mIsdbSubtitleTracksCount = count;
        if (mIsdbClosedCaptionControl != null) {
            mIsdbClosedCaptionControl.updateSubtitleTracksCount(count);
        }
    }

    /**
     * Queued after any pending MSG_ON_TUNE on the same handler, so the teardown of the old
     * controls runs before this build.
     */
    public void onTuneChannelCompleted() {
        if (DEBUG) Log.i(TAG, "onTuneChannelCompleted");

        if (mLocalHandler != null){
            mLocalHandler.obtainMessage(MSG_TUNE_COMPLETED).sendToTarget();
        }
    }

    /**
     * Sent with no payload to every existing digital control; NTSC is not notified.
     */
    public void onStreamTimeUpdated() {
        if (DEBUG) Log.i(TAG, "onStreamTimeUpdated");

        if (mAtscClosedCaptionControl != null) {
            // stream time update message of the atsc control
            mAtscClosedCaptionControl.sendMessage(AtscClosedCaptionControl.MSG_DTV_STREAM_TIME_UPDATED);
        }

        if (mIsdbClosedCaptionControl != null) {
            // stream time update message of the isdb/ewbs controls
            mIsdbClosedCaptionControl.sendMessage(IsdbClosedCaptionControl.MSG_DTV_STREAM_TIME_UPDATED);
        }
        if (mEwbsClosedCaptionControl != null) {
            mEwbsClosedCaptionControl.sendMessage(EwbsClosedCaptionControl.MSG_DTV_STREAM_TIME_UPDATED);
        }

    }

    /**
     * Only ISDB and EWBS receive the result, boxed as a Boolean; ATSC is not notified.
     */
    public void onTimeShiftConfigResult(boolean result) {
        if (DEBUG) Log.i(TAG, "onTimeShiftConfigResult, result: " + result);

        if (mIsdbClosedCaptionControl != null) {
            // time shift config result message of the isdb/ewbs controls
            mIsdbClosedCaptionControl.sendMessage(IsdbClosedCaptionControl.MSG_TIMESHIFT_CONFIG_RESULT, Boolean.valueOf(result));
        }
        if (mEwbsClosedCaptionControl != null) {
            mEwbsClosedCaptionControl.sendMessage(EwbsClosedCaptionControl.MSG_TIMESHIFT_CONFIG_RESULT, Boolean.valueOf(result));
        }
    }

    /**
     * ATSC gets the completion without the result flag; ISDB and EWBS receive it boxed.
     */
    public void onTimeShiftSeekComplete(boolean result) {
        if (DEBUG) Log.i(TAG, "onTimeShiftSeekComplete, result: " + result);

        if (mAtscClosedCaptionControl != null) {
            // time shift seek complete message of the atsc control
            mAtscClosedCaptionControl.sendMessage(AtscClosedCaptionControl.MSG_TIMESHIFT_SEEK_COMPLETE);
        }
        if (mIsdbClosedCaptionControl != null) {
            // time shift seek complete message of the isdb/ewbs controls
            mIsdbClosedCaptionControl.sendMessage(IsdbClosedCaptionControl.MSG_TIMESHIFT_SEEK_COMPLETE, Boolean.valueOf(result));
        }
        if (mEwbsClosedCaptionControl != null) {
            mEwbsClosedCaptionControl.sendMessage(EwbsClosedCaptionControl.MSG_TIMESHIFT_SEEK_COMPLETE, Boolean.valueOf(result));
        }
    }

    /**
     * Affects only the ATSC control; without one the scale is discarded, and it is not stored for
     * a later build.
     */
    public void setExtraScale(float xScale){
        if (mAtscClosedCaptionControl != null) {
            mAtscClosedCaptionControl.setExtraScale(xScale);
        }
    }

    /**
     * The handler is cleared and nulled first, so no queued tune or completion can rebuild a
     * control afterwards. With mLocalHandler left null, later onTune or completion calls do
     * nothing, so the manager is not reusable.
     */
    public void release() {
        Log.i(TAG, "release");

        if (mLocalHandler != null){
            mLocalHandler.removeCallbacksAndMessages(null);
            mLocalHandler = null;
        }

        if (mAtscClosedCaptionControl != null) {
            mAtscClosedCaptionControl.release();
            mAtscClosedCaptionControl.registerClosedCaptionServiceListener(null);
            mAtscClosedCaptionControl = null;
        }

        if (mIsdbClosedCaptionControl != null) {
            mIsdbClosedCaptionControl.release();
            mIsdbClosedCaptionControl = null;
        }

        if (mNtscClosedCaptionControl != null) {
            mNtscClosedCaptionControl.release();
            mNtscClosedCaptionControl = null;
        }

        if (mEwbsClosedCaptionControl != null) {
            mEwbsClosedCaptionControl.release();
            mEwbsClosedCaptionControl = null;
        }

        // Same test as the registration, so the observer is unregistered only if it was
        // registered.
        if (mContext != null
                && RtkProjectConfigs.getInstance().isSupportEWBS()) {
            mContext.getContentResolver().unregisterContentObserver(
                    mEwbsSwitchObserver);
        }

        mTunningChannelInputId = null;

    }

    public interface ClosedCaptionServiceListener {
        public abstract void onClosedCaptionServiceUpdated(Bundle arg);
    }

    public interface RatingListener {
        public abstract void onRatingChanged(Bundle arg);
    }

    /**
     * type is 0, 1 or 2, as sent by the update*CCStatus methods.
     */
    public interface CCStatusListener {
        public abstract void onCCStatusChanged(int type, boolean on);
    }


    /**
     * Called by the ATSC control once constructClosedCaptionControls has registered this manager;
     * detached by passing null on release.
     */
    @Override
    public void onClosedCaptionServiceUpdated(Bundle data) {
        if (mClosedCaptionServiceListener != null) {
            mClosedCaptionServiceListener.onClosedCaptionServiceUpdated(data);
        }
    }

    /**
     * Flips the secure setting: 1 becomes 0, and 0, any other value or a missing setting becomes
     * 1. With an ISDB control present it first selects type 2 with id "s0" when turning on, or
     * type 1 with a null id when turning off, and only then writes the setting.
     */
    public void switchClosedCaptionSettings() {
        Log.i(TAG, "switchClosedCaptionSettings");

        int ccEnabled = Settings.Secure.getInt(mContext.getContentResolver(),
                "accessibility_custom_captioning_enabled", 0);
        int setTo = (ccEnabled == 1) ? 0 : 1;

        if (mIsdbClosedCaptionControl != null) {
            if (setTo == 1) {
                mIsdbClosedCaptionControl.selectTrack(2, "s0");
            } else {
                mIsdbClosedCaptionControl.selectTrack(1, null);
            }
        }

        Settings.Secure.putInt(mContext.getContentResolver(),
                "accessibility_custom_captioning_enabled", setTo);
    }
}
