package com.tordalia.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordalia.system.RtkConfigs.TvConfigs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import vendor.realtek.rtkconfigs.V1_0.RtkTvConfigsImpl;

/** The feature profile read from the device, ChangeTvSystem's flag sets, and the WOW flag. */
@RunWith(RobolectricTestRunner.class)
public class RtkConfigsTest {

    /** This module's tests run on the DVB profile: PAL analog, DVB digital with satellite, CI, MHEG5 and teletext. */
    @Test
    public void profileIsReadFromTheDeviceWithAnalogCableDerived() {
        assertEquals(TvConfigs.TVSYSTEM.DVB, TvConfigs.TV_SYSTEM);
        assertEquals(TvConfigs.ATVSYSTEM.PAL, TvConfigs.ATV_SYSTEM);
        assertTrue(TvConfigs.SUPPORTED_DTV && TvConfigs.HAS_DTV_SATELLITE && TvConfigs.SUPPORTED_CI);
        assertFalse(TvConfigs.SUPPORTED_GINGA || TvConfigs.SUPPORTED_ATSC_CLOSEDCAPTION);
        assertFalse(TvConfigs.HAS_ATV_CABLE);
    }

    /**
     * The device's 25 slots in ConfigType order: ATV system, ATV, antenna, cable; DTV system, DTV,
     * antenna, cable, satellite; PVR, live pause, HDMI, VGA, AV, YPP, CI, PIP, MHEG5, Ginga,
     * teletext; captions, ATSC, NTSC and ISDB captions; WOW.
     */
    @Test
    public void changeTvSystemWritesTheSetOfTheSystemAndNothingForAnUnknownOne() {
        String[] slots = ReflectionHelpers.getField(RtkTvConfigsImpl.INSTANCE, "mSlots");
        String[] saved = slots.clone();
        assertEquals(TvConfigs.TVSYSTEM.DVB, TvConfigs.TV_SYSTEM); // reads the profile before the slots change
        try {
            Arrays.fill(slots, "-");
            assertFalse(RtkConfigs.getInstance().ChangeTvSystem(7));
            assertEquals(25, Arrays.stream(slots).filter("-"::equals).count());
            assertTrue(RtkConfigs.getInstance().ChangeTvSystem(TvConfigs.TVSYSTEM.DVB));
            assertArrayEquals(new String[] {"0", "true", "true", "true", "1", "true", "true", "true", "true",
                    "true", "true", "true", "true", "true", "true", "true", "true", "true", "false", "true",
                    "true", "false", "true", "false", "-"}, slots);
            assertTrue(RtkConfigs.getInstance().ChangeTvSystem(TvConfigs.TVSYSTEM.ISDB));
            assertArrayEquals(new String[] {"1", "true", "true", "true", "3", "true", "true", "false", "false",
                    "true", "true", "true", "true", "true", "true", "false", "true", "false", "true", "false",
                    "true", "false", "false", "true", "-"}, slots);
        } finally {
            System.arraycopy(saved, 0, slots, 0, saved.length);
        }
    }

    @Test
    public void wowFlagIsWrittenAndReadBack() {
        RtkConfigs configs = RtkConfigs.getInstance();
        try {
            assertTrue(configs.setWOWEnabled(true));
            assertTrue(configs.getWOWEnabled());
        } finally {
            configs.setWOWEnabled(false);
        }
        assertFalse(configs.getWOWEnabled());
    }
}
