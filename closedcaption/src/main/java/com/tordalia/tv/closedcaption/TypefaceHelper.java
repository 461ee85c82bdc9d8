package com.tordalia.tv.closedcaption;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the assets once and keeps them.
 */
class TypefaceHelper {
    private static final String TAG = "TypefaceHelper";
    private static final Map<String, Typeface> sCache = new HashMap<>();

    /** Returns the typeface of the asset, or null when it cannot be loaded. */
    static synchronized Typeface get(Context context, String assetPath) {
        Typeface typeface = sCache.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                sCache.put(assetPath, typeface);
            } catch (RuntimeException e) {
                Log.e(TAG, "cannot load " + assetPath + ": " + e);
            }
        }
        return typeface;
    }
}
