package com.tordalia.tv;

import static com.tordalia.tv.TvEventTest.ints;
import static com.tordalia.tv.TvEventTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** V1: VSC's scaler windows and timers reach the device; its updates and full-screen events reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class VSCTest {

    @Test
    public void windowsAndTimers() {
        VSC vsc = new VSC();
        assertEquals(0, vsc.open(0));
        assertEquals(0, vsc.connect(0, vsc.new VSCInputSrcInfo(1, 0, 0), 0, 0, 0));
        VSC.VSCVideoRect rect = vsc.new VSCVideoRect(0, 0, 1920, 1080);
        assertEquals(0, vsc.setOutputRegion(0, rect));
        assertEquals(0, vsc.getInputRegion(0, rect));
        assertFalse(vsc.setWideMode(0, 2));
        assertFalse(vsc.hk_Time_Sleep_set(1));
        assertEquals(0, vsc.close(0));
    }

    @Test
    public void updatesAndFullScreenAreDecoded() {
        VSC vsc = new VSC();
        List<String> log = new ArrayList<>();
        vsc.setOnParameterUpdateListener((v, type, value) -> log.add(type + " " + value));
        post(vsc, 1, 0, 0, ints(2, 7));
        // Full screen: window id, then the flag; the listener gets type 30 and the flag.
        post(vsc, 30, 0, 0, ints(1, 1));
        post(vsc, 30, 0, 0, null);
        vsc.release();
        post(vsc, 1, 0, 0, ints(5, 5));
        assertEquals(List.of("2 7", "30 1", "0 0"), log);
    }
}
