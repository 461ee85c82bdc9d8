/*
 * Lazily builds a single HkDataTvManager in getInstance and hands back that same object
 * afterwards; construction does nothing beyond one log line.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkDataTvManager{
	private static final String TAG = "HkDataTvManager";
    private static HkDataTvManager sInstance;
	private HkDataTvManager() {
        Log.d(TAG," begain enter!");
    }

    public static HkDataTvManager getInstance() {
        if (sInstance == null) {
            sInstance = new HkDataTvManager();
        }
        return sInstance;
    }

}
