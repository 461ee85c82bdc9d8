/*
 * Abstract listener whose two hooks are empty and each receive the Tv plus a raw Parcel to decode.
 */
package com.tordalia.tv.callback;

import android.os.Parcel;

import com.tordalia.tv.Tv;

public abstract class AppCmdCallback {
    public void onSetWindowAndClip(Tv tv, Parcel parcel) {
    }

    public void onSetFullScreen(Tv tv, Parcel parcel) {
    }
}
