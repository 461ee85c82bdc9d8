/*
 * Lazily creates one HkOtherManager in getInstance and returns that object on later calls; its
 * private constructor only logs a message.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkOtherManager{
	private static final String TAG = "HkOtherManager";
    private static HkOtherManager sInstance;
	private HkOtherManager() {
        Log.d(TAG," begain enter!");
    }

    public static HkOtherManager getInstance() {
        if (sInstance == null) {
            sInstance = new HkOtherManager();
        }
        return sInstance;
    }

}
