package com.tordalia.tv.closedcaption;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that lays out the closed caption text of a caption window
 * and draws the window border around it.
 */

public class CCView extends ViewGroup {

    private static final String TAG = "CCView";

    private final SpannableStringBuilder mText = new SpannableStringBuilder();
    private StaticLayout mLayout;
    private TextPaint mTextPaint;
    private Paint mPaint;

    private float mSpacingMult = 1;
    private float mSpacingAdd = 0;
    private final float mOutlineWidth;  //stroke width used when measuring the window width
    private int mBorderWidth = 4;
    private int mColumnCount = 0;
    private Layout.Alignment mAlignment;
    private boolean mHasMeasurements;
    private int mLastMeasuredWidth;
    private Path mBorderPath;
    private Paint mBorderPaint;
    private int mWindowBorderColor;
    private int mWindowBorderType;
    private float mWindowWidth;  //calculate the text width by using Paint
    private boolean mNeedCalculateWindowWidth;
    private SubtitleView mSubtitleView;
    private CharSequence mScrollCS;
    private boolean mIsNeedScroll;

    /** The closed caption letter spacing, the unit is em. */
    public static final float LETTER_SPACING = 0.18F;

    public static final float LETTER_SPACING_SCALE = 0.3F;

    private int mCaptionServiceRatio = 1;
    private float mExtraScale = 1.0F;

    /**
     * Constructor. Creates a new CCView.
     */
    public CCView(Context context) {
        this(context, null);
    }

    /**
     * Constructor. Creates a new CCView.
     */
    public CCView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor. Creates a new CCView.
     */
    public CCView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Constructor. Creates a new CCView.
     */
    public CCView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{
                        android.R.attr.text,
                        android.R.attr.lineSpacingExtra,
                        android.R.attr.lineSpacingMultiplier,
                        android.R.attr.textSize
                },
                defStyle, defStyleRes);

        CharSequence text = "";
        float viewScale = getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel: 4 * 1.5 + 0.5 = 6.5 gives 6, and 4 * 1.33 + 0.5 = 5.82
        // gives 5.
        mBorderWidth = (int) (mBorderWidth * viewScale + 0.5);

        int textSize = 15;

        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            switch (attr) {
                case 0:
                    text = a.getText(attr);
                    break;

                case 1:
                    mSpacingAdd = a.getDimensionPixelSize(attr, (int) mSpacingAdd);
                    break;

                case 2:
                    mSpacingMult = a.getFloat(attr, mSpacingMult);
                    break;

                case 3:
                    textSize = a.getDimensionPixelSize(attr, textSize);
                    break;

                default:
                    break;
            }
        }

        a.recycle();

        Resources resources = getContext().getResources();
        mOutlineWidth = resources.getDimensionPixelSize(
                            resources.getIdentifier("subtitle_outline_width", "dimen",
                                    getContext().getPackageName()));
        mScrollCS = null;
        mIsNeedScroll = false;
        // The child and both paints must exist before setText and setTextSize below, since both
        // use them.
        mSubtitleView = new SubtitleView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mSubtitleView, layoutParams);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setSubpixelText(true);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mBorderPath = new Path();
        mBorderPaint = new Paint();

        setText(text);
        setTextSize(textSize);

        // Default Setting
        mWindowBorderColor = Color.TRANSPARENT;
        mWindowBorderType = 0;
        mWindowWidth = 0;
        mNeedCalculateWindowWidth = true;
        mCaptionServiceRatio = 1;
        mExtraScale = 1.0F;
        // This class's own setBackgroundColor forwards to the child, so the super call is what
        // keeps this view's background transparent.
        super.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setColumnCount(int count) {
        Log.i(TAG, "setColumnCount: " + count + ", mColumnCount: " + mColumnCount);

        if (mColumnCount != count) {
            mSubtitleView.setColumnCount(count);
            mColumnCount = count;
            mNeedCalculateWindowWidth = true;
        }
    }

    public void setText(int resid) {
        CharSequence text = getContext().getText(resid);
        // A resource string never scrolls, even after setScrollFlag(true).
        mIsNeedScroll = false;
        mSubtitleView.setScrollFlag(false);
        setText(text);
    }

    public void setText(CharSequence text) {
        Log.i(TAG, "setText: " + text);
        mText.clear();
        mText.append(text);

        // Text from setScrollMode is shown once and the flag is then cleared. mText still takes
        // the new text, so measurement uses it rather than the scroll text.
        if (mIsNeedScroll) {
            mSubtitleView.setText(mScrollCS);
            mIsNeedScroll = false;
        } else {
            mSubtitleView.setText(text);
        }
        mHasMeasurements = false;
        mNeedCalculateWindowWidth = true;
        requestLayout();
        mSubtitleView.startDrawCC();
        invalidate();
    }

    public void setScrollFlag(boolean flag) {
        mIsNeedScroll = flag;
        mSubtitleView.setScrollFlag(flag);
    }

    public void setScrollMode(int direction, CharSequence scrollText) {
        mScrollCS = scrollText;
        mSubtitleView.setScrollMode(direction);
    }

    public void setForegroundColor(int foreColor) {
        mSubtitleView.setForegroundColor(foreColor);
    }

    @Override
    public void setBackgroundColor(int backColor) {
        mSubtitleView.setBackgroundColor(backColor);
    }

    public void setEdgeType(int edgeType) {
        mSubtitleView.setEdgeType(edgeType);
    }

    public void setEdgeColor(int edgeColor) {
        mSubtitleView.setEdgeColor(edgeColor);
    }

    public void setWindowBorderType(int borderType) {
        if (mWindowBorderType != borderType) {
            mWindowBorderType = borderType;
            invalidate();  //trigger the dispatchDraw()
        }
    }

    public void setWindowBorderColor(int borderColor) {
        if (mWindowBorderColor != borderColor) {
            mWindowBorderColor = borderColor;
            invalidate();
        }
    }

    public void setTextSize(float size) {
        Log.d(TAG, "setTextSize: " + size);
        // Only a real change invalidates the measurements, but the child is synced either way.
        if (mTextPaint.getTextSize() != size) {
            mTextPaint.setTextSize(size);

            mHasMeasurements = false;
            mNeedCalculateWindowWidth = true;
            requestLayout();
            invalidate();
        }
        // Sync font size in SubtitleView;
        mSubtitleView.setTextSize(size);
    }

    public void setTypeface(Typeface typeface) {
        if (mTextPaint.getTypeface() != typeface) {
            mTextPaint.setTypeface(typeface);
            mHasMeasurements = false;
            mNeedCalculateWindowWidth = true;
            requestLayout();
            invalidate();
        }
        // Sync TypeFace in SubtitleView
        mSubtitleView.setTypeface(typeface);
    }

    public void setAlignment(Layout.Alignment align) {
        // A null alignment leaves this layout unchanged but is still passed on to the child.
        if (align != null) {
            if (!align.equals(mAlignment)) {
                mAlignment = align;
                mHasMeasurements = false;
                requestLayout();
                invalidate();
            }
        }
        // Sync alignment in SubtitleView
        mSubtitleView.setAlignment(align);
    }

    public void setEdgeFlashOnOff(boolean edgeFlash) {
        mSubtitleView.setEdgeFlashOnOff(edgeFlash);
    }

    public void setServiceRatio(int ratio) {
        Log.d(TAG, "setServiceRatio: " + ratio);
        // Neither the ratio nor the extra scale marks the window width stale. A new value takes
        // effect at the next recalculation.
        mCaptionServiceRatio = ratio;
        mSubtitleView.setServiceRatio(ratio);
    }

    public void setExtraScale(float scale) {
        Log.d(TAG, "setExtraScale: " + scale);
        mExtraScale = scale;
        mSubtitleView.setExtraScale(scale);
    }

    /**
     * Set this flag to notify that the window size need to update,
     * the onMeasure() and dispatchDraw() functions will call calculateWindowWidth()
     * if this flag is true.
     */
    public void needUpdateWindowSize() {
        mNeedCalculateWindowWidth = true;
    }

    private void calculateWindowWidth() {
        // Reset the Paint parameters.
        mPaint.reset();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Set mOutlineWidth to make textWidth wider than the length of characters.
        // Otherwise, the window width will be cut.
        mPaint.setStrokeWidth(mOutlineWidth);

        //add letter spacing to paint
        mPaint.setLetterSpacing(LETTER_SPACING);

        // splitLines[]: Array of text strings, each element means one row.
        String[] splitLines = TextUtils.split(mText.toString(), "\n");

        // TextUtils.split returns an empty array for empty text. In that case mWindowWidth keeps
        // its previous value instead of dropping to zero.
        if ((splitLines != null) && (splitLines.length > 0)) {
            int lineCount = splitLines.length;
            mWindowWidth = 0;

            float realTextSize = mTextPaint.getTextSize();
            // tf is not reset per character. A typeface taken from a span therefore stays in
            // effect for later characters and rows that carry no span of their own.
            Typeface tf = mTextPaint.getTypeface();
            // Narrow mode applies only when mExtraScale lies strictly between 0.9 and 1.1 and the
            // service ratio is 0. It uses 0.3 em letter spacing, squeezes glyphs to 75% width, and
            // cuts each character size to 95%.
            if ((mExtraScale > 0.9F) && (mExtraScale < 1.1F) && (mCaptionServiceRatio == 0)) {
                mPaint.setLetterSpacing(LETTER_SPACING_SCALE);
                mPaint.setTextScaleX(0.75F);
            }
            for (int row = 0; row < lineCount; row++) {
                float textWidth = 0;
                if (splitLines[row] == null) {
                    continue;
                }

                int colCount = splitLines[row].length();
                for (int col = 0; col < colCount; col++) {
                    // pos indicates the column of the text.
                    int pos = row * (mColumnCount + 1) + col;
                    // Initial the real text size as the paint font size.
                    float size = (int) realTextSize;
                    // Update the text size if service had special quirk of the text size
                    AbsoluteSizeSpan[] relative = mText.getSpans(pos, pos + 1, AbsoluteSizeSpan.class);
                    // If the attribute has been set several times, the later one will override the previous one.
                    if (relative != null && relative.length > 0) {
                        size = relative[relative.length - 1].getSize();
                    }
                    if ((mExtraScale > 0.9F) && (mExtraScale < 1.1F) && (mCaptionServiceRatio == 0)) {
                        // For example, a 30 px character is measured at 28.5 px.
                        size *= 0.95F;
                    }
                    mPaint.setTextSize(size);

                    // Update the text typeface if service had special requirement.
                    TypefaceSpan[] typeface = mText.getSpans(pos, pos + 1, TypefaceSpan.class);
                    String fontStyle = "";
                    if (typeface != null && typeface.length > 0) {
                        fontStyle = typeface[typeface.length - 1].getFamily();
                        if (fontStyle == null) {
                            // A span without a family name falls back to the bundled monospace
                            // asset. A family name not in the list leaves tf unchanged.
                            tf = TypefaceHelper.get(getContext(), "fonts/DroidSansMono_ex.ttf");
                        } else {
                            if (CCWindowLayout.TypefaceFamilys.contains(fontStyle)) {
                                tf = Typeface.create(fontStyle, Typeface.NORMAL);
                            }
                        }
                    }
                    mPaint.setTypeface(tf);

                    String strSingleCharacter = mText.toString().substring(pos, pos + 1);
                    if (strSingleCharacter.equals(Cea708CCParser.TRANSPARENT_SPACE_CHAR)) {
                        //Replace the transparent space characters with space characters,
                        //otherwise the paint.measureText() can not measure the space
                        //characters with transparent space characteristics.
                        strSingleCharacter = Cea708CCParser.NOT_TRANSPARENT_SPACE_CHAR;
                    }

                    float charWidth = mPaint.measureText(strSingleCharacter);
                    textWidth += charWidth;
                }
                // The window width is the widest row in pixels, including letter spacing and the
                // outline stroke width.
                if (mWindowWidth < textWidth) {
                    mWindowWidth = textWidth;
                }
            }
        }
    }

    public void setStyle(CustomCaptionManager.CaptionStyle captionStyle) {
        if (captionStyle == null) {
            return;
        }

        mHasMeasurements = false;
        Typeface typeface = captionStyle.getTypeface();
        // A style without a typeface falls back to monospace.
        if (typeface == null) {
            setTypeface(Typeface.MONOSPACE);
        } else {
            setTypeface(typeface);
        }
        requestLayout();

        mSubtitleView.setStyle(captionStyle);
    }

    public void setCaptionStyle(CustomCaptionManager.CaptionStyle captionStyle) {
        setStyle(captionStyle);
    }

    /** The caption background of the drawing child, from the style or setBackgroundColor. */
    public int getBackgroundColor() {
        return mSubtitleView.getBackgroundColor();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure");
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A width under 0.01 counts as not yet calculated, so empty text is recalculated on every
        // measure pass. The width must be current here, because computeMeasurements hands it to
        // the child.
        if (mNeedCalculateWindowWidth || (mWindowWidth < 0.01f)) {
            calculateWindowWidth();
            mNeedCalculateWindowWidth = false;
        }
        Log.d(TAG, "onMeasure, widthSpec: " + widthSize + ", heightSpec: " + heightSize);
        // A non-positive width from the parent yields no layout, and the child is not measured in
        // that case.
        if (!computeMeasurements(widthSize)) {
            setMeasuredDimension(MEASURED_STATE_TOO_SMALL, MEASURED_STATE_TOO_SMALL);
            return;
        }

        // The measurements have determined already.
        StaticLayout layout = mLayout;
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;

        // The border counts only when its type is non-zero and its colour is not fully
        // transparent. Space is then reserved on both sides. With the default width of 4 at a
        // scaledDensity of 1.5 the border is 6 px, adding 12 px to each dimension.
        if ((mWindowBorderType != 0) &&
                (Color.alpha(mWindowBorderColor) > 0)) {
            width += mWindowWidth + 2 * mBorderWidth;
            height += layout.getHeight() + 2 * mBorderWidth;
        } else {
            width += mWindowWidth;
            height += layout.getHeight();
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            child.measure((int) mWindowWidth, layout.getHeight());
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Multiple window layout will call this function to
     * layout CCView inside the CCWindow.
     *
     * @param changed: indicates whether the size of this layout is changed.
     * @param l: The left position of this layout measured in its parent.
     * @param t: The top position of this layout measured in its parent.
     * @param r: The right position of this layout measured in its parent.
     * @param b: The bottom position of this layout measured in its parent.
     */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout");
        View child;
        if (computeMeasurements(r - l)) {
            int count = getChildCount();
            StaticLayout layout = mLayout;

            for (int i = 0; i < count; ++i) {
                child = getChildAt(i);

                // Place the child at the left of the first text line,
                // as wide as the measured window width and as tall as this view.
                if (child.getVisibility() != GONE) {
                    // The child starts at the first line's left offset, which depends on the
                    // alignment, and spans the measured window width.
                    child.layout((int) layout.getLineLeft(0),
                            0,
                            (int) (layout.getLineLeft(0) + mWindowWidth),
                            b - t);
                }
            }
        }

        if (mLayout != null) {
            Log.d(TAG, "onLayout, l: " + l + ", t: " + t + ", r: " + r + ", b: " + b +
                    ", layout.getLineLeft(0): " + mLayout.getLineLeft(0));
        }
    }

    /**
     * Builds the text layout for the given width.
     *
     * @param width: Indicates the width of the layout.
     * @return true if the layout is available, otherwise false if the width is not positive.
     */
    private boolean computeMeasurements(int width) {
        // The layout is reused while the width is unchanged and no setter has cleared
        // mHasMeasurements. onLayout normally hits the result cached by onMeasure.
        if (mHasMeasurements && (width == mLastMeasuredWidth)) {
            return true;
        }

        if (width <= 0) {
            return false;
        }

        mHasMeasurements = true;
        mLastMeasuredWidth = width;

        // The layout wraps mText at the view width. It is used only for the height, the line count
        // and the first line's left offset; the visible text is drawn by the child.
        mLayout = new StaticLayout(
                mText, mTextPaint, width, mAlignment, mSpacingMult, mSpacingAdd, true);
        mSubtitleView.setLayoutWidth((int)mWindowWidth);
        mSubtitleView.setLayoutLineCount(mLayout.getLineCount());

        return true;
    }

    /**
     * Draws the child and the window border.
     *
     * @param canvas: system call to draw elements
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Log.d(TAG, "dispatchDraw");
        StaticLayout layout = mLayout;

        if (layout == null) {
            Log.d(TAG, "dispatchDraw, layout == null, return");
            return;
        }

        final int saveCount = canvas.save();

        if ((mWindowBorderType != 0) &&
                (Color.alpha(mWindowBorderColor) > 0)) {
            // Shifts children and border into the inset that onMeasure reserved, under the same
            // condition. Every return after save must restore the canvas.
            canvas.translate(getPaddingLeft() + mBorderWidth, getPaddingTop() + mBorderWidth);
        }

        int lineCount = layout.getLineCount();
        String[] splitLines = TextUtils.split(mText.toString(), "\n");

        if ((splitLines == null) || (splitLines.length <= 0)) {
            Log.d(TAG, "dispatchDraw, lines == null || lines.length <= 0, return");
            canvas.restoreToCount(saveCount);
            return;
        }

        // Children are drawn first so that the border strokes lie on top of the text.
        super.dispatchDraw(canvas);

        if ((mWindowBorderType != 0) &&
                (Color.alpha(mWindowBorderColor) > 0)) {
            // Use the actual width of the text to decide the layout position.
            float layoutLeft = layout.getLineLeft(0);

            Log.d(TAG, "dispatchDraw, mNeedCalculateWindowWidth: " + mNeedCalculateWindowWidth);
            // needUpdateWindowSize can set the flag without a new measure pass, so the width is
            // refreshed here as well.
            if (mNeedCalculateWindowWidth || (mWindowWidth < 0.01f)) {
                calculateWindowWidth();
                mNeedCalculateWindowWidth = false;
            }

            float layoutRight = layoutLeft + mWindowWidth;
            float layoutTop = layout.getLineTop(0);
            // StaticLayout always has at least one line, so lineCount - 1 is never negative.
            float layoutBottom = layout.getLineBottom(lineCount - 1);

            // Border types 1 to 5 are handled below. Any other non-zero type draws nothing, though
            // onMeasure still reserves space for it.
            mBorderPaint.reset();
            mBorderPaint.setColor(mWindowBorderColor);

            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);

            // Reset the border path parameter.
            mBorderPath.reset();

            // draw uniform window
            if (mWindowBorderType == 3) {
                // The stroke is centred on the path, so moving each edge out by half the width
                // keeps the border's inner edge on the text box. Integer division drops the
                // remainder: a 5 px border moves 2 px.
                layoutLeft -= mBorderWidth / 2;
                layoutRight += mBorderWidth / 2;
                layoutTop -= mBorderWidth / 2;
                layoutBottom += mBorderWidth / 2;
                Log.d(TAG, "dispatchDraw, uniform, mBorderWidth: " + mBorderWidth +
                        ", borderLeft: " + layoutLeft +
                        ", borderRight: " + layoutRight +
                        ", borderTop: " + layoutTop +
                        ", borderBottom: " + layoutBottom);

                canvas.drawRect(layoutLeft, layoutTop, layoutRight, layoutBottom, mBorderPaint);
                // draw left and top edges
            } else if (mWindowBorderType == 1) {
                layoutLeft -= mBorderWidth / 2;
                // Only the left and top edges are stroked. The free ends at right and bottom are
                // pulled in by the full border width.
                layoutRight -= mBorderWidth;
                layoutTop -= mBorderWidth / 2;
                layoutBottom -= mBorderWidth;

                mBorderPath.moveTo(layoutLeft, layoutBottom);
                mBorderPath.lineTo(layoutLeft, layoutTop);
                mBorderPath.lineTo(layoutRight, layoutTop);

                canvas.drawPath(mBorderPath, mBorderPaint);
                // draw top and right edges
            } else if (mWindowBorderType == 2) {
                layoutLeft += mBorderWidth;
                layoutRight += mBorderWidth / 2;
                layoutTop -= mBorderWidth / 2;
                layoutBottom -= mBorderWidth;

                mBorderPath.moveTo(layoutLeft, layoutTop);
                mBorderPath.lineTo(layoutRight, layoutTop);
                mBorderPath.lineTo(layoutRight, layoutBottom);

                canvas.drawPath(mBorderPath, mBorderPaint);
                // draw left and bottom edges
            } else if (mWindowBorderType == 4) {
                layoutLeft -= mBorderWidth / 2;
                layoutRight -= mBorderWidth;
                layoutTop += mBorderWidth;
                layoutBottom += mBorderWidth / 2;

                mBorderPath.moveTo(layoutLeft, layoutTop);
                mBorderPath.lineTo(layoutLeft, layoutBottom);
                mBorderPath.lineTo(layoutRight, layoutBottom);

                canvas.drawPath(mBorderPath, mBorderPaint);
                // draw bottom and right edges
            } else if (mWindowBorderType == 5) {
                layoutLeft += mBorderWidth;
                layoutRight += mBorderWidth / 2;
                layoutTop += mBorderWidth;
                layoutBottom += mBorderWidth / 2;

                mBorderPath.moveTo(layoutLeft, layoutBottom);
                mBorderPath.lineTo(layoutRight, layoutBottom);
                mBorderPath.lineTo(layoutRight, layoutTop);

                canvas.drawPath(mBorderPath, mBorderPaint);
            }
        }

        canvas.restoreToCount(saveCount);
    }
}
