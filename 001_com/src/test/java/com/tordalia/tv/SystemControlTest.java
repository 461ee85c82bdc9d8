package com.tordalia.tv;

import static com.tordalia.tv.TvEventTest.ints;
import static com.tordalia.tv.TvEventTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tordalia.tv.bean.RtkNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Y1: SystemControl's system calls reach the device; its updates and GPIO triggers reach the listeners. */
@RunWith(RobolectricTestRunner.class)
public class SystemControlTest {

    @Test
    public void systemCalls() {
        SystemControl control = new SystemControl();
        assertFalse(control.SetTvWolWowEnable(true));
        assertFalse(control.ConfigTvStandbyStateMachine(1, 0, "auto"));
        assertFalse(control.SetNetworkInfo(new RtkNetworkInfo()));
        assertNull(control.GetMACAddr());
        assertNull(control.GetEngMenuMainItemList());
        assertEquals(0, control.GetValueInt("panel.type"));
        assertFalse(control.SetValueString("panel.name", "x"));
        // The mouse state lives in a system property, "1" for on.
        assertFalse(control.getMouse());
        control.setMouse(true);
        assertTrue(new SystemControl().getMouse());
        control.setMouse(false);
        assertFalse(control.getMouse());
    }

    @Test
    public void updatesAndGpioTriggersAreDecoded() {
        SystemControl control = new SystemControl();
        List<String> log = new ArrayList<>();
        control.setOnParameterUpdateListener((c, type, value) -> log.add(type + " " + value));
        control.setGPIOTriggerListener(() -> log.add("gpio"));
        post(control, 1, 0, 0, ints(4, 1));
        post(control, 2, 0, 0, null);
        post(control, 1, 0, 0, null);
        control.release();
        post(control, 2, 0, 0, null);
        assertEquals(List.of("4 1", "gpio", "0 0"), log);
    }
}
