package com.tordalia.tv.closedcaption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.tordalia.tv.closedcaption.CustomCaptionManager.CaptionStyle;

/**
 * The text of one ISDB caption window. Each line holds mColumnCount cells, spread by letter spacing
 * over the measured width, and the caption edge is drawn around the glyphs in extra passes.
 */
class IsdbSubtitleView extends TextView {
    private static final float EDGE_OUTLINE_RATIO = 0.1f;
    private static final float EDGE_SHADOW_RATIO = 0.05f;

    // Drawing passes read by CellSpan: the normal one, the edge pass and the fill over an edge.
    private static final int PASS_NORMAL = 0, PASS_EDGE = 1, PASS_FILL = 2;

    private int mPass = PASS_NORMAL;
    private int mEdgeType = CaptionStyle.EDGE_TYPE_NONE;
    private int mEdgeColor = Color.BLACK;
    private int mColumnCount = 0;
    private final Paint mCellPaint = new Paint();

    public IsdbSubtitleView(Context context) {
        super(context);
    }

    /** The size is in pixels. */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setForegroundColor(int color) {
        setTextColor(color);
    }

    public void setEdgeType(int edgeType) {
        mEdgeType = edgeType;
        invalidate();
    }

    public void setEdgeColor(int edgeColor) {
        mEdgeColor = edgeColor;
        invalidate();
    }

    public void setAlignment(Layout.Alignment alignment) {
        int gravity = alignment == Layout.Alignment.ALIGN_CENTER ? Gravity.CENTER_HORIZONTAL
                : alignment == Layout.Alignment.ALIGN_OPPOSITE ? Gravity.END : Gravity.START;
        setGravity(gravity | Gravity.TOP);
    }

    public void setColumnCount(int columnCount) {
        mColumnCount = columnCount;
        requestLayout();
    }

    /**
     * The colour spans of the window's text become CellSpans, whose colours the edge passes can
     * change without touching the text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null) {
            Spanned src = text instanceof Spanned ? (Spanned) text : new SpannableString(text);
            SpannableString dst = new SpannableString(src.toString());
            // Text outside the colour spans takes the edge colour in the edge pass too.
            dst.setSpan(new CellSpan(Color.TRANSPARENT, false), 0, dst.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            for (CharacterStyle span : src.getSpans(0, src.length(), CharacterStyle.class)) {
                Object cell = span;
                if (span instanceof ForegroundColorSpan) {
                    cell = new CellSpan(((ForegroundColorSpan) span).getForegroundColor(), true);
                } else if (span instanceof BackgroundColorSpan) {
                    cell = new CellSpan(((BackgroundColorSpan) span).getBackgroundColor(), false);
                }
                dst.setSpan(cell, src.getSpanStart(span), src.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = dst;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Letter spacing makes one cell of the monospace font width / mColumnCount wide; one pixel
        // is kept back so rounding never wraps a full line. Only the window's available width
        // (AT_MOST) sets it: the EXACTLY pass that follows gives back the width of the text.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float textSize = getTextSize();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST && mColumnCount > 0
                && width > 0 && textSize > 0) {
            mCellPaint.set(getPaint());
            mCellPaint.setLetterSpacing(0);
            float cell = (float) (width - 1) / mColumnCount;
            setLetterSpacing((cell - mCellPaint.measureText("0")) / textSize);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        float outline = EDGE_OUTLINE_RATIO * getTextSize() + 1;
        float shadow = EDGE_SHADOW_RATIO * getTextSize() + 1;
        switch (mEdgeType) {
        case CaptionStyle.EDGE_TYPE_OUTLINE:
            // The stroke is drawn first in the edge colour with the cell backgrounds, then the
            // glyphs are filled over it without them.
            Paint.Style style = paint.getStyle();
            Paint.Join join = paint.getStrokeJoin();
            float strokeWidth = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(outline);
            drawPass(canvas, PASS_EDGE);
            paint.setStyle(style);
            paint.setStrokeJoin(join);
            paint.setStrokeWidth(strokeWidth);
            drawPass(canvas, PASS_FILL);
            break;
        case CaptionStyle.EDGE_TYPE_DROP_SHADOW:
        case CaptionStyle.EDGE_TYPE_LEFT_DROP_SHADOW:
            float dx = mEdgeType == CaptionStyle.EDGE_TYPE_DROP_SHADOW ? shadow : -shadow;
            paint.setShadowLayer(shadow, dx, shadow, mEdgeColor);
            drawPass(canvas, PASS_NORMAL);
            paint.clearShadowLayer();
            break;
        case CaptionStyle.EDGE_TYPE_RAISED:
        case CaptionStyle.EDGE_TYPE_DEPRESSED:
            // A light and a dark shadow on opposite sides; raised has the light one above.
            boolean raised = mEdgeType == CaptionStyle.EDGE_TYPE_RAISED;
            float offset = shadow / 2;
            paint.setShadowLayer(shadow, -offset, -offset, raised ? Color.WHITE : mEdgeColor);
            drawPass(canvas, PASS_NORMAL);
            paint.setShadowLayer(shadow, offset, offset, raised ? mEdgeColor : Color.WHITE);
            drawPass(canvas, PASS_FILL);
            paint.clearShadowLayer();
            break;
        default:
            drawPass(canvas, PASS_NORMAL);
            break;
        }
    }

    private void drawPass(Canvas canvas, int pass) {
        mPass = pass;
        super.onDraw(canvas);
        mPass = PASS_NORMAL;
    }

    /** A cell colour: the text colour (foreground) or the cell fill (background). */
    private class CellSpan extends CharacterStyle implements UpdateAppearance {
        private final int mColor;
        private final boolean mForeground;

        CellSpan(int color, boolean foreground) {
            mColor = color;
            mForeground = foreground;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            if (mPass == PASS_EDGE) {
                tp.setColor(mEdgeColor);
            } else if (mForeground) {
                tp.setColor(mColor);
            }
            if (!mForeground) {
                tp.bgColor = mPass == PASS_FILL ? 0 : mColor;
            }
        }
    }
}
