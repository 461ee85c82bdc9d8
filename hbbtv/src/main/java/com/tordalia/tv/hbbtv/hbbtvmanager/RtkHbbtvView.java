/*
 * A HbbTvView subclass whose shorter constructors pass a null AttributeSet and a zero style
 * attribute down to the three-argument one, which calls super and logs.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.vewd.core.sdk.HbbTvView;

public class RtkHbbtvView extends HbbTvView {
    private static final String TAG = "HBBTV_" + RtkHbbtvView.class.getSimpleName();
    /**
     * This package-private field starts at 0 and is not changed in this class.
     */
    int mHbbTvkeyset = 0;

    public RtkHbbtvView(Context context) {
        this(context, null);
    }

    public RtkHbbtvView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtkHbbtvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(TAG, "constructor");
    }
}
