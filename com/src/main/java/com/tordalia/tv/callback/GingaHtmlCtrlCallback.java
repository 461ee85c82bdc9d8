/*
 * Base for Ginga HTML control events, delivered as a raw Parcel and ignored by default.
 */
package com.tordalia.tv.callback;

import android.os.Parcel;

import com.tordalia.tv.Tv;

public abstract class GingaHtmlCtrlCallback {
    public void onDTVGingaHtmlCtrl(Tv gingaApp, Parcel parcel) {
    }
}
