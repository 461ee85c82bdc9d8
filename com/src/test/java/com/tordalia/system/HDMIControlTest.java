package com.tordalia.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import vendor.realtek.hdmi.IRtkHDMIManager;
import vendor.realtek.hdmi.RtkHDMIManagerImpl;

/** HDMI auto wake-up of a port reaches the device's HDMI service. */
@RunWith(RobolectricTestRunner.class)
public class HDMIControlTest {

    static final List<String> wakeups = new ArrayList<>();

    /** The service is looked up once, when HDMIControl loads: it is registered before. */
    @Test
    public void autoWakeupOfAPortReachesTheService() {
        ShadowServiceManager.addBinderService("vendor.realtek.hdmi.IRtkHDMIManager/default", IRtkHDMIManager.class,
                new RtkHDMIManagerImpl() {
                    @Override
                    public boolean enableHDMI_AutoWakeup(int port, boolean enable) {
                        return wakeups.add(port + " " + enable);
                    }
                });
        assertTrue(HDMIControl.getInstance().enableHDMI_AutoWakeup(2, true));
        assertEquals(List.of("2 true"), wakeups);
    }
}
