/*
 * Checks that PreferredLanguage looks up a language from a numeric device code or from text, and
 * that input it cannot match, numeric or text, gives DTV_LANGUAGE_ENG.
 */
package com.tordalia.tv.hbbtv.hbbtvmanagerutils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The preferred-language mapping, from the device's 3-byte code and from a name or code. */
public class PreferredLanguageTest {

    @Test
    public void mapsDeviceCodesAndNamesBothWays() {
        // The numeric lookup is checked through the ISO 639-1 code of the language it returns. A
        // code of zero gives English.
        assertEquals("gd", PreferredLanguage.getPreferredLanguage(0x676C61L).getLangCode639Part1());
        assertEquals(PreferredLanguage.DTV_LANGUAGE_ENG, PreferredLanguage.getPreferredLanguage(0L));

        // Text may be a full name, a three-letter code or a two-letter code. "gd" and "gl" must
        // reach different languages.
        assertEquals(PreferredLanguage.DTV_LANGUAGE_GLG, PreferredLanguage.getPreferredLanguage("Galician"));
        assertEquals(PreferredLanguage.DTV_LANGUAGE_GLA, PreferredLanguage.getPreferredLanguage("gla"));
        assertEquals(PreferredLanguage.DTV_LANGUAGE_GLA, PreferredLanguage.getPreferredLanguage("gd"));
        assertEquals(PreferredLanguage.DTV_LANGUAGE_GLG, PreferredLanguage.getPreferredLanguage("gl"));
        assertEquals(PreferredLanguage.DTV_LANGUAGE_ENG, PreferredLanguage.getPreferredLanguage("xx"));
    }
}
