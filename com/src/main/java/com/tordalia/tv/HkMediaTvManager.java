/*
 * getInstance creates the single HkMediaTvManager when the static field is null and returns it
 * from then on; construction only writes a log line.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkMediaTvManager{
	private static final String TAG = "HkMediaTvManager";
    private static HkMediaTvManager sInstance;
	private HkMediaTvManager() {
        Log.d(TAG," begain enter!");
    }

    public static HkMediaTvManager getInstance() {
        if (sInstance == null) {
            sInstance = new HkMediaTvManager();
        }
        return sInstance;
    }

}
