/*
 * Checks TvContractEx's URI builders. For each type in TYPES they build on the system TV
 * provider's channel table, while the passthrough type, the others type and 3 get null, or
 * IllegalArgumentException from the logo builder. Recorded and watched program URIs append their
 * id. isChannelUriForTunerInput accepts only a single channel item of that provider.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Channel and program URIs of the vendor channel types, and which URIs name a tuner channel. */
@RunWith(RobolectricTestRunner.class)
public class TvContractExTest {

    /**
     * Channel types expected to map onto the system channel table.
     */
    private static final int[] TYPES = {0, 1, 2, 8, 9, 11, 12, 13, 14};

    @Test
    public void everyChannelTypeBuildsOnTheSystemChannelTable() {
        for (int type : TYPES) {
            // Without an id, the URI is the table itself.
            assertEquals("content://android.media.tv/channel", TvContractEx.buildChannelUri(type).toString());
            assertEquals("content://android.media.tv/channel/5/logo",
                    TvContractEx.buildChannelLogoUri(5, type).toString());
            // in/1 is encoded as in%2F1, and the parameters come in the order input,
            // browsable_only, canonical_genre.
            assertEquals("content://android.media.tv/channel?input=in%2F1&browsable_only=true&canonical_genre=NEWS",
                    TvContractEx.buildChannelsUriForInput("in/1", "NEWS", true, type).toString());
        }
        for (int type : new int[] {TvContractEx.CHANNEL_TYPE_PASSTHROUGH, TvContractEx.CHANNEL_TYPE_OTHERS, 3}) {
            assertNull(TvContractEx.buildChannelUri(type));
            assertNull(TvContractEx.buildChannelUri(5, type));
            assertNull(TvContractEx.buildChannelsUriForInput("in", "NEWS", false, type));
            // The logo builder throws where the other builders return null.
            assertThrows(IllegalArgumentException.class, () -> TvContractEx.buildChannelLogoUri(5, type));
        }
        // The two-argument form adds browsable_only=false and no genre.
        assertEquals("content://android.media.tv/channel?input=in&browsable_only=false",
                TvContractEx.buildChannelsUriForInput("in", 8).toString());
        assertEquals("content://android.media.tv/recorded_program/3", TvContractEx.buildRecordedProgramUri(3).toString());
        assertEquals("content://android.media.tv/watched_program/4", TvContractEx.buildWatchedProgramUri(4).toString());
    }

    @Test
    public void onlyAChannelItemOfTheTvProviderIsATunerChannel() {
        // Only a URI with the content scheme, the android.media.tv authority, channel and an id
        // with nothing after it is accepted; a null URI gives false.
        assertTrue(TvContractEx.isChannelUriForTunerInput(Uri.parse("content://android.media.tv/channel/5")));
        assertFalse(TvContractEx.isChannelUriForTunerInput(Uri.parse("content://android.media.tv/channel")));
        assertFalse(TvContractEx.isChannelUriForTunerInput(Uri.parse("content://android.media.tv/channel/5/logo")));
        assertFalse(TvContractEx.isChannelUriForTunerInput(Uri.parse("content://android.media.tv/program/5")));
        assertFalse(TvContractEx.isChannelUriForTunerInput(Uri.parse("content://other/channel/5")));
        assertFalse(TvContractEx.isChannelUriForTunerInput(Uri.parse("file://android.media.tv/channel/5")));
        assertFalse(TvContractEx.isChannelUriForTunerInput(null));
    }
}
