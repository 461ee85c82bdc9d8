package com.tordalia.tv.callback;

import com.tordalia.tv.Tv;

/**
 * Each Ginga hook is an empty default. The trailing semicolons have no effect.
 */
public abstract class GingaCallback {

    /**
     * Ginga file size update
     * 
     */
    public void onDTVGingaProgress(Tv tv, int size) {};

    /**
     * Ginga application start succeed
     * 
     */
    public void onDTVGingaAppStarted(Tv tv) {};

    /**
     * Ginga application start failed
     * 
     */
    public void onDTVGingaAppStartFailed(Tv tv) {};

    /**
     * Ginga application start fail, download again
     */
    public void onDTVGingaAppStartFailDownloadAgain(Tv mTvO) {}

    /**
     * Ginga application List update
     * 
     */
    public void onDTVGingaAppListUpdated(Tv tv) {};
}
