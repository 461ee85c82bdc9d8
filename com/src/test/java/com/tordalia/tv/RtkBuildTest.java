/*
 * Sets system properties, then reads RtkBuild's static flags and checks what each property value
 * becomes. The properties are set before the first read of any RtkBuild field. The last check
 * shows that a property changed after that first read is not seen.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's feature flags come from system properties, read once when RtkBuild is first used. */
@RunWith(RobolectricTestRunner.class)
public class RtkBuildTest {

    @Test
    public void flagsComeFromTheBuildProperties() {
        // The value 1 gives DVB here, and for the analog system it gives NTSC.
        SystemProperties.set("rtk.tv.tvsystem", "1");
        SystemProperties.set("rtk.tv.atvsystem", "1");
        SystemProperties.set("rtk.tv.enable_ci", "true");
        SystemProperties.set("rtk.tv.enable_vga", "false");
        assertEquals(RtkBuild.TVSYSTEM.DVB, RtkBuild.TV_SYSTEM);
        assertEquals(RtkBuild.ATVSYSTEM.NTSC, RtkBuild.ATV_SYSTEM);
        assertTrue(RtkBuild.SUPPORTED_CI);
        // PIP has no property set here and reads false.
        assertFalse(RtkBuild.SUPPORTED_PIP);
        assertFalse(RtkBuild.SUPPORTED_VGA);
        // DVB with NTSC analog has cable.
        assertTrue(RtkBuild.HAS_ATV_CABLE);
        // Changing the property after the first read leaves SUPPORTED_CI true.
        SystemProperties.set("rtk.tv.enable_ci", "false");
        assertTrue(RtkBuild.SUPPORTED_CI);
    }
}
