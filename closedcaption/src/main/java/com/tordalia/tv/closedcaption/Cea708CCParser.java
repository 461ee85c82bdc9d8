/*
 * Turns the bytes of CEA-708 service blocks into CaptionEvent objects, which it hands to a
 * DisplayListener. parse walks the data one code at a time through parseServiceBlockData, which
 * picks a handler by byte range. Each handler returns the position after the code and its
 * parameters. Printable characters from G0, G1, G2, G3 and P16 go into the shared mBuffer. Every
 * control code or command goes through emitCaptionEvent, which flushes that text first, so the
 * listener sees text and commands in stream order. The nested value classes carry the decoded
 * command parameters; their fields are taken bit by bit from the command bytes.
 */
package com.tordalia.tv.closedcaption;

import android.graphics.Color;
import android.util.Log;

/**
 * Decodes the data of CEA-708 service blocks (C0/C1/G0/G1 and, after EXT1, C2/C3/G2/G3) into
 * caption events. Text is collected and emitted as one BUFFER event before any control code or
 * command, and at the end of each parse call.
 */
public class Cea708CCParser {
    private static final String TAG = "Cea708CCParser";
    /**
     * When false, the per-code log line in parseServiceBlockData is skipped.
     */
    private static final boolean DEBUG = false;

    /**
     * Filler of a blank cell; must match CCWindowLayout.TS. The not-transparent space stands in
     * for it where the width of a cell is measured.
     */
    public static final String TRANSPARENT_SPACE_CHAR = "\u2008";
    public static final String NOT_TRANSPARENT_SPACE_CHAR = "\u0020";
    /**
     * G0 code 0x7F is replaced by this character instead of being appended as itself.
     */
    private static final char MUSIC_NOTE_CHAR = '\u266a';
    /** The closed caption icon (G3 0xA0); CCWindowLayout draws it from the bundled font. */
    private static final char CC_ICON_CHAR = '\u2000';
    /** Shown for G2/G3 codes that have no character. */
    private static final char UNSUPPORTED_CHAR = '_';

    /**
     * CLW to DLW (4-8) must stay consecutive and in the same order as C1 codes 0x88-0x8C, because
     * parseC1 derives their type by offset: 0x8A gives 4 + 2 = 6, HDW.
     */
    static final int CAPTION_EMIT_TYPE_BUFFER = 1;
    static final int CAPTION_EMIT_TYPE_CONTROL = 2;
    static final int CAPTION_EMIT_TYPE_COMMAND_CWX = 3;
    static final int CAPTION_EMIT_TYPE_COMMAND_CLW = 4;
    static final int CAPTION_EMIT_TYPE_COMMAND_DSW = 5;
    static final int CAPTION_EMIT_TYPE_COMMAND_HDW = 6;
    static final int CAPTION_EMIT_TYPE_COMMAND_TGW = 7;
    static final int CAPTION_EMIT_TYPE_COMMAND_DLW = 8;
    static final int CAPTION_EMIT_TYPE_COMMAND_DLY = 9;
    static final int CAPTION_EMIT_TYPE_COMMAND_DLC = 10;
    static final int CAPTION_EMIT_TYPE_COMMAND_RST = 11;
    static final int CAPTION_EMIT_TYPE_COMMAND_SPA = 12;
    static final int CAPTION_EMIT_TYPE_COMMAND_SPC = 13;
    static final int CAPTION_EMIT_TYPE_COMMAND_SPL = 14;
    static final int CAPTION_EMIT_TYPE_COMMAND_SWA = 15;
    static final int CAPTION_EMIT_TYPE_COMMAND_DFX = 16;

    private static final int CODE_C0_NUL = 0x00;
    private static final int CODE_C0_ETX = 0x03;
    private static final int CODE_C0_BS = 0x08;
    private static final int CODE_C0_FF = 0x0c;
    private static final int CODE_C0_CR = 0x0d;
    private static final int CODE_C0_HCR = 0x0e;
    /**
     * EXT1 makes the next byte select from C2, C3, G2 or G3 instead of the base sets.
     */
    private static final int CODE_C0_EXT1 = 0x10;
    private static final int CODE_C0_P16 = 0x18;
    private static final int CODE_G0_MUSIC_NOTE = 0x7f;

    /**
     * CW0 to CW7 select current windows 0 to 7.
     */
    private static final int CODE_C1_CW0 = 0x80;
    private static final int CODE_C1_CW7 = 0x87;
    private static final int CODE_C1_CLW = 0x88;
    private static final int CODE_C1_DLW = 0x8c;
    private static final int CODE_C1_DLY = 0x8d;
    private static final int CODE_C1_DLC = 0x8e;
    private static final int CODE_C1_RST = 0x8f;
    private static final int CODE_C1_SPA = 0x90;
    private static final int CODE_C1_SPC = 0x91;
    private static final int CODE_C1_SPL = 0x92;
    private static final int CODE_C1_SWA = 0x97;
    /**
     * Every code from 0x98 to 0x9F is a window definition; the window id is the offset from DF0.
     */
    private static final int CODE_C1_DF0 = 0x98;

    private static final int CODE_G2_TSP = 0x20;
    private static final int CODE_G2_NBTSP = 0x21;
    private static final int CODE_G3_CC = 0xa0;

    /**
     * Text collected since the last flush; it is emptied at the end of every parse call and by
     * reset, so text never carries over between blocks.
     */
    private final StringBuilder mBuffer = new StringBuilder();
    /**
     * Receives each event as a direct call from parse or reset, on the caller's thread.
     */
    private final DisplayListener mListener;

    public Cea708CCParser(DisplayListener listener) {
        mListener = listener;
    }

    /**
     * Parses the first length bytes of one service block's data; bytes past length are ignored.
     * A code whose parameters run past length is dropped.
     */
    public void parse(byte[] data, int length) {
        // Clamping to the array length keeps an oversized length from reading past the data; a
        // length of zero or less skips the loop and emits nothing.
        int end = Math.min(length, data.length);
        int pos = 0;
        while (pos < end) {
            // Each step consumes at least the code byte, so the loop always advances; a code cut
            // off by the block end returns end and stops it.
            pos = parseServiceBlockData(data, pos, end);
        }
        // Flushes text that no later command pushed out, so it is not held until the next block.
        emitCaptionBuffer();
    }

    /**
     * Drops collected text and sends RST, so the windows of the previous stream are deleted.
     */
    public void reset() {
        mBuffer.setLength(0);
        // Goes through emitCaptionEvent like any command, but the buffer is already empty here, so
        // only RST is sent.
        emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_COMMAND_RST, null));
    }

    private void emitCaptionEvent(CaptionEvent event) {
        // Flushing first keeps order: "Hi" followed by ETX gives a BUFFER "Hi" event and then a
        // CONTROL event.
        emitCaptionBuffer();
        mListener.emitEvent(event);
    }

    private void emitCaptionBuffer() {
        // An empty buffer emits nothing, so the listener never gets an empty BUFFER event.
        if (mBuffer.length() > 0) {
            mListener.emitEvent(new CaptionEvent(CAPTION_EMIT_TYPE_BUFFER, mBuffer.toString()));
            mBuffer.setLength(0);
        }
    }

    private int parseServiceBlockData(byte[] data, int pos, int end) {
        // Masking turns the signed byte into 0-255; without it, codes of 0x80 and above would be
        // negative and fall into the C0 branch.
        int code = data[pos] & 0xff;
        pos++;
        if (DEBUG) Log.d(TAG, String.format("code: 0x%02x", code));
        if (code == CODE_C0_EXT1) {
            // EXT1 as the last byte has no code to extend and ends the block.
            if (pos >= end) {
                return end;
            }
            int extCode = data[pos] & 0xff;
            pos++;
            return parseExt1(extCode, data, pos, end);
        } else if (code < 0x20) {
            return parseC0(code, data, pos, end);
        } else if (code < 0x80) {
            // G0 0x20-0x7E are appended as the character with the same value.
            mBuffer.append(code == CODE_G0_MUSIC_NOTE ? MUSIC_NOTE_CHAR : (char) code);
            return pos;
        } else if (code < 0xa0) {
            // 0x80-0x9F are C1 commands.
            return parseC1(code, data, pos, end);
        } else {
            // G1 is ISO 8859-1, whose codes are the same in Unicode.
            mBuffer.append((char) code);
            return pos;
        }
    }

    private int parseC0(int code, byte[] data, int pos, int end) {
        if (code >= CODE_C0_P16) {
            // 0x18-0x1F take two bytes; P16 carries a 16-bit character code.
            if (pos + 2 > end) {
                return end;
            }
            if (code == CODE_C0_P16) {
                // High byte first: bytes 0x12 and 0x34 give character 0x1234. Codes 0x19-0x1F have
                // their two bytes skipped without output.
                mBuffer.append((char) (((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff)));
            }
            return pos + 2;
        }
        if (code > CODE_C0_EXT1) {
            // 0x11-0x17 take one byte.
            return Math.min(pos + 1, end);
        }
        switch (code) {
            case CODE_C0_CR:
                // CR stays in the text as a newline instead of becoming an event, so it reaches
                // the listener inside a BUFFER event.
                mBuffer.append('\n');
                break;
            case CODE_C0_ETX:
            case CODE_C0_BS:
            case CODE_C0_FF:
            case CODE_C0_HCR:
                // The Character value is the code itself, for example 8 for BS.
                emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_CONTROL, (char) code));
                break;
            // NUL and the other unlisted codes from 0x01 to 0x10 consume only their own byte.
            case CODE_C0_NUL:
            default:
                break;
        }
        return pos;
    }

    private int parseC1(int code, byte[] data, int pos, int end) {
        int paramLength;
        // The order of these tests matters: the first one covers 0x80-0x87, DLC and RST, and the
        // second then covers only CLW to DLY (0x88-0x8D), each with one byte.
        if (code <= CODE_C1_CW7 || code == CODE_C1_DLC || code == CODE_C1_RST) {
            paramLength = 0;
        } else if (code <= CODE_C1_DLY) {
            paramLength = 1;
        } else if (code == CODE_C1_SPA || code == CODE_C1_SPL) {
            paramLength = 2;
        } else if (code == CODE_C1_SPC) {
            paramLength = 3;
        } else if (code == CODE_C1_SWA) {
            paramLength = 4;
        } else if (code >= CODE_C1_DF0) {
            paramLength = 6;
        } else {
            // 0x93-0x96 are reserved and take no parameters.
            return pos;
        }
        // The whole command is dropped: no event is sent and parsing stops at the block end.
        if (pos + paramLength > end) {
            Log.w(TAG, String.format("C1 code 0x%02x cut off by the block end", code));
            return end;
        }

        if (code <= CODE_C1_CW7) {
            // For example, 0x83 selects window 3.
            emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_COMMAND_CWX, code - CODE_C1_CW0));
        } else if (code <= CODE_C1_DLW) {
            // CLW, DSW, HDW, TGW and DLW carry a window bitmap, bit n for window n.
            emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_COMMAND_CLW + code - CODE_C1_CLW,
                    data[pos] & 0xff));
        } else if (code == CODE_C1_DLY) {
            // tenths of a second
            emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_COMMAND_DLY, data[pos] & 0xff));
        } else if (code == CODE_C1_DLC) {
            emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_COMMAND_DLC, null));
        } else if (code == CODE_C1_RST) {
            emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_COMMAND_RST, null));
        } else if (code == CODE_C1_SPA) {
            // b1 bits 0-1 hold the pen size, bits 2-3 the offset and bits 4-7 the text tag; b2
            // bits 0-2 hold the font, bits 3-5 the edge type, bit 6 underline and bit 7 italic.
            int b1 = data[pos] & 0xff;
            int b2 = data[pos + 1] & 0xff;
            emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_COMMAND_SPA,
                    new CaptionPenAttr(b1 & 0x03, (b1 & 0x0c) >> 2, (b1 & 0xf0) >> 4,
                            b2 & 0x07, (b2 & 0x38) >> 3, (b2 & 0x40) != 0, (b2 & 0x80) != 0)));
        } else if (code == CODE_C1_SPC) {
            // In b1 and b2 the top two bits are the opacity and the low six bits the colour; only
            // the low six bits of b3 are used.
            int b1 = data[pos] & 0xff;
            int b2 = data[pos + 1] & 0xff;
            int b3 = data[pos + 2] & 0xff;
            // The edge color has no opacity of its own.
            emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_COMMAND_SPC,
                    new CaptionPenColor(toColor((b1 & 0xc0) >> 6, b1),
                            toColor((b2 & 0xc0) >> 6, b2), toColor(0, b3))));
        } else if (code == CODE_C1_SPL) {
            // Row is the low four bits (0-15) and column the low six bits (0-63).
            emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_COMMAND_SPL,
                    new CaptionPenLocation(data[pos] & 0x0f, data[pos + 1] & 0x3f)));
        } else if (code == CODE_C1_SWA) {
            int b1 = data[pos] & 0xff;
            int b2 = data[pos + 1] & 0xff;
            int b3 = data[pos + 2] & 0xff;
            // The border type is split: its low two bits lead b2 and its high bit leads b3. The
            // fourth byte (display effect) is not used.
            int borderType = ((b3 & 0x80) >> 5) | ((b2 & 0xc0) >> 6);
            // Example: b2 = 0x80 gives low bits 2 and b3 = 0x80 gives 4, so borderType is 6. The
            // border colour gets opacity 0 because b2's top bits hold the border type.
            emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_COMMAND_SWA,
                    new CaptionWindowAttr(toColor((b1 & 0xc0) >> 6, b1), toColor(0, b2),
                            borderType, (b3 & 0x40) != 0, (b3 & 0x30) >> 4, (b3 & 0x0c) >> 2,
                            b3 & 0x03)));
        } else {
            // b1 holds visible (bit 5), row lock (bit 4), column lock (bit 3) and priority (bits
            // 0-2); b2 holds relative positioning (bit 7) and the vertical anchor; byte 3 is the
            // horizontal anchor; b4 holds the anchor id and row count; byte 5 holds the column
            // count; byte 6 holds the pen style (bits 0-2) and window style (bits 3-5).
            int b1 = data[pos] & 0xff;
            int b2 = data[pos + 1] & 0xff;
            int b4 = data[pos + 3] & 0xff;
            emitCaptionEvent(new CaptionEvent(CAPTION_EMIT_TYPE_COMMAND_DFX,
                    new CaptionWindow(code - CODE_C1_DF0,
                            (b1 & 0x20) != 0, (b1 & 0x10) != 0, (b1 & 0x08) != 0, b1 & 0x07,
                            (b2 & 0x80) != 0, b2 & 0x7f, data[pos + 2] & 0xff,
                            (b4 & 0xf0) >> 4, b4 & 0x0f, data[pos + 4] & 0x3f,
                            data[pos + 5] & 0x07, (data[pos + 5] & 0x38) >> 3)));
        }
        // Skips exactly the parameters counted above, so the next code is read correctly.
        return pos + paramLength;
    }

    private static CaptionColor toColor(int opacity, int rgb) {
        // The six colour bits are split two per channel: rgb 0x2D gives red 2, green 3 and blue 1.
        return new CaptionColor(opacity, (rgb & 0x30) >> 4, (rgb & 0x0c) >> 2, rgb & 0x03);
    }

    private int parseExt1(int code, byte[] data, int pos, int end) {
        int skip;
        if (code < 0x20) {
            // C2: 0x00-0x07 no bytes, then one, two and three bytes per group of eight.
            skip = code >> 3;
        } else if (code < 0x80) {
            // 0x20-0x7F go through the G2 table.
            mBuffer.append(toG2Char(code));
            return pos;
        } else if (code < 0x88) {
            // C3 0x80-0x87 skip four bytes and 0x88-0x8F skip five.
            skip = 4;
        } else if (code < 0x90) {
            skip = 5;
        } else if (code < 0xa0) {
            // Variable length: a header byte whose low five bits count the bytes that follow.
            if (pos >= end) {
                return end;
            }
            // The skip includes the header itself: a header of 0x03 skips four bytes.
            skip = 1 + (data[pos] & 0x1f);
        } else {
            // Only G3 0xA0 has a character; the rest of 0xA0-0xFF show the placeholder.
            mBuffer.append(code == CODE_G3_CC ? CC_ICON_CHAR : UNSUPPORTED_CHAR);
            return pos;
        }
        // A declared length longer than the rest of the block is clamped, which ends the block.
        return Math.min(pos + skip, end);
    }

    private static char toG2Char(int code) {
        // Both space codes map to the blank-cell filler, so CCWindowLayout treats them as empty
        // cells. Any code not listed gives the placeholder.
        switch (code) {
            case CODE_G2_TSP:
            case CODE_G2_NBTSP:
                return TRANSPARENT_SPACE_CHAR.charAt(0);
            case 0x25: return '\u2026';
            case 0x2a: return '\u0160';
            case 0x2c: return '\u0152';
            case 0x30: return '\u2588';
            case 0x31: return '\u2018';
            case 0x32: return '\u2019';
            case 0x33: return '\u201c';
            case 0x34: return '\u201d';
            case 0x35: return '\u2022';
            case 0x39: return '\u2122';
            case 0x3a: return '\u0161';
            case 0x3c: return '\u0153';
            case 0x3d: return '\u2120';
            case 0x3f: return '\u0178';
            case 0x76: return '\u215b';
            case 0x77: return '\u215c';
            case 0x78: return '\u215d';
            case 0x79: return '\u215e';
            case 0x7a: return '\u2502';
            case 0x7b: return '\u2510';
            case 0x7c: return '\u2514';
            case 0x7d: return '\u2500';
            case 0x7e: return '\u2518';
            case 0x7f: return '\u250c';
            default: return UNSUPPORTED_CHAR;
        }
    }

    public interface DisplayListener {
        /**
         * Receives every BUFFER, CONTROL and command event, in the order the codes appear in the
         * data.
         */
        void emitEvent(CaptionEvent event);
    }

    /**
     * obj by type: BUFFER String, CONTROL Character (ETX 3, BS 8, FF 12, HCR 14), CWX Integer
     * window id, CLW/DSW/HDW/TGW/DLW Integer window bitmap, DLY Integer tenths of a second,
     * DLC/RST null, then SPA CaptionPenAttr, SPC CaptionPenColor, SPL CaptionPenLocation, SWA
     * CaptionWindowAttr and DFX CaptionWindow.
     */
    public static class CaptionEvent {
        public final int type;
        /**
         * The runtime type depends on type, as listed above, so receivers must cast according to
         * type.
         */
        public final Object obj;

        public CaptionEvent(int type, Object obj) {
            this.type = type;
            this.obj = obj;
        }
    }

    /**
     * Each component is 0-3. Opacity: 0 solid, 1 flash, 2 translucent, 3 transparent; flash is
     * drawn solid here and blinked by the window.
     */
    public static class CaptionColor {
        /**
         * Both maps are indexed by a 2-bit value. Opacity 1 (flash) maps to the same alpha as
         * solid.
         */
        private static final int[] COLOR_MAP = new int[] {0x00, 0x40, 0x80, 0xff};
        private static final int[] OPACITY_MAP = new int[] {0xff, 0xff, 0x80, 0x00};

        public final int opacity;
        public final int red;
        public final int green;
        public final int blue;

        public CaptionColor(int opacity, int red, int green, int blue) {
            this.opacity = opacity;
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public int getArgbValue() {
            // Example: opacity 2, red 3, green 0, blue 0 gives argb(0x80, 0xff, 0, 0). A component
            // outside 0-3 would throw; the parser only produces 2-bit values.
            return Color.argb(OPACITY_MAP[opacity], COLOR_MAP[red], COLOR_MAP[green],
                    COLOR_MAP[blue]);
        }

        boolean equalsTo(CaptionColor other) {
            // Compares the raw 2-bit components rather than ARGB, so flash and solid are different
            // here even though they draw the same.
            return opacity == other.opacity && red == other.red && green == other.green
                    && blue == other.blue;
        }
    }

    /**
     * penSize 0 small, 1 standard, 2 large; penOffset 0 subscript, 1 normal, 2 superscript;
     * textTag 15 is hidden text; fontTag 0-7; edgeType 0-5.
     */
    public static class CaptionPenAttr {
        public final int penSize;
        public final int penOffset;
        public final int textTag;
        public final int fontTag;
        public final int edgeType;
        public final boolean underline;
        public final boolean italic;

        public CaptionPenAttr(int penSize, int penOffset, int textTag, int fontTag, int edgeType,
                boolean underline, boolean italic) {
            this.penSize = penSize;
            this.penOffset = penOffset;
            this.textTag = textTag;
            this.fontTag = fontTag;
            this.edgeType = edgeType;
            this.underline = underline;
            this.italic = italic;
        }
    }

    public static class CaptionPenColor {
        public final CaptionColor foregroundColor;
        public final CaptionColor backgroundColor;
        public final CaptionColor edgeColor;

        public CaptionPenColor(CaptionColor foregroundColor, CaptionColor backgroundColor,
                CaptionColor edgeColor) {
            this.foregroundColor = foregroundColor;
            this.backgroundColor = backgroundColor;
            this.edgeColor = edgeColor;
        }
    }

    public static class CaptionPenLocation {
        /**
         * Already masked by the parser to 0-15 for row and 0-63 for column.
         */
        public final int row;
        public final int column;

        public CaptionPenLocation(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * justify, printDirection and scrollDirection use the CCWindowLayout JUSTIFICATION_*,
     * PRINT_DIRECTION_* and SCROLL_DIRECTION_* values.
     */
    public static class CaptionWindowAttr {
        public final CaptionColor fillColor;
        public final CaptionColor borderColor;
        public final int borderType;
        public final boolean wordWrap;
        public final int printDirection;
        public final int scrollDirection;
        public final int justify;

        public CaptionWindowAttr(CaptionColor fillColor, CaptionColor borderColor, int borderType,
                boolean wordWrap, int printDirection, int scrollDirection, int justify) {
            this.fillColor = fillColor;
            this.borderColor = borderColor;
            this.borderType = borderType;
            this.wordWrap = wordWrap;
            this.printDirection = printDirection;
            this.scrollDirection = scrollDirection;
            this.justify = justify;
        }

        public boolean equalsTo(CaptionWindowAttr other) {
            // A null argument gives false; the colour fields are compared through
            // CaptionColor.equalsTo.
            return other != null && fillColor.equalsTo(other.fillColor)
                    && borderColor.equalsTo(other.borderColor)
                    && borderType == other.borderType && wordWrap == other.wordWrap
                    && printDirection == other.printDirection
                    && scrollDirection == other.scrollDirection && justify == other.justify;
        }
    }

    /**
     * A window definition (DF0-DF7). rowCount and columnCount are the highest row and column
     * index (the count minus one); anchorId is vertical mode * 3 + horizontal mode.
     */
    public static class CaptionWindow {
        public final int id;
        public final boolean visible;
        public final boolean rowLock;
        public final boolean columnLock;
        public final int priority;
        public final boolean relativePositioning;
        public final int anchorVertical;
        public final int anchorHorizontal;
        public final int anchorId;
        public final int rowCount;
        public final int columnCount;
        public final int penStyle;
        public final int windowStyle;

        public CaptionWindow(int id, boolean visible, boolean rowLock, boolean columnLock,
                int priority, boolean relativePositioning, int anchorVertical,
                int anchorHorizontal, int anchorId, int rowCount, int columnCount, int penStyle,
                int windowStyle) {
            this.id = id;
            this.visible = visible;
            this.rowLock = rowLock;
            this.columnLock = columnLock;
            this.priority = priority;
            this.relativePositioning = relativePositioning;
            this.anchorVertical = anchorVertical;
            this.anchorHorizontal = anchorHorizontal;
            this.anchorId = anchorId;
            this.rowCount = rowCount;
            this.columnCount = columnCount;
            this.penStyle = penStyle;
            this.windowStyle = windowStyle;
        }

        public boolean equalsTo(CaptionWindow other) {
            // Compares every field, so a repeated definition can be recognised as unchanged; a
            // null argument gives false.
            return other != null && id == other.id && visible == other.visible
                    && rowLock == other.rowLock && columnLock == other.columnLock
                    && priority == other.priority
                    && relativePositioning == other.relativePositioning
                    && anchorVertical == other.anchorVertical
                    && anchorHorizontal == other.anchorHorizontal && anchorId == other.anchorId
                    && rowCount == other.rowCount && columnCount == other.columnCount
                    && penStyle == other.penStyle && windowStyle == other.windowStyle;
        }
    }
}
