/*
 * Abstract listener for caption events whose four hooks are all empty. Three of them deliver a raw
 * Parcel and one delivers a long timing value.
 */
package com.tordalia.tv.callback;

import android.os.Parcel;

import com.tordalia.tv.Tv;

/**
 * Abstract class of close caption CallBack
 * 
 */
public abstract class CloseCaptionCallback {

	public void onCaptionServiceUpdate(Tv mTvO, Parcel rev) {
    }

	public void onCloseCaptionTimingUpdate(Tv mTvO, long closeCaptionTiming) {
    }

	public void onCloseCaptionDataUpdate(Tv mTvO, Parcel rev) {
    }

	public void onEwbsCloseCaptionDataUpdate(Tv mTvO, Parcel rev) {
    }
}
