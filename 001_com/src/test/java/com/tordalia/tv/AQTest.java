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

/** A1: AQ's sound calls reach the device, and its parameter updates reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class AQTest {

    @Test
    public void soundCalls() {
        AQ aq = new AQ();
        aq.setAudioMode(2);
        assertEquals(0, aq.getAudioMode());
        aq.setBalanceLevel(-5);
        assertEquals(0, aq.getBalanceLevel());
        aq.setEqualLoudValue(1, 4);
        assertNull(aq.getEqualList());
        assertFalse(aq.getSurroundMode());
    }

    @Test
    public void parameterUpdatesAreDecoded() {
        AQ aq = new AQ();
        List<String> log = new ArrayList<>();
        aq.setOnParameterUpdateListener((a, type, value) -> log.add(type + " " + value));
        post(aq, 1, 0, 0, ints(6, -3));
        post(aq, 1, 0, 0, null);
        aq.release();
        post(aq, 1, 0, 0, ints(5, 5));
        assertEquals(List.of("6 -3", "0 0"), log);
    }
}
