/*
 * Builds one helper whose constructor fills 20 public static fields, one per manager, by calling
 * each manager's getInstance. Callers reach managers through these fields after calling
 * getInstance on the helper once. Until then every field is null. The manager singletons shown
 * here return the same object from their own getInstance, so the fields and direct calls share
 * state.
 */
package com.tordalia.tv;

import android.content.Context;

public class HkTvManagerHelper {
	private static final String TAG = "HkTvManagerHelper";

	public static final boolean DEBUG = false;

	private Context mContext;

	private static HkTvManagerHelper sInstance;

	/**
	 * Null until the helper's constructor runs; public and static, so any code can read or
	 * reassign them.
	 */
	public static HkAudioTvManager audioManager = null;
	public static HkPqTvManager pqManager = null;
	public static HkDisplayTvManager displayManager = null;
	public static HkSettingTvManager settingManager = null;
	public static HkSystemTvManager systemManager = null;
	public static HkCECTvManager cecManager = null;
	public static HkChannelTvManager channelManager = null;
	public static HkSourceTvManager sourceManager = null;
	public static HkTimeTvManager timeManager = null;
	public static HkEPGTvManager epgManager = null;
	public static HkRecordTvManager recManager = null;
	public static HkDataTvManager dataManager = null;
	public static HkWifiTvManager wifiManager = null;
	public static HkBluetoothTvManager btManager = null;
	public static HkAppTvManager appManager = null;
	public static HkServiceTvManager serviceManager = null;
	public static HkMediaTvManager mediaManager = null;
	public static HkFactoryTvManager factoryManager = null;
	public static HkHotelTvManager hotelManager = null;
	public static HkOtherManager otherManager = null;

	public static HkTvManagerHelper getInstance() {
		if (sInstance == null) {
			sInstance = new HkTvManagerHelper();
		}
		return sInstance;
	}

	/**
	 * Fills only fields still null, so a field set elsewhere beforehand is kept. Order matters
	 * only for side effects: the pq step builds a PQ, and the setting step builds a Tv.
	 */
	private HkTvManagerHelper() {

		if (audioManager == null)
			audioManager = HkAudioTvManager.getInstance();
		if (pqManager == null)
			pqManager = HkPqTvManager.getInstance();
		if (displayManager == null)
			displayManager = HkDisplayTvManager.getInstance();
		if (settingManager == null)
			settingManager = HkSettingTvManager.getInstance();
		if (systemManager == null)
			systemManager = HkSystemTvManager.getInstance();
		if (cecManager == null)
			cecManager = HkCECTvManager.getInstance();
		if (channelManager == null)
			channelManager = HkChannelTvManager.getInstance();
		if (sourceManager == null)
			sourceManager = HkSourceTvManager.getInstance();
		if (timeManager == null)
			timeManager = HkTimeTvManager.getInstance();
		if (epgManager == null)
			epgManager = HkEPGTvManager.getInstance();
		if (recManager == null)
			recManager = HkRecordTvManager.getInstance();
		if (dataManager == null)
			dataManager = HkDataTvManager.getInstance();
		if (wifiManager == null)
			wifiManager = HkWifiTvManager.getInstance();
		if (btManager == null)
			btManager = HkBluetoothTvManager.getInstance();
		if (appManager == null)
			appManager = HkAppTvManager.getInstance();
		if (serviceManager == null)
			serviceManager = HkServiceTvManager.getInstance();
		if (mediaManager == null)
			mediaManager = HkMediaTvManager.getInstance();
		if (factoryManager == null)
			factoryManager = HkFactoryTvManager.getInstance();
		if (hotelManager == null)
			hotelManager = HkHotelTvManager.getInstance();
		if (otherManager == null)
			otherManager = HkOtherManager.getInstance();
	}

}
