/*
 * Lazily created single instance with no state or operations; its constructor only logs.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkRecordTvManager {
    private static final String TAG = "HkRecordTvManager";

	private static HkRecordTvManager sInstance;

	public static HkRecordTvManager getInstance() {

		if (sInstance == null) {
			sInstance = new HkRecordTvManager();
		}
		return sInstance;
	}

	private HkRecordTvManager() {
		Log.d(TAG, " begain enter!");
	}

}
