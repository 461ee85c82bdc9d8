package com.tordalia.tv;

import static com.tordalia.tv.TvEventTest.ints;
import static com.tordalia.tv.TvEventTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P1: PQ's picture calls reach the device, and its parameter updates reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class PQTest {

    @Test
    public void pictureCalls() {
        PQ pq = new PQ();
        assertEquals(0, pq.setPictureMode(2));
        assertEquals(0, pq.getPictureMode());
        assertEquals(0, pq.setBrightness(50));
        assertEquals(0, pq.setColorTempPara(new ColorTempInfo()));
        assertNull(pq.getColorTempPara());
        assertNull(pq.getColorTempBias(0));
        assertFalse(pq.isSupportDolbyHDR());
        assertFalse(pq.SetParameter(1, 2));
    }

    @Test
    public void parameterUpdatesAreDecoded() {
        PQ pq = new PQ();
        List<String> log = new ArrayList<>();
        pq.setOnParameterUpdateListener((p, type, value) -> log.add(type + " " + value));
        post(pq, 1, 0, 0, ints(3, 40));
        post(pq, 1, 0, 0, null);
        post(pq, 0, 0, 0, ints(1, 1));
        pq.release();
        post(pq, 1, 0, 0, ints(5, 5));
        assertEquals(List.of("3 40", "0 0"), log);
    }
}
