/*
 * Wraps a set of native picture-setting calls and routes events raised by native code back to a
 * Java listener. Loading the class runs Load.getInstance() and then native_init, once. Each
 * constructor then picks a Looper, builds an EventHandler on it and passes a weak reference to
 * itself to native_setup. Native events enter through postEventFromNative, which resolves that
 * reference and queues a Message. EventHandler handles it later on the chosen Looper's thread and,
 * for a parameter update, calls the registered OnParameterUpdateListener, unless mNativeContext
 * reads zero.
 */
package com.tordalia.tv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PQ {
	private static final String TAG = "PQ";
	static {
		// Called ahead of native_init. Both run once, at class initialization, before any
		// constructor or native method of this class can run.
		Load.getInstance();
		native_init();
	}

	public PQ() {
		Looper looper;
		// Events are delivered on the constructing thread's Looper if it has one, otherwise on the
		// main thread. With neither, mEventHandler stays null and postEventFromNative discards
		// every event for this object.
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}

		// Passing a WeakReference means this object is not held strongly through that argument.
		// postEventFromNative returns early once the referent has been collected.
		native_setup(new WeakReference<PQ>(this));
	}
	
	/**
	 * Only calls native_release. mEventHandler and the listener stay in place, and queued messages
	 * are dropped only if mNativeContext reads zero when they are handled.
	 */
	public void release() {
		native_release();
	}

	/**
	 * A non-static inner class, so it reads the enclosing object's mOnParameterUpdateListener at
	 * the moment each message is handled, not when it was posted.
	 */
	private class EventHandler extends Handler {
		private PQ mPq;

		public EventHandler(PQ pq, Looper looper) {
			super(looper);
			mPq = pq;
		}

		@Override
		public void handleMessage(Message msg) {
			Log.v(TAG, "EventHandler got a msg:" + msg.what);
			// A zero native context means pending messages are dropped here without reaching the
			// listener.
			if (mPq.mNativeContext == 0) {
				Log.w(TAG, "PQ went away with unhandled events");
				return;
			}

			switch (msg.what) {
			case PQ_NOP:
				Log.d(TAG, "PQ_NOP");
				break;
			case PQ_PARAMETER_UPDATE:
				Log.d(TAG, "PQ_PARAMETER_UPDATE");
				if (mOnParameterUpdateListener != null) {
					// A null payload still notifies, with type and value both 0. A non-null
					// payload that is not a Parcel is ignored without a callback.
					if (msg.obj == null) {
						mOnParameterUpdateListener.onParamterUpdate(mPq, 0, 0);
					} else if (msg.obj instanceof Parcel) {
						Parcel parcel = (Parcel) msg.obj;
						// Reads two ints in this order, type then value, so the sender must write
						// them in that order. For example, a Parcel holding 3 then 50 gives type 3
						// and value 50.
						int type = parcel.readInt();
						int value = parcel.readInt();
						Log.d(TAG, "type:" + type + ", value:" + value);
						// Recycled before the callback, so the listener receives only the two ints
						// and never the Parcel itself.
						parcel.recycle();
						mOnParameterUpdateListener.onParamterUpdate(mPq, type, value);
					}
				}
				break;
			default:
				Log.e(TAG, "Unknown message type " + msg.what);
				break;
			}
		}
	}

	/**
	 * Expects pq_ref to be a WeakReference to a PQ, as passed to native_setup. Any other object
	 * type fails the cast with ClassCastException.
	 */
	private static void postEventFromNative(Object pq_ref, int what, int arg1, int arg2, Object obj) {
		PQ pq = (PQ) ((WeakReference) pq_ref).get();
		if (pq == null) {
			Log.e(TAG, "postEventFromNative pq_ref is null!");
			return;
		}

		Log.v(TAG, "postEventFromNative got msg:" + what + ", arg1:" + arg1 + ", arg2:" + arg2);

		if (pq.mEventHandler != null) {
			Log.v(TAG, "postEventFromNative sendMessage to EventHandler");
			// arg1 and arg2 travel in the Message, but handleMessage reads only what and obj.
			Message m = pq.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			pq.mEventHandler.sendMessage(m);
		}
	}

	public interface OnParameterUpdateListener {
		/**
		 * Runs on the EventHandler's Looper thread. It receives the PQ that raised the event and
		 * the type and value read from the event Parcel, or 0 and 0 when no payload was sent.
		 */
		public void onParamterUpdate(PQ pq, int type, int value);
	}

	private EventHandler mEventHandler;
	/**
	 * A single listener slot: setting a new one replaces the old, and setting null stops
	 * notification.
	 */
	private OnParameterUpdateListener mOnParameterUpdateListener;

	public void setOnParameterUpdateListener(
			OnParameterUpdateListener onParamterUpdateListener) {
		mOnParameterUpdateListener = onParamterUpdateListener;
	}

	// JNI
	private native final static void native_init();
	private final native void native_setup(Object pq_this);
	private native void native_release();

	/**
	 * Values of msg.what that handleMessage matches. Any other code is logged as unknown and
	 * dropped.
	 */
	private static final int PQ_NOP = 0;
	private static final int PQ_PARAMETER_UPDATE = 1;

	public native boolean SetParameter(int type, int value);
	public native boolean isSupportDolbyHDR();
	
	public native int setPictureMode(int pictureMode);
	public native int setPictureModeBySource(int pictureMode, int source); 
	public native int getPictureMode();
	public native int getPictureModeBySource(int source); 
	
	public native int setBrightness(int value);
	public native int getBrightness();

	public native int setContrast(int value);
	public native int getContrast();

	public native int setSaturation(int value);
	public native int getSaturation();

	public native int setSharpness(int value);
	public native int getSharpness();

	public native int setHue(int value);
	public native int getHue();
	
	public native int getGamma();
	public native int setGamma(int value);

	public native int setBacklight(int value);
	public native int getBacklight();
	
	public native int setPwmDuty(int value);
	public native int getPwmDuty();
	
	public native int enableBacklight(boolean enable);
	public native boolean isBacklightEnable();
	
	public native int setColorTemp(int colorTemperature);
	public native int setColorTempBySource(int colorTemperature, int source);
	public native int getColorTemp();
	public native int getColorTempBySource(int source);
	
	/**
	 * ColorTempInfo objects cross the native boundary both ways here: passed in by the setters and
	 * returned by the getters.
	 */
	public native int setColorTempPara(ColorTempInfo param);
	public native int setColorTempParaBySource(ColorTempInfo param,int source);
	public native ColorTempInfo getColorTempPara();
	public native ColorTempInfo getColorTempParaBySource(int source);
	
	public native ColorTempMagicInfo getColorTempBias(int source);
	public native int setColorTempBias(ColorTempMagicInfo param);
	public native int restoreColorTempSets();
	
	public native int setColorSystem(int colorSystem);
	public native int getColorSystem();
	
	public native int setLiveColor(int value);
	public native int getLiveColor();
	
	public native int setRealityCreation(int value);
	public native int getRealityCreation();
	
	public native int setRealityResolution(int value);
	public native int getRealityResolution();

	public native int setFilmMode(int filmMode);
	public native int getFilmMode();
	
	public native int setMastered4K(boolean enable);
	public native boolean getMastered4K();
	
	public native int setDCCMode(int dccValue);
	public native int getDCCMode();
	
	public native int setDeBlocking(int value);
	public native int getDeBlocking();

	public native int setDeRinging(int value);
	public native int getDeRinging();	
	
	public native int setDeShooting(int value);
	public native int getDeShooting();
	
	public native int setFleshTone(int value);
	public native int getFleshTone();	

	public native int setFleshToneBrightness(int value);
	public native int getFleshToneBrightness();
	
	public native int setFleshToneHue(int value);
	public native int getFleshToneHue();
	
	public native int setFleshToneSaturation(int value);
	public native int getFleshToneSaturation();
	
	public native int setNR(int value);
	public native int getNR();
	
	public native int setMEMCEnable(boolean enable);
	public native boolean isMEMCEnable();
	
	public native int setMEMCLevel(int level);
	public native int getMEMCLevel();
	
	public native int setMEMCDemoMode(int mode);
	public native int getMEMCDemoMode();
	
	public native int setMemcDeBlurLevel(int value);
	public native int getMemcDeBlurLevel();
	
	public native int setMemcDeJudderLevel(int value);
	public native int getMemcDeJudderLevel();
	
	public native int restoreMemcSets();
	
	public native int enableDCI(boolean enable);
	public native boolean isDCIEnable();
	public native int setColorManagerTableIndex(int index);
	public native int getColorManagerTableIndex();
	
	public native int enableDynamicBL(boolean enable);
	public native boolean isDynamicBLEnable();
	
	public native int enableBlueExtend(boolean enable);
	public native boolean isBlueExtendEnable();
	
	public native int setDemoMode(int mode, boolean enable);
	public native boolean getDemoMode(int mode);
	
	public native int enableOverscan(boolean enable);
	public native boolean isOverscanEnable();
	
	public native int enableGameMode(boolean enable);
	public native boolean isGameModeEnable();
	
	public native int setAspect(int value, boolean save);
	public native int getAspect();
	/**
	 * Returns a Java ArrayList of boxed Integers produced by the native side;
	 * getBrightnessHistogram below returns the same type.
	 */
	public native ArrayList<Integer> getAvailAspectList();
	
	public native int enableFreeze(boolean enable);
	public native boolean isFreezeEnable();
	
	public native int setHDMIColorRange(int type);
	public native int getHDMIColorRange();
	
	public native int setMatrixBacklight(boolean enable);
	public native boolean getMatrixBacklight();
	
	public native int getLSADCChannelValue(int type);
	
	public native ArrayList<Integer> getBrightnessHistogram();
	
	public native int setSRLevel(int value);
	public native int getSRLevel();

	public native int setSDR2HDR(boolean enable);
	public native boolean isSDR2HDR();
	
	public native int setDreamPanel(int value);
	public native int getDreamPanel();
	
	public native int setLocalDimmingAreaNumber(int value);
	public native int getLocalDimmingAreaNumber();
	
	public native int setLocalDimmingLightPosition(int value);
	public native int getLocalDimmingLightPosition();
	
	public native int setLocalDimmingMode(int mode);
	public native int getLocalDimmingMode();
	
	public native int setLocalDimmingDemoMode(int mode);
	public native int getLocalDimmingDemoMode();
	
	public native int getHdrStreamType();
	
	public native int setDolbyHdrPicMode(int mode);
	public native int getDolbyHdrPicMode();
	
	public native int setHdr10Enable(boolean enable);
	public native boolean getHdr10Enable();
	
	public native int restorePictureSets();
	public native int setBlackStretchLevel(int level);
	public native int getBlackStretchLevel();
	
	public native int setColorRangeType(int range);
	public native int getColorRangeType();
	
	public native int setDciLevel(int level);
	public native int getDciLevel();
	
    public native int setPictureOff(boolean enable);
    public native boolean isSupportMemc();
    /**
     * setDCRAutoApply and setGDBCMode report their result as a boolean, unlike most setters here,
     * which return an int.
     */
    public native boolean setDCRAutoApply(boolean enable);
    public native boolean getDCRAutoApply();
	public native boolean setGDBCMode(int level);
	public native int getGDBCMode();
	/**
	 * The only method in this class that returns a long.
	 */
	public native long getDlcAverageLuma();

	public native int getHkFacFileData(int item);
	public native int setHkFacFileData();
	public native int setLocationMode(int index);
	public native int getLocationMode();
	public native int setHkAgingMode(int index);
	public native int getHkAgingMode();

	/**
	 * ON and LOW are both 1, so a 1 read back from getGDBCMode cannot be mapped to one of these
	 * names alone.
	 */
	public static final int VPQ_GDBC_Mode_OFF = 0;
	public static final int VPQ_GDBC_Mode_ON = 1;
	public static final int VPQ_GDBC_Mode_LOW = 1;
	public static final int VPQ_GDBC_Mode_Mid = 2;
	public static final int VPQ_GDBC_Mode_High = 3;
	public static final int VPQ_GDBC_Mode_Auto = 4;

	/**
	 * Defaults to zero until native code sets it, and handleMessage drops events while it is zero.
	 */
	@SuppressWarnings("unused")
	private long mNativeContext; // accessed by native methods
}
