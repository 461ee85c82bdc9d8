/*
 * Abstract listener with one empty hook that delivers the Tv and a Parcel.
 */
package com.tordalia.tv.callback;

import android.os.Parcel;

import com.tordalia.tv.Tv;

public abstract class TtmlCallback {

    /**
     * TTML Data Arrived
     * 
     */
    public void onTtmlDataArrived(Tv mTvO, Parcel parcel) {
    };
}
