/*
 * Tests locale helpers using the locale-picker shadow from another test class, which keeps the
 * last locale it was given. It covers the list of language names, applying one of them by index,
 * capitalising a first letter, and the time zones of a locale's country.
 */
package com.tordalia.tv.kivi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tordalia.tv.HkSystemTvManagerTest;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The language list and switch, and the time zones of a locale's country. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HkSystemTvManagerTest.ShadowLocalePicker.class)
public class KiviUtilsTest {

    @Test
    public void languagesAreNamedCapitalisedInThemselvesAndTheChosenOneIsApplied() {
        KiviUtils kivi = new KiviUtils();
        // The name list is built after initLocale, and setLanguage takes an index into that same
        // list.
        kivi.initLocale();
        List<String> names = kivi.getLocaleList(Robolectric.buildActivity(Activity.class).get());
        assertTrue(names.contains("Français") && names.contains("Español") && names.contains("English"));
        Locale chosen = kivi.setLanguage(names.indexOf("Deutsch"));
        assertEquals("de", chosen.getLanguage());
        // The returned locale is the same object that was handed to the picker.
        assertSame(chosen, HkSystemTvManagerTest.ShadowLocalePicker.locale);
    }

    @Test
    public void toUpperCaseInFirstUpperCasesTheFirstLetterOnly() {
        KiviUtils kivi = new KiviUtils();
        // Only the first letter changes, and non-ASCII letters are upper-cased too; a one-letter
        // input works.
        assertEquals("Čeština", kivi.toUpperCaseInFirst("čeština"));
        assertEquals("X", kivi.toUpperCaseInFirst("x"));
    }

    @Test
    public void timeZonesComeFromTheLocalesCountry() {
        // Zones come from the country part (DE) and arrive in this order.
        assertArrayEquals(new String[] {"Europe/Berlin", "Europe/Busingen"},
                new KiviUtils().timeZonesForLocale(Locale.GERMANY));
    }
}
