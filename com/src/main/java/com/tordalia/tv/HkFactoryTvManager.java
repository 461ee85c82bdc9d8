/*
 * Gives out a single HkFactoryTvManager, made on the first getInstance call and reused afterwards;
 * its private constructor only logs that it started.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkFactoryTvManager{
	private static final String TAG = "HkFactoryTvManager";
    private static HkFactoryTvManager sInstance;
	private HkFactoryTvManager() {
        Log.d(TAG," begain enter!");
    }

    public static HkFactoryTvManager getInstance() {
        if (sInstance == null) {
            sInstance = new HkFactoryTvManager();
        }
        return sInstance;
    }

}
