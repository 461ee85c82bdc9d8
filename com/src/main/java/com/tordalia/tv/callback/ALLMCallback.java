/*
 * Abstract listener whose three hooks all default to empty no-ops.
 */
package com.tordalia.tv.callback;

public abstract class ALLMCallback {
    public void onHdmiAllm() {
    }

    public void onAutoGameMode() {
    }

    public void onAutoGameMode(int value) {
    }
}
