// Stand-in for the browser SDK's default chrome client (no browser engine here): handles nothing.
package com.vewd.core.sdk;

import android.graphics.Rect;

public class DefaultChromeClient {
    public boolean onJsAlert(ViewBase view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(ViewBase view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsPrompt(ViewBase view, String url, String message, String defaultValue,
            JsPromptResult result) {
        return false;
    }

    public void onFocusedAreaVisibilityChanged(ViewBase view, Rect screenRect, Rect focusedArea) {
    }
}
