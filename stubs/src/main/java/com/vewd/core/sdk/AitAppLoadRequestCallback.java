// Stand-in for the browser SDK's AIT app load answer (no browser engine here): a host creates one,
// hands it in with HbbTvClient.onAitAppLoadRequest and reads the answer.
package com.vewd.core.sdk;

public class AitAppLoadRequestCallback {
    public boolean allowed;
    /** 0 while not denied. */
    public int deniedReason;

    public void allow() {
        allowed = true;
    }

    public void deny(int reason) {
        deniedReason = reason;
    }
}
