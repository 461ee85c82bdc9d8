/*
 * Lets a page's blocking dialog calls return at once, with no on-screen UI. Confirm and prompt
 * always come back cancelled, so scripts take their negative path, and the prompt's defaultValue
 * is ignored.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import android.graphics.Rect;
import android.util.Log;

import com.vewd.core.sdk.DefaultChromeClient;
import com.vewd.core.sdk.JsPromptResult;
import com.vewd.core.sdk.JsResult;
import com.vewd.core.sdk.ViewBase;

/**
 * The JS alert, confirm and prompt hooks log the call, answer result at once and return true:
 * an alert is confirmed, a confirmation and a prompt are cancelled.
 */
public class SimpleChromeClient extends DefaultChromeClient {
    private static final String TAG = "HBBTV SimpleChromeClient";
    @Override
    public boolean onJsAlert(ViewBase view, String url, String message, JsResult result) {
        Log.d(TAG, "onJsAlert:" + message);
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(ViewBase view, String url, String message, JsResult result) {
        // The confirm and prompt logs include the page URL, but the alert log records only the
        // message.
        Log.d(TAG, "onJsConfirm:" + url + ":" + message);
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsPrompt(ViewBase view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        Log.d(TAG, "onJsPrompt:" + url + ":" + message);
        result.cancel();
        return true;
    }

    @Override
    public void onFocusedAreaVisibilityChanged(ViewBase view, Rect screenRect, Rect focusedArea) {
        int xOffset = 0;
        int yOffset = 0;

        if (focusedArea != null && screenRect != null) {
            int cAreaCenterX;
            int cAreaCenterY;

            cAreaCenterX = (screenRect.width() - focusedArea.width()) / 2;
            cAreaCenterY = (screenRect.height() - focusedArea.height()) / 2;

            xOffset = cAreaCenterX - focusedArea.left;
            yOffset = cAreaCenterY - focusedArea.top;

            int minX = Math.min(xOffset, screenRect.left - view.getBottom());
            minX = Math.max(minX, screenRect.right - view.getRight());

            int minY = Math.min(yOffset, screenRect.top - view.getTop());
            minY = Math.max(minY, screenRect.bottom - view.getBottom());
        }
    }
}
