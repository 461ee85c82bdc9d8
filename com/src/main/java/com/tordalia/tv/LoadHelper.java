/*
 * Loads both native libraries once, when the class creates its single instance. getInstance only
 * forces that load, and a missing library is just logged.
 */
package com.tordalia.tv;

import android.util.Log;

public final class LoadHelper {

    private LoadHelper() {
        try {
            System.loadLibrary("rtk_framework_jni");
            System.loadLibrary("rtk_framework_ndk");
        } catch (UnsatisfiedLinkError ule) {
            Log.e("rtk_framework_jni", "WARNING: Could not load rtk_framework_jni natives");
        }
    }

    private static final LoadHelper mLoadHelper = new LoadHelper();
    public static LoadHelper getInstance() {
        return mLoadHelper;
    }
}
