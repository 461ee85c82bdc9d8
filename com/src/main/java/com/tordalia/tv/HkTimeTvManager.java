/*
 * Lazily created single instance that only logs in its constructor. It carries int constants for
 * sleep, OSD timeout and standby menu choices.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkTimeTvManager {
    private static final String TAG = "HkTimeTvManager";

	private static HkTimeTvManager sInstance;

	/**
	 * Each value equals the minute count in its name; hk_menu_sleep_timer_start treats its
	 * argument as minutes, so these can be passed to it directly, with SLEEP_TIME_OFF cancelling.
	 */
	public static final int SLEEP_TIME_OFF = 0;
	public static final int SLEEP_TIME_15MIN = 15;
	public static final int SLEEP_TIME_30MIN = 30;
	public static final int SLEEP_TIME_60MIN = 60;
	public static final int SLEEP_TIME_90MIN = 90;
	public static final int SLEEP_TIME_120MIN = 120;
	public static final int SLEEP_TIME_180MIN = 180;

	/**
	 * Each value equals the second count in its name, from 0 to 60 in steps of 10.
	 */
	public static final int OSD_TIMEOUT_OFF = 0;
	public static final int OSD_TIMEOUT_10s = 10;
	public static final int OSD_TIMEOUT_20s = 20;
	public static final int OSD_TIMEOUT_30s = 30;
	public static final int OSD_TIMEOUT_40s = 40;
	public static final int OSD_TIMEOUT_50s = 50;
	public static final int OSD_TIMEOUT_60s = 60;

	/**
	 * Each value equals the hour count in its name; there is no 3-hour entry.
	 */
	public static final int STANDBY_TIME_OFF = 0;
	public static final int STANDBY_TIME_1H = 1;
	public static final int STANDBY_TIME_2H = 2;
	public static final int STANDBY_TIME_4H = 4;

	public static HkTimeTvManager getInstance() {

		if (sInstance == null) {
			sInstance = new HkTimeTvManager();
		}
		return sInstance;
	}

	private HkTimeTvManager() {
		Log.d(TAG, " begain enter!");
	}

}
