/*
 * Provides one shared HkEPGTvManager: getInstance creates it while the static field is still null,
 * and the constructor only writes a log entry.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkEPGTvManager{
	private static final String TAG = "HkEPGTvManager";
    private static HkEPGTvManager sInstance;
	private HkEPGTvManager() {
        Log.d(TAG," begain enter!");
    }

    public static HkEPGTvManager getInstance() {
        if (sInstance == null) {
            sInstance = new HkEPGTvManager();
        }
        return sInstance;
    }

}
