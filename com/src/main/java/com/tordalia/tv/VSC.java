package com.tordalia.tv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Java side of a native object. Native events come in through postEventFromNative and are passed
 * to the registered OnParameterUpdateListener on the thread of the Looper picked in the
 * constructor.
 */
public class VSC {
	private static final String TAG = "VSC";
    /**
     * Never written from Java. The event handler treats 0 as "no native object" and drops any
     * message that arrives while it is 0.
     */
    private long mNativeContext;
    
    private OnParameterUpdateListener mOnParameterUpdateListener;
    private static final int VSC_NOP = 0;
	private static final int VSC_PARAMETER_UPDATE = 1;
	/**
	 * Also passed as the type argument to onParamterUpdate, so listeners can tell full-screen
	 * changes from other updates.
	 */
	public static final int VSC_PARAMETER_FULLSCREEN = 30;

	public static final int VIDEO_WID_0 = 0;
	public static final int VIDEO_WID_1 = VIDEO_WID_0 + 1;

	public static final int VSC_OUTPUT_DISPLAY_MODE = 0;
	public static final int VSC_OUTPUT_VENC_MODE = VSC_OUTPUT_DISPLAY_MODE + 1;
	public static final int VSC_OUTPUT_MEMORY_MODE = VSC_OUTPUT_VENC_MODE + 1;
	public static final int VSC_OUTPUT_AVE_MODE = VSC_OUTPUT_MEMORY_MODE + 1;

	public static final int VSC_INPUTSRC_AVD = 0;
	public static final int VSC_INPUTSRC_ADC = VSC_INPUTSRC_AVD + 1;
	public static final int VSC_INPUTSRC_HDMI = VSC_INPUTSRC_ADC + 1;
	public static final int VSC_INPUTSRC_VDEC = VSC_INPUTSRC_HDMI + 1;
	public static final int VSC_INPUTSRC_JPEG = VSC_INPUTSRC_VDEC + 1;
	public static final int VSC_INPUTSRC_HDD = VSC_INPUTSRC_JPEG + 1;

	public static final int VIDEO_DDI_WIN_COLOR_BLACK = 0;
	public static final int VIDEO_DDI_WIN_COLOR_BLUE = VIDEO_DDI_WIN_COLOR_BLACK + 1;
	public static final int VIDEO_DDI_WIN_COLOR_GRAY = VIDEO_DDI_WIN_COLOR_BLUE + 1;

    /**
     * load library
     */
    static {
        // Runs before native_init so the native side is in place before the first native call.
        Load.getInstance();
        native_init();
    }
    private static final native void native_init();
    
    public VSC() {
		Looper looper;
		// Prefer the constructing thread's Looper, so callbacks run there. Fall back to the main
		// Looper. With neither, mEventHandler stays null and postEventFromNative drops every
		// event.
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}

    	// The handler is created before native_setup so that events posted during setup already
    	// find it. Native code gets only a weak reference, so it does not keep this object alive.
    	native_setup(new WeakReference<VSC>(this));
    }
    private final native void native_setup(Object vsc_this);
    
    public void release() {
        native_release();
    }
    private native void native_release();
    
    /**
     * send message from native to java
     * @param vsc_ref
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    private static void postEventFromNative(Object vsc_ref, int what,
    		int arg1, int arg2, Object obj) {
        // vsc_ref is the WeakReference given to native_setup. It yields null once this object has
        // been collected, and the event is then dropped.
        VSC vsc = (VSC) ((WeakReference<?>)vsc_ref).get();
        if (vsc == null) {
            Log.e(TAG, "postEventFromNative vsc_ref is null!");
            return;
        }
        Log.v(TAG, "postEventFromNative got msg:"+what+", arg1:"+arg1+", arg2:"+arg2);
        
        if (vsc.mEventHandler != null) {
            Log.v(TAG, "postEventFromNative sendMessage to EventHandler");
            // what, arg1, arg2 and obj are forwarded unchanged. Handling happens later on the
            // handler's thread, not on the native caller's thread.
            Message m = vsc.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            vsc.mEventHandler.sendMessage(m);	
        }
    }

    /**
     * Inner, non-static class, so creating one needs a VSC instance (vsc.new VSCVideoRect()). The
     * get*Region calls take one as their videoRect argument.
     */
    public class VSCVideoRect {
        public int x;
        public int y;
        public int w;
        public int h;
        
        public VSCVideoRect(){
        	
        }
        public VSCVideoRect(int x, int y, int w, int h) {
        	this.x = x;
        	this.y = y;
        	this.w = w;
        	this.h = h;
        }
    }

    /**
     * Inner, non-static class like VSCVideoRect. It needs a VSC instance to be created.
     */
    public class VSCInputSrcInfo {
        public int type;
        public int attr;
        public int resourceIndex;
        
        public VSCInputSrcInfo(int type, int attr, int resourceIndex) {
        	this.type = type;
        	this.attr = attr;
        	this.resourceIndex = resourceIndex;
        }
    }

    /**
     * open vsc
     * @param wid
     * @return
     */
    public native int open(int wid);
    
    /**
     * close vsc
     * @param wid
     * @return
     */
    public native int close(int wid);

    /**
     * connect input src
     * @param wid
     * @param vscInputSrcInfo
     * @param refID0
     * @param refID1
     * @param refID2
     * @return
     */
    public native int connect(int wid, VSCInputSrcInfo vscInputSrcInfo, int refID0, int refID1, int refID2);

    /**
     * disconnect input src
     * @param wid
     * @param vscInputSrcInfo
     * @param refID0
     * @param refID1
     * @param refID2
     * @return
     */
    public native int disConnect(int wid, VSCInputSrcInfo vscInputSrcInfo, int refID0, int refID1, int refID2);
    
    /**
     * set window blank
     * @param wid
     * @param enable
     * @param color
     * @return
     */
    public native int setWinBlank(int wid, int enable, int color);
    
    /**
     * get input region
     * @param wid
     * @param videoRect
     * @return
     */
    public native int getInputRegion(int wid, VSCVideoRect videoRect);

    /**
     * set input region
     * @param wid
     * @param videoRect
     * @return
     */
    public native int setInputRegion(int wid, VSCVideoRect videoRect);
    
    /**
     * get output region
     * @param wid
     * @param videoRect
     * @return
     */
    public native int getOutputRegion(int wid, VSCVideoRect videoRect);

    /**
     * set output region
     * @param wid
     * @param videoRect
     * @return
     */
    public native int setOutputRegion(int wid, VSCVideoRect videoRect);
    
    /**
     * set aspect ratio
     * @param wid
     * @param aspectRatio
     * @return
     */
    public native boolean setAspectRatio(int wid, int aspectRatio);

    /**
     * get aspect ratio
     * @param wid
     * @return
     */
    public native int getAspectRatio(int wid);

    /**
     * set wide mode
     * @param wid
     * @param mode
     * @return
     */
    public native boolean setWideMode(int wid, int mode);

    /**
     * get wide mode
     * @param wid
     * @return
     */
    public native int getWideMode(int wid);

    /**
     * set auto wide
     * @param wid
     * @param on
     * @return
     */
    public native boolean setAutoWide(int wid, boolean on);

    /**
     * get auto wide
     * @param wid
     * @return
     */
    public native boolean getAutoWide(int wid);

    /**
     * set 4:3 default
     * @param wid
     * @param type
     * @return
     */
    public native boolean set4to3Default(int wid, int type);

    /**
     * get 4:3 default
     * @param wid
     * @return
     */
    public native int get4to3Default(int wid);

    /**
     * set auto display area
     * @param wid
     * @param on
     * @return
     */
    public native boolean setAutoDisplayArea(int wid, boolean on);

    /**
     * get auto display area
     * @param wid
     * @return
     */
    public native boolean getAutoDisplayArea(int wid);

    /**
     * set display area
     * @param wid
     * @param type
     * @return
     */
    public native boolean setDisplayArea(int wid, int type);

    /**
     * get display area
     * @param wid
     * @return
     */
    public native int getDisplayArea(int wid);
    /**
     * set horizontal shift
     * @param wid
     * @param value
     * @return
     */
    public native boolean setHorizontalShift(int wid, int value);

    /**
     * get horizontal shift
     * @param wid
     * @return
     */
    public native int getHorizontalShift(int wid);

    /**
     * set vertical shift
     * @param wid
     * @param value
     * @return
     */
    public native boolean setVerticalShift(int wid, int value);

    /**
     * get vertical shift
     * @param wid
     * @return
     */
    public native int getVerticalShift(int wid);
    
    //hotkey
    public native boolean hk_Time_OSDTimeout_set(int type);
    public native int hk_Time_OSDTimeout_get();
    public native boolean hk_Time_Sleep_set(int type);
    public native int hk_Time_Sleep_get();
    public native boolean hk_Time_Standby_set(int type);
    public native int hk_Time_Standby_get();
    public native boolean hk_Time_Auto_set(int type);
    public native int hk_Time_Auto_get();
    public native boolean hk_Time_TimeZone_set(int type);
    public native int hk_Time_TimeZone_get();
    public native boolean hk_Time_24Hour_set(int type);
    public native int hk_Time_24Hour_get();

    /**
     * callback when the parameters is changed
     */
    public interface OnParameterUpdateListener {
        /**
         * callback when the parameters is changed
         * @param vsc
         * @param type
         * @param value
         */
        void onParamterUpdate(VSC vsc, int type, int value);
    }

    /**
     * Turns native events into listener callbacks on the Looper chosen in the VSC constructor.
     */
    private class EventHandler extends Handler {
        private VSC mVsc;
		
        public EventHandler(VSC vsc, Looper looper) {
        	super(looper);
            mVsc = vsc;
        }
        
        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "EventHandler got a msg:"+msg.what);
            // Events queued before the native context went to 0 are discarded here instead of
            // being delivered.
            if (mVsc.mNativeContext == 0) {
                Log.w(TAG, "VSC went away with unhandled events");
                return;
            }
            switch(msg.what) {
            case VSC_NOP:
                Log.d(TAG, "VSC_NOP");
                break;
            case VSC_PARAMETER_UPDATE:
                Log.d(TAG, "VSC_PARAMETER_UPDATE");
            {
                // The listener is read when the message is handled, not when it is posted. With no
                // listener set, the event is discarded.
                if (null != mOnParameterUpdateListener) {
                    // An update without a payload reaches the listener as type 0, value 0.
                    if (null == msg.obj) {
                        mOnParameterUpdateListener.onParamterUpdate(mVsc, 0, 0);
                    } else if (msg.obj instanceof Parcel) {
                        Parcel p = (Parcel)msg.obj;
                        // Two ints are read in this order, type then value. This must match the
                        // order the native sender writes them.
                        int type = p.readInt();
                        int value = p.readInt();
                        Log.d(TAG, "type:" + type + ", value:" + value);
                        // The Parcel is recycled before the callback, so it must not be touched
                        // after this line.
                        p.recycle();
                        mOnParameterUpdateListener.onParamterUpdate(mVsc, type, value);
                    }
                }
            }
                break;
            case VSC_PARAMETER_FULLSCREEN:
                Log.d(TAG, "VSC_PARAMETER_FULLSCREEN");
            {
                if (null != mOnParameterUpdateListener) {
                    if (null == msg.obj) {
                        mOnParameterUpdateListener.onParamterUpdate(mVsc, 0, 0);
                    } else if (msg.obj instanceof Parcel) {
                        Parcel p = (Parcel)msg.obj;
                        // wid is read only to keep the Parcel position in step. It is not passed
                        // on, so the listener cannot tell which window went full screen.
                        int wid = p.readInt();
                        int fullScreen = p.readInt();
                        Log.d(TAG, "wid:" + wid + ", fullScreen:" + fullScreen);
                        p.recycle();
                        mOnParameterUpdateListener.onParamterUpdate(mVsc, VSC_PARAMETER_FULLSCREEN, fullScreen);
                    }
                }
            }
				break;
            default:
                Log.e(TAG, "Unknown message type " + msg.what);
                break;
            }
            return;
        }
    }
    
    private EventHandler mEventHandler;
    
    /**
     * set the OnParameterUpdateListener
     * @param listener
     */
    public void setOnParameterUpdateListener(OnParameterUpdateListener listener) {
    	// Replaces any earlier listener. Passing null stops callbacks, and events handled
    	// afterwards are dropped.
    	this.mOnParameterUpdateListener = listener;
    }
}
