/*
 * Checks the framework configuration singleton. The WOW and force-STR flags are written, read back
 * and reset. The menu version and the AOSP check change once certain packages are installed in the
 * host's package manager.
 */
package com.tordalia.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The framework's WOW and force-STR flags, and the menu version and AOSP checks. */
@RunWith(RobolectricTestRunner.class)
public class RtkFrameworkConfigsTest {

    @Test
    public void wowAndForceStrFlagsAreWrittenAndReadBack() {
        RtkFrameworkConfigs configs = RtkFrameworkConfigs.getInstance();
        // The flags stay in the shared singleton's device store, so they are set back to false
        // whatever the outcome.
        try {
            assertTrue(configs.setWowEnabled(true));
            assertTrue(configs.setForceStrEnabled(true));
            assertTrue(configs.getWowEnabled() && configs.getForceStrEnabled());
        } finally {
            configs.setWowEnabled(false);
            configs.setForceStrEnabled(false);
        }
        assertFalse(configs.getWowEnabled() || configs.getForceStrEnabled());
    }

    @Test
    public void menuVersionAndAospFollowTheInstalledPackages() {
        Application app = RuntimeEnvironment.getApplication();
        RtkFrameworkConfigs configs = RtkFrameworkConfigs.getInstance();
        // With neither package installed, the menu version is 1 and the build counts as AOSP.
        assertEquals(1, configs.getTvMenuVersion(app));
        assertTrue(configs.isAOSP(app));
        for (String name : new String[] {"com.tordalia.menu", "com.google.android.gms"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Both packages are installed in one step, so this shows their joint effect, not which
        // package changes which answer.
        assertEquals(2, configs.getTvMenuVersion(app));
        assertFalse(configs.isAOSP(app));
    }
}
