/*
 * Replaces the device classes PQ, AQ, Tv and VSC with shadows that keep each value in static
 * fields. It then checks that the picture, sound, settings and display managers pass values
 * through and return what the device side answers. The four managers are singletons, and
 * dropManagers clears their sInstance fields around every test. Each assertion either reads a
 * shadow field to see what arrived or calls a manager getter to see that the device's answer comes
 * back.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** The picture, sound, AD/VGA and wide-mode menus hand their values to the device side and return its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HkMenuManagersTest.DevicePQ.class, HkMenuManagersTest.DeviceAQ.class,
        HkMenuManagersTest.DeviceTv.class, HkMenuManagersTest.DeviceVSC.class})
public class HkMenuManagersTest {

    /** The device side of PQ: keeps the backlight, answers the factory data and aging mode. */
    @Implements(PQ.class)
    public static class DevicePQ {
        /**
         * Static because Robolectric creates the shadow instances, so every PQ shares this one
         * value. It is not reset between tests.
         */
        static int backlight;

        @Implementation
        protected int setBacklight(int value) {
            backlight = value;
            // Every set reports 0.
            return 0;
        }

        @Implementation
        protected int getBacklight() {
            return backlight;
        }

        @Implementation
        protected int getHkFacFileData(int item) {
            // Answers 100 plus the item, so item 7 gives 107. This shows the item number reached
            // the device.
            return 100 + item;
        }

        @Implementation
        protected int getHkAgingMode() {
            // A fixed answer that the aging-mode getter must pass on unchanged.
            return 3;
        }
    }

    /** The device side of AQ: keeps the bass level and the last SPDIF output. */
    @Implements(AQ.class)
    public static class DeviceAQ {
        /**
         * Shared by every AQ, like the PQ shadow's field, and not reset between tests.
         */
        static int bass;
        static String spdif;

        @Implementation
        protected void setBassLevel(int value) {
            bass = value;
        }

        @Implementation
        protected int getBassLevel() {
            return bass;
        }

        @Implementation
        protected void setSPDIFOutput2(int type, boolean out) {
            // Records the type and the flag as one string. SPDIF_PCM with true gives "1,true".
            spdif = type + "," + out;
        }
    }

    /** The device side of Tv: keeps the AD mix range and the VGA clock. */
    @Implements(Tv.class)
    public static class DeviceTv {
        static int soundMin;
        static int soundMax;
        static int clock;

        @Implementation
        protected boolean SetDtvAudioDescriptionMixRange(int min, int max) {
            soundMin = min;
            soundMax = max;
            return true;
        }

        @Implementation
        protected boolean setVgaClock(int value) {
            clock = value;
            return true;
        }

        @Implementation
        protected int getVgaClock() {
            return clock;
        }
    }

    /** The device side of VSC: keeps one wide mode per window. */
    @Implements(VSC.class)
    public static class DeviceVSC {
        /**
         * One slot for each of four windows, indexed by window id. An id outside 0 to 3 throws.
         */
        static final int[] modes = new int[4];

        @Implementation
        protected boolean setWideMode(int wid, int mode) {
            modes[wid] = mode;
            return true;
        }

        @Implementation
        protected int getWideMode(int wid) {
            return modes[wid];
        }
    }

    /** The managers and their device fronts are made afresh under these shadows, and dropped after. */
    @Before
    @After
    public void dropManagers() {
        // Only these four managers are reset.
        for (Class<?> manager : new Class<?>[] {HkPqTvManager.class, HkAudioTvManager.class,
                HkSettingTvManager.class, HkDisplayTvManager.class}) {
            // Null makes the next getInstance build a new manager under the current shadows.
            ReflectionHelpers.setStaticField(manager, "sInstance", null);
        }
    }

    @Test
    public void pictureValuesReachTheDeviceAndGettersReturnItsAnswer() {
        HkPqTvManager pq = HkPqTvManager.getInstance();
        // 42 reaches setBacklight unchanged, and the getter returns the stored value.
        pq.hk_menu_picture_Backlight_set(42);
        assertEquals(42, DevicePQ.backlight);
        assertEquals(42, pq.hk_menu_picture_Backlight_get());
        // The shadow answers 107 for item 7, so the item reaches the device unchanged.
        assertEquals(107, pq.hk_menu_HkFacFileData_get(7));
        assertEquals(3, pq.hk_menu_AgingMode_get());
    }

    @Test
    public void soundValuesReachTheDeviceAndGettersReturnItsAnswer() {
        HkAudioTvManager audio = HkAudioTvManager.getInstance();
        // Bass goes through as given, and the getter reads the shadow's stored value.
        audio.hk_menu_sound_Bass_set(12);
        assertEquals(12, DeviceAQ.bass);
        assertEquals(12, audio.hk_menu_sound_Bass_get());
        // The expected "1,true" means SPDIF_PCM reaches the device as 1, together with the flag.
        audio.hk_menu_sound_SPDIFOutput_set(HkAudioTvManager.SPDIF_PCM, true);
        assertEquals("1,true", DeviceAQ.spdif);
    }

    @Test
    public void mixRangeAndVgaValuesReachTheDevice() {
        HkSettingTvManager setting = HkSettingTvManager.getInstance();
        // The manager's first argument lands in max and its second in min: 90 and 10 give min 10
        // and max 90.
        assertTrue(setting.hk_menu_sound_AudioDescription_MixRange_set(90, 10));
        assertEquals(10, DeviceTv.soundMin);
        assertEquals(90, DeviceTv.soundMax);
        // The clock set returns the device's true, and the get reads back the stored 55.
        assertTrue(setting.hk_menu_pc_settings_Clock_set(55));
        assertEquals(55, setting.hk_menu_pc_settings_Clock_get());
    }

    @Test
    public void wideModeOfAWindowReachesTheDevice() {
        HkDisplayTvManager display = HkDisplayTvManager.getInstance();
        // Window 1 gets the movie aspect ratio, which the shadow stores at index 1.
        assertTrue(display.hk_menu_picture_CinemaMode_set(1, HkDisplayTvManager.ASPECT_RATIO_Movie));
        assertEquals(HkDisplayTvManager.ASPECT_RATIO_Movie, DeviceVSC.modes[1]);
        assertEquals(HkDisplayTvManager.ASPECT_RATIO_Movie, display.hk_menu_picture_CinemaMode_get(1));
    }
}
