/*
 * Draws caption text as a grid of cells, one character per cell, reading each character's size,
 * typeface, italic, underline and colour spans on its own. onDraw splits the text on '\n', takes
 * the row height from the view height, and measures each row once with setupPaint to align it,
 * then measures again while painting each cell's background rectangle and glyph. startDrawCC
 * starts an optional scroll that shifts the whole grid by one cell width or row height over
 * SCROLL_DURATION_MS. The static drawEdges supplies the edge passes drawn under each glyph.
 * setText, setScrollFlag, setLayoutWidth and setLayoutLineCount do not invalidate; startDrawCC
 * does.
 */
package com.tordalia.tv.closedcaption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

/**
 * Drawing child of CCView: draws the caption cell grid row by row ('\n' ends a row). Each cell is
 * measured as CCView.calculateWindowWidth measures it, so the grid fills the window width.
 */
class SubtitleView extends View {
    /**
     * The scroll progress p in onDraw runs from 0 to 1 over this time.
     */
    private static final long SCROLL_DURATION_MS = 300;
    /** The transparent space CCWindowLayout fills empty cells with. */
    private static final char TS = Cea708CCParser.TRANSPARENT_SPACE_CHAR.charAt(0);
    /** Outline stroke width and shadow offset of a caption edge, as a share of the text size. */
    private static final float EDGE_RATIO = 0.06F;

    private final TextPaint mPaint = new TextPaint();
    private final Paint mBgPaint = new Paint();
    private Spanned mText = new SpannableStringBuilder();

    private int mColumnCount = 0;
    /**
     * Read and cleared by startDrawCC, so a scroll runs only on the next start after the flag is
     * set.
     */
    private boolean mScrollFlag = false;
    /**
     * onDraw reads only the last decimal digit, the scroll direction.
     */
    private int mScrollMode = 0;
    /** Start time of the running scroll, or -1 when the text is shown without scrolling. */
    private long mScrollStart = -1;

    private int mForegroundColor = Color.WHITE;
    private int mBackgroundColor = Color.TRANSPARENT;
    private int mEdgeType = CustomCaptionManager.CaptionStyle.EDGE_TYPE_NONE;
    private int mEdgeColor = Color.TRANSPARENT;
    private boolean mEdgeFlashOn = true;
    private float mTextSize = 15;
    private Typeface mTypeface = Typeface.MONOSPACE;
    private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_NORMAL;
    /**
     * 0, together with an extra scale between 0.9 and 1.1, selects the narrow drawing mode in
     * onDraw and setupPaint.
     */
    private int mServiceRatio = 1;
    private float mExtraScale = 1.0F;
    /**
     * Used only for the cell width of a horizontal scroll; neither this nor the line count below
     * triggers a redraw.
     */
    private int mLayoutWidth = 0;
    private int mLayoutLineCount = 0;

    public SubtitleView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setSubpixelText(true);
    }

    public void setColumnCount(int count) {
        mColumnCount = count;
        invalidate();
    }

    public void setScrollFlag(boolean flag) {
        mScrollFlag = flag;
    }

    /** code = justify * 100 + print direction * 10 + scroll direction (CCWindowLayout values). */
    public void setScrollMode(int code) {
        mScrollMode = code;
    }

    public void setText(CharSequence text) {
        // Null becomes an empty builder, which onDraw draws nothing for.
        mText = new SpannableStringBuilder(text == null ? "" : text);
    }

    /** Shows the text set last; with the scroll flag set it scrolls in by one row or column. */
    public void startDrawCC() {
        // Uptime is the clock onDraw compares against.
        mScrollStart = mScrollFlag ? SystemClock.uptimeMillis() : -1;
        mScrollFlag = false;
        invalidate();
    }

    public void setForegroundColor(int color) {
        mForegroundColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the View's own background stays unset; this colour fills only
        // cells that carry no background span.
        mBackgroundColor = color;
        invalidate();
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setEdgeType(int edgeType) {
        mEdgeType = edgeType;
        invalidate();
    }

    public void setEdgeColor(int edgeColor) {
        mEdgeColor = edgeColor;
        invalidate();
    }

    public void setTextSize(float size) {
        mTextSize = size;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
        invalidate();
    }

    public void setAlignment(Layout.Alignment align) {
        // A null alignment keeps the previous one.
        if (align != null) {
            mAlignment = align;
            invalidate();
        }
    }

    /** false hides the edges, for the off phase of a flashing foreground. */
    public void setEdgeFlashOnOff(boolean edgeFlash) {
        mEdgeFlashOn = edgeFlash;
        invalidate();
    }

    public void setServiceRatio(int ratio) {
        mServiceRatio = ratio;
        invalidate();
    }

    public void setExtraScale(float scale) {
        mExtraScale = scale;
        invalidate();
    }

    public void setStyle(CustomCaptionManager.CaptionStyle captionStyle) {
        mForegroundColor = captionStyle.foregroundColor;
        mBackgroundColor = captionStyle.backgroundColor;
        mEdgeType = captionStyle.edgeType;
        mEdgeColor = captionStyle.edgeColor;
        invalidate();
    }

    public void setLayoutWidth(int width) {
        mLayoutWidth = width;
    }

    public void setLayoutLineCount(int count) {
        mLayoutLineCount = count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // CCView passes plain sizes: the window width and the text layout height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mText.toString();
        if (text.isEmpty() || getHeight() <= 0) {
            return;
        }
        // One more row than there are '\n' characters, e.g. "AB\nCD" gives 2 rows; a trailing '\n'
        // adds an empty last row.
        int rowCount = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                rowCount++;
            }
        }
        // A scroll text holds one row (or column) more than the grid, so the row height comes
        // from the grid's line count.
        float rowHeight = (float) getHeight() / (mLayoutLineCount > 0 ? mLayoutLineCount : rowCount);
        // 0 when no column count is set, so a horizontal scroll then does not move; e.g. a layout
        // width of 640 over 32 columns gives 20 px.
        float cellWidth = mColumnCount > 0 ? (float) mLayoutWidth / mColumnCount : 0;
        float dx = 0;
        float dy = 0;
        if (mScrollStart >= 0) {
            // E.g. 150 ms after the start p is 0.5; later frames are clamped at 1.
            float p = Math.min(1F, (SystemClock.uptimeMillis() - mScrollStart)
                    / (float) SCROLL_DURATION_MS);
            switch (mScrollMode % 10) {
                case CCWindowLayout.SCROLL_DIRECTION_LEFT_TO_RIGHT:
                    // Left to right: the grid starts one cell to the left and reaches 0 when p is
                    // 1; right to left moves it one cell left as p grows.
                    dx = -cellWidth * (1 - p);
                    break;
                case CCWindowLayout.SCROLL_DIRECTION_RIGHT_TO_LEFT:
                    dx = -cellWidth * p;
                    break;
                case CCWindowLayout.SCROLL_DIRECTION_TOP_TO_BOTTOM:
                    dy = -rowHeight * (1 - p);
                    break;
                default:
                    // Any other direction moves the grid up by one row as p grows.
                    dy = -rowHeight * p;
                    break;
            }
            // Frames are requested until p reaches 1; mScrollStart stays set, so the final offset
            // is kept until the next startDrawCC.
            if (p < 1) {
                postInvalidateOnAnimation();
            }
        }
        // Same narrow mode as CCView.calculateWindowWidth.
        boolean narrow = (mExtraScale > 0.9F) && (mExtraScale < 1.1F) && (mServiceRatio == 0);

        // The clip hides the extra scrolled row or column outside the view; restoreToCount undoes
        // it.
        int saveCount = canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        int rowStart = 0;
        for (int row = 0; row < rowCount; row++) {
            int rowEnd = text.indexOf('\n', rowStart);
            if (rowEnd < 0) {
                rowEnd = text.length();
            }
            float rowWidth = 0;
            for (int pos = rowStart; pos < rowEnd; pos++) {
                // setupPaint sets the paint per character, so a row is measured in full before
                // alignment can place its first cell.
                rowWidth += setupPaint(pos, narrow);
            }
            float x = dx;
            if (mAlignment == Layout.Alignment.ALIGN_CENTER) {
                // E.g. a 600 px view and a 400 px row start at x = 100.
                x += (getWidth() - rowWidth) / 2;
            } else if (mAlignment == Layout.Alignment.ALIGN_OPPOSITE) {
                x += getWidth() - rowWidth;
            }
            float top = dy + row * rowHeight;
            for (int pos = rowStart; pos < rowEnd; pos++) {
                float width = setupPaint(pos, narrow);
                BackgroundColorSpan[] bg = mText.getSpans(pos, pos + 1, BackgroundColorSpan.class);
                // Where spans overlap, the last one returned wins.
                int bgColor = bg.length > 0 ? bg[bg.length - 1].getBackgroundColor()
                        : (text.charAt(pos) == TS ? Color.TRANSPARENT : mBackgroundColor);
                if (Color.alpha(bgColor) > 0) {
                    mBgPaint.setColor(bgColor);
                    canvas.drawRect(x, top, x + width, top + rowHeight, mBgPaint);
                }
                ForegroundColorSpan[] fg = mText.getSpans(pos, pos + 1, ForegroundColorSpan.class);
                int fgColor = fg.length > 0 ? fg[fg.length - 1].getForegroundColor() : mForegroundColor;
                // Transparent spaces keep their cell but draw no glyph.
                if (Color.alpha(fgColor) > 0 && text.charAt(pos) != TS) {
                    // Centres the glyph in the row; ascent is negative, so a 40 px row with ascent
                    // -30 and descent 8 puts the baseline at top + 31.
                    float baseline = top + (rowHeight - mPaint.descent() - mPaint.ascent()) / 2;
                    drawChar(canvas, text.substring(pos, pos + 1), x, baseline, fgColor);
                }
                x += width;
            }
            // Skips the '\n' that ended the row.
            rowStart = rowEnd + 1;
        }
        canvas.restoreToCount(saveCount);
    }

    /** Sets mPaint up for the character at pos and returns its cell width. */
    private float setupPaint(int pos, boolean narrow) {
        // The cast drops the fraction of the default size, e.g. 15.7 becomes 15; a size span
        // replaces it.
        float size = (int) mTextSize;
        AbsoluteSizeSpan[] sizes = mText.getSpans(pos, pos + 1, AbsoluteSizeSpan.class);
        if (sizes.length > 0) {
            size = sizes[sizes.length - 1].getSize();
        }
        Typeface tf = mTypeface;
        TypefaceSpan[] faces = mText.getSpans(pos, pos + 1, TypefaceSpan.class);
        if (faces.length > 0) {
            TypefaceSpan face = faces[faces.length - 1];
            if (face.getTypeface() != null) {
                tf = face.getTypeface();
            } else if (face.getFamily() != null) {
                // A span with only a family name gets a normal-style typeface of that family.
                tf = Typeface.create(face.getFamily(), Typeface.NORMAL);
            }
        }
        boolean italic = false;
        for (StyleSpan span : mText.getSpans(pos, pos + 1, StyleSpan.class)) {
            // Any StyleSpan with the italic bit turns italic on; other style bits are not read.
            italic |= (span.getStyle() & Typeface.ITALIC) != 0;
        }
        // Narrow mode draws at 95% size with horizontal scale 0.75 and the scaled letter spacing.
        mPaint.setTextSize(narrow ? size * 0.95F : size);
        mPaint.setTypeface(tf);
        mPaint.setLetterSpacing(narrow ? CCView.LETTER_SPACING_SCALE : CCView.LETTER_SPACING);
        mPaint.setTextScaleX(narrow ? 0.75F : 1F);
        // A negative skew slants the glyphs right, drawn as a synthetic italic.
        mPaint.setTextSkewX(italic ? -0.25F : 0F);
        mPaint.setUnderlineText(mText.getSpans(pos, pos + 1, UnderlineSpan.class).length > 0);
        String ch = String.valueOf(mText.charAt(pos));
        // A transparent space is measured as a visible space, so an empty cell keeps the width of
        // a drawn one.
        if (ch.equals(Cea708CCParser.TRANSPARENT_SPACE_CHAR)) {
            ch = Cea708CCParser.NOT_TRANSPARENT_SPACE_CHAR;
        }
        return mPaint.measureText(ch);
    }

    private void drawChar(Canvas canvas, String ch, float x, float y, int fgColor) {
        // No edge in the off phase of a flash or when the edge colour is fully transparent.
        if (mEdgeFlashOn && Color.alpha(mEdgeColor) > 0) {
            drawEdges(mEdgeType, mEdgeColor, mPaint.getTextSize(), (color, dx, dy, stroke) -> {
                mPaint.setStyle(stroke > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeWidth(stroke);
                drawAt(canvas, ch, x + dx, y + dy, color);
            });
            // The edge passes may leave the paint stroking; FILL is restored before the glyph and
            // later measuring.
            mPaint.setStyle(Paint.Style.FILL);
        }
        drawAt(canvas, ch, x, y, fgColor);
    }

    private void drawAt(Canvas canvas, String ch, float x, float y, int color) {
        mPaint.setColor(color);
        canvas.drawText(ch, x, y, mPaint);
    }

    /** One drawing of the text in an edge colour, moved by dx, dy and outlined when stroke > 0. */
    interface EdgePass {
        void draw(int color, float dx, float dy, float stroke);
    }

    /** The passes that draw a caption edge of the given type; Cea608CCLayout's rows use it too. */
    static void drawEdges(int edgeType, int edgeColor, float textSize, EdgePass pass) {
        // At least one pixel, e.g. text size 20 gives 1.2 and text size 10 gives 1.
        float edge = Math.max(1F, textSize * EDGE_RATIO);
        switch (edgeType) {
            case CustomCaptionManager.CaptionStyle.EDGE_TYPE_OUTLINE:
                pass.draw(edgeColor, 0, 0, edge);
                break;
            case CustomCaptionManager.CaptionStyle.EDGE_TYPE_DROP_SHADOW:
                pass.draw(edgeColor, edge, edge, 0);
                break;
            case CustomCaptionManager.CaptionStyle.EDGE_TYPE_LEFT_DROP_SHADOW:
                pass.draw(edgeColor, -edge, edge, 0);
                break;
            case CustomCaptionManager.CaptionStyle.EDGE_TYPE_RAISED:
                // Raised puts white up-left and the edge colour down-right; depressed swaps the
                // two sides.
                pass.draw(Color.WHITE, -edge, -edge, 0);
                pass.draw(edgeColor, edge, edge, 0);
                break;
            case CustomCaptionManager.CaptionStyle.EDGE_TYPE_DEPRESSED:
                pass.draw(edgeColor, -edge, -edge, 0);
                pass.draw(Color.WHITE, edge, edge, 0);
                break;
            // EDGE_TYPE_NONE and unknown types make no pass.
            default:
                break;
        }
    }
}
