/*
 * Hands out one lazily created instance through getInstance; constructing it only writes a debug
 * log, and there are no other methods.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkAppTvManager {
	private static final String TAG = "HkAppTvManager";
	
	private static HkAppTvManager sInstance;
	
	private HkAppTvManager() {
		Log.d(TAG, " begain enter!");
	}

	public static HkAppTvManager getInstance() {
		if(sInstance==null){
			sInstance = new HkAppTvManager();
		}
		return sInstance;
	}
}
