/*
 * Base for TKGS notifications of user messages and prefer lists; neither carries data, and both
 * are ignored by default.
 */
package com.tordalia.tv.callback;

public abstract class TkgsCallback {
    public void onGetUserMessage() {
    }

    public void onGetPreferList() {
    }

}
