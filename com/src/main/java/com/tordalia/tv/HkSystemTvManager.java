/*
 * Gives one lazily created instance for language and sleep-timer menu actions. LocaleList_get
 * fills the static supportLocales list from LocalePicker and returns the display names.
 * LocalePoistion_get and language_switch then index into that list, so LocaleList_get must run
 * first. Before that, supportLocales is null. The sleep timer turns a minute count into an exact
 * AlarmManager broadcast, or cancels it when the count is 0.
 */
package com.tordalia.tv;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.android.internal.app.LocalePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HkSystemTvManager {
	private static final String TAG = "HkSystemTvManager";

	private static HkSystemTvManager sInstance;

	public static HkSystemTvManager getInstance() {

		if (sInstance == null) {
			sInstance = new HkSystemTvManager();
		}
		return sInstance;
	}

	private HkSystemTvManager() {
		Log.d(TAG, " begain enter!");
	}

	/**
	 * Fetched from the first context passed to setSleepTimer and reused on later calls.
	 */
	private AlarmManager mAlarmManager;
	private Context mContext;
	/**
	 * Static and shared by all callers; replaced on each LocaleList_get, so positions returned
	 * earlier refer to the list as it stood then.
	 */
	private static List<LocalePicker.LocaleInfo> supportLocales = null;
	private static LocalePicker localePicker = null;
	private static List<String> launguageList = new ArrayList<String>();
	private String mLocaleListArray[];

	/**
	 * Returns 0 for "Off". Otherwise it returns the first run of digits, so "30 Min" gives 30.
	 * With no digits it returns 0. A digit run too large for an int throws, is caught and logged,
	 * and also gives 0.
	 */
	private int parseTimeString(String timeStr) {

		int sleepMinutes = 0;

		if ("Off".equals(timeStr)) {
			return sleepMinutes;
		}
		Pattern PATTERN_TIME = Pattern.compile("\\d+");
		Matcher matcher = null;

		try {
			if (matcher == null) {
				matcher = PATTERN_TIME.matcher(timeStr);
			} else {
				matcher.reset(timeStr);
			}
			if (matcher.find()) {
				sleepMinutes = Integer.parseInt(matcher.group());
			}
		} catch (Exception e) {
			Log.d(TAG, "exception:" + e);
		}

		return sleepMinutes;
	}

	private void setSleepTimer(long sleepTime, Intent intentForToast,
			Context context) {

		if (mAlarmManager == null) {
			mAlarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
		}

		Log.e("ZZH", sleepTime + "sleepTime");
		// Request code 0 and flags 0 with the same intent yield a matching PendingIntent, so
		// cancel below removes an alarm set by an earlier call.
		PendingIntent alarmIntentForToast = PendingIntent.getBroadcast(context,
				0, intentForToast, 0);

		if (sleepTime == 0) {
			mAlarmManager.cancel(alarmIntentForToast);
			return;
		}

		// Fires 5 seconds before the sleep time (in minutes) elapses
		mAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + sleepTime * 60 * 1000 - 5000,
				alarmIntentForToast);
	}

	public void hk_menu_language_switch(Context context, int position) {
		Locale loc;

		// A position outside the list throws IndexOutOfBoundsException.
		loc = supportLocales.get(position).getLocale();
		LocalePicker.updateLocale(loc);
	}

	public String[] hk_menu_language_LocaleList_get(Context context) {
		// Cleared first so repeated calls do not append duplicate names.
		launguageList.clear();
		localePicker = new LocalePicker();
		supportLocales = LocalePicker.getAllAssetLocales(context, false);
		for (int i = 0; i < supportLocales.size(); i++) {
			Locale loc = supportLocales.get(i).getLocale();
			// Each name is written in its own language, for example a German locale adds
			// "Deutsch".
			launguageList.add(loc.getDisplayLanguage(loc));
			Log.e("ZZH", "loc.getDisplayLanguage()" + loc.getDisplayLanguage());
		}

		mLocaleListArray = launguageList.toArray(new String[launguageList
				.size()]);
		return mLocaleListArray;
	}

	public int hk_menu_language_LocalePoistion_get(Context context) {
		// Compares display names in the default locale and returns the first index whose language
		// matches, ignoring country. Two entries sharing a language resolve to the earlier one. No
		// match returns 0.
		Locale locale = context.getResources().getConfiguration().locale;
		for (int i = 0; i < supportLocales.size(); i++) {
			Log.e("ZZH",
					"supportLocales.get(i).getLocale().getDisplayLanguage()"
							+ supportLocales.get(i).getLocale()
									.getDisplayLanguage());
			if (locale.getDisplayLanguage().equals(
					supportLocales.get(i).getLocale().getDisplayLanguage())) {
				Log.e("ZZH", "===");
				return i;
			}
		}
		return 0;
	}

	/**
	 * The int minute count is widened to long; 0 cancels a pending alarm.
	 */
	public void hk_menu_sleep_timer_start(int sleepTime,
			Intent intentForToast, Context context) {

		setSleepTimer(sleepTime, intentForToast, context);
	}
}
