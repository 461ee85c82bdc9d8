/*
 * Exposes one lazily created instance that owns a single Tv object and forwards audio-description
 * and PC-input (VGA) menu calls to it. Setters return Tv's boolean result. Getters return Tv's int
 * or boolean. When mTv is null, most methods fall back to false or 0. The object is built once in
 * the private constructor, so all calls through an instance share it.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkSettingTvManager {
    private static final String TAG = "HkSettingTvManager";

	private static HkSettingTvManager sInstance;
	/**
	 * Created in the constructor and final; every forwarding method below uses this one object.
	 */
	public final Tv mTv;

	public static HkSettingTvManager getInstance() {

		if (sInstance == null) {
			sInstance = new HkSettingTvManager();
		}
		return sInstance;
	}

	private HkSettingTvManager() {
		Log.d(TAG, " begain enter!");
		mTv = new Tv();
	}

	public boolean hk_menu_sound_AudioDescription_enable_get() {
		if (mTv != null) {
			return mTv.GetDtvAudioDescriptionOnOff();
		} else {
			return false;
		}
	}

	public boolean hk_menu_sound_AudioDescription_enable_set(boolean enable) {
		if (mTv != null) {
			return mTv.SetDtvAudioDescriptionOnOff(enable);
		} else {
			return false;
		}
	}

	/**
	 * Unlike its neighbours it has no null fallback and returns Tv's level directly.
	 */
	public int hk_menu_sound_AudioDescription_MixLevel_get() {
		return mTv.GetDtvAudioDescriptionMixLevel();
	}

	public boolean hk_menu_sound_AudioDescription_MixLevel_set(int mixLevel) {
		if (mTv != null) {
			return mTv.SetDtvAudioDescriptionMixLevel(mixLevel);
		} else {
			return false;
		}
	}

	/**
	 * Overload taking separate main and sub levels; both are passed to Tv in the same order.
	 */
	public boolean hk_menu_sound_AudioDescription_MixLevel_set(int mainLevel,
			int subLevel) {
		if (mTv != null) {
			return mTv.SetDtvAudioDescriptionMixLevel(mainLevel, subLevel);
		} else {
			return false;
		}
	}

	/**
	 * The arguments are maximum first, then minimum; Tv takes minimum first.
	 */
	public boolean hk_menu_sound_AudioDescription_MixRange_set(int maxLevel,
			int minLevel) {
		if (mTv != null) {
			// For example, a call with (100, 0) reaches Tv as (0, 100).
			return mTv.SetDtvAudioDescriptionMixRange(minLevel, maxLevel);
		} else {
			return false;
		}
	}

	/**
	 * Returns Tv's boolean result for the adjustment, or false when there is no Tv object.
	 */
	public boolean hk_menu_pc_settings_auto_adjust() {
		if (mTv != null) {
			return mTv.vgaAutoAdjust();
		} else {
			return false;
		}
	}

	/**
	 * Each position, phase and clock getter returns 0 when mTv is null; each setter returns false.
	 */
	public int hk_menu_pc_settings_H_Position_get() {
		if (mTv != null) {
			return mTv.getVgaHorizonPosition();
		} else {
			return 0;
		}
	}

	public boolean hk_menu_pc_settings_H_Position_set(int hPosition) {
		if (mTv != null) {
			return mTv.setVgaHorizonPosition(hPosition);
		} else {
			return false;
		}
	}

	public int hk_menu_pc_settings_V_Position_get() {
		if (mTv != null) {
			return mTv.getVgaVerticalPosition();
		} else {
			return 0;
		}
	}

	public boolean hk_menu_pc_settings_V_Position_set(int vPosition) {
		if (mTv != null) {
			return mTv.setVgaVerticalPosition(vPosition);
		} else {
			return false;
		}
	}

	public int hk_menu_pc_settings_Phase_get() {
		if (mTv != null) {
			return mTv.getVgaPhase();
		} else {
			return 0;
		}
	}

	public boolean hk_menu_pc_settings_Phase_set(int phase) {
		if (mTv != null) {
			return mTv.setVgaPhase(phase);
		} else {
			return false;
		}
	}

	public int hk_menu_pc_settings_Clock_get() {
		if (mTv != null) {
			return mTv.getVgaClock();
		} else {
			return 0;
		}
	}

	public boolean hk_menu_pc_settings_Clock_set(int clock) {
		if (mTv != null) {
			return mTv.setVgaClock(clock);
		} else {
			return false;
		}
	}

}
