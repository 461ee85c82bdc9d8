package com.tordalia.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Job 20: the setup XML is handed to the device's native side and its values come back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RtkSettingSetupHelperTest.DeviceSetupXml.class)
public class RtkSettingSetupHelperTest {

    /** The native side: keeps the XML path, answers two values. */
    @Implements(RtkSettingSetupHelper.class)
    public static class DeviceSetupXml {
        static String path;

        @Implementation
        protected boolean createRtkSettingSetupXml(String pathXml) {
            path = pathXml;
            return true;
        }

        @Implementation
        protected String[] GetValueArrayByXml() {
            return new String[] {"backlight=80", "volume=20"};
        }
    }

    @Test
    public void setupXmlValuesComeFromTheDevice() {
        RtkSettingSetupHelper setup = new RtkSettingSetupHelper();
        assertTrue(setup.createRtkSettingSetupXml("/vendor/etc/setup.xml"));
        assertEquals("/vendor/etc/setup.xml", DeviceSetupXml.path);
        assertArrayEquals(new String[] {"backlight=80", "volume=20"}, setup.GetValueArrayByXml());
        setup.releaseRtkSettingSetupXml();
    }
}
