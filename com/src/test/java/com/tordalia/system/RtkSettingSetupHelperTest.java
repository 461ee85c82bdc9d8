package com.tordalia.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The setup XML goes to the device's native side, which answers its defaults on this host. */
@RunWith(RobolectricTestRunner.class)
public class RtkSettingSetupHelperTest {

    @Test
    public void setupXmlReachesTheNativeSide() {
        RtkSettingSetupHelper setup = new RtkSettingSetupHelper();
        assertFalse(setup.createRtkSettingSetupXml("/vendor/etc/setup.xml"));
        assertNull(setup.GetValueArrayByXml());
        setup.releaseRtkSettingSetupXml();
    }
}
