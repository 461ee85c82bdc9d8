/*
 * Loads the rtk_framework_jni native library once, when the static instance is created at class
 * initialization. A failed load is logged, not rethrown.
 */
package com.tordalia.tv;

import android.util.Log;

public class Load {

	private static final String TAG = "Load";

	private Load() {
		try {
			System.loadLibrary("rtk_framework_jni");
		} catch (UnsatisfiedLinkError ule) {
			Log.e("rtk_framework_jni",
					"WARNING: Could not load rtk_framework_jni natives");
		}
	}

	private static final Load load = new Load();

	public static Load getInstance() {
		return load;
	}
}
