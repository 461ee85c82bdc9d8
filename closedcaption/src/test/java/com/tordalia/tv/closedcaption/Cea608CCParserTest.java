package com.tordalia.tv.closedcaption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 608 rules: roll-up, pop-on, paint-on with flash, and XDS ratings. */
@RunWith(RobolectricTestRunner.class)
public class Cea608CCParserTest implements Cea608CCParser.DisplayListener {
    private final List<Bundle> ratings = new ArrayList<>();
    private final List<int[]> scrolls = new ArrayList<>();
    private SpannableStringBuilder[] shown;
    private Cea608CCParser parser;

    @Override
    public void onDisplayChanged(SpannableStringBuilder[] captionTexts, int systemState) {
        shown = captionTexts;
    }

    @Override
    public CustomCaptionManager.CaptionStyle getCaptionStyle() {
        return CustomCaptionManager.CaptionStyle.DEFAULT;
    }

    @Before
    public void setUp() {
        parser = new Cea608CCParser(this);
        parser.setRatingListener(ratings::add);
        parser.setScrollListener((mode, lines, row) -> scrolls.add(new int[] {mode, lines, row}));
    }

    /** Feeds pairs of one field, as the controls do (triplets {field, cc1, cc2}). */
    private void feed(int field, int... pairs) {
        parser.parse(CaptionRig.triplets(field, pairs));
    }

    /** Shown row 1-15, blanks trimmed; null when the row is empty. */
    private String row(int row) {
        SpannableStringBuilder line = shown[row - 1];
        return line == null ? null : line.toString().replace('\u00a0', ' ').strip();
    }

    @Test
    public void rollUpKeepsItsDepthAndReportsTheScroll() {
        // RU2, PAC row 15, "AB", CR, "CD", CR, "EF".
        feed(0, 0x14, 0x25, 0x14, 0x70, 'A', 'B', 0x14, 0x2d, 'C', 'D', 0x14, 0x2d, 'E', 'F');
        assertEquals("EF", row(15));
        assertEquals("CD", row(14));
        assertNull(row(13));
        assertArrayEquals(new int[] {Cea608CCParser.SCROLL_MODE_ROLL_UP, 2, 15}, scrolls.get(1));
    }

    @Test
    public void popOnShowsOnlyAtEndOfCaptionAndEraseClearsIt() {
        // RCL, PAC row 15, "XY": built off screen.
        feed(0, 0x14, 0x20, 0x14, 0x70, 'X', 'Y');
        assertNull(shown);
        feed(0, 0x14, 0x2f); // EOC
        assertEquals("XY", row(15));
        feed(0, 0x14, 0x2c); // EDM
        assertNull(row(15));
        // A control code sent twice (as broadcasters do) acts once: the second EOC does not swap back.
        feed(0, 0x14, 0x20, 0x14, 0x70, 'Z', 'Z', 0x14, 0x2f, 0x14, 0x2f);
        assertEquals("ZZ", row(15));
    }

    @Test
    public void paintOnFlashBlanksFlashingTextUpToTheLastCharacter() {
        // RDC, PAC row 14, FON "AB", CR; then row 15: FON "CD" with no end.
        feed(0, 0x14, 0x29, 0x14, 0x50, 0x14, 0x28, 'A', 'B', 0x14, 0x2d, 0x14, 0x28, 'C', 'D');
        assertEquals("AB", row(14));
        assertEquals("CD", row(15));
        // In the off phase the flashing characters are blanked, on row 15 up to its last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("", row(14));
        assertEquals("", row(15));
    }

    @Test
    public void xdsContentAdvisoryGivesSystemLevelAndContentBits() {
        // TV-US TV-14 with D (char 1 bit 5), S and L (char 2 bits 4 and 3).
        feed(1, 0x01, 0x05, 0x68, 0x5d, 0x0f, 0x1e);
        // MPAA R (system 2, level in char 1).
        feed(1, 0x01, 0x05, 0x54, 0x40, 0x0f, 0x00);
        // Canadian English (a1 a0 = 11, a3 a2 = 00), level 4.
        feed(1, 0x01, 0x05, 0x58, 0x44, 0x0f, 0x00);
        // The same rating again is not reported again.
        feed(1, 0x01, 0x05, 0x58, 0x44, 0x0f, 0x00);
        // Without a new rating for 5 s, the rating is cleared (level 8).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String got = "";
        for (Bundle r : ratings) {
            got += r.getInt("SystemType") + "/" + r.getInt("Level") + "/" + r.getInt("DVSL") + " ";
        }
        // DVSL bits: L 0, S 1, V 2, D 3.
        assertEquals("1/5/11 2/4/0 3/4/0 0/8/0 ", got);
    }
}
