/*
 * Hands out one lazily created instance through getInstance; constructing it only writes a debug
 * log, and there are no other methods.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkBluetoothTvManager {
	private static final String TAG = "HkBluetoothTvManager";
	
	private static HkBluetoothTvManager sInstance;
	
	private HkBluetoothTvManager() {
		Log.d(TAG, " begain enter!");
	}
	
	public static HkBluetoothTvManager getInstance() {
		if(sInstance==null){
			sInstance = new HkBluetoothTvManager();
		}
		return sInstance;
	}

}
