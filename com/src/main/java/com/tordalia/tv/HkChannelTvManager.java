/*
 * Keeps one HkChannelTvManager, created on the first getInstance call and returned on later calls;
 * its private constructor only logs a message.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkChannelTvManager{
	private static final String TAG = "HkChannelTvManager";
    private static HkChannelTvManager sInstance;
	private HkChannelTvManager() {
        Log.d(TAG," begain enter!");
    }

    public static HkChannelTvManager getInstance() {
        if (sInstance == null) {
            sInstance = new HkChannelTvManager();
        }
        return sInstance;
    }

}
