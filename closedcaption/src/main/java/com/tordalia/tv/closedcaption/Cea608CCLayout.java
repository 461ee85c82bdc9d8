package com.tordalia.tv.closedcaption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.tv.closedcaption.Cea608CCParser.MutableBackgroundColorSpan;

/**
 * Shows the 15 caption rows of Cea608CCParser, one child TextView per row, in the safe title area
 * (80% of the view). A 4:3 service at an extra scale of about 1 is narrowed to the 4:3 centre, as
 * CCView does for 708.
 */
public class Cea608CCLayout extends ViewGroup {
    private static final float SAFE_AREA_RATIO = 0.8F;
    private static final float NARROW_SCALE = 0.75F;
    private static final long SCROLL_DURATION_MS = 300;

    private CustomCaptionManager.CaptionStyle mCaptionStyle =
            CustomCaptionManager.CaptionStyle.DEFAULT;
    private float mFontScale = 1.0F;
    private int mAspectRatio = CCWindowLayout.CAPTION_SERVICE_RATIO_16_9;
    private float mExtraScale = 1.0F;
    private int mCaptionMode = CustomCaptionManager.ANALOG_SELECTION_CC1;
    /** The rows of the last update, as the parser gave them. */
    private SpannableStringBuilder[] mTexts;
    private int mScrollMode = Cea608CCParser.SCROLL_MODE_NONE;
    private int mScrollLines;
    private int mScrollCurLine;
    private int mLineHeight;

    public Cea608CCLayout(Context context) {
        super(context);
        for (int i = 0; i < Cea608CCParser.MAX_ROWS; i++) {
            addView(new LineBox(context));
        }
        setCaptionStyle(mCaptionStyle);
    }

    /** Shows the parser's rows 1-15; a null entry is an empty row. */
    public void update(SpannableStringBuilder[] texts) {
        mTexts = texts;
        showTexts();
        // A scroll announced by startScroll moves the scrolled rows in from one row below.
        if (mScrollMode != Cea608CCParser.SCROLL_MODE_NONE && mLineHeight > 0) {
            int first = 1;
            int last = Cea608CCParser.MAX_ROWS;
            if (mScrollMode == Cea608CCParser.SCROLL_MODE_ROLL_UP) {
                first = Math.max(1, mScrollCurLine - mScrollLines + 1);
                last = Math.min(last, mScrollCurLine);
            }
            for (int row = first; row <= last; row++) {
                View line = getChildAt(row - 1);
                line.setTranslationY(mLineHeight);
                line.animate().translationY(0).setDuration(SCROLL_DURATION_MS);
            }
        }
        mScrollMode = Cea608CCParser.SCROLL_MODE_NONE;
    }

    /** Called before the update that shows the scrolled rows (Cea608CCParser.ScrollListener). */
    public void startScroll(int scrollMode, int scrollLines, int curLine) {
        mScrollMode = scrollMode;
        mScrollLines = scrollLines;
        mScrollCurLine = curLine;
    }

    /** 1-4 CC1-CC4, 5-8 T1-T4; text services are shown in a filled text box. */
    public void setCaptionModeUserSelect(int mode) {
        mCaptionMode = mode;
        showTexts();
    }

    public void reset() {
        mTexts = null;
        mScrollMode = Cea608CCParser.SCROLL_MODE_NONE;
        for (int i = 0; i < getChildCount(); i++) {
            View line = getChildAt(i);
            line.animate().cancel();
            line.setTranslationY(0);
        }
        showTexts();
    }

    public void setCaptionStyle(CustomCaptionManager.CaptionStyle captionStyle) {
        mCaptionStyle = captionStyle;
        Typeface typeface = captionStyle.getTypeface();
        for (int i = 0; i < getChildCount(); i++) {
            LineBox line = (LineBox) getChildAt(i);
            line.setTypeface(typeface == null ? Typeface.MONOSPACE : typeface);
            line.setTextColor(captionStyle.foregroundColor);
            line.mEdgeType = captionStyle.edgeType;
            line.mEdgeColor = captionStyle.edgeColor;
        }
        showTexts();
        requestLayout();
    }

    public void setFontScale(float fontScale) {
        mFontScale = fontScale;
        requestLayout();
    }

    /** 0 for a 4:3 service, 1 for 16:9. */
    public void updateAspectRatio(int ratio) {
        mAspectRatio = ratio;
        requestLayout();
    }

    public void setExtraScale(float scale) {
        mExtraScale = scale;
        requestLayout();
    }

    private boolean isNarrow() {
        return (mAspectRatio == CCWindowLayout.CAPTION_SERVICE_RATIO_4_3)
                && (mExtraScale > 0.9F) && (mExtraScale < 1.1F);
    }

    private void showTexts() {
        int first = -1;
        int last = -1;
        for (int i = 0; mTexts != null && i < mTexts.length; i++) {
            if (mTexts[i] != null) {
                first = first < 0 ? i : first;
                last = i;
            }
        }
        boolean textMode = mCaptionMode >= CustomCaptionManager.ANALOG_SELECTION_T1;
        for (int i = 0; i < getChildCount(); i++) {
            SpannableStringBuilder text = (mTexts != null && i < mTexts.length) ? mTexts[i] : null;
            LineBox line = (LineBox) getChildAt(i);
            line.setText(text == null ? "" : withBackgrounds(text));
            line.setBackgroundColor((textMode && i >= first && i <= last)
                    ? mCaptionStyle.backgroundColor : Color.TRANSPARENT);
        }
    }

    /**
     * Copies a row with every background span made mutable, so that LineBox can hide them while
     * it draws the edges. The parser's own MutableBackgroundColorSpans mark the default background
     * and take the style's colour; broadcast background colours are kept.
     */
    private CharSequence withBackgrounds(SpannableStringBuilder text) {
        SpannableStringBuilder copy = new SpannableStringBuilder(text);
        for (MutableBackgroundColorSpan span
                : copy.getSpans(0, copy.length(), MutableBackgroundColorSpan.class)) {
            replace(copy, span, mCaptionStyle.backgroundColor);
        }
        for (BackgroundColorSpan span : copy.getSpans(0, copy.length(), BackgroundColorSpan.class)) {
            replace(copy, span, span.getBackgroundColor());
        }
        return copy;
    }

    private static void replace(SpannableStringBuilder text, Object span, int color) {
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        int flags = text.getSpanFlags(span);
        text.removeSpan(span);
        text.setSpan(new MutableBackgroundColorSpan(color), start, end, flags);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        float safeWidth = width * SAFE_AREA_RATIO;
        mLineHeight = (int) (height * SAFE_AREA_RATIO / Cea608CCParser.MAX_ROWS);
        // The text size lets a whole row (MAX_COLS + 2 cells) fit the safe width and a line fit
        // its row height; the font scale applies on top.
        TextPaint paint = new TextPaint(((TextView) getChildAt(0)).getPaint());
        paint.setTextSize(100);
        paint.setTextScaleX(1);
        float rowWidth = paint.measureText("M") * (Cea608CCParser.MAX_COLS + 2);
        float textSize = Math.min(100 * safeWidth / rowWidth, mLineHeight / 1.2F) * mFontScale;
        int areaWidth = (int) (isNarrow() ? safeWidth * NARROW_SCALE : safeWidth);
        for (int i = 0; i < getChildCount(); i++) {
            TextView line = (TextView) getChildAt(i);
            line.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            line.setTextScaleX(isNarrow() ? NARROW_SCALE : 1);
            line.measure(MeasureSpec.makeMeasureSpec(areaWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mLineHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int areaWidth = getChildAt(0).getMeasuredWidth();
        int left = (r - l - areaWidth) / 2;
        int top = (b - t - mLineHeight * getChildCount()) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(left, top + i * mLineHeight, left + areaWidth,
                    top + (i + 1) * mLineHeight);
        }
    }

    /** One caption row: a TextView that draws the style's character edge under its text. */
    private static class LineBox extends TextView {
        private int mEdgeType = CustomCaptionManager.CaptionStyle.EDGE_TYPE_NONE;
        private int mEdgeColor = Color.TRANSPARENT;

        LineBox(Context context) {
            super(context);
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            setIncludeFontPadding(false);
            setSingleLine(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mEdgeType == CustomCaptionManager.CaptionStyle.EDGE_TYPE_NONE
                    || Color.alpha(mEdgeColor) == 0 || !(getText() instanceof Spanned)) {
                return;
            }
            // The edge and then the text again are drawn over the first pass, without backgrounds.
            Spanned text = (Spanned) getText();
            MutableBackgroundColorSpan[] backgrounds =
                    text.getSpans(0, text.length(), MutableBackgroundColorSpan.class);
            int[] colors = new int[backgrounds.length];
            for (int i = 0; i < backgrounds.length; i++) {
                colors[i] = backgrounds[i].getBackgroundColor();
                backgrounds[i].setBackgroundColor(Color.TRANSPARENT);
            }
            SubtitleView.drawEdges(mEdgeType, mEdgeColor, getTextSize(),
                    (color, dx, dy, stroke) -> drawEdge(canvas, color, dx, dy, stroke));
            super.onDraw(canvas);
            for (int i = 0; i < backgrounds.length; i++) {
                backgrounds[i].setBackgroundColor(colors[i]);
            }
        }

        /** Draws the text in one colour, whatever its spans say, moved or outlined. */
        private void drawEdge(Canvas canvas, int color, float dx, float dy, float strokeWidth) {
            TextPaint paint = getPaint();
            // A one-colour shader wins over the colour the spans set.
            paint.setShader(new LinearGradient(0, 0, 1, 0, color, color, Shader.TileMode.CLAMP));
            if (strokeWidth > 0) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(strokeWidth);
            }
            int saveCount = canvas.save();
            canvas.translate(dx, dy);
            super.onDraw(canvas);
            canvas.restoreToCount(saveCount);
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
    }
}
