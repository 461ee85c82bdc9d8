/*
 * Abstract listener for CI events whose hooks all have empty bodies, so a subclass overrides only
 * the events it needs. Every hook takes the Tv first, and some add a Parcel that the subclass must
 * decode itself, or a plain int or boolean.
 */
package com.tordalia.tv.callback;

import android.os.Parcel;

import com.tordalia.tv.Tv;

/**
 * Abstract class of CI CallBack
 * 
 */
public abstract class CICallback {
	public void onCIBlanKVideo(Tv mTvO) {
    };

	public void onCIShowVideo(Tv mTvO) {
    };

	public void onCIPlayHostCtrlChannel(Tv mTvO, Parcel p) {
    };

	/**
	 * A separate hook from onCIPlayHostCtrlChannel, since neither one delegates to the other, so a
	 * subclass handling both must override both.
	 */
	public void onCIPlayHostCtrlChannelEx(Tv mTvO, Parcel p) {
    };

	public void onPlayFirstChannel(Tv mTvO) {
    };

	/**
	 * file_mode and slot_id arrive as plain ints and are not checked here.
	 */
	public void onCISetDTVMediaByPid(Tv mTvO, int file_mode, int slot_id) {
    };

	public void onCISetTuner(Tv mTvO, Parcel p) {
    };

	/**
	 * Like the plain onCISetTuner, this is independent, and overriding one leaves the other empty.
	 */
	public void onCISetTunerEx(Tv mTvO, Parcel p) {
    };

	public void onCIWakeUpTime(Tv mTvO, Parcel p) {
    };

	public void onCIBlankAV(Tv mTvO, boolean on_off) {
    };

	public void onCISuppressDVB(Tv mTvO, boolean on_off) {
    }

	public void onDTVCIOPModeAction(Tv mTvO, int ci_mode_action) {
    };

	public void onCIOpInfoUpdate(Tv mTvO) {
    };

	public void onCAMPowerDown(Tv mTvO, int duration) {
    };

	public void onCIScreenEventList(Tv mTvO, int choice_num) {
    };

	public void onCIScreenEventEnquiry(Tv mTvO) {
    };

	public void onCIScreenEventClose(Tv mTvO) {
    };

	public void onCICardEventNone(Tv mTvO) {
    };

	public void onCICardEventInserted(Tv mTvO) {
    };

	public void onCICardEventRemoved(Tv mTvO) {
    };

	public void onCICardEventReady(Tv mTvO) {
    };

	public void onCICISBypassMatch(Tv mTvO) {
    };

	public void onCIOPRefreshRequest(Tv mTvO) {
    };

	public void onCIReadCamFail(Tv mTvO) {
    };

	public void onCINeedBurnCIKey(Tv mTvO) {
    };

	/**
	 * The slot number is passed through as given, and the base class does not check its range.
	 */
	public void onCIEnterOPDone(Tv mTvO, int slot) {
    };

	public void onCILeaveOPDone(Tv mTvO, int slot) {
    };

	public void onCAMUpgradeStart(Tv mTvO) {
    }

	/**
	 * Start and result come through two separate hooks, and result is an int that an override has
	 * to interpret itself.
	 */
	public void onCAMUpgradeResult(Tv mTvO, int result) {
    }

	public void onCIRecordSpeedChaneRequest(Tv mTvO, int request) {
    }

	public void onDTVCIOPModeChanged(Tv mTvO) {
    }
}
