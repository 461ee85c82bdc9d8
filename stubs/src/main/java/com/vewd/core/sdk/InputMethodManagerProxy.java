// Stand-in for the browser SDK's IME proxy (no browser engine here, so its delegate goes unused):
// hands out a plain Binder as its remote handle.
package com.vewd.core.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.view.View;

public class InputMethodManagerProxy {
    private final IBinder mRemoteHandle = new Binder();

    public interface InputManagerProxyDelegate {
        View getView();

        boolean shouldSuppressOnScreenKeyboard(View view);
    }

    public InputMethodManagerProxy(InputManagerProxyDelegate delegate) {
    }

    public IBinder getRemoteHandle() {
        return mRemoteHandle;
    }
}
