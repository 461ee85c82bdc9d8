/*
 * Java side of a native system-control peer. Class initialisation calls Load.getInstance and
 * native_init. Each constructor picks a Looper and hands a weak reference to itself to
 * native_setup. Events reach postEventFromNative, are queued as Messages on EventHandler, and are
 * dispatched on that Looper's thread to the parameter-update or GPIO listener. Most other members
 * are native calls keyed by ints or strings, while the mouse flag is kept in a system property.
 */
package com.tordalia.tv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.SystemProperties;
import android.util.Log;

import com.tordalia.tv.bean.RtkNetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SystemControl {

    private final static String TAG = "SystemControl";

    private EventHandler mEventHandler;
    private OnParameterUpdateListener mOnParameterUpdateListener;
    private GPIOTriggerListener mGPIOTriggerListener;
    /**
     * Values of msg.what. postEventFromNative passes its msg argument through unchanged, so these
     * must equal the codes it receives.
     */
    private static final int SYSTEM_NOP = 0;
    private static final int SYSTEM_PARAMETER_UPDATE = 1;
    private static final int SYSTEM_GPIO_TRIGGER = 2;

    public interface OnParameterUpdateListener {
        void onParamterUpdate(SystemControl control, int type, int value);
    }

    public interface GPIOTriggerListener {
        void onGPIOTriggered();
    }
    /**
     * handleMessage treats a zero value here as the peer being gone and drops events.
     */
    private long mNativeContext; // accessed by native methods

    static {
        // Runs once when the class is initialised, so native_init finishes before any constructor
        // can call native_setup.
        Load.getInstance();
        /* Init the static value for JNI*/
        native_init();
    }

    /**
     * Callbacks run on the creating thread if that thread has a Looper, otherwise on the main
     * thread. mEventHandler is null only if neither Looper exists, and events are then dropped.
     */
    public SystemControl() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        /* Set up the native instance, handing it a weak reference to this object */
        native_setup(new WeakReference<>(this));
    }

    //static native methods
    /* Init the static value for JNI*/
    private static final native void native_init();


    /* Set up the native instance, handing it a weak reference to this object */
    private final native void native_setup(Object SystemControl_this);


    /*free cpp SystemControl instance*/
    public void release() {
        native_release();
    }
    private native void native_release();

    /**
     * Casts its first argument to the WeakReference given to native_setup, so a collected
     * SystemControl only logs an error and drops the event. The event is queued rather than
     * handled inline, so listeners run on the handler's thread and not on the caller's.
     */
    private static void postEventFromNative(Object SystemControl_ref,
                                            int msg,
                                            int arg1,
                                            int arg2,
                                            Object obj) {

        SystemControl systemControl = (SystemControl) ((WeakReference) SystemControl_ref).get();
        if (systemControl == null){
            Log.e(TAG, "postEventFromNative systemControl_ref is null!");
            return;
        }
        Log.v(TAG, "postEventFromNative got msg:" + msg + ", arg1:" + arg1 + ", arg2:" + arg2);

        if (systemControl.mEventHandler != null) {
            Log.v(TAG, "postEventFromNative sendMessage to EventHandler");
            Message m = systemControl.mEventHandler.obtainMessage(msg, arg1, arg2, obj);
            systemControl.mEventHandler.sendMessage(m);
        }
    }

    /**
     * Inner class: the listener fields are read from the enclosing instance at dispatch time, so a
     * listener set after an event was queued still receives that event.
     */
    private class EventHandler extends Handler {
        private SystemControl mSystemControl;

        public EventHandler(SystemControl systemControl, Looper looper) {
            super(looper);
            mSystemControl = systemControl;
        }

        @Override
        public void handleMessage(Message msg) {

            Log.v(TAG, "EventHandler got a msg:" + msg.what);

            if (mSystemControl.mNativeContext == 0) {
                Log.w(TAG, "SystemControl went away with unhandled events");
                return;
            }

            switch (msg.what) {

                case SYSTEM_NOP: {
                    Log.d(TAG, "SYSTEM_NOP");
                    break;
                }

                case SYSTEM_PARAMETER_UPDATE: {
                    Log.d(TAG, "SYSTEM_PARAMETER_UPDATE");

                    if (mOnParameterUpdateListener != null) {
                        // A null payload is reported as type 0 and value 0. A payload that is not
                        // a Parcel is ignored.
                        if (msg.obj == null) {
                            mOnParameterUpdateListener.onParamterUpdate(mSystemControl, 0, 0);
                        } else if (msg.obj instanceof Parcel) {
                            Parcel request = (Parcel) msg.obj;
                            // Reads two ints in order, type then value. Both are copied to locals
                            // before the Parcel is recycled, and the listener runs only after
                            // that, so it never sees the Parcel.
                            int type = request.readInt();
                            int value = request.readInt();
                            Log.d(TAG, "type:" + type + ", value:" + value);
                            request.recycle();
                            mOnParameterUpdateListener.onParamterUpdate(mSystemControl, type, value);
                        }
                    }
                    break;
                }

                case SYSTEM_GPIO_TRIGGER: {
                    // Calls the listener only if one is set; the event carries no data.
                    if (mGPIOTriggerListener != null) {
                        mGPIOTriggerListener.onGPIOTriggered();
                    }
                    Log.d(TAG, "SYSTEM_GPIO_TRIGGER");
                    break;
                }

                default: {
                    Log.e(TAG, "Unknown message type " + msg.what);
                }

            }
        }
    }

    public void setOnParameterUpdateListener(OnParameterUpdateListener listener) {
        mOnParameterUpdateListener = listener;
    }

    public void setGPIOTriggerListener(GPIOTriggerListener mListener) {
        mGPIOTriggerListener = mListener;
    }


    //public native methods

    public native boolean SetParameter(int type, int value);

    public native boolean SetTvWolWowEnable(boolean enable);

    public native boolean ConfigTvStandbyStateMachine(int lowPowerMode, int cecMode, String cecControlMode);

    public native boolean StartGPIOScanThread();

    public native boolean UsbResume();

    public native int GetWakeUpSource();

    public native boolean SetVirtualMouse(boolean enable);

    public native boolean SetRtcWakeAlarmTime(long wakeupTime);

    public native boolean SetNetworkInfo(RtkNetworkInfo networkInfo);

    public native String GetMACAddr();

    /**
     * Static, so every instance shares it, and each getMouse call overwrites it.
     */
    public static boolean bool = false;

    /**
     * Stores the flag as "1" or "0" in a system property that getMouse reads back.
     */
    public void setMouse(boolean mouse) {
        Log.e(TAG, "setMouse = " + mouse);
        SystemProperties.set("hikeen.current.mouse", mouse ? "1" : "0");
    }

    public boolean getMouse() {
        // An unset property defaults to "0" and reads as false, and any value other than "1" is
        // also false.
        bool = SystemProperties.get("hikeen.current.mouse", "0").equals("1");
        Log.e(TAG, "getMouse = " + bool);
        return bool;
    }


    public native ArrayList<EngMenuMainItem> GetEngMenuMainItemList();

    public native ArrayList<EngMenuItem> GetEngMenuItemList();

    public native int GetEngMenuTwoLayerValue(int page, int item);

    public native boolean SetEngMenuTwoLayerValue(int page, int item, int value);

    public native int GetValueInt(String type);

    public native double GetValueDouble(String type);

    public native String GetValueString(String type);

    public native boolean SetValueInt(String type, int value);

    public native boolean SetValueDouble(String type, double value);

    public native boolean SetValueString(String type, String value);

    public native int GetValueIntParam(String Operation, String Param);

    public native boolean SetValueIntParam(String Operation, String Param, int value);

    public native int GetValueIntParam2(String Operation, String Param, String Param2);

    public native boolean SetValueIntParam2(String Operation, String Param, String Param2, int value);

}
