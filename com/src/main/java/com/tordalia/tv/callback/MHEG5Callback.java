/*
 * Abstract listener for MHEG5 events whose seven hooks are all empty defaults. Each hook receives
 * the Tv, and its payload arrives as plain ints, a String command, a boolean or a raw Parcel.
 */
package com.tordalia.tv.callback;

import android.os.Parcel;

import com.tordalia.tv.Tv;

/**
 * Abstract class of MHEG5 CallBack
 * 
 */
public abstract class MHEG5Callback {

	public void onDTVMHEG5ChangeChannel(Tv mTvO, int original_network_id,
			int service_id) {
    }

	public void onDTVMHEG5ChangeStream(Tv mTvO, Parcel param) {
    }

	/**
	 * v and a are passed through unchanged as ints.
	 */
	public void onDTVMHEG5SetAVControl(Tv mTvO, int v, int a) {
    }

	public void onDTVMHEG5PicInfo(Tv mTvO, Parcel param) {
    }

	public void onDTVMHEG5PortChanged(Tv mTvO, int state, int is_support) {
    }

	public void onDTVMHEG5ShowPrompt(Tv mTvO, String command) {
    }

	public void onDTVMHEG5AudioSubtitleUpdate(Tv mTvO, boolean is_subtitles) {
    }
}
