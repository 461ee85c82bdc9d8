package com.tordalia.tv.callback;

import com.tordalia.tv.Tv;
import com.tordalia.tv.bean.DtvEamInfo;

/**
 * Each alert hook is an empty default. Subclasses override only the ones they act on.
 */
public abstract class EAMCallback {

	/**
	 * scrolling alert text
	 * 
	 */
	public void onStartAlertTextScrolling(Tv tv, DtvEamInfo info) {}
	
	/**
	 * stop scrolling alert text
	 * 
	 */
	public void onStopAlertTextScrolling(Tv tv) {}
	
	/**
	 * tune to detail channel
	 * 
	 */
	public void onTuneToDetailsChannel(Tv tv, int channel) {}
	
	/**
	 * tune to original channel
	 * 
	 */
	public void onReacquireOriginalChannel(Tv tv, int channel) {}
}
