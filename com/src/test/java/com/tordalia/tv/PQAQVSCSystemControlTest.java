package com.tordalia.tv;

import static com.tordalia.tv.TvEventTest.ints;
import static com.tordalia.tv.TvEventTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The picture, sound, scaler and system fronts reach the device, and their events the listeners. */
@RunWith(RobolectricTestRunner.class)
public class PQAQVSCSystemControlTest {

    final List<String> log = new ArrayList<>();

    @Test
    public void pictureQuality() {
        PQ pq = new PQ();
        assertEquals(0, pq.setPictureMode(2));
        pq.setOnParameterUpdateListener((p, type, value) -> log.add(type + " " + value));
        post(pq, 1, 0, 0, ints(3, 40));
        // An update without a payload reads as type 0, value 0; none arrives once released.
        post(pq, 1, 0, 0, null);
        post(pq, 0, 0, 0, ints(1, 1));
        pq.release();
        post(pq, 1, 0, 0, ints(5, 5));
        assertEquals(List.of("3 40", "0 0"), log);
    }

    @Test
    public void audioQuality() {
        AQ aq = new AQ();
        assertNull(aq.getEqualList());
        aq.setOnParameterUpdateListener((a, type, value) -> log.add(type + " " + value));
        post(aq, 1, 0, 0, ints(6, -3));
        aq.release();
        post(aq, 1, 0, 0, ints(5, 5));
        assertEquals(List.of("6 -3"), log);
    }

    @Test
    public void videoScaler() {
        VSC vsc = new VSC();
        assertEquals(0, vsc.connect(0, vsc.new VSCInputSrcInfo(1, 0, 0), 0, 0, 0));
        vsc.setOnParameterUpdateListener((v, type, value) -> log.add(type + " " + value));
        post(vsc, 1, 0, 0, ints(2, 7));
        // Full screen: window id, then the flag; the listener gets type 30 and the flag.
        post(vsc, VSC.VSC_PARAMETER_FULLSCREEN, 0, 0, ints(1, 1));
        assertEquals(List.of("2 7", "30 1"), log);
    }

    @Test
    public void systemControl() {
        SystemControl control = new SystemControl();
        // The mouse state lives in a system property, "1" for on.
        control.setMouse(true);
        assertTrue(new SystemControl().getMouse());
        control.setMouse(false);
        assertFalse(control.getMouse());
        control.setOnParameterUpdateListener((c, type, value) -> log.add(type + " " + value));
        control.setGPIOTriggerListener(() -> log.add("gpio"));
        post(control, 1, 0, 0, ints(4, 1));
        post(control, 2, 0, 0, null);
        assertEquals(List.of("4 1", "gpio"), log);
    }
}
