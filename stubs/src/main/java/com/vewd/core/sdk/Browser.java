// Stand-in for the browser SDK's browser singleton (no browser engine here): initialising posts
// onInitialized to the main Looper.
package com.vewd.core.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Browser {
    private static final Browser sInstance = new Browser();

    private boolean mInitialized;

    public interface InitializationCallback {
        void onInitialized();

        void onError(Exception e);
    }

    public static Browser getInstance() {
        return sInstance;
    }

    public void setBrowserClient(BrowserClient client) {
    }

    public void initialize(Context context, InitializationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mInitialized = true;
            callback.onInitialized();
        });
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
