package com.tordalia.tv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * CI control class
 *
 */
public class CI {
    private static final String TAG = "CI";
    private long mNativeContext; // accessed by native methods
    private EventHandler mEventHandler;

    // Native Message Event
    private static final int TV_MESSAGE_TIMING_INFO = 0;
    private static final int TV_MESSAGE_DTV = 1;
    private static final int TV_MESSAGE_CI = 2;
    private static final int TV_MESSAGE_SIGNAL = 3;
    private static final int TV_MESSAGE_VFE = 4;
    private static final int TV_MESSAGE_MHEG5 = 5;
    private static final int TV_MESSAGE_CAPTION_DATA = 6;

    private class EventHandler extends Handler {
        private CI mCi;

        public EventHandler(CI ci, Looper looper) {
            super(looper);
            mCi = ci;
        }

        /* Do not handle events if ci has been released */
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "EventHandler got a msg:" + msg.what);

            // This field is written by native code. Once it reads 0, every queued event is
            // discarded here, including any Parcel it carries, and no listener is called.
            if (mCi.mNativeContext == 0) {
                Log.w(TAG, "Ci went away with unhandled events");
                return;
            }

            // Only TV_MESSAGE_CI is handled. Every other TV_MESSAGE_* value, including TIMING_INFO
            // and DTV, is logged as unknown and dropped. For TV_MESSAGE_CI, the CI_MESSAGE_*
            // subtype travels in msg.arg1.
            switch (msg.what) {
            case TV_MESSAGE_CI:
                Log.d(TAG, "handleMessage TV_MESSAGE_CI");
                ProcessCIEvent(msg);
                break;
            default:
                Log.e(TAG, "Unknown message type " + msg.what);
                return;
            }
        }

        /**
         * Dispatches on msg.arg1. Card and screen events go to mCIEventListener, while video,
         * channel, tuner and PID events go to mOnDTVCIListener. The two OP-done events go to both
         * listeners. An event with no registered listener is dropped, but a Parcel it carries is
         * still recycled here.
         */
        private void ProcessCIEvent(Message msg) {
            switch (msg.arg1) {
            case CI_MESSAGE_NONE:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_NONE");
                if (mCIEventListener != null) {
                    mCIEventListener.onCICardEventNone(mCi);
                }
                break;
            case CI_MESSAGE_REMOVED:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_REMOVED");
                if (mCIEventListener != null) {
                    mCIEventListener.onCICardEventRemoved(mCi);
                }
                break;
            case CI_MESSAGE_INSERTED:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_INSERTED");
                if (mCIEventListener != null) {
                    mCIEventListener.onCICardEventInserted(mCi);
                }
                break;
            case CI_MESSAGE_READY:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_READY");
                if (mCIEventListener != null) {
                    mCIEventListener.onCICardEventReady(mCi);
                }
                break;
            case CI_MESSAGE_SCREEN_LIST:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_SCREEN_LIST");
                // A missing or non-Parcel payload drops the event without notifying anyone. The
                // same guard protects every case below that reads msg.obj.
                if (null == msg.obj || !(msg.obj instanceof Parcel)) {
                    break;
                }
                Parcel listData = (Parcel) msg.obj;
                // The payload is a single int, the slot. It is read before the Parcel is recycled,
                // so the listener gets only the int.
                int slot = listData.readInt();
                Log.d(TAG, "slot = " + slot);
                listData.recycle();
                if (mCIEventListener != null) {
                    mCIEventListener.onCIScreenEventList(mCi, slot);
                }
                break;
            case CI_MESSAGE_SCREEN_ENQUIRY:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_SCREEN_ENQUIRY");
                if (mCIEventListener != null) {
                    mCIEventListener.onCIScreenEventEnquiry(mCi);
                }
                break;
            case CI_MESSAGE_SCREEN_CLOSE:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_SCREEN_CLOSE");
                if (mCIEventListener != null) {
                    mCIEventListener.onCIScreenEventClose(mCi);
                }
                break;
            case CI_MESSAGE_CIS_BYPASS_MATCH:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_CIS_BYPASS_MATCH");
                if (mCIEventListener != null) {
                    mCIEventListener.onCICISBypassMatch(mCi);
                }
                break;

            case CI_MESSAGE_OP_REFRESH_REQUEST:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_OP_REFRESH_REQUEST");
                if (mCIEventListener != null) {
                    mCIEventListener.onCIOPRefreshRequest(mCi);
                }
                break;

            case CI_MESSAGE_READ_CAM_FAIL:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_READ_CAM_FAIL");
                if (mCIEventListener != null) {
                    mCIEventListener.onCIReadCamFail(mCi);
                }
                break;

            case CI_MESSAGE_BLANK_VIDEO:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_BLANK_VIDEO");
                if (mOnDTVCIListener != null) {
                    mOnDTVCIListener.onCIBlanKVideo(mCi);
                }
                break;

            case CI_MESSAGE_SHOW_VIDEO:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_SHOW_VIDEO");
                if (mOnDTVCIListener != null) {
                    mOnDTVCIListener.onCIShowVideo(mCi);
                }
                break;

            case CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL\n");
                if (null == msg.obj || !(msg.obj instanceof Parcel)) {
                    break;
                }
                Parcel channeldata = (Parcel) msg.obj;
                if (mOnDTVCIListener != null) {
                    // Ownership of the Parcel passes to the listener, which must recycle it. It is
                    // recycled here only when no listener is set.
                    mOnDTVCIListener.onCIPlayHostCtrlChannel(mCi, channeldata);
                } else {
                    channeldata.recycle();
                }
                break;

            case CI_MESSAGE_PLAY_FIRST_CHANNEL:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_PLAY_FIRST_CHANNEL\n");
                if (mOnDTVCIListener != null) {
                    mOnDTVCIListener.onPlayFirstChannel(mCi);
                }
                break;

            case CI_MESSAGE_ENTER_OP_DONE:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_ENTER_OP_DONE\n");
                if (null == msg.obj || !(msg.obj instanceof Parcel)) {
                    break;
                }
                Parcel enterData = (Parcel) msg.obj;
                int enterStatus = enterData.readInt();
                enterData.recycle();
                // Both listeners are notified. mCIEventListener goes first and receives the status
                // read from the Parcel. mOnDTVCIListener then receives only CI_OP_MODE_ENTER,
                // without the status.
                if (mCIEventListener != null) {
                    mCIEventListener.onCIEnterOPDone(mCi, enterStatus);
                }
                if (mOnDTVCIListener != null) {
                    mOnDTVCIListener.onDTVCIOPModeAction(mCi, CI_OP_MODE_ENTER);
                }
                break;

            case CI_MESSAGE_LEAVE_OP_DONE:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_LEAVE_OP_DONE\n");
                if (null == msg.obj || !(msg.obj instanceof Parcel)) {
                    break;
                }
                Parcel leaveData = (Parcel) msg.obj;
                int result = leaveData.readInt();
                leaveData.recycle();
                // This follows the same order as ENTER_OP_DONE. mCIEventListener receives the
                // result, then mOnDTVCIListener receives only CI_OP_MODE_LEAVE.
                if (mCIEventListener != null) {
                    mCIEventListener.onCILeaveOPDone(mCi, result);
                }
                if (mOnDTVCIListener != null) {
                    mOnDTVCIListener.onDTVCIOPModeAction(mCi, CI_OP_MODE_LEAVE);
                }
                break;

            case CI_MESSAGE_SET_VIDEO_BY_PID:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_SET_VIDEO_BY_PID\n");
                if (null == msg.obj || !(msg.obj instanceof Parcel)) {
                    break;
                }
                Parcel videoData = (Parcel) msg.obj;
                int videoPid = videoData.readInt();
                videoData.recycle();
                if (mOnDTVCIListener != null) {
                    // The type argument identifies the stream: 0 for video, 1 for audio, 2 for
                    // subtitle and 3 for teletext, across these four PID cases.
                    mOnDTVCIListener.onCISetDTVMediaByPid(mCi, 0, videoPid);
                }
                break;

            case CI_MESSAGE_SET_AUDIO_BY_PID:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_SET_AUDIO_BY_PID\n");
                if (null == msg.obj || !(msg.obj instanceof Parcel)) {
                    break;
                }
                Parcel audioData = (Parcel) msg.obj;
                int audioPid = audioData.readInt();
                audioData.recycle();
                if (mOnDTVCIListener != null) {
                    mOnDTVCIListener.onCISetDTVMediaByPid(mCi, 1, audioPid);
                }
                break;

            case CI_MESSAGE_SET_SUBTITLE_BY_PID:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_SET_SUBTITLE_BY_PID");
                if (null == msg.obj || !(msg.obj instanceof Parcel)) {
                    break;
                }
                Parcel subtitleData = (Parcel) msg.obj;
                int subtitltePid = subtitleData.readInt();
                subtitleData.recycle();
                if (mOnDTVCIListener != null) {
                    mOnDTVCIListener.onCISetDTVMediaByPid(mCi, 2, subtitltePid);
                }
                break;

            case CI_MESSAGE_SET_TELETEXT_BY_PID:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_SET_TELETEXT_BY_PID");
                if (null == msg.obj || !(msg.obj instanceof Parcel)) {
                    break;
                }
                Parcel ttData = (Parcel) msg.obj;
                int ttPid = ttData.readInt();
                ttData.recycle();
                if (mOnDTVCIListener != null) {
                    mOnDTVCIListener.onCISetDTVMediaByPid(mCi, 3, ttPid);
                }
                break;

            case CI_MESSAGE_SET_TUNER:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_SET_TUNER");
                if (null == msg.obj || !(msg.obj instanceof Parcel)) {
                    break;
                }
                Parcel tunerData = (Parcel) msg.obj;
                if (mOnDTVCIListener != null) {
                    // Same rule as the host-control channel: the listener owns and recycles the
                    // Parcel, and it is recycled here only when no listener is set.
                    mOnDTVCIListener.onCISetTuner(mCi, tunerData);
                } else {
                    tunerData.recycle();
                }
                break;
            case CI_MESSAGE_OP_INFO_UPDATE:
                Log.d(TAG, "ProcessCIEvent CI_MESSAGE_OP_INFO_UPDATE");
                if (mOnDTVCIListener != null) {
                    mOnDTVCIListener.onCIOpInfoUpdate(mCi);
                }
                break;

            case CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL_EX:
                Log.d(TAG,
                        "ProcessCIEvent CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL_EX\n");
                if (null == msg.obj || !(msg.obj instanceof Parcel)) {
                    break;
                }
                Parcel channeldata2 = (Parcel) msg.obj;
                if (mOnDTVCIListener != null) {
                    // Same ownership rule: the listener recycles the Parcel, or it is recycled
                    // here when no listener is set.
                    mOnDTVCIListener.onCIPlayHostCtrlChannelEx(mCi, channeldata2);
                } else {
                    channeldata2.recycle();
                }
                break;
            default:
                Log.e(TAG, "ProcessCIEvent Unknown ext message type "
                        + msg.arg1);
                return;
            }
        }
    }

    static {
        // Runs once, when the class loads. Load.getInstance() comes first, then native_init(), and
        // both finish before any constructor reaches native_setup().
        Load.getInstance();
        native_init();
    }

    private static final native void native_init();

    private final native void native_setup(Object tv_this);

    /**
     * Default constructor.
     */
    public CI() {
        Looper looper;
        // Callbacks run on the constructing thread's Looper if it has one, otherwise on the main
        // Looper. If neither exists, mEventHandler stays null and postEventFromNative drops every
        // event.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // Native code receives only a WeakReference, so it does not keep this object alive.
        // postEventFromNative unwraps the reference again for each event.
        native_setup(new WeakReference<CI>(this));
    }

    public void release() {
        native_release();
    }

    private native void native_release();

    public native int GetNumCIModules();

    public native String GetCIModuleName(int slot);

    public native boolean EnterCIMenu(int slot);

    public native int GetCIItemNumbers(int slot, int type);

    public native String GetCIItemTexts(int slot, int type, int index);

    public native String GetCIEnquiryScreenText(int slot);

    public native int GetCIEnqScreenResponseLength(int slot);

    public native boolean GetCIMMIEnqScreenHideResponse(int slot);

    public native int GetCIScreenCloseDelay(int slot);

    public native boolean CloseCIScreen(int slot);

    public native boolean SetCIEnquiryScreenResponse(int slot, boolean cancel,
            String response);

    public native boolean SetCISkipCloseScreenEvent(int slot);

    public native int GetCICamCardStatus(int slot);

    public native boolean SetCIMenuScreenResponse(int slot, int select);

    public native boolean IsCIHandleParentalControl();

    public native boolean IsCIOPModeEnable();

    public native int GetCIOPCount();

    public native boolean CheckCIOPValid(int index);

    public native boolean CIOPControl(int index, boolean lock);

    public native boolean DeleteCIOP(int this_op);

    public native boolean SetCICAMOperatorRefreshRequest(boolean force);

    public native String GetCIOPName(int type);

    public native String GetCICurrentOPName();

    public native boolean SetCICAMPinCode(boolean request, int pin_status);

    public native boolean RemoveOperatorProfileInfo();

    public native boolean SetDTVSystemRating(boolean otp, int pin_code);

    /* CI Message Event type */
    public static final int CI_MESSAGE_NONE = 0;
    /**
     * These values arrive in msg.arg1 of a TV_MESSAGE_CI message, not in msg.what. That is why
     * they can share numbers with TV_MESSAGE_* without clashing.
     */
    public static final int CI_MESSAGE_REMOVED = 1;
    public static final int CI_MESSAGE_INSERTED = 2;
    public static final int CI_MESSAGE_READY = 3;
    public static final int CI_MESSAGE_SCREEN_LIST = 4;
    public static final int CI_MESSAGE_SCREEN_ENQUIRY = 5;
    public static final int CI_MESSAGE_SCREEN_CLOSE = 6;
    public static final int CI_MESSAGE_CIS_BYPASS_MATCH = 7;
    public static final int CI_MESSAGE_OP_REFRESH_REQUEST = 8;
    public static final int CI_MESSAGE_READ_CAM_FAIL = 9;
    public static final int CI_MESSAGE_BLANK_VIDEO = 10;
    public static final int CI_MESSAGE_SHOW_VIDEO = 11;
    public static final int CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL = 12;
    public static final int CI_MESSAGE_PLAY_FIRST_CHANNEL = 13;
    public static final int CI_MESSAGE_ENTER_OP_DONE = 14;
    public static final int CI_MESSAGE_LEAVE_OP_DONE = 15;
    public static final int CI_MESSAGE_SET_VIDEO_BY_PID = 16;
    public static final int CI_MESSAGE_SET_AUDIO_BY_PID = 17;
    public static final int CI_MESSAGE_SET_SUBTITLE_BY_PID = 18;
    public static final int CI_MESSAGE_SET_TELETEXT_BY_PID = 19;
    public static final int CI_MESSAGE_SET_TUNER = 20;
    public static final int CI_MESSAGE_OP_INFO_UPDATE = 21;
    public static final int CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL_EX = 22;

    /**
     * These are the action values passed to onDTVCIOPModeAction after ENTER_OP_DONE and
     * LEAVE_OP_DONE respectively.
     */
    public static final int CI_OP_MODE_ENTER = 1;
    public static final int CI_OP_MODE_LEAVE = 2;

    public interface OnCIEventListener {
        void onCIScreenEventList(CI ci, int slot);

        void onCIScreenEventEnquiry(CI ci);

        void onCIScreenEventClose(CI ci);

        void onCICardEventNone(CI ci);

        void onCICardEventInserted(CI ci);

        void onCICardEventRemoved(CI ci);

        void onCICardEventReady(CI ci);

        void onCICISBypassMatch(CI ci);

        void onCIOPRefreshRequest(CI ci);

        void onCIReadCamFail(CI ci);

        void onCIEnterOPDone(CI ci, int status);

        void onCILeaveOPDone(CI ci, int status);
    }

    public interface OnDTVCIListener {

        void onCIBlanKVideo(CI ci);

        void onCIShowVideo(CI ci);

        /**
         * Each Parcel passed to this interface belongs to the listener, which must recycle it once
         * it has finished reading.
         */
        void onCIPlayHostCtrlChannel(CI ci, Parcel result);

        void onPlayFirstChannel(CI ci);

        void onCISetDTVMediaByPid(CI ci, int type, int pid);

        void onDTVCIOPModeAction(CI ci, int action);

        void onCISetTuner(CI ci, Parcel result);

        void onCIOpInfoUpdate(CI ci);

        void onCIPlayHostCtrlChannelEx(CI ci, Parcel result);
    }

    private OnCIEventListener mCIEventListener;

    public void setOnCIEventListener(OnCIEventListener listener) {
        mCIEventListener = listener;
    }

    private OnDTVCIListener mOnDTVCIListener;

    public void setOnDTVCIListener(OnDTVCIListener listener) {
        mOnDTVCIListener = listener;
    }

    @SuppressWarnings("rawtypes")
    private static void postEventFromNative(Object ci_ref, int what, int arg1,
            int arg2, Object obj) {
        // The reference yields null once this CI has been garbage collected. The event is then
        // logged and dropped, and its payload is not recycled here.
        CI ci = (CI) ((WeakReference) ci_ref).get();
        if (null == ci) {
            Log.e(TAG, "postEventFromNative ci_ref is null!");
            return;
        }

        /* Send an event */
        if (ci.mEventHandler != null) {
            Log.d(TAG, "postEventFromNative send Message(" + what + ", " + arg1
                    + ", " + arg2 + ", " + obj + ") to EventHandler");
            // Here, what selects the TV_MESSAGE_* type and arg1 selects the CI_MESSAGE_* subtype.
            // The handler never reads arg2. Sending only queues the message, so listeners run
            // later on the handler's Looper thread.
            Message m = ci.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            ci.mEventHandler.sendMessage(m);
        }
    }
}
