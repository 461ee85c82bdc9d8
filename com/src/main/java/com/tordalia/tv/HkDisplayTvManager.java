/*
 * Holds one lazily created instance that owns a VSC object and forwards wide-mode reads and writes
 * for a given id to it.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkDisplayTvManager{
	private static final String TAG = "HkDisplayTvManager";
    private static HkDisplayTvManager sInstance;
	/**
	 * Final and assigned in the only constructor, so it is set once the instance exists.
	 */
	public  final VSC mVsc;

	// viedo mode define
	public static final int ASPECT_RATIO_Wide	= 0;
	public static final int ASPECT_RATIO_NORMAL	= 1;
	public static final int ASPECT_RATIO_FULL	= 2;
	public static final int ASPECT_RATIO_ZOOM	= 3;
	public static final int ASPECT_RATIO_Native	= 4;
	public static final int ASPECT_RATIO_4_3	= 5;
	public static final int ASPECT_RATIO_Zoom1	= 6;
	public static final int ASPECT_RATIO_Zoom2	= 7;
	public static final int ASPECT_RATIO_Auto	= 8;
	public static final int ASPECT_RATIO_14_9	= 9;
	public static final int ASPECT_RATIO_16_9	= 10;
	public static final int ASPECT_RATIO_Panorama	= 11;
	public static final int ASPECT_RATIO_Movie	= 12;
		
	private HkDisplayTvManager() {
        Log.d(TAG," begain enter!");
		mVsc = new VSC();
    }

    public static HkDisplayTvManager getInstance() {
        if (sInstance == null) {
            sInstance = new HkDisplayTvManager();
        }
        return sInstance;
    }

    /**
     * Returns VSC's wide mode for wId unchanged.
     */
    public int hk_menu_picture_CinemaMode_get(int wId) {
    	return mVsc.getWideMode(wId);
	}

    /**
     * Returns whatever VSC's setWideMode reports for wId and iMode.
     */
    public boolean hk_menu_picture_CinemaMode_set(int wId, int iMode) {
		if (mVsc != null) {
			return mVsc.setWideMode(wId, iMode);
		}
		return false;
    }
}
