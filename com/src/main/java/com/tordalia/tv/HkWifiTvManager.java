/*
 * Lazily created single instance with no state or operations; its constructor only logs.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkWifiTvManager {
    private static final String TAG = "HkWifiTvManager";

	private static HkWifiTvManager sInstance;

	public static HkWifiTvManager getInstance() {

		if (sInstance == null) {
			sInstance = new HkWifiTvManager();
		}
		return sInstance;
	}

	private HkWifiTvManager() {
		Log.d(TAG, " begain enter!");
	}
}
