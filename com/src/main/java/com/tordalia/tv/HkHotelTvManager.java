/*
 * Stores one HkHotelTvManager in a static field, filled on the first getInstance call and returned
 * on later ones; the constructor only logs.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkHotelTvManager{
	private static final String TAG = "HkHotelTvManager";
    private static HkHotelTvManager sInstance;
	private HkHotelTvManager() {
        Log.d(TAG," begain enter!");
    }

    public static HkHotelTvManager getInstance() {
        if (sInstance == null) {
            sInstance = new HkHotelTvManager();
        }
        return sInstance;
    }

}
