package com.tordalia.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import vendor.realtek.aidl.typec.IRtkTypeCManager;
import vendor.realtek.aidl.typec.RtkTypeCManagerImpl;

/** The Type-C auto mode reaches the device's Type-C service, inverted. */
@RunWith(RobolectricTestRunner.class)
public class TypeCControlTest {

    /** The service is looked up once, when TypeCControl loads: it is registered before. */
    @Test
    public void autoModeIsSetInvertedAndReadBack() {
        ShadowServiceManager.addBinderService("vendor.realtek.aidl.typec.IRtkTypeCManager/default",
                IRtkTypeCManager.class, new RtkTypeCManagerImpl());
        TypeCControl typeC = TypeCControl.getInstance();
        assertTrue(typeC.setAutoMode(false));
        assertEquals(1, typeC.getAutoMode());
        assertTrue(typeC.setAutoMode(true));
        assertEquals(0, typeC.getAutoMode());
    }
}
