package com.tordalia.tv.callback;

import com.tordalia.tv.Tv;

/**
 * Tune callback for Ginga.
 */
public abstract class GingaTuneCallback {
    /**
     * Called if a Tune status set.
     *
     * @param gingaApp the Tv instance reporting this event.
     * @param event    The event show channel selection status.
     */
    public void onTuneEvent(Tv gingaApp, int event) {
    }
}
