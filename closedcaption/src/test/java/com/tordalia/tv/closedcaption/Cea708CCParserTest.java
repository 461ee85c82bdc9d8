package com.tordalia.tv.closedcaption;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 708 rules: service block codes decoded into caption events. */
@RunWith(RobolectricTestRunner.class)
public class Cea708CCParserTest {
    private final List<Cea708CCParser.CaptionEvent> events = new ArrayList<>();
    private final Cea708CCParser parser = new Cea708CCParser(events::add);

    private void parse(int... block) {
        byte[] data = new byte[block.length + 2];
        for (int i = 0; i < block.length; i++) {
            data[i] = (byte) block[i];
        }
        // The buffer is reused: bytes past the given length are stale and must not be read.
        data[block.length] = 'Z';
        data[block.length + 1] = 'Z';
        parser.parse(data, block.length);
    }

    private Object obj(int i, int type) {
        assertEquals(type, events.get(i).type);
        return events.get(i).obj;
    }

    @Test
    public void charactersAndControlCodes() {
        // G0 with the music note, CR, G1, P16, EXT1 G2 and G3 (the CC icon), then BS and ETX.
        parse('H', 'i', 0x7f, 0x0d, 0xe9, 0x18, 0x20, 0x3a, 0x10, 0x25, 0x10, 0x20, 0x10, 0xa0,
                0x08, 0x03);
        assertEquals("Hi\u266a\n\u00e9\u203a\u2026" + Cea708CCParser.TRANSPARENT_SPACE_CHAR + "\u2000",
                obj(0, Cea708CCParser.CAPTION_EMIT_TYPE_BUFFER));
        assertEquals('\b', obj(1, Cea708CCParser.CAPTION_EMIT_TYPE_CONTROL));
        assertEquals((char) 3, obj(2, Cea708CCParser.CAPTION_EMIT_TYPE_CONTROL));
        assertEquals(3, events.size());
    }

    @Test
    public void commandsCarryTheirParameters() {
        // DF1, SPA, SPC, SWA, SPL, then text flushed ahead of CLW and DLY, DLC, RST, CW3.
        parse(0x99, 0x3b, 0xb2, 0x46, 0x72, 0x1f, 0x14,
                0x90, 0x36, 0xdd, 0x91, 0x70, 0xc0, 0x0f, 0x97, 0x83, 0x90, 0xdb, 0x00,
                0x92, 0x0e, 0x28, 'A', 0x88, 0x05, 0x8d, 0x0a, 0x8e, 0x8f, 0x83);
        Cea708CCParser.CaptionWindow w = (Cea708CCParser.CaptionWindow)
                obj(0, Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_DFX);
        assertEquals("1 true true true 3 true 50 70 7 2 31 2 4", w.id + " " + w.visible + " "
                + w.rowLock + " " + w.columnLock + " " + w.priority + " " + w.relativePositioning
                + " " + w.anchorVertical + " " + w.anchorHorizontal + " " + w.anchorId + " "
                + w.rowCount + " " + w.columnCount + " " + w.windowStyle + " " + w.penStyle);
        Cea708CCParser.CaptionPenAttr pen = (Cea708CCParser.CaptionPenAttr)
                obj(1, Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_SPA);
        assertEquals("2 1 3 5 3 true true", pen.penSize + " " + pen.penOffset + " " + pen.textTag
                + " " + pen.fontTag + " " + pen.edgeType + " " + pen.underline + " " + pen.italic);
        Cea708CCParser.CaptionPenColor color = (Cea708CCParser.CaptionPenColor)
                obj(2, Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_SPC);
        assertEquals(1, color.foregroundColor.opacity);
        assertEquals(0xffff0000, color.foregroundColor.getArgbValue());
        assertEquals(0x00000000, color.backgroundColor.getArgbValue());
        assertEquals(0xff00ffff, color.edgeColor.getArgbValue());
        Cea708CCParser.CaptionWindowAttr attr = (Cea708CCParser.CaptionWindowAttr)
                obj(3, Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_SWA);
        assertEquals(0x800000ff, attr.fillColor.getArgbValue());
        assertEquals(0xff400000, attr.borderColor.getArgbValue());
        assertEquals("6 true 1 2 3", attr.borderType + " " + attr.wordWrap + " "
                + attr.printDirection + " " + attr.scrollDirection + " " + attr.justify);
        Cea708CCParser.CaptionPenLocation at = (Cea708CCParser.CaptionPenLocation)
                obj(4, Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_SPL);
        assertEquals("14 40", at.row + " " + at.column);
        assertEquals("A", obj(5, Cea708CCParser.CAPTION_EMIT_TYPE_BUFFER));
        assertEquals(5, obj(6, Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_CLW));
        assertEquals(10, obj(7, Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_DLY));
        obj(8, Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_DLC);
        obj(9, Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_RST);
        assertEquals(3, obj(10, Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_CWX));
        assertEquals(11, events.size());
    }

    @Test
    public void parameterBytesAreSkippedAndCutCommandsDropped() {
        // 0x11 takes one byte, 0x1a two, EXT1 C2 0x08 one, C3 0x80 four, C3 0x90 a counted run;
        // the reserved C1 0x93 takes none; then a DF0 that the block end cuts off.
        parse(0x11, 'x', 0x1a, 'x', 'x', 'a', 0x10, 0x08, 'x', 0x10, 0x80, 'x', 'x', 'x', 'x',
                0x10, 0x90, 0x02, 'x', 'x', 0x93, 'b', 0x98, 0x20, 0x00);
        assertEquals("ab", obj(0, Cea708CCParser.CAPTION_EMIT_TYPE_BUFFER));
        assertEquals(1, events.size());
        // reset() drops nothing pending and tells the handler to delete its windows.
        parser.reset();
        obj(1, Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_RST);
    }
}
