/*
 * Checks HkSystemTvManager's language menu and sleep timer under Robolectric. A LocalePicker
 * shadow captures the locale that the language switch hands over. The alarm manager shadow shows
 * when and how the timer is scheduled and lets the test fire it. Firing it sends the caller's
 * intent as a broadcast from the application.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.android.internal.app.LocalePicker;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

/** The UI language list and switch, and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HkSystemTvManagerTest.ShadowLocalePicker.class)
public class HkSystemTvManagerTest {

    /** Robolectric's activity manager drops a persistent locale change: this keeps the locale handed over. */
    @Implements(LocalePicker.class)
    public static class ShadowLocalePicker {
        /**
         * Public and static so the test can read the last locale. It is never cleared between
         * tests.
         */
        public static Locale locale;

        @Implementation
        protected static void updateLocale(Locale l) {
            locale = l;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** The manager keeps the first context's AlarmManager: each test starts with a fresh one. */
    @Before
    public void dropManager() {
        ReflectionHelpers.setStaticField(HkSystemTvManager.class, "sInstance", null);
    }

    @Test
    public void languageListNamesEachLanguageInItselfAndSwitchesToTheChosenOne() {
        HkSystemTvManager system = HkSystemTvManager.getInstance();
        String[] names = system.hk_menu_language_LocaleList_get(app);
        // The position getter indexes the same array, and under the default locale it points at
        // English.
        assertEquals("English", names[system.hk_menu_language_LocalePoistion_get(app)]);
        // The switch takes an index into the name list, found here by looking up "Deutsch".
        // indexOf would give -1 if that name were absent.
        system.hk_menu_language_switch(app, Arrays.asList(names).indexOf("Deutsch"));
        assertEquals("de", ShadowLocalePicker.locale.getLanguage());
    }

    @Test
    public void sleepTimerFiresFiveSecondsBeforeTheMinutesRunOut() {
        // Starts a 15-minute timer with an intent whose action is "sleep".
        HkSystemTvManager.getInstance().hk_menu_sleep_timer_start(15, new Intent("sleep"), app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        // The alarm uses elapsed time. 15 minutes is 900000 ms, and 5000 less gives 895000 ms
        // after the current elapsed time.
        assertEquals(SystemClock.elapsedRealtime() + 15 * 60000 - 5000, alarm.getTriggerAtMs());
        // Firing the alarm sends the supplied intent as a broadcast.
        alarms.fireAlarm(alarm);
        assertEquals("sleep", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // Off (0 minutes) cancels the timer instead of firing it at once.
        HkSystemTvManager.getInstance().hk_menu_sleep_timer_start(0, new Intent("sleep"), app);
        // Nothing is left scheduled after 0 minutes.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
