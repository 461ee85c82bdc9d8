package com.tordalia.tv.callback;

import android.os.Parcel;

/**
 * Empty default means unhandled HBBTV events are silently dropped.
 */
public abstract class HBBTVCallback {
    /**
     * Called if HBBTV return an event.
     *
     * @param event HBBTV return events.
     * @param p     Data resovle by parcel.
     */
    public void onHBBTVEvent(int event, Parcel p) {

    }
}
