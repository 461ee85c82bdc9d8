/*
 * Keeps an in-memory mirror of the system's TV inputs and their connection states, and relays
 * input changes to registered listeners. The constructor calls start(), which registers an
 * internal TvInputManager callback on a Handler and fills mInputMap and mInputStateMap from the
 * current input list. The callback then keeps both maps in step as inputs are added, removed,
 * updated or change state, and passes each event on to every listener in mCallbacks. The input
 * whose id equals applicationName is left out of mInputMap, both at start and on add. Queries
 * answer from the maps only while started; after stop() they report nothing found or disconnected.
 */
package com.android.tv;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.tv.TvContentRating;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HkTvInputManagerHelper {
	private static final String TAG = "HkTvInputManagerHelper";
    private static final boolean DEBUG =true;
	
	/**
	 * Set only by getInstance, on its first call.
	 */
	private static HkTvInputManagerHelper sInstance;
	
	private Context mContext;
	
	private final TvInputManager mTvInputManager;
    /**
     * Last known state per input id, taken from getInputState at start or add, or delivered by
     * onInputStateChanged; read by getInputState(String).
     */
    private final Map<String, Integer> mInputStateMap = new HashMap<>();
    /**
     * Input id to TvInputInfo for the inputs seen since start(), without the applicationName
     * input; emptied by stop().
     */
    private final Map<String, TvInputInfo> mInputMap = new HashMap<>();
    
    /**
     * Package names that isBundledInput treats as bundled; filled once in the static block below.
     */
    private static final Set<String> BUNDLED_PACKAGE_SET = new HashSet<>();
    
    /**
     * Input id that start() and onInputAdded skip, so it never enters mInputMap.
     */
    private final String applicationName = "com.haystack.android/.tv.livechannel.input.HSLiveChInputService";
    
    static {
        BUNDLED_PACKAGE_SET.add("com.android.tv");
        BUNDLED_PACKAGE_SET.add("com.android.usbtuner");
    }
    
	/**
	 * Receives TvInputManager events on mHandler and updates the maps before forwarding each
	 * event, so a listener that queries this helper from its own callback already sees the new
	 * data.
	 */
	private final TvInputManager.TvInputCallback mInternalCallback = new TvInputManager.TvInputCallback() {
        @Override
        public void onInputStateChanged(String inputId, int state) {
            if (DEBUG) Log.d(TAG, "onInputStateChanged " + inputId + " state=" + state);
            mInputStateMap.put(inputId, state);
            for (TvInputManager.TvInputCallback callback : mCallbacks) {
                callback.onInputStateChanged(inputId, state);
            }
        }
 
        @Override
        public void onInputAdded(String inputId) {
        	if(DEBUG) Log.d(TAG, "onInputAdded " + inputId);
            // Returning here also keeps the add event from reaching listeners.
            if(applicationName.equals(inputId)){
            	if(DEBUG) Log.d(TAG, "ignore input id = "+inputId);
            	return;
            }
            TvInputInfo info = mTvInputManager.getTvInputInfo(inputId);
            // If the manager has no info for the id, the maps stay unchanged, but listeners are
            // still told about the addition.
            if (info != null) {
                mInputMap.put(inputId, info);
                mInputStateMap.put(inputId, mTvInputManager.getInputState(inputId));
            }
            for (TvInputManager.TvInputCallback callback : mCallbacks) {
                callback.onInputAdded(inputId);
            }
        }
 
        @Override
        public void onInputRemoved(String inputId) {
        	if(DEBUG) Log.d(TAG, "onInputRemoved " + inputId);
            // Removal is forwarded even when the id was never in the maps, for example the skipped
            // applicationName input.
            mInputMap.remove(inputId);
            mInputStateMap.remove(inputId);
            for (TvInputManager.TvInputCallback callback : mCallbacks) {
                callback.onInputRemoved(inputId);
            }
        }
 
        @Override
        public void onInputUpdated(String inputId) {
        	if(DEBUG) Log.d(TAG, "onInputUpdated " + inputId);
            TvInputInfo info = mTvInputManager.getTvInputInfo(inputId);
            // Unlike onInputAdded, missing info drops the event entirely, and the stored state is
            // left as it was.
            if (info == null) {
                return;
            }
            mInputMap.put(inputId, info);
            for (TvInputManager.TvInputCallback callback : mCallbacks) {
                callback.onInputUpdated(inputId);
            }
        }
    };
	
    /**
     * Built with the looper of the thread that constructs the helper; start() registers the
     * callback with it, so the callback methods run on that thread.
     */
    private final Handler mHandler = new Handler();
	private boolean mStarted;
	
	/**
	 * Backed by a ConcurrentHashMap, so adding or removing a listener while the internal callback
	 * iterates over the set does not throw ConcurrentModificationException; a listener added twice
	 * is stored once.
	 */
	private final Set<TvInputManager.TvInputCallback> mCallbacks =
            Collections.newSetFromMap(new ConcurrentHashMap<TvInputManager.TvInputCallback, Boolean>());
    
	
	/**
	 * Keeps the application context but fetches the TvInputManager through the context it was
	 * given; mStarted is still false at this point, so start() always runs.
	 */
	public HkTvInputManagerHelper(Context mContext) {
		if(DEBUG) Log.d(TAG, " begain enter!");
		this.mContext = mContext.getApplicationContext();
		this.mTvInputManager = (TvInputManager) mContext.getSystemService(Context.TV_INPUT_SERVICE);
		if (!mStarted) {
            start();
        }

	}
	
	/**
	 * Creates the instance on the first call with that caller's context; later calls return the
	 * same instance and ignore their argument.
	 */
	public static HkTvInputManagerHelper getInstance(Context mContext){
		if(sInstance ==null){
			sInstance = new HkTvInputManagerHelper(mContext);
		}
		return sInstance;
	}
	
	/**
	 * Registers the callback first, then rebuilds both maps from scratch out of the current input
	 * list; a second call while started does nothing.
	 */
	public void start() {
        if (mStarted) {
            return;
        }
        if (DEBUG) Log.d(TAG, "start");
        mStarted = true;
        mTvInputManager.registerCallback(mInternalCallback, mHandler);
        mInputMap.clear();
        mInputStateMap.clear();
        for (TvInputInfo input : mTvInputManager.getTvInputList()) {
            if (DEBUG) Log.d(TAG, "Input detected " + input);
            String inputId = input.getId();
            if(applicationName.equals(inputId)){
            	if(DEBUG) Log.d(TAG, "ignore input id = "+inputId);
            	continue;
            }
            mInputMap.put(inputId, input);
            int state = mTvInputManager.getInputState(inputId);
            mInputStateMap.put(inputId, state);
        }
    }

    /**
     * Unregisters the callback and empties both maps; until start() runs again, the getters return
     * null, false or INPUT_STATE_DISCONNECTED.
     */
    public void stop() {
        if (!mStarted) {
            return;
        }
        mTvInputManager.unregisterCallback(mInternalCallback);
        mStarted = false;
        mInputStateMap.clear();
        mInputMap.clear();
    }

    /**
     * True when the input service's application has the FLAG_SYSTEM bit set in its flags; flags
     * with that bit clear, or a null input, give false.
     */
    public boolean isSystemInput(TvInputInfo inputInfo) {
        return inputInfo != null
                && (inputInfo.getServiceInfo().applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)
                != 0;
    }

    /**
     * Compares the input service's package name with BUNDLED_PACKAGE_SET; for example, an input
     * from package com.android.tv gives true.
     */
    public boolean isBundledInput(TvInputInfo inputInfo) {
        return inputInfo != null
                && BUNDLED_PACKAGE_SET.contains(inputInfo.getServiceInfo().applicationInfo.packageName);
    }

    public boolean hasTvInputInfo(String inputId) {
        if (!mStarted) {
            return false;
        }
        // A null or empty id gives false without a map lookup.
        return !TextUtils.isEmpty(inputId) && mInputMap.get(inputId) != null;
    }

    /**
     * Returns null when stopped, for a null id, or for an id not in mInputMap, which includes the
     * skipped applicationName input.
     */
    public TvInputInfo getTvInputInfo(String inputId) {
        if (!mStarted) {
            if(DEBUG) Log.d(TAG, "mStated   ===  "+mStarted+"  and return");
            return null;
        }
        if(inputId == null){
        	if(DEBUG) Log.d(TAG, "inputId   ===  "+inputId+"  and return");
        	return null;
        }
        return mInputMap.get(inputId);
    }

    /**
     * Null whenever getTvInputInfo returns null, so the same stopped and unknown-id cases apply.
     */
    public ApplicationInfo getTvInputAppInfo(String inputId) {
        TvInputInfo tvInputInfo = getTvInputInfo(inputId);
        return tvInputInfo == null
                ? null : tvInputInfo.getServiceInfo().applicationInfo;
    }
    
    /**
     * Counts the cached inputs of type TYPE_TUNER, for example 2 when two tuner inputs and one
     * HDMI input are cached. It has no mStarted check, but stop() empties the map, so the result
     * is then 0.
     */
    public int getTunerTvInputSize() {
        int count = 0;
        for (TvInputInfo tvInput : mInputMap.values()) {
            if (tvInput.getType() == TvInputInfo.TYPE_TUNER) {
                ++count;
            }
        }
        return count;
    }
    
    /**
     * The input must not be null, because its id is read without a check.
     */
    public int getInputState(TvInputInfo input) {
        return getInputState(input.getId());
    }
    
    /**
     * Falls back to INPUT_STATE_DISCONNECTED both when stopped and when no state is recorded for
     * the id, so callers cannot tell an unknown input from a disconnected one.
     */
    public int getInputState(String inputId) {
        if (!mStarted) {
            return TvInputManager.INPUT_STATE_DISCONNECTED;
        }
        Integer state = mInputStateMap.get(inputId);
        if (state == null) {
            if (DEBUG) Log.w(TAG, "getInputState: no such input (id=" + inputId + ")");
            return TvInputManager.INPUT_STATE_DISCONNECTED;
        } else {
            return state;
        }
    }

    /**
     * Listeners get the events relayed by mInternalCallback, after the maps have been updated.
     */
    public void addCallback(TvInputManager.TvInputCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(TvInputManager.TvInputCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Passes straight through to TvInputManager and still works when the helper is stopped.
     */
    public List<TvContentRating> getBlockedRatings() {
        return mTvInputManager.getBlockedRatings();
    }
}
