package com.tordalia.tv;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** Job 1: the picture menu hands its values to PQ's device side and returns what the device answers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HkPqTvManagerTest.DevicePQ.class)
public class HkPqTvManagerTest {

    /** The device side of PQ: keeps the backlight, answers the factory data and aging mode. */
    @Implements(PQ.class)
    public static class DevicePQ {
        static int backlight;

        @Implementation
        protected int setBacklight(int value) {
            backlight = value;
            return 0;
        }

        @Implementation
        protected int getBacklight() {
            return backlight;
        }

        @Implementation
        protected int getHkFacFileData(int item) {
            return 100 + item;
        }

        @Implementation
        protected int getHkAgingMode() {
            return 3;
        }
    }

    /** The manager and its PQ are made afresh under this shadow, and dropped after. */
    @Before
    @After
    public void dropManager() {
        ReflectionHelpers.setStaticField(HkPqTvManager.class, "sInstance", null);
    }

    @Test
    public void pictureValuesReachTheDeviceAndGettersReturnItsAnswer() {
        HkPqTvManager pq = HkPqTvManager.getInstance();
        pq.hk_menu_picture_Backlight_set(42);
        assertEquals(42, DevicePQ.backlight);
        assertEquals(42, pq.hk_menu_picture_Backlight_get());
        assertEquals(107, pq.hk_menu_HkFacFileData_get(7));
        assertEquals(3, pq.hk_menu_AgingMode_get());
    }
}
