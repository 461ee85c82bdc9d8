/*
 * Exposes a native audio-settings engine to Java and relays its update events back to Java
 * listeners. The constructor binds an EventHandler to a Looper and passes native_setup a weak
 * reference to itself. The native side later calls the static postEventFromNative, which resolves
 * that reference and queues a Message on the handler. The handler then delivers parameter updates
 * to the registered listener on that looper's thread. The static initializer runs
 * Load.getInstance() and then native_init once, before any instance is built, and most setters and
 * getters go straight to native code.
 */
package com.tordalia.tv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * AQ control class
 *
 */
public class AQ {
    private static final String TAG = "AQ";

    /**
     * Set and read by native code; handleMessage treats zero as meaning the native side has been
     * released and drops every pending event.
     */
    private long mNativeContext; // accessed by native methods
    /**
     * Stays null when the constructor finds no looper, and postEventFromNative then discards every
     * native event without logging it.
     */
    private EventHandler mEventHandler;

    /**
     * Message codes that native code passes as the what argument of postEventFromNative and that
     * handleMessage switches on.
     */
    private static final int AQ_NOP = 0;
    private static final int AQ_PARAMETER_UPDATE = 1;

    /**
     * Runs on the looper chosen in the constructor, so listener callbacks arrive on that thread
     * rather than on the thread the native side posts from.
     */
    private class EventHandler extends Handler {
        private AQ mAq;

        public EventHandler(AQ aq, Looper looper) {
            super(looper);
            mAq = aq;
        }

        /* Do not handle events if aq has been released */
        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "EventHandler got a msg:" + msg.what);

            // Checked when a message is handled, not when it is posted, so events already queued
            // before release are dropped here.
            if (mAq.mNativeContext == 0) {
                Log.w(TAG, "AQ went away with unhandled events");
                return;
            }

            switch (msg.what) {
            case AQ_NOP: {
                Log.d(TAG, "AQ_NOP");
                return;
            }
            case AQ_PARAMETER_UPDATE: {
                Log.d(TAG, "AQ_PARAMETER_UPDATE");
                // The listener is read when the message is handled, so one registered after an
                // event was posted but before it was handled still receives it.
                if (mOnParameterUpdateListener != null) {
                    // A null payload is reported as type 0 and value 0, for example an update
                    // posted with obj null calls onParamterUpdate(aq, 0, 0).
                    if (msg.obj == null) {
                        mOnParameterUpdateListener.onParamterUpdate(mAq, 0, 0);
                    } else if (msg.obj instanceof Parcel) {
                        // The parcel must hold the type int first and the value int second. It is
                        // recycled before the callback, so the listener gets only the two ints. A
                        // payload that is neither null nor a Parcel delivers nothing.
                        Parcel data = (Parcel) msg.obj;
                        int type = data.readInt();
                        int value = data.readInt();
                        Log.d(TAG, "type:" + type + ", value:" + value);
                        data.recycle();
                        mOnParameterUpdateListener.onParamterUpdate(mAq, type,
                                value);
                    }
                }
                return;
            }
            default:
                Log.e(TAG, "Unknown message type " + msg.what);
                return;
            }
        }
    }

    /**
     * Seven constants for callers: 125, 250, 500, 1000, 2000 and 4000 each double the last, then
     * 12000 follows.
     */
    public static final int EQUALIZER_FREQ_INDEX0 = 125;
    public static final int EQUALIZER_FREQ_INDEX1 = 250;
    public static final int EQUALIZER_FREQ_INDEX2 = 500;
    public static final int EQUALIZER_FREQ_INDEX3 = 1000;
    public static final int EQUALIZER_FREQ_INDEX4 = 2000;
    public static final int EQUALIZER_FREQ_INDEX5 = 4000;
    public static final int EQUALIZER_FREQ_INDEX6 = 12000;

    public static final int SPEAKER_INTERNAL = 0;
    public static final int SPEAKER_EXTERNAL = 1;

    public static final int HEADPHONE_AUDIOOUT_HEADPHONE = 0;
    public static final int HEADPHONE_AUDIOOUT_FIXED = 1;
    public static final int HEADPHONE_AUDIOOUT_VARIABLE = 2;
    public static final int HEADPHONE_AUDIOOUT_SUBWOOFER = 3;

    public static final int SPDIF_AUTO = 0;
    public static final int SPDIF_PCM = 1;
    public static final int SPDIF_PASSTHROUGH = 2;
    public static final int SPDIF_OFF = 3;

    /**
     * Interface definition of a callback invoked when a parameter is updated.
     */
    public interface OnParameterUpdateListener {
        /**
         * Called when a parameter update message arrives.
         *
         * @param aq
         *            the AQ object that send the update message.
         */
        void onParamterUpdate(AQ aq, int type, int value);
    }

    /**
     * Holds one listener at a time; a new registration replaces the old one, and passing null
     * stops delivery.
     */
    private OnParameterUpdateListener mOnParameterUpdateListener;

    /**
     * Register a callback to be invoked when an update message was sent.
     *
     * @param listener
     *            the callback that will be run
     */
    public void setOnParameterUpdateListener(OnParameterUpdateListener listener) {
        mOnParameterUpdateListener = listener;
    }

    /**
     * Default constructor.
     */
    public AQ() {
        Looper looper;
        // The constructing thread's looper is preferred, so a background thread with its own
        // looper receives callbacks there. Otherwise the main looper is used.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // Only a weak reference reaches native code, so the native holder does not keep this
        // object alive. postEventFromNative checks whether the reference has been cleared.
        native_setup(new WeakReference<AQ>(this));
    }

    static {
        // Runs once when the class is first used. Load.getInstance() comes before native_init, so
        // that call happens before any native method of this class runs.
        Load.getInstance();
        native_init();
    }

    private static final native void native_init();

    private final native void native_setup(Object aq_this);

    /**
     * Delegates to native code. Afterwards the handler drops queued events once mNativeContext
     * reads zero.
     */
    public void release() {
        native_release();
    }

    private native void native_release();

    /**
     * Generic native setter taking a parameter id and value; its boolean result comes straight
     * from the native side.
     */
    public native boolean SetParameter(int i32Param, int i32Value);

    public native void setAudioMode(int mode);

    public native int getAudioMode();

    public native void setBalanceLevel(int balance);

    public native int getBalanceLevel();

    public native void setTrebleLevel(int trebleLevel);

    public native int getTrebleLevel();

    public native void setBassLevel(int bassLevel);

    public native int getBassLevel();

    public native void setSurroundMode(boolean isSurroundMode);

    public native boolean getSurroundMode();

    public native void setSoundClarity(boolean isOn);

    public native boolean getSoundClarity();

    public native void setClearAudio(boolean isOn);

    public native boolean getClearAudio();

    public native void setVoiceZoomLevel(int level);

    public native int getVoiceZoomLevel();

    public native void enableAtmos(boolean enable);

    public native void setNight(boolean isOn);

    public native boolean getNight();

    public native void setAutoVolume(boolean isOn);

    public native boolean getAutoVolume();

    public native void setDigitalAudioOutVolume(int audioOutLevel);

    public native int getDigitalAudioOutVolume();

    public native void setVolumeOffset(int offLevel);

    public native int getVolumeOffset();

    public native void setEqualLoudValue(int eqIndex, int type);

    public native int getEqualLoudValue(int eqIndex);

    public native void resetEqualLoudValue();

    public native void setDoblyDynamicRange(int type);

    public native int getDolbyDynamicRange();

    public native void setHEAACDynamicRange(int type);

    public native int getHEAACDynamicRange();

    public native void setDolbyAudioLevel(int level);

    public native int getDolbyAudioLevel();

    public native void setMpegDynamicRange(int type);

    public native int getMpegDynamicRange();

    public native void setMpegAudioLevel(int level);

    public native int getMpegAudioLevel();

    public native void setHEAACAudioLevel(int level);

    public native int getHEAACAudioLevel();

    public native void setSurroundEffect(int surroundType);

    public native int getSurroundEffect();

    public native void restoreSoundSets();

    public native void setSpeakerOutput(int type);

    public native int getSpeakerOutput();

    public native void setAudioReturnChannel(boolean isOn);

    public native boolean getAudioReturnChannel();

    public native void setAVHeadPhoneAudioOut(int type);

    public native int getAVHeadPhoneAudioOut();

    public native void setSpeakerHeadPhoneLink(boolean isLink);

    public native boolean getSpeakerHeadPhoneLink();

    public native void setSPDIFOutput(int type);

    public native void setSPDIFOutput2(int type, boolean out);

    public native int getSPDIFOutput();

    public native void setHeadPhoneVolume(int level);

    public native int getHeadPhoneVolume();

    public native void setAmpEQMode(int mode);

    public native int getAmpEQMode();

    public native SoundEqualList getEqualList();

    /**
     * Called from native code on whatever thread it uses. It only forwards what, arg1, arg2 and
     * obj into a Message. handleMessage reads just what and obj, so arg1 and arg2 appear only in
     * this log.
     */
    private static void postEventFromNative(Object aq_ref, int what, int arg1,
            int arg2, Object obj) {
        // Expects the same WeakReference given to native_setup; a null result means this AQ has
        // already been collected, and the event is dropped.
        AQ aq = (AQ) ((WeakReference) aq_ref).get();
        if (null == aq) {
            Log.e(TAG, "postEventFromNative aq_ref is null!");
            return;
        }

        Log.v(TAG, "postEventFromNative got msg:" + what + ", arg1:" + arg1
                + ", arg2:" + arg2);
        /* Send an event */
        if (aq.mEventHandler != null) {
            Log.v(TAG, "postEventFromNative sendMessage to EventHandler");
            Message m = aq.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            aq.mEventHandler.sendMessage(m);
        }
    }
}
