/*
 * Checks how the 708 window commands change what a Cea708CCLayout draws, running a Cea708CCParser
 * whose events go to a CCHandler that builds windows in the shared layout. Each test writes raw
 * service-block bytes through parse, then reads the layout back. CaptionRig.drawn gives the drawn
 * text, and windows() gives the order of the window views. The layout gets its screen size once,
 * before any parsing, so that each drawing pass measures against the same 1920x1080 area.
 */
package com.tordalia.tv.closedcaption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 708 window rules: what the window commands do to the drawn windows. */
@RunWith(RobolectricTestRunner.class)
public class CCHandlerTest {
    private final Cea708CCLayout layout = new Cea708CCLayout(RuntimeEnvironment.getApplication());
    private final CCHandler handler = new CCHandler(layout);
    /**
     * The parser sends each decoded event straight to the handler, so every parse call has already
     * updated the layout's windows by the time it returns.
     */
    private final Cea708CCParser parser = new Cea708CCParser(handler::processCaptionEvent);

    {
        // Sizes the layout to 1920x1080 before any window exists, because windows are placed
        // against this size.
        CaptionRig.layout(layout);
    }

    private void parse(int... block) {
        byte[] data = new byte[block.length];
        for (int i = 0; i < block.length; i++) {
            data[i] = (byte) block[i];
        }
        // The whole array is one service block, so the length passed is always the full array.
        parser.parse(data, data.length);
    }

    /** DFx of a 2-row, 8-column window, style 1, at the given priority. */
    private void define(int id, boolean visible, int priority) {
        // The second byte puts the visible flag in bit 5 (0x20) and the priority in the low bits.
        // For example, visible at priority 3 gives 0x23.
        parse(0x98 + id, (visible ? 0x20 : 0) | priority, 0, 0, 0x01, 7, 0x09);
    }

    /** The window ids in the safe title area, bottom first. */
    private String windows() {
        // Windows are children of the layout's first child, the safe title area.
        ViewGroup area = (ViewGroup) layout.getChildAt(0);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < area.getChildCount(); i++) {
            // Appends each window id in child order. Later children draw over earlier ones, so the
            // last id is the topmost window.
            ids.append(((CCWindowLayout) area.getChildAt(i)).getCaptionWindowId());
        }
        return ids.toString();
    }

    @Test
    public void windowCommandsShowHideClearAndDelete() {
        define(0, true, 0);
        parse('A', 'B', 0x0d, 'C', 'D');
        define(1, false, 1);
        parse('E', 'F');
        assertEquals("AB\nCD", CaptionRig.drawn(layout));
        parse(0x89, 0x02); // DSW window 1
        // Both windows are now shown, and drawing order is not checked, so window 0's text and
        // line breaks are stripped first.
        assertEquals("EF", CaptionRig.drawn(layout).replaceAll("AB|CD|\n", ""));
        parse(0x8a, 0x01); // HDW window 0
        assertEquals("EF", CaptionRig.drawn(layout));
        // The bitmap 0x03 selects windows 0 and 1. Window 0, which was hidden, now shows, and
        // window 1, which was shown, now hides.
        parse(0x8b, 0x03); // TGW windows 0 and 1
        assertEquals("AB\nCD", CaptionRig.drawn(layout));
        parse(0x88, 0x01); // CLW window 0
        // Clearing empties window 0 but keeps it, and window 1 is still hidden from the toggle.
        assertEquals("", CaptionRig.drawn(layout));
        parse(0x8c, 0x01); // DLW window 0
        assertEquals("1", windows());
        // Text after the current window is deleted goes nowhere; RST deletes every window.
        parse('G', 0x8f);
        assertEquals("", windows());
    }

    @Test
    public void delayHoldsEventsUntilItEndsOrIsCancelled() {
        define(0, true, 0);
        parse(0x8d, 5, 'A'); // DLY 0.5 s
        assertEquals("", CaptionRig.drawn(layout));
        // DLY counts tenths of a second, so 5 holds the text for 500 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("A", CaptionRig.drawn(layout));
        parse(0x8d, 100, 'B', 0x8e); // DLC ends the delay at once
        assertEquals("AB", CaptionRig.drawn(layout));
        parse(0x8d, 100, 'C', 0x8f); // RST drops what is held
        // Ten seconds is far past the held 10-second delay, so 'C' would have appeared if RST had
        // not dropped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("", windows());
    }

    @Test
    public void ccIconIsDrawnInTheBundledFont() {
        define(0, true, 0);
        parse('A', 0x10, 0xa0);
        List<Paint> paints = new ArrayList<>();
        assertEquals("A\u2000", CaptionRig.draw(layout, paints));
        Typeface icon = TypefaceHelper.get(layout.getContext(), "fonts/DroidSansMono_ex.ttf");
        assertNotNull(icon);
        // The icon is the second drawText call, so index 1 holds its paint and index 0 holds the
        // paint for 'A'.
        assertSame(icon, paints.get(1).getTypeface());
        assertNotSame(icon, paints.get(0).getTypeface());
    }

    @Test
    public void windowsOfHigherPriorityAreDrawnOnTop() {
        define(0, true, 5);
        define(1, true, 1);
        define(2, true, 3);
        // Priorities 5, 1 and 3 stack bottom to top as 0, 2, 1, so a smaller priority number draws
        // higher.
        assertEquals("021", windows());
        define(0, true, 0);
        // Redefining window 0 with priority 0 moves it above window 1, which has priority 1.
        assertEquals("210", windows());
    }
}
