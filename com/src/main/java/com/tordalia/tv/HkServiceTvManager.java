/*
 * Lazily created single instance with no state or operations; its constructor only logs.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkServiceTvManager {
    private static final String TAG = "HkServiceTvManager";

	private static HkServiceTvManager sInstance;

	public static HkServiceTvManager getInstance() {

		if (sInstance == null) {
			sInstance = new HkServiceTvManager();
		}
		return sInstance;
	}

	private HkServiceTvManager() {
		Log.d(TAG, " begain enter!");
	}
}
