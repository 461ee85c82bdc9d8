// Stand-in for the browser SDK's browser singleton (no browser engine here): initialising posts
// onInitialized to the main Looper, and the clients it is handed are kept for the host.
package com.vewd.core.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Browser {
    private static final Browser sInstance = new Browser();

    private BrowserClient mBrowserClient;
    private InitializationCallback mInitializationCallback;
    private boolean mInitialized;

    public interface InitializationCallback {
        void onInitialized();

        void onError(Exception e);
    }

    public static Browser getInstance() {
        return sInstance;
    }

    public void setBrowserClient(BrowserClient client) {
        mBrowserClient = client;
    }

    public BrowserClient getBrowserClient() {
        return mBrowserClient;
    }

    public InitializationCallback getInitializationCallback() {
        return mInitializationCallback;
    }

    public void initialize(Context context, InitializationCallback callback) {
        mInitializationCallback = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            mInitialized = true;
            callback.onInitialized();
        });
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
