package com.tordalia.tv.favorite_ext;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 24: a favourite-extension row URI. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteExtContractUtilTest {

    @Test
    public void channelUriAppendsTheUid() {
        assertEquals("content://com.tordalia.favorite.ext/channelFavoriteExt/42",
                FavoriteExtContractUtil.buildChannelUri(42).toString());
    }
}
