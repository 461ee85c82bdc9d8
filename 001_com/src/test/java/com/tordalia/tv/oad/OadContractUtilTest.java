package com.tordalia.tv.oad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 25: an OAD history row URI. */
@RunWith(RobolectricTestRunner.class)
public class OadContractUtilTest {

    @Test
    public void historyUriAppendsTheId() {
        assertEquals("content://com.tordalia.oad.history/oadHistory/7", OadContractUtil.buildChannelUri(7).toString());
    }
}
