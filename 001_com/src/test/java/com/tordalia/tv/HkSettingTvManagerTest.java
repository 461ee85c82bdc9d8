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

/** Job 3: audio description and VGA values reach Tv's device side in the order it takes them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HkSettingTvManagerTest.DeviceTv.class)
public class HkSettingTvManagerTest {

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

    /** The manager and its Tv are made afresh under this shadow, and dropped after. */
    @Before
    @After
    public void dropManager() {
        ReflectionHelpers.setStaticField(HkSettingTvManager.class, "sInstance", null);
    }

    @Test
    public void mixRangeAndVgaValuesReachTheDevice() {
        HkSettingTvManager setting = HkSettingTvManager.getInstance();
        assertTrue(setting.hk_menu_sound_AudioDescription_MixRange_set(90, 10));
        assertEquals(10, DeviceTv.soundMin);
        assertEquals(90, DeviceTv.soundMax);
        assertTrue(setting.hk_menu_pc_settings_Clock_set(55));
        assertEquals(55, setting.hk_menu_pc_settings_Clock_get());
    }
}
