/*
 * Base for source scanning events; detect status and available sources arrive as Parcels, while
 * valid timing carries no data.
 */
package com.tordalia.tv.callback;

import android.os.Parcel;

public abstract class ScanSourceCallback {
    public void onDetectStatus(Parcel parcel) {

    }

    public void onGetValidTiming() {

    }

    public void onGetAvailableSource(Parcel parcel) {

    }
}
