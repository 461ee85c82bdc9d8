package com.tordalia.tv;

import android.util.Log;

/**
 * Singleton holding no state. getInstance creates it on the first call and returns it after that.
 */
public class HkSourceTvManager {
    private static final String TAG = "HkSourceTvManager";

	private static HkSourceTvManager sInstance;

	public static HkSourceTvManager getInstance() {

		if (sInstance == null) {
			sInstance = new HkSourceTvManager();
		}
		return sInstance;
	}

	private HkSourceTvManager() {
		Log.d(TAG, " begain enter!");
	}

}
