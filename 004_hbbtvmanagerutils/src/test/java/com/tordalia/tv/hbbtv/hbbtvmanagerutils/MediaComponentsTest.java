package com.tordalia.tv.hbbtv.hbbtvmanagerutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tordalia.tv.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J11 (004 side): the media-component preferences that HbbtvManager reads from Tv. */
@RunWith(RobolectricTestRunner.class)
public class MediaComponentsTest {

    @Test
    public void readsLanguagesAndSwitchesFromTv() {
        // The device answers spa, gla, fra (as "fre") and an unknown code; AD on, subtitles off.
        Tv tv = new Tv() {
            @Override
            public long GetDtvPrimaryAudioLanguage() {
                return 0x737061L;
            }

            @Override
            public long GetDtvSecondaryAudioLanguage() {
                return 0x676C61L;
            }

            @Override
            public long GetDtvPrimarySubtitleLanguage() {
                return 0x667265L;
            }

            @Override
            public long GetDtvSecondarySubtitleLanguage() {
                return 0x7A7A7AL;
            }

            @Override
            public boolean GetDtvAudioDescriptionOnOff() {
                return true;
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        HbbtvManagerUtils utils = HbbtvManagerUtils.getInstance();
        utils.setHbbtvManagerUtils(context, tv);
        try {
            assertEquals("es", utils.getLangCode639Part1(utils.getDtvPrimaryAudioLanguage()));
            assertEquals("gd", utils.getLangCode639Part1(utils.getDtvSecondaryAudioLanguage()));
            assertEquals("fr", utils.getLangCode639Part1(utils.getDtvPrimarySubtitleLanguage()));
            assertEquals("en", utils.getLangCode639Part1(utils.getDtvSecondarySubtitleLanguage()));
            assertTrue(utils.getDtvAudioDescriptionOnOff());
            assertFalse(utils.getDtvSubtitleOnOff());
        } finally {
            utils.setHbbtvManagerUtils(context, null);
        }
    }
}
