/*
 * Covers HkUtils static helpers: the current input stored in shared preferences, classification of
 * input ids and DTV types, DVR path and recording channel, hotel-mode and source locks read from
 * system properties and settings, forgetting saved Wi-Fi networks, and music volume. The Wi-Fi
 * shadow logs forgotten ids into a static list that the test clears before the call under check.
 */
package com.tordalia.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.tordalia.tv.kivi.KiviWiFI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/** Current input, input classification, DVR paths, hotel and source locks, Wi-Fi forget, volume. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HkUtilsTest.ForgettingWifiManager.class)
public class HkUtilsTest {

    /** Robolectric's WifiManager leaves forget to a service it lacks: this keeps the ids forgotten. */
    @Implements(WifiManager.class)
    public static class ForgettingWifiManager extends ShadowWifiManager {
        /**
         * Static because Robolectric creates the shadow; ids are appended in the order forget is
         * called.
         */
        static final List<Integer> forgotten = new ArrayList<>();

        @Implementation
        protected void forget(int netId, WifiManager.ActionListener listener) {
            // Records the id and never calls the listener back.
            forgotten.add(netId);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();

    /** MODE_WORLD_READABLE preferences: the tests run as the example app, which targets API 23, as from API 24 they throw. */
    @Test
    public void currentInputIsStoredAndReadBack() {
        // Null until an input has been set.
        assertNull(HkUtils.getCurrentInputId(app));
        HkUtils.setCurrentInputIdAndType(app, HkUtils.INPUT_ID_HDMI2, 3);
        assertEquals(HkUtils.INPUT_ID_HDMI2, HkUtils.getCurrentInputId(app));
        assertEquals(3, HkUtils.getCurrentInputType(app));
        // The id is also readable straight from the "global_shared_current_input" file under
        // "current_input".
        assertEquals(HkUtils.INPUT_ID_HDMI2,
                app.getSharedPreferences("global_shared_current_input", 0).getString("current_input", null));

        // Gives 8 by default and 9 once the global setup-type setting is 0.
        assertEquals(8, HkUtils.getAtvChannelInputType(app));
        Settings.Global.putInt(cr, "com.android.tv_current_input_setup_type", 0);
        assertEquals(9, HkUtils.getAtvChannelInputType(app));

        // getLastInputId reads the value under this exact key in "global_shared_lastChannel".
        app.getSharedPreferences("global_shared_lastChannel", 0).edit()
                .putString("last_watched_channel_id_for_input_", "12").commit();
        assertEquals("12", HkUtils.getLastInputId(app));
    }

    @Test
    public void inputIdsAreClassifiedByTheirServiceName() {
        assertTrue(HkUtils.isATV(HkUtils.INPUT_ID_ATV));
        assertFalse(HkUtils.isHDMI(HkUtils.INPUT_ID_AV));
        // A null id is not ATV and does not throw.
        assertFalse(HkUtils.isATV(null));
        assertTrue(HkUtils.isDolby(4));
        assertFalse(HkUtils.isDolby(1));
        // Matching is exact and case-sensitive: upper case and null both give -1.
        assertEquals(1, HkUtils.getInputTypeByInputString("atsc_air"));
        assertEquals(0, HkUtils.getInputTypeByInputString("atsc_cable"));
        assertEquals(-1, HkUtils.getInputTypeByInputString("ATSC_AIR"));
        assertEquals(-1, HkUtils.getInputTypeByInputString(null));
    }

    /** This module's tests run on the DVB profile. */
    @Test
    public void dtvTypeMapsByTheTvSystem() {
        assertTrue(HkUtils.isDVB());
        assertFalse(HkUtils.isATSC() || HkUtils.isISDB());
        // Mapping on DVB: 0 gives 2, 2 gives 1, 1 gives 3.
        assertEquals(2, HkUtils.parceFTTypeFromDtvType(0));
        assertEquals(1, HkUtils.parceFTTypeFromDtvType(2));
        assertEquals(3, HkUtils.parceFTTypeFromDtvType(1));
    }

    @Test
    public void recordingPathAndChannelAreKept() {
        // The record path defaults to an empty string, while the channel URI defaults to null.
        assertEquals("", HkUtils.getDvrRecordPath(app));
        assertNull(HkUtils.getRecordingChannelUri(app));
        HkUtils.setDvrRecordPath(app, "/mnt/usb/rec");
        HkUtils.setRecordingChannelUri(app, "content://android.media.tv/channel/5");
        assertEquals("/mnt/usb/rec", HkUtils.getDvrRecordPath(app));
        assertEquals("content://android.media.tv/channel/5", HkUtils.getRecordingChannelUri(app));
    }

    @Test
    public void hotelLocksHoldOnlyBehindBothHotelSwitches() {
        HkUtils.setProp("persist.sys.hotel.mode.switch", "1");
        HkUtils.setProp("persist.sys.lock.menu.switch", "1");
        HkUtils.Settings_System_putInt(app, "channel.lock.switch", 1);
        // The lock switch properties and the channel-lock setting alone lock nothing while hotel
        // mode is off.
        assertFalse(HkUtils.isMenuLocked() || HkUtils.isChannelScanLocked(app));
        HkUtils.setProp("hikeen.open.hotelmode", "1");
        assertTrue(HkUtils.isHotelModeOn());
        // With hotel mode on, the menu and channel-scan locks hold; the keypad lock and the
        // input-switch option stay off, since their properties are unset.
        assertTrue(HkUtils.isMenuLocked() && HkUtils.isChannelScanLocked(app));
        assertFalse(HkUtils.isKeypadLocked() || HkUtils.isHotelMenuSetInputSwitchOpen());
        HkUtils.setProp("persist.sys.hotel.mode.switch", "0");
        // Turning the hotel switch off releases the menu lock again.
        assertFalse(HkUtils.isMenuLocked());
        // The default source index is 0 until its property is set.
        assertEquals(0, HkUtils.getHotelModeDefaultSourceIndex());
        HkUtils.setProp("persist.sys.default.source", "4");
        assertEquals(4, HkUtils.getHotelModeDefaultSourceIndex());
    }

    @Test
    public void sourceLockIsKeptPerFullInputId() {
        HkUtils.setSourceLocked(app, HkUtils.INPUT_ID_HDMI2, 1);
        assertTrue(HkUtils.isSourceLocked(app, HkUtils.INPUT_ID_HDMI2));
        // The lock value goes into Settings.System under the HDMI2-specific key, so other inputs
        // stay unlocked.
        assertEquals(1, Settings.System.getInt(cr, HkUtils.SOURCE_LOCK_HDMI2, 0));
        assertFalse(HkUtils.isSourceLocked(app, HkUtils.INPUT_ID_HDMI1));
        HkUtils.setSourceLocked(app, HkUtils.INPUT_ID_HDMI2, 2);
        // A value of 2 is not treated as locked.
        assertFalse(HkUtils.isSourceLocked(app, HkUtils.INPUT_ID_HDMI2));
    }

    @Test
    public void savedWifiNetworksAreForgotten() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        List<Integer> saved = new ArrayList<>();
        // SSIDs are given in double quotes, as WifiConfiguration expects.
        for (String ssid : new String[] {"\"home\"", "\"office\""}) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = ssid;
            saved.add(wifi.addNetwork(config));
        }
        // Wi-Fi starts off, so the assertion shows the helper switches it on.
        wifi.setWifiEnabled(false);
        ForgettingWifiManager.forgotten.clear();
        HkUtils.forgetAllWifiConfiguration(app);
        assertTrue(wifi.isWifiEnabled());
        // Every saved network id is forgotten, in the order the ids were added.
        assertEquals(saved, ForgettingWifiManager.forgotten);
        KiviWiFI.forgetWIFI(9, wifi);
        // forgetWIFI adds id 9 as the third entry after the two saved ones.
        assertEquals(Integer.valueOf(9), ForgettingWifiManager.forgotten.get(2));
    }

    @Test
    public void systemVolumeSetsTheMusicStream() {
        // Volume 7 lands on STREAM_MUSIC.
        HkUtils.setSystemVolume(app, 7);
        assertEquals(7, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
