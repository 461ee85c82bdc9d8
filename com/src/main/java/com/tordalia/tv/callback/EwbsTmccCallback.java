package com.tordalia.tv.callback;

import com.tordalia.tv.Tv;

/**
 * All three EWBS hooks default to doing nothing.
 */
public abstract class EwbsTmccCallback {
	/**
	 * EWBS  wakeup big tv
	 */
	public void onEwbsTmccWakeup(Tv tv){}

	/**
	 * EWBS send tmcc flag
	 */
	public void onEwbsTmccFlag(Tv tv,boolean bEmergent){}

	/**
	 * EWBS tmcc state off
	 */
	public void onEwbsTmccStateOff(Tv tv){}
}
