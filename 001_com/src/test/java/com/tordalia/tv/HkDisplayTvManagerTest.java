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

/** Job 4: the wide mode of a window reaches VSC's device side and is read back from it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HkDisplayTvManagerTest.DeviceVSC.class)
public class HkDisplayTvManagerTest {

    /** The device side of VSC: keeps one wide mode per window. */
    @Implements(VSC.class)
    public static class DeviceVSC {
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

    /** The manager and its VSC are made afresh under this shadow, and dropped after. */
    @Before
    @After
    public void dropManager() {
        ReflectionHelpers.setStaticField(HkDisplayTvManager.class, "sInstance", null);
    }

    @Test
    public void wideModeOfAWindowReachesTheDevice() {
        HkDisplayTvManager display = HkDisplayTvManager.getInstance();
        assertTrue(display.hk_menu_picture_CinemaMode_set(1, HkDisplayTvManager.ASPECT_RATIO_Movie));
        assertEquals(HkDisplayTvManager.ASPECT_RATIO_Movie, DeviceVSC.modes[1]);
        assertEquals(HkDisplayTvManager.ASPECT_RATIO_Movie, display.hk_menu_picture_CinemaMode_get(1));
    }
}
