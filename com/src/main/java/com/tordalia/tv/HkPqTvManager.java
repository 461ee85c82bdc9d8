/*
 * Gives menu code one lazily created instance that holds a single PQ object and passes each menu
 * getter and setter straight through to the matching PQ method. The int constants are the codes
 * passed through those calls: picture modes 0 to 14, colour temperatures 0 to 6 and DNR levels 0
 * to 3. The PQ object is created in the private constructor and never replaced. Setters and the
 * two factory/aging getters test it for null before calling. The other getters call it directly.
 * Nothing here range-checks a value before handing it on.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkPqTvManager {
    private static final String TAG = "PqTvManager";
	/**
	 * Assigned once in the constructor and final, so every method of an instance reaches the same
	 * PQ object.
	 */
	public final PQ mPQ;

	private static HkPqTvManager sInstance;

	// Picture mode
	public static final int PICTURE_MODE_USER = 0;
	/**
	 * Consecutive codes from 0 to 14, each one step above the last; PICTURE_MODE_BUTT is the
	 * highest.
	 */
	public static final int PICTURE_MODE_VIVID = 1;
	public static final int PICTURE_MODE_STD = 2;
	public static final int PICTURE_MODE_GENTLE = 3;
	public static final int PICTURE_MODE_MOVIE = 4;
	public static final int PICTURE_MODE_SPORT = 5;
	public static final int PICTURE_MODE_GAME = 6;
	public static final int PICTURE_MODE_AUTO_VIEW = 7;
	public static final int PICTURE_MODE_DYNAMIC = 8;
	public static final int PICTURE_MODE_STANDARD = 9;
	public static final int PICTURE_MODE_MILD = 10;
	public static final int PICTURE_MODE_ECO = 11;
	public static final int PICTURE_MODE_PC = 12;
	public static final int PICTURE_MODE_CRICKET = 13;
	public static final int PICTURE_MODE_BUTT = 14;

	// Color Temperature
	public static final int COLOR_TEMPERATURE_USER = 0;
	public static final int COLOR_TEMPERATURE_NORMAL = 1;
	public static final int COLOR_TEMPERATURE_WARMER = 2;
	public static final int COLOR_TEMPERATURE_WARM = 3;
	public static final int COLOR_TEMPERATURE_COOL = 4;
	public static final int COLOR_TEMPERATURE_COOLER = 5;
	public static final int COLOR_TEMPERATURE_BUTT = 6;

	// mode for DNR
	public static final int DNR_OFF = 0;
	public static final int DNR_LOW = 1;
	public static final int DNR_MILD = 2;
	public static final int DNR_HIGH = 3;

	/**
	 * Creates the instance on the first call and returns the same object afterwards; unlike the
	 * other managers, it writes a debug log on every call.
	 */
	public static HkPqTvManager getInstance() {

		if (sInstance == null) {
			sInstance = new HkPqTvManager();
		}
		Log.d(TAG, "HkPqTvManager");
		return sInstance;
	}

	private HkPqTvManager() {
		Log.d(TAG, " begain enter!");
		mPQ = new PQ();
	}

	public int hk_menu_picture_Backlight_get() {

		return mPQ.getBacklight();

	}

	public void hk_menu_picture_Backlight_set(int backlight) {

		if (mPQ != null) {
			mPQ.setBacklight(backlight);
		}

	}

	public int hk_menu_picture_PictureMode_get() {

		return mPQ.getPictureMode();

	}

	public void hk_menu_picture_PictureMode_set(int picturemode) {

		if (mPQ != null) {
			mPQ.setPictureMode(picturemode);
		}

	}

	public int hk_menu_picture_Brightness_get() {

		return mPQ.getBrightness();

	}

	public void hk_menu_picture_Brightness_set(int brightness) {

		if (mPQ != null) {
			mPQ.setBrightness(brightness);
		}

	}

	public int hk_menu_picture_Contrast_get() {

		return mPQ.getContrast();

	}

	public void hk_menu_picture_Contrast_set(int contrast) {

		if (mPQ != null) {
			mPQ.setContrast(contrast);
		}

	}

	/**
	 * The menu's Color item reads PQ saturation, so Color_get and Color_set work on the same
	 * value.
	 */
	public int hk_menu_picture_Color_get() {

		return mPQ.getSaturation();

	}

	public void hk_menu_picture_Color_set(int Color) {

		if (mPQ != null) {
			mPQ.setSaturation(Color);
		}

	}

	public int hk_menu_picture_Hue_get() {

		return mPQ.getHue();

	}

	public void hk_menu_picture_Hue_set(int hue) {

		if (mPQ != null) {
			mPQ.setHue(hue);
		}

	}

	public int hk_menu_picture_Sharpness_get() {

		return mPQ.getSharpness();

	}

	public void hk_menu_picture_Sharpness_set(int sharpness) {

		if (mPQ != null) {
			mPQ.setSharpness(sharpness);
		}

	}

	public int hk_menu_picture_ColorTemperature_get() {

		return mPQ.getColorTemp();

	}

	public void hk_menu_picture_ColorTemperature_set(int colortemp) {

		if (mPQ != null) {
			mPQ.setColorTemp(colortemp);
		}

	}

	/**
	 * DNR maps to PQ's NR pair; the DNR_* constants 0 to 3 are the values meant for it.
	 */
	public int hk_menu_picture_DNR_get() {

		return mPQ.getNR();

	}

	public void hk_menu_picture_DNR_set(int dnr) {

		if (mPQ != null) {
			mPQ.setNR(dnr);
		}

	}

	public int hk_menu_setup_LocationMode_get() {

		return mPQ.getLocationMode();

	}

	public void hk_menu_setup_LocationMode_set(int locationmode) {

		if (mPQ != null) {
			mPQ.setLocationMode(locationmode);
		}

	}

	/**
	 * Takes no argument and returns PQ's int result unchanged; the matching getter below takes an
	 * int and also returns an int.
	 */
	public int hk_menu_HkFacFileData_set() {

		return mPQ.setHkFacFileData();

	}

	/**
	 * Returns 0 if mPQ is null, so a 0 from here can mean either a real value or no PQ object.
	 */
	public int hk_menu_HkFacFileData_get(int hkFacData) {

		if (mPQ != null) {
			return mPQ.getHkFacFileData(hkFacData);
		}
		return 0;

	}

	/**
	 * Passes the mode through and returns PQ's result; unlike the getter, it has no null fallback.
	 */
	public int hk_menu_AgingMode_set(int mAgingMode) {
		return mPQ.setHkAgingMode(mAgingMode);
	}

	public int hk_menu_AgingMode_get() {
		if (mPQ != null) {
			return mPQ.getHkAgingMode();
		}
		return 0;
	}

}
