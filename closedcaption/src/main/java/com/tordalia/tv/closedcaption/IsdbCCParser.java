package com.tordalia.tv.closedcaption;

import android.util.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes one caption or superimpose PES of ARIB STD-B24 (or of its Latin-American variant, ABNT
 * NBR 15606-1) into CaptionEvents: data group, caption management or statement data, data units,
 * and the 8-unit code of the statement body. Data groups carrying a PTS wait until the video PTS
 * reaches it; superimpose, data without a PTS and data coming before any video PTS are emitted at
 * once. Every data group starts with a type 2 event naming its window (0 caption, 1 superimpose).
 */
public class IsdbCCParser {
    private static final String TAG = "IsdbCCParser";

    public interface DisplayListener {
        void emitEvent(CaptionEvent event);
    }

    public static class CaptionEvent {
        public final int type;
        public final Object obj;

        CaptionEvent(int type, Object obj) {
            this.type = type;
            this.obj = obj;
        }
    }

    public static class ActivePosition {
        public final int offsetRow, offsetColumn;

        ActivePosition(int offsetRow, int offsetColumn) {
            this.offsetRow = offsetRow;
            this.offsetColumn = offsetColumn;
        }
    }

    public static class ActiveDistancePosition {
        public final int offsetDistanceColumn, offsetDistanceRow;

        ActiveDistancePosition(int offsetDistanceColumn, int offsetDistanceRow) {
            this.offsetDistanceColumn = offsetDistanceColumn;
            this.offsetDistanceRow = offsetDistanceRow;
        }
    }

    public static class CharSizeRatio {
        public final float charSizeRatioWidth, charSizeRatioHeight;

        CharSizeRatio(float charSizeRatioWidth, float charSizeRatioHeight) {
            this.charSizeRatioWidth = charSizeRatioWidth;
            this.charSizeRatioHeight = charSizeRatioHeight;
        }
    }

    public static class CaptionPlaneAttr {
        public final int width, height;
        public final boolean isHorizontalWriting;

        CaptionPlaneAttr(int width, int height, boolean isHorizontalWriting) {
            this.width = width;
            this.height = height;
            this.isHorizontalWriting = isHorizontalWriting;
        }
    }

    public static class DisplayAreaAttr {
        public final int width, height;

        DisplayAreaAttr(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class DisplayAreaStartPos {
        public final int xOffset, yOffset;

        DisplayAreaStartPos(int xOffset, int yOffset) {
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }
    }

    public static class CharSize {
        public final int charSizeWidth, charSizeHeight;

        CharSize(int charSizeWidth, int charSizeHeight) {
            this.charSizeWidth = charSizeWidth;
            this.charSizeHeight = charSizeHeight;
        }
    }

    /** Never emitted here (the grid comes from SDF, SSM, SHS and SVS); EwbsCCHandler reads it. */
    public static class DisplayAreaSize {
        public int columnCount, rowCount;
    }

    // Event types, as IsdbCCHandler reads them.
    private static final int EV_RESET = 0, EV_TEXT = 1, EV_WINDOW = 2, EV_PAPF = 8, EV_APS = 9,
            EV_CS = 10, EV_FG = 11, EV_BG = 12, EV_POL = 13, EV_SIZE = 14, EV_SWF = 15,
            EV_ACPS = 16, EV_SDF = 17, EV_SDP = 18, EV_SSM = 19, EV_SHS = 20, EV_SVS = 21,
            EV_SCROLL = 22, EV_PLANE = 25, EV_PRA = 26;

    // Graphic sets: the final byte F of the designation; +0x100 two bytes a character, +0x200 DRCS.
    private static final int KANJI = 0x142, JIS_KANJI_1 = 0x139, ALNUM = 0x4A, PROP_ALNUM = 0x36,
            HIRAGANA = 0x30, PROP_HIRAGANA = 0x37, KATAKANA = 0x31, PROP_KATAKANA = 0x38,
            JIS_KATAKANA = 0x49, MOSAIC_A = 0x32, MOSAIC_B = 0x33, MOSAIC_C = 0x34,
            MOSAIC_D = 0x35, LATIN_EXTENSION = 0x4B, LATIN_SPECIAL = 0x4C, MACRO = 0x270,
            DRCS_1 = 0x241;

    // G0, G1 and G2 of the default macros 0x60-0x6F; each also puts the macro set in G3 and
    // invokes G0 into GL and G2 into GR.
    private static final int[][] DEFAULT_MACROS = {
            {KANJI, ALNUM, HIRAGANA}, {KANJI, KATAKANA, HIRAGANA}, {KANJI, DRCS_1, HIRAGANA},
            {MOSAIC_A, MOSAIC_C, MOSAIC_D}, {MOSAIC_A, MOSAIC_B, MOSAIC_D},
            {MOSAIC_A, DRCS_1, MOSAIC_D}, {DRCS_1, DRCS_1 + 1, DRCS_1 + 2},
            {DRCS_1 + 3, DRCS_1 + 4, DRCS_1 + 5}, {DRCS_1 + 6, DRCS_1 + 7, DRCS_1 + 8},
            {DRCS_1 + 9, DRCS_1 + 10, DRCS_1 + 11}, {DRCS_1 + 12, DRCS_1 + 13, DRCS_1 + 14},
            {KANJI, DRCS_1 + 1, HIRAGANA}, {KANJI, DRCS_1 + 2, HIRAGANA},
            {KANJI, DRCS_1 + 3, HIRAGANA}, {KATAKANA, HIRAGANA, ALNUM},
            {ALNUM, MOSAIC_A, DRCS_1}};

    private static final String KANA_TAIL_HIRAGANA = "\u309d\u309e\u30fc\u3002\u300c\u300d\u3001\u30fb";
    private static final String KANA_TAIL_KATAKANA = "\u30fd\u30fe\u30fc\u3002\u300c\u300d\u3001\u30fb";
    private static final char GETA = '\u3013'; // stands for a character this parser cannot draw
    private static final Charset EUC_JP = Charset.forName("EUC-JP");

    private static final long PTS_MASK = (1L << 33) - 1;
    private static final int DEFAULT_FORMAT = 7; // horizontal writing on a 960 x 540 plane

    /**
     * The colour map: 0-7 the full-intensity colours, 8 transparent, 9-15 half intensity, 16-64
     * the other mixes of the levels 0, 85, 170 and 255, and 65-127 the colours 1-63 half
     * transparent.
     */
    private static final int[] CLUT = new int[128];

    static {
        for (int i = 0; i < 16; i++) {
            int level = i < 8 ? 0xFF : 0xAA;
            CLUT[i] = 0xFF000000 | ((i & 1) * level << 16) | ((i >> 1 & 1) * level << 8)
                    | ((i >> 2 & 1) * level);
        }
        CLUT[8] = 0;
        int n = 16;
        for (int rgb = 0; rgb < 64 && n <= 64; rgb++) {
            int color = 0xFF000000 | ((rgb >> 4) * 0x55 << 16) | ((rgb >> 2 & 3) * 0x55 << 8)
                    | ((rgb & 3) * 0x55);
            boolean known = false;
            for (int i = 0; i < 16; i++) {
                known |= CLUT[i] == color;
            }
            if (!known) {
                CLUT[n++] = color;
            }
        }
        for (int i = 65; i < 128; i++) {
            CLUT[i] = (CLUT[i - 64] & 0xFFFFFF) | 0x80000000;
        }
    }

    private final DisplayListener mListener;
    private boolean mPaused = false;
    private boolean mPhilippines = false;
    private boolean mLatinAmerica = false;
    private long mVideoPts = -1;
    private final List<Statement> mPending = new ArrayList<>();
    private int mFormat = DEFAULT_FORMAT;
    private final byte[][] mMacros = new byte[0x80][];

    // Decoding state of the data group being parsed.
    private List<CaptionEvent> mOut;
    private final StringBuilder mText = new StringBuilder();
    private final int[] mG = new int[4];
    private int mGL, mGR, mSingleShift, mPalette, mRepeat;
    private int mSizeWidth2, mSizeHeight2; // character size ratio, in halves

    private static class Statement {
        final long pts;
        final List<CaptionEvent> events;

        Statement(long pts, List<CaptionEvent> events) {
            this.pts = pts;
            this.events = events;
        }
    }

    public IsdbCCParser(DisplayListener listener) {
        mListener = listener;
    }

    public void setPhilippinesCountryState(boolean state) {
        mPhilippines = state;
    }

    public void clearPhilippinesCountryState() {
        mPhilippines = false;
    }

    public void setLatinAmericaRegionState(boolean state) {
        mLatinAmerica = state;
    }

    public void clearLatinAmericaRegionState() {
        mLatinAmerica = false;
    }

    /** Stops parsing, drops the statements waiting for their PTS and clears the windows. */
    public void reset() {
        mPaused = true;
        mPending.clear();
        mFormat = DEFAULT_FORMAT;
        Arrays.fill(mMacros, null);
        mListener.emitEvent(new CaptionEvent(EV_RESET, null));
    }

    public void resume() {
        mPaused = false;
    }

    /** Emits, in arrival order, every waiting statement whose PTS the video has reached. */
    public void updateVideoPts(long pts) {
        mVideoPts = pts & PTS_MASK;
        if (mPaused) {
            return;
        }
        List<Statement> due = new ArrayList<>();
        for (Statement s : mPending) {
            if (((mVideoPts - s.pts) & PTS_MASK) <= (PTS_MASK >> 1)) {
                due.add(s);
            }
        }
        mPending.removeAll(due);
        for (Statement s : due) {
            emit(s.events);
        }
    }

    /** True for a superimpose PES: its data_identifier is 0x81. */
    protected boolean isdbccIsSuperimpose(byte[] pes) {
        int p = dataFieldOffset(pes);
        return p >= 0 && p < pes.length && (pes[p] & 0xFF) == 0x81;
    }

    /**
     * Takes a whole PES: private_stream_1 (0xBD) with its header and PTS, or private_stream_2
     * (0xBF) with none. Its data field holds data_identifier 0x80 (caption) or 0x81
     * (superimpose), private_stream_id 0xFF, the header length, then one data group.
     */
    public void parse(byte[] pes) {
        if (mPaused || pes == null) {
            return;
        }
        int p = dataFieldOffset(pes);
        if (p < 0 || p + 8 > pes.length) {
            return;
        }
        int dataId = pes[p] & 0xFF;
        if ((dataId != 0x80 && dataId != 0x81) || (pes[p + 1] & 0xFF) != 0xFF) {
            Log.w(TAG, "not a caption PES, data_identifier " + dataId);
            return;
        }
        p += 3 + (pes[p + 2] & 0x0F);
        if (p + 5 > pes.length) {
            return;
        }
        // Data group: id and version, link number, last link number, size; the CRC is not checked.
        int groupId = (pes[p] >> 2) & 0x3F;
        int end = Math.min(pes.length, p + 5 + u16(pes, p + 3));
        p += 5;
        boolean superimpose = isdbccIsSuperimpose(pes);
        mOut = new ArrayList<>();
        mOut.add(new CaptionEvent(EV_WINDOW, superimpose ? 1 : 0));
        try {
            if ((groupId & 0x1F) == 0) {
                managementData(pes, p, end);
            } else if ((groupId & 0x1F) == 1) {
                // Only the first language is shown.
                statementData(pes, p, end);
            } else {
                return;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.w(TAG, "truncated data group " + groupId);
        }
        flush();
        long pts = pts(pes);
        if (superimpose || pts < 0 || mVideoPts < 0) {
            emit(mOut);
        } else {
            mPending.add(new Statement(pts, mOut));
            updateVideoPts(mVideoPts);
        }
        mOut = null;
    }

    private void emit(List<CaptionEvent> events) {
        for (CaptionEvent event : events) {
            mListener.emitEvent(event);
        }
    }

    /** Offset of the PES data field, or -1 when this is no PES. */
    private static int dataFieldOffset(byte[] pes) {
        if (pes.length < 9 || pes[0] != 0 || pes[1] != 0 || pes[2] != 1) {
            return -1;
        }
        return (pes[3] & 0xFF) == 0xBF ? 6 : 9 + (pes[8] & 0xFF);
    }

    private static long pts(byte[] pes) {
        if ((pes[3] & 0xFF) == 0xBF || (pes[7] & 0x80) == 0 || pes.length < 14) {
            return -1;
        }
        return ((long) (pes[9] & 0x0E) << 29) | ((pes[10] & 0xFF) << 22)
                | ((pes[11] & 0xFE) << 14) | ((pes[12] & 0xFF) << 7) | ((pes[13] & 0xFF) >> 1);
    }

    private static int u16(byte[] b, int p) {
        return ((b[p] & 0xFF) << 8) | (b[p + 1] & 0xFF);
    }

    private static int u24(byte[] b, int p) {
        return ((b[p] & 0xFF) << 16) | u16(b, p + 1);
    }

    private boolean latin() {
        return mLatinAmerica || mPhilippines;
    }

    private void add(int type, Object obj) {
        flush();
        mOut.add(new CaptionEvent(type, obj));
    }

    private void flush() {
        if (mText.length() > 0) {
            mOut.add(new CaptionEvent(EV_TEXT, mText.toString()));
            mText.setLength(0);
        }
    }

    /** Caption management data: the format and roll-up mode of the first language. */
    private void managementData(byte[] b, int p, int end) {
        int tmd = (b[p] >> 6) & 3;
        p += tmd == 2 ? 6 : 1; // OTM follows TMD '10'
        int languages = b[p++] & 0xFF;
        boolean rollup = false;
        for (int i = 0; i < languages && p < end; i++) {
            int tag = (b[p] >> 5) & 7;
            int dmf = b[p++] & 0x0F;
            if (dmf >= 0x0C && dmf <= 0x0E) {
                p++; // DC
            }
            p += 3; // ISO 639 language code
            if (tag == 0) {
                mFormat = (b[p] >> 4) & 0x0F;
                rollup = (b[p] & 3) == 1;
            }
            p++;
        }
        add(EV_PLANE, plane(mFormat));
        add(EV_SCROLL, rollup);
    }

    /** Caption statement data: the statement body units, from the initial state. */
    private void statementData(byte[] b, int p, int end) {
        int tmd = (b[p] >> 6) & 3;
        p += (tmd == 1 || tmd == 2) ? 6 : 1; // STM follows TMD '01' and '10'
        int loopEnd = Math.min(end, p + 3 + u24(b, p));
        p += 3;
        if (latin()) {
            setSets(ALNUM, ALNUM, LATIN_EXTENSION, LATIN_SPECIAL);
        } else {
            setSets(KANJI, ALNUM, HIRAGANA, MACRO);
        }
        mPalette = 0;
        mRepeat = 0;
        initialize(mFormat);
        while (p + 5 <= loopEnd && b[p] == 0x1F) {
            int parameter = b[p + 1] & 0xFF;
            int size = u24(b, p + 2);
            p += 5;
            if (parameter == 0x20) {
                decode(b, p, Math.min(loopEnd, p + size), false);
            }
            p += size;
        }
    }

    /**
     * The display settings at the start of a statement and after SWF: those of the format, scaled
     * from the 960 x 540 ones (area 620 x 480 at 170, 30; 36 x 36 characters spaced 4 and 24) so
     * that every plane keeps their 15 x 8 grid.
     */
    private void initialize(int format) {
        CaptionPlaneAttr plane = plane(format);
        int w = plane.width, h = plane.height;
        add(EV_SWF, plane);
        add(EV_SDP, new DisplayAreaStartPos(170 * w / 960, 30 * h / 540));
        add(EV_SHS, 4 * w / 960);
        add(EV_SVS, 24 * h / 540);
        add(EV_SSM, new CharSize(36 * w / 960, 36 * h / 540));
        mSizeWidth2 = mSizeHeight2 = 0;
        size(2, 2);
        // SDF comes last: even an unchanged area rebuilds the window's buffer for the new grid.
        add(EV_SDF, new DisplayAreaAttr(620 * w / 960, 480 * h / 540));
        add(EV_FG, CLUT[7]);
        add(EV_POL, 0);
    }

    private void setSets(int g0, int g1, int g2, int g3) {
        mG[0] = g0;
        mG[1] = g1;
        mG[2] = g2;
        mG[3] = g3;
        mGL = 0;
        mGR = 2;
        mSingleShift = -1;
    }

    private void size(int width2, int height2) {
        if (width2 != mSizeWidth2 || height2 != mSizeHeight2) {
            mSizeWidth2 = width2;
            mSizeHeight2 = height2;
            add(EV_SIZE, new CharSizeRatio(width2 / 2f, height2 / 2f));
        }
    }

    /** The plane of a writing format (SWF and the management data use the same codes). */
    private static CaptionPlaneAttr plane(int format) {
        boolean horizontal = format < 5 ? format % 2 == 0 : format % 2 == 1;
        switch (format) {
        case 2: case 3: case 5: case 6:
            return new CaptionPlaneAttr(1920, 1080, horizontal);
        case 9: case 10:
            return new CaptionPlaneAttr(720, 480, horizontal);
        case 11: case 12:
            return new CaptionPlaneAttr(1280, 720, horizontal);
        default:
            return new CaptionPlaneAttr(960, 540, format > 12 || horizontal);
        }
    }

    /** Decodes 8-unit code from p to end; macro bodies are decoded with inMacro set. */
    private void decode(byte[] b, int p, int end, boolean inMacro) {
        while (p < end) {
            int c = b[p] & 0xFF;
            if ((c >= 0x21 && c <= 0x7E) || (c >= 0xA1 && c <= 0xFE)) {
                int g = c >= 0xA1 ? mGR : mSingleShift >= 0 ? mSingleShift : mGL;
                mSingleShift = -1;
                int set = mG[g];
                int c2 = (set & 0x100) != 0 ? b[p + 1] & 0x7F : 0;
                p += (set & 0x100) != 0 ? 2 : 1;
                if (set == MACRO) {
                    if (!inMacro) {
                        macro(c & 0x7F);
                    }
                } else {
                    character(set, c & 0x7F, c2);
                }
            } else if (c == 0x20 || c == 0xA0) {
                append(' ');
                p++;
            } else {
                p = control(b, p + 1, c, end);
            }
        }
    }

    private void macro(int code) {
        if (mMacros[code] != null) {
            decode(mMacros[code], 0, mMacros[code].length, true);
        } else if (code >= 0x60 && code <= 0x6F) {
            int[] sets = DEFAULT_MACROS[code - 0x60];
            setSets(sets[0], sets[1], sets[2], MACRO);
        }
    }

    private void character(int set, int c, int c2) {
        switch (set) {
        case KANJI:
        case JIS_KANJI_1:
            // Rows 85-94 (ARIB additional symbols among them) are outside JIS X 0208.
            if (c >= 0x75) {
                append(GETA);
            } else {
                mText.append(new String(new byte[] {(byte) (c | 0x80), (byte) (c2 | 0x80)}, EUC_JP));
                repeatLast();
            }
            break;
        case ALNUM:
        case PROP_ALNUM:
            // JIS X 0201 Roman has the yen sign and overline where ASCII has \ and ~.
            append(latin() ? (char) c : c == 0x5C ? '\u00a5' : c == 0x7E ? '\u203e' : (char) c);
            break;
        case HIRAGANA:
        case PROP_HIRAGANA:
            append(c <= 0x73 ? (char) (0x3041 + c - 0x21)
                    : c >= 0x77 ? KANA_TAIL_HIRAGANA.charAt(c - 0x77) : ' ');
            break;
        case KATAKANA:
        case PROP_KATAKANA:
            append(c <= 0x76 ? (char) (0x30A1 + c - 0x21) : KANA_TAIL_KATAKANA.charAt(c - 0x77));
            break;
        case JIS_KATAKANA:
            append(c <= 0x5F ? (char) (0xFF61 + c - 0x21) : ' ');
            break;
        case LATIN_EXTENSION:
            append((char) (c | 0x80)); // the upper half of ISO 8859-1
            break;
        default:
            // Mosaics, DRCS, the Latin special set and the other kanji planes keep their cell.
            append((set & 0x100) != 0 && (set & 0x200) == 0 ? GETA : ' ');
            break;
        }
    }

    private void append(char ch) {
        mText.append(ch);
        repeatLast();
    }

    /** RPC: the character just written is repeated to the count that RPC gave. */
    private void repeatLast() {
        char last = mText.charAt(mText.length() - 1);
        for (int i = 1; i < mRepeat; i++) {
            mText.append(last);
        }
        mRepeat = 0;
    }

    /** One control code c whose parameters start at p; returns the offset after them. */
    private int control(byte[] b, int p, int c, int end) {
        switch (c) {
        case 0x08: // APB
        case 0x09: // APF
        case 0x0A: // APD
        case 0x0B: // APU
            add(c - 5, null);
            return p;
        case 0x0C: // CS
            add(EV_CS, null);
            return p;
        case 0x0D: // APR: the start of the next row
            mText.append('\n');
            return p;
        case 0x0E: // LS1
            mGL = 1;
            return p;
        case 0x0F: // LS0
            mGL = 0;
            return p;
        case 0x16: // PAPF
            add(EV_PAPF, b[p] & 0x3F);
            return p + 1;
        case 0x19: // SS2
            mSingleShift = 2;
            return p;
        case 0x1D: // SS3
            mSingleShift = 3;
            return p;
        case 0x1C: // APS row, column
            add(EV_APS, new ActivePosition(b[p] & 0x3F, b[p + 1] & 0x3F));
            return p + 2;
        case 0x1B:
            return escape(b, p);
        case 0x88: // SSZ
            size(1, 1);
            return p;
        case 0x89: // MSZ
            size(1, 2);
            return p;
        case 0x8A: // NSZ
            size(2, 2);
            return p;
        case 0x8B: // SZX: double height, double width, both
            int szx = b[p] & 0xFF;
            if (szx == 0x41 || szx == 0x44 || szx == 0x45) {
                size(szx == 0x41 ? 2 : 4, szx == 0x44 ? 2 : 4);
            }
            return p + 1;
        case 0x90: // COL: a palette, or a colour of the current palette
            int col = b[p] & 0xFF;
            if (col == 0x20) {
                mPalette = b[p + 1] & 0x07;
                return p + 2;
            }
            if (col >= 0x40 && col <= 0x5F) {
                add(col < 0x50 ? EV_FG : EV_BG, CLUT[mPalette * 16 + (col & 0x0F)]);
            }
            return p + 1;
        case 0x91: // FLC
        case 0x94: // WMM
        case 0x97: // HLC
            return p + 1;
        case 0x92: // CDC
            return p + ((b[p] & 0xFF) == 0x20 ? 2 : 1);
        case 0x93: // POL
            add(EV_POL, (b[p] & 0xFF) - 0x40);
            return p + 1;
        case 0x95: // MACRO 0x40 (define) or 0x41 (define and run) code body MACRO 0x4F
            int kind = b[p] & 0xFF;
            if (kind != 0x40 && kind != 0x41) {
                return p + 1;
            }
            int code = b[p + 1] & 0x7F;
            int q = p + 2;
            while (q + 1 < end && !((b[q] & 0xFF) == 0x95 && (b[q + 1] & 0xFF) == 0x4F)) {
                q++;
            }
            mMacros[code] = Arrays.copyOfRange(b, p + 2, Math.min(q, end));
            if (kind == 0x41) {
                macro(code);
            }
            return q + 2;
        case 0x98: // RPC
            mRepeat = b[p] & 0x3F;
            return p + 1;
        case 0x9D: // TIME
            return p + 2;
        case 0x9B:
            return csi(b, p);
        default:
            if (c >= 0x80 && c <= 0x87) {
                add(EV_FG, CLUT[mPalette * 16 + c - 0x80]);
            }
            return p; // NUL, BEL, CAN, RS, US, DEL, SPL, STL and the rest
        }
    }

    /** ESC: a designation of G0-G3, or a locking shift. */
    private int escape(byte[] b, int p) {
        int c = b[p++] & 0xFF;
        switch (c) {
        case 0x6E: // LS2
        case 0x6F: // LS3
            mGL = c - 0x6C;
            return p;
        case 0x7C: // LS3R
        case 0x7D: // LS2R
        case 0x7E: // LS1R
            mGR = 0x7F - c;
            return p;
        default:
            break;
        }
        int set = 0;
        if (c == 0x24) {
            set = 0x100;
            c = b[p++] & 0xFF;
            if (c < 0x28 || c > 0x2B) {
                mG[0] = set | c; // ESC $ F designates G0
                return p;
            }
        }
        if (c < 0x28 || c > 0x2B) {
            return p;
        }
        int f = b[p++] & 0xFF;
        if (f == 0x20) {
            set |= 0x200;
            f = b[p++] & 0xFF;
        }
        mG[c - 0x28] = set | f;
        return p;
    }

    /** CSI P1;P2;... 0x20 F: the display-format controls. */
    private int csi(byte[] b, int p) {
        int[] params = new int[8];
        int n = 0;
        int c;
        while ((c = b[p] & 0xFF) >= 0x30 && c <= 0x3B) {
            if (c == 0x3B) {
                n = Math.min(n + 1, params.length - 1);
            } else {
                params[n] = params[n] * 10 + c - 0x30;
            }
            p++;
        }
        if (c == 0x20) {
            p++;
        }
        int f = b[p++] & 0xFF;
        switch (f) {
        case 0x53: // SWF
            initialize(params[0]);
            break;
        case 0x56: // SDF
            add(EV_SDF, new DisplayAreaAttr(params[0], params[1]));
            break;
        case 0x57: // SSM
            add(EV_SSM, new CharSize(params[0], params[1]));
            break;
        case 0x58: // SHS
            add(EV_SHS, params[0]);
            break;
        case 0x59: // SVS
            add(EV_SVS, params[0]);
            break;
        case 0x5F: // SDP
            add(EV_SDP, new DisplayAreaStartPos(params[0], params[1]));
            break;
        case 0x61: // ACPS
            add(EV_ACPS, new ActiveDistancePosition(params[0], params[1]));
            break;
        case 0x67: // SCR: 0 fixed, otherwise scrolling
            add(EV_SCROLL, params[0] != 0);
            break;
        case 0x68: // PRA
            add(EV_PRA, params[0]);
            break;
        default:
            break;
        }
        return p;
    }
}
