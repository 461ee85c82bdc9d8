package com.tordalia.tv.closedcaption;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.tordalia.tv.closedcaption.CustomCaptionManager.CaptionStyle;
import com.tordalia.tv.closedcaption.CustomLayout.CustomLayoutParams;

import java.util.Arrays;

/**
 * One caption window: a grid of character cells held in mBuilder, drawn by mCCView and placed on
 * the caption plane through mCCLayout. Sizes and positions are kept in caption plane units and
 * scaled to the output region when placed.
 */
class IsdbCCWindowLayout extends RelativeLayout {
    private static final String TAG = "IsdbCCWindowLayout";
    private static final Boolean DEBUG = true;

    protected int mCaptionPlaneWidth = 0, mCaptionPlaneHeight = 0;
    protected boolean mHorizontalWriting = true;
    protected int mDisplayAreaWidth = 0, mDisplayAreaHeight = 0, mStartPosX = 0, mStartPosY = 0;
    protected float mCharSizeRatioWidth = (float) 0.5, mCharSizeRatioHeight = (float) 0.5;
    protected int mFontSizeWidth = 0, mFontSizeHeight = 0;
    protected int mHorizontalSpacing = 0, mVerticalSpacing = 0, mFgColor = 0xFFFFFFFF, mBgColor = 0xFF000000;
    protected int mRowCount = 0, mColumnCount = 0, mRow = 0, mColumn = 0;
    protected boolean mRollupMode = false;
    protected boolean mPol = false;
    protected int mOutputRegionWidth = 0;
    protected int mOutputRegionHeight = 0;

    protected SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    protected IsdbSubtitleView mCCView;
    private IsdbCCLayout mCCLayout;
    protected final static char TS = 0x00A0; // transparent space.

    protected final static CaptionStyle DEFAULT_CAPTION_STYLE = CaptionStyle.DEFAULT;
    protected final static float DEFAULT_FONT_SCALE = 1.0f;

    // Caption related.
    protected CaptionStyle mCaptionStyle;
    protected float mFontScale = DEFAULT_FONT_SCALE;
    protected final ContentResolver mContentResolver;
    protected Context mContext;

    public IsdbCCWindowLayout(Context context) {
        this(context, null);
    }

    public IsdbCCWindowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IsdbCCWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public IsdbCCWindowLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mCCView = new IsdbSubtitleView(context);
        LayoutParams captionParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(mCCView, captionParam);

        // Caption set.
        mContentResolver = context.getContentResolver();
        // The user setting decides between the default style and the custom one stored in secure
        // settings.
        if (Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_digital_option", 0) == 0) {
            mCaptionStyle = DEFAULT_CAPTION_STYLE;
        } else {
            mCaptionStyle = CaptionStyle.getCustomStyle(mContentResolver);
        }
        setCaptionStyle(mCaptionStyle);

        mCCView.setText("");
        mCCView.setTypeface(Typeface.MONOSPACE);
        mCCView.setIncludeFontPadding(false);
        mCCView.setAlignment(Layout.Alignment.ALIGN_NORMAL);

        // The whole display is the output region until setOutputRegionInfo supplies another.
        mOutputRegionWidth = context.getResources().getDisplayMetrics().widthPixels;
        mOutputRegionHeight = context.getResources().getDisplayMetrics().heightPixels;
        mContext = context;
    }

    /**
     * A null style leaves the current look. The background color is kept for the text spans while
     * the layout itself stays transparent, so only text cells are filled.
     */
    public void setCaptionStyle(CaptionStyle style) {
        if (style == null) {
            return;
        }
        mCCView.setForegroundColor(style.foregroundColor);

        mBgColor = style.backgroundColor;
        setBackgroundColor(Color.TRANSPARENT);

        mCCView.setEdgeType(style.edgeType);
        mCCView.setEdgeColor(style.edgeColor);
        mCCView.setTypeface(Typeface.MONOSPACE);
    }

    public void setFontScale(float fontScale) {
        mFontScale = fontScale;

        updateTextSizeToCCView();
    }

    public void setOutputRegionInfo(int width, int height) {
        Log.d(TAG, "setOutputRegionInfo, width: " + width + ", height: " + height);
        mOutputRegionWidth = width;
        mOutputRegionHeight = height;

        // Text size and window bounds both depend on the output region, so both are redone.
        updateTextSizeToCCView();

        addOrUpdateViewToCaptionPlane();
    }

    /**
     * Module: initWindow Attaches this window to the given caption layout and resets it to the
     * default settings.
     * 
     * @param ccLayout
     */
    public void initWindow(IsdbCCLayout ccLayout) {
        // Init field.
        if (ccLayout != null && !ccLayout.equals(mCCLayout)) {
            mCCLayout = ccLayout;
        }

        // A null layout keeps the current one. After this reset the row and column counts are
        // zero, so the buffer stays empty until the grid is set again.
        setToDefaultSetting();

        clearScreen();
        addOrUpdateViewToCaptionPlane();
    }

    protected void setToDefaultSetting() {
        // the width and height of a writing plane
        mCaptionPlaneWidth = 0;
        mCaptionPlaneHeight = 0;

        // horizontal or vertical writing direction
        mHorizontalWriting = true;

        // the horizontal and vertical start position of a display window
        mStartPosX = 0;
        mStartPosY = 0;

        // the horizontal and vertical display size of a display window
        mDisplayAreaWidth = 0;
        mDisplayAreaHeight = 0;

        // the horizontal and vertical size ratio of a caption text
        mCharSizeRatioWidth = (float) 0.5;
        mCharSizeRatioHeight = (float) 0.5;
        // the horizontal and vertical size of a caption text
        mFontSizeWidth = 0;
        mFontSizeHeight = 0;

        // the horizontal and vertical spacing of a caption text
        mVerticalSpacing = 0;
        mHorizontalSpacing = 0;

        // the color of foreground(characters) and background
        mFgColor = 0xFFFFFFFF;
        mBgColor = 0xFF000000;

        // the position of row and column to be subjected actively
        mRow = 0;
        mColumn = 0;

        // the number of rows and columns
        mRowCount = 0;
        mColumnCount = 0;
    }

    /**
     * Rows and columns are how many scaled character cells fit in the display area, spacing
     * included. Example: area 960 x 540, ratio 0.5, font 36 x 36, spacing 4 horizontal and 24
     * vertical give 540 / (0.5 * 60) = 18 rows and 960 / (0.5 * 40) = 48 columns. If any size or
     * ratio is zero the previous counts are kept.
     */
    protected void updateRowColumnCount() {
        if (mDisplayAreaHeight == 0 || mCharSizeRatioHeight == 0 || mFontSizeHeight == 0) {
            return;
        }
        if (mDisplayAreaWidth == 0 || mCharSizeRatioWidth == 0 || mFontSizeWidth == 0) {
            return;
        }

        mRowCount = (int) (mDisplayAreaHeight / (mCharSizeRatioHeight * (mFontSizeHeight + mVerticalSpacing)));
        mColumnCount = (int) (mDisplayAreaWidth / (mCharSizeRatioWidth * (mFontSizeWidth + mHorizontalSpacing)));

        Log.d(TAG, String.format("updateRowColumnCount, mRowCount: %d, mColumnCount: %d", mRowCount,
                mColumnCount));
        mCCView.setColumnCount(mColumnCount);
    }

    /**
     * Turns the scaled vertical spacing into extra line spacing on the view. The font's own gap is
     * the line height minus the scaled font height, and only the part of the spacing beyond that
     * gap is added; lineHeight 40, font height 32 and spacing 12 give a gap of 8 and an extra 4.
     */
    protected void updateVerticalSpacingToCCView() {
        int lineHeight = mCCView.getLineHeight();
        int fontSizeHeight = getFontSizeHeight();

        float originalSpacing = lineHeight - fontSizeHeight;
        float diff = getVerticalSpacing() - originalSpacing;

        if(DEBUG){
     
            Log.d(TAG, String.format("updateVerticalSpacingToCCView, lineHeight: %d, fontSizeHeight: %d",
                    lineHeight, fontSizeHeight));
            Log.d(TAG, String.format("updateVerticalSpacingToCCView, diff: %f, getVerticalSpacing: %d, originalSpacing: %f",
                    diff, getVerticalSpacing(), originalSpacing));
            Log.d(TAG, String.format("updateVerticalSpacingToCCView, mCCView.getLineSpacingExtra() :%f",mCCView.getLineSpacingExtra()));
        }
        if(originalSpacing>0 && diff>0){
            //a line space can't be negative num;repeat the same lineSpace will not change layout
            float lineSpacingMultiplier = 1.0f;

            if (diff != mCCView.getLineSpacingExtra()){
                Log.d(TAG,"diff != lineSpacingExtra, setLineSpacing");
                mCCView.setLineSpacing(diff,lineSpacingMultiplier);
            }else{
                Log.d(TAG,"diff == lineSpacingExtra, do not setLineSpacing again!");
            }
        }
    }

    protected void updateTextSizeToCCView() {
        Log.d(TAG, "updateTextSizeToCCView");
        mCCView.setTextSize(getFontSizeHeight());
    }

    /**
     * Logs the line metrics only; it changes no state.
     */
    protected void testLineAttr2() {
        int lineHeight = mCCView.getLineHeight();
        int fontSizeHeight = getFontSizeHeight();

        Log.d(TAG, String.format("testLineAttr2, lineHeight: %d, fontSizeHeight: %d",
                lineHeight, fontSizeHeight));


        float originalSpacing = lineHeight - fontSizeHeight;
        float diff = getVerticalSpacing() - originalSpacing;

        Log.d(TAG, String.format("testLineAttr2, getVerticalSpacing: %d, originalSpacing: %f",
                getVerticalSpacing(), originalSpacing));
        Log.d(TAG, String.format("testLineAttr2, diff: %f", diff));
    }

    /**
     * Does nothing until a caption layout is attached through initWindow.
     */
    protected void addOrUpdateViewToCaptionPlane() {
        if (mCCLayout != null) {
            CustomLayoutParams captionParam = new CustomLayoutParams(getStartPosX(),
                    getStartPosY(), getDisplayAreaWidth(), getDisplayAreaHeight());
            mCCLayout.addOrUpdateViewToCCLayout(this, captionParam);
        }
    }

    public void removeFromCaptionView() {
        if (mCCLayout != null) {
            mCCLayout.removeViewFromCCLayout(this);
        }
    }

    /**
     * Module: sendBuffer the method is to write a string of characters at the cursor position.
     * 
     * @param string
     */
    public void sendBuffer(String string) {
        // A window with no character size gets 24 x 24 first, which also recounts the grid and
        // clears the screen.
        if (mFontSizeWidth == 0 && mFontSizeHeight == 0) {
            setCharSize(24, 24);
        }
        updateText(string);
    }

    protected void updateText(String string) {

        boolean showText = true;
        // Only horizontal writing is laid out; vertical text is dropped.
        if (!mHorizontalWriting) {
            Log.e(TAG, "vertical writing direction, not supported yet!");
            return;
        }

        // The buffer exists only after both row and column counts are positive, so text sent
        // before the grid is known is dropped.
        if (mBuilder.length() == 0) {
            Log.i(TAG, "updateText, mBuilder has not been init, return!");
            return;
        }

        // apply the vertical spacing before the text is updated.
        updateVerticalSpacingToCCView();

        try {
            if (string != null && string.length() > 0) {
                // Each line replaces part of the blank buffer.
                String[] lineStr = TextUtils.split(string, "\n");

                Log.d(TAG, String.format("updateText: lines.length: %d, mColumnCount: %d",
                        lineStr.length, mColumnCount));

                // if a line is longer than the column count, widen the buffer.
                int counterLength = 0;
                for (String line : lineStr) {
                    Log.d(TAG, "line.length: " + line.length());
                    if (counterLength < line.length()) {
                        counterLength = line.length();
                    }
                }
                // A line wider than the grid widens it to the longest line plus one and rebuilds
                // the buffer; this discards everything written so far and resets the cursor to row
                // 0, column 0.
                if (counterLength > mColumnCount) {
                    Log.i(TAG, "actual text column > mColumnCount, reset stringBuilder!");
                    mColumnCount = counterLength + 1;
                    mCCView.setColumnCount(mColumnCount);
                    clearScreen();
                }

                for (int l = 0; l < lineStr.length; l++) {
                    // An empty element comes from a leading or doubled newline; it moves to the
                    // next row unless it is the last element.
                    if (lineStr[l].equals("")) {
                        if (l != lineStr.length - 1) {
                            mRow++;
                            mColumn = 0;
                        }
                    } else {
                        SpannableStringBuilder linebuilder = applyStyle(lineStr[l]);

                        // The buffer holds mColumnCount cells plus a newline per row, so cell
                        // (row, column) sits at index (mColumnCount + 1) * row + column; with 4
                        // columns, row 1 column 2 is index 7.
                        int startPosition = (mColumnCount + 1) * mRow + mColumn;
                        int endPosition = startPosition + linebuilder.length();

                        // Clamp the write to the end of the current row so text never overwrites
                        // the row's newline or spills into the next row. The last row has no
                        // newline, so its limit is the end of the buffer, which keeps endPosition
                        // at most mBuilder.length() for the check below; with 2 rows of 4 columns
                        // (length 9) the last row is written up to index 8.
                        if (endPosition > (mRow + 1) * (mColumnCount + 1) - 1) {
                            endPosition = (mRow + 1) * (mColumnCount + 1) - 1;
                        }

                        // A position outside the buffer stops the whole string, and the view keeps
                        // the previous text rather than showing a partial update.
                        if (startPosition > mBuilder.length() - 1
                                || endPosition > mBuilder.length()) {
                            Log.e(TAG, String.format(
                                    "replace(%d ... %d) beyond length %d, there must be some error, return!!!",
                                    startPosition, endPosition, mBuilder.length()));
                            showText = false;
                            break;
                        }

                        // The replacement length equals the clamped span, so characters past the
                        // row end are dropped and the buffer length never changes.
                        mBuilder.replace(startPosition, endPosition, linebuilder, 0,
                                endPosition - startPosition);

                        // The cursor advances by the full line length, then is held inside the row.
                        mColumn += linebuilder.length();
                        if (mColumn > mColumnCount - 1) {
                            mColumn = mColumnCount - 1;
                        }

                        // Only a line followed by another element moves to the start of the next
                        // row; the last element leaves the cursor after its text.
                        if (l != lineStr.length - 1) {
                            mRow++;
                            mColumn = 0;
                        }
                    }

                    // There is no scrolling: once the cursor passes the last row it returns to the
                    // start of the last row, and later text overwrites it.
                    if (mRow == mRowCount) {
                        Log.d(TAG, "exceed row limit, cursor stay in the last row");
                        mRow = mRowCount - 1;
                        mColumn = 0;
                    }
                }
            }
        } catch (IndexOutOfBoundsException ex) {
            showText = false;
            Log.d(TAG, "IndexOutOfBoundsException");
        }

        if (showText) {
            mCCView.setText(mBuilder);
        }
    }

    /**
     * The settings flag is read on every call. With custom captioning off both colors come from
     * the window; with it on only the background is set and the foreground stays the view color
     * from the caption style. Polarity swaps the two colors.
     */
    private SpannableStringBuilder applyStyle(String string) {
        SpannableStringBuilder builder = new SpannableStringBuilder(string);

        if (Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_digital_option", 0) == 0) {
            if (!mPol) {
                Log.d(TAG, String.format("apply style, bgColor: %x", mBgColor));
                builder.setSpan(new ForegroundColorSpan(mFgColor), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new BackgroundColorSpan(mBgColor), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                Log.i(TAG, "POL is true, exchange fg color and bg color");
                builder.setSpan(new ForegroundColorSpan(mBgColor), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new BackgroundColorSpan(mFgColor), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (!mPol) {
                Log.d(TAG, String.format("apply style, bgColor: %x", mBgColor));
                builder.setSpan(new BackgroundColorSpan(mBgColor), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                Log.i(TAG, "POL is true, exchange fg color and bg color");
                builder.setSpan(new BackgroundColorSpan(mFgColor), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }

    public void setRollupMode(boolean isRollupMode) {
        mRollupMode = isRollupMode;
    }

    public void setIsHorizontalWriting(boolean horizontalWriting) {
        mHorizontalWriting = horizontalWriting;
    }

    /**
     * Module: changePenLocation Moves the cursor one step left (3), right (4), down (5) or up (6),
     * or forward by param1 columns (8).
     * 
     * @param locationType
     * @param param1
     */
    public void changePenLocation(int locationType, int param1) {
        // Left at column 0 and right at the last column bounce back one cell instead of stopping;
        // down and up wrap between the first and last rows.
        switch (locationType) {
        case 3:
            if (mColumn == 0) {
                mColumn++;
            } else {
                mColumn--;
            }
            break;
        case 4:
            if (mColumn == mColumnCount - 1) {
                mColumn--;
            } else {
                mColumn++;
            }
            break;
        case 5:
            if (mRow == mRowCount - 1) {
                mRow = 0;
            } else {
                mRow++;
            }
            break;
        case 6:
            if (mRow == 0) {
                mRow = mRowCount - 1;
            } else {
                mRow--;
            }
            break;
        // A forward move that would pass the last column is ignored entirely rather than clamped.
        case 8:
            if (mColumn + param1 <= mColumnCount - 1) {
                mColumn += param1;
            }
            break;
        default:
            break;
        }
    }

    public void setPenLocation(int row, int column) {
        if(DEBUG){
            Log.d(TAG,String.format("setPenLocation, row: %d, column: %d",row,column));
        }
        // Negative values are rejected and leave the cursor unchanged.
        if (row >= 0 && column >= 0) {
            // Moving the cursor back within the same row blanks that row first, so new text does
            // not mix with what was there.
            if(mRow == row && column < mColumn){
                Log.i(TAG, "set pen location, need clear current line");
                clearOneLine(mRow);
            }
            mRow = row;
            mColumn = column;
        } else {
            Log.e(TAG, "setPenLocation not support row < 0 || column < 0!");
        }
    }

    /**
     * Blanks the cells of one row but keeps its newline, so the buffer length and the row offsets
     * are unchanged.
     */
    protected void clearOneLine(int row){
        // Fill a "blank" line, with mColumnCount single width spaces,
        // the newline character at the end of each line is kept.
        char [] charArray = new char[mColumnCount];
        Arrays.fill(charArray, TS);
        String blankLine = new String(charArray);
        int startPosition = row * (mColumnCount + 1);
        int endPosition = (row + 1) * (mColumnCount + 1) - 1;

        mBuilder.replace(startPosition, endPosition, blankLine);
    }
    
    /**
     * Module: clearScreen Delete all characters and reset the position of the cursor.
     */
    public void clearScreen() {
        clearStringBuilder();
        mCCView.setText("");

        mRow = 0;
        mColumn = 0;
    }

    /**
     * Module: clearText Reset the text buffer and the position of the cursor without clearing the
     * displayed text.
     */
    protected void clearText() {
        clearStringBuilder();

        mRow = 0;
        mColumn = 0;
    }

    /**
     * Rebuilds the grid as mRowCount rows of mColumnCount blank cells, each row but the last
     * ending in a newline; 2 rows of 4 columns give 5 + 4 = 9 characters. With a zero count the
     * buffer stays empty and updateText draws nothing.
     */
    protected void clearStringBuilder() {
        mBuilder.clear();

        if (mRowCount > 0 && mColumnCount > 0) {
            // Fill a "blank" line, with mColumnCount single width spaces,
            // followed by a newline character.
            char[] charArray = new char[mColumnCount + 1];
            Arrays.fill(charArray, 0, charArray.length - 1, TS);
            charArray[charArray.length - 1] = '\n';
            String blankLine = new String(charArray);
            char[] charArray2 = new char[mColumnCount];
            Arrays.fill(charArray2, TS);
            String blankLine2 = new String(charArray2);
            for (int l = 0; l <= mRowCount - 2; l++) {
                mBuilder.append(blankLine);
            }
            mBuilder.append(blankLine2);// the last row has no newline character
        }
    }

    /**
     * Module: setFgColor the method is to change the color of foreground.
     * 
     * @param fgColor
     */
    public void setFgColor(int fgColor) {
        mFgColor = fgColor;
    }

    /**
     * Module: setBgColor the method is to change the color of background.
     * 
     * @param bgColor
     */
    public void setBgColor(int bgColor) {
        Log.d(TAG, String.format("setBgColor: %x", bgColor));
        mBgColor = bgColor;
    }

    /**
     * Module: setPolarity Sets the polarity: 0 is normal, 1 exchanges the foreground and
     * background colors.
     * 
     * @param pol
     */
    public void setPolarity(int pol) {
        // Values other than 0 and 1 leave the polarity unchanged.
        if (pol == 0) {
            mPol = false;
        } else if (pol == 1) {
            mPol = true;
        }
    }

    /**
     * Module: setCharSizeRatio The horizontal and vertical size ratios of a character are
     * specified.
     * 
     * @param wRatio
     * @param hRatio
     */
    public void setCharSizeRatio(float wRatio, float hRatio) {
        if (wRatio < 0 || hRatio < 0) {
            Log.e(TAG, "setCharSizeRatio not support wRatio < 0 || hRatio < 0!");
            return;
        }

        // Takes effect when either ratio differs from the current one. A change recounts the grid,
        // rebuilds the buffer and rescales the text.
        if (mCharSizeRatioWidth != wRatio || mCharSizeRatioHeight != hRatio) {
            mCharSizeRatioWidth = wRatio;
            mCharSizeRatioHeight = hRatio;

            updateRowColumnCount();
            clearScreen();
            updateTextSizeToCCView();
        }
    }

    public void setCaptionPlaneAttr(int width, int height, boolean isHorizontalWriting) {
        if (width < 0 || height < 0) {
            Log.e(TAG, "setCaptionPlaneAttr not support width < 0 || height < 0!");
            return;
        }

        // An unchanged plane only resets the buffer and cursor; the view keeps showing its text.
        if ((mCaptionPlaneWidth == width && mCaptionPlaneHeight == height)
                && mHorizontalWriting == isHorizontalWriting) {
            clearText();
            return;
        }

        // setCaptionPlaneAttr will effect the display size and startPos of this Window.
        if (DEBUG) {
            Log.d(TAG, String.format(
                    "caption plane attr changed, setCaptionPlaneAttr, width: %d, height: %d, isHorizontalWriting: %b",
                    width, height, isHorizontalWriting));
        }

        mCaptionPlaneWidth = width;
        mCaptionPlaneHeight = height;
        mHorizontalWriting = isHorizontalWriting;

        updateRowColumnCount();
        clearScreen();

        addOrUpdateViewToCaptionPlane();
    }

    /**
     * Unlike setCaptionPlaneAttr, this never clears the buffer or the screen, and an unchanged
     * plane is left alone.
     */
    public void setCaptionPlaneAttrFromManagementData(int width, int height,
            boolean isHorizontalWriting) {
        if (width < 0 || height < 0) {
            Log.e(TAG, "setCaptionPlaneAttrFromManagementData not support width < 0 || height < 0!");
            return;
        }

        if ((mCaptionPlaneWidth != width || mCaptionPlaneHeight != height)
                || mHorizontalWriting != isHorizontalWriting) {

            // setCaptionPlaneAttr will effect the display size and startPos of this Window.
            if (DEBUG) {
                Log.d(TAG,
                        String.format(
                                "caption plane attr changed, setCaptionPlaneAttr, width: %d, height: %d, isHorizontalWriting: %b",
                                width, height, isHorizontalWriting));
            }

            mCaptionPlaneWidth = width;
            mCaptionPlaneHeight = height;
            mHorizontalWriting = isHorizontalWriting;

            updateRowColumnCount();

            addOrUpdateViewToCaptionPlane();
        }
    }

    public void setActiveCoordinatePosition(int offsetDistanceWidth, int offsetDistanceHeight) {
        if(DEBUG){
            Log.d(TAG,String.format("setActiveCoordinatePosition, offsetDistanceColumn: %d, offsetDistanceRow: %d",offsetDistanceWidth, offsetDistanceHeight));
        }
        if (offsetDistanceWidth < 0 || offsetDistanceHeight < 0) {
            Log.e(TAG, "setActiveCoordinatePosition not support offsetDistanceColumn < 0 || offsetDistanceRow < 0!");
            return;
        }
        // Converts a plane coordinate to a cell relative to the window start; x 260 with start
        // 100, ratio 0.5, font 36 and spacing 4 gives column 160 / 20 = 8.
        mColumn = (int) ((offsetDistanceWidth - mStartPosX) / (mCharSizeRatioWidth * (mFontSizeWidth + mHorizontalSpacing)));
        mRow = (int) ((offsetDistanceHeight - mStartPosY) / (mCharSizeRatioHeight * (mFontSizeHeight + mVerticalSpacing)));
    }

    /**
     * Module: setDisplayArea The horizontal and vertical size of the display area of this window
     * on the caption writing plane are specified.
     * 
     * @param width
     * @param height
     */
    public void setDisplayArea(int width, int height) {
        if (width < 0 || height < 0) {
            Log.e(TAG, "setDisplayArea not support width < 0 || height < 0!");
            return;
        }

        if (mDisplayAreaWidth != width || mDisplayAreaHeight != height) {
            if (DEBUG) {
                Log.d(TAG, String.format(
                        "display area attr changed, setDisplayArea, width: %d, height: %d", width,
                        height));
            }

            mDisplayAreaWidth = width;
            mDisplayAreaHeight = height;

            updateRowColumnCount();
            clearScreen();

            addOrUpdateViewToCaptionPlane();
        } else {
            // Same area: only the buffer and cursor are reset; the shown text stays until the next
            // update.
            clearText();
        }
    }

    /**
     * Maps plane units to output pixels. The product is taken before the integer division so small
     * values are not truncated early; width 620 on a 960-wide plane with 1920 output pixels gives
     * 1240. A zero plane size yields 0.
     */
    protected int getDisplayAreaWidth() {
        return (mCaptionPlaneWidth == 0) ? 0 : (mDisplayAreaWidth * mOutputRegionWidth / mCaptionPlaneWidth);
    }

    protected int getDisplayAreaHeight() {
        return (mCaptionPlaneHeight == 0) ? 0 : (mDisplayAreaHeight * mOutputRegionHeight / mCaptionPlaneHeight);
    }

    /**
     * Module: setDisplayAreaPosition the coordinates in horizontal and vertical directions are
     * specified for a display position of the upper-left corner of an area
     * 
     * @param xOffset
     * @param yOffset
     */
    public void setDisplayAreaPosition(int xOffset, int yOffset) {
        if (xOffset < 0 || yOffset < 0) {
            Log.e(TAG, "setDisplayAreaPosition not support xOffset < 0 || yOffset < 0!");
            return;
        }

        // Moving the window only repositions it; the buffer and cursor are kept.
        if (mStartPosX != xOffset || mStartPosY != yOffset) {
            if (DEBUG) {
                Log.d(TAG,
                        String.format(
                                "start pos x or y changed, setDisplayAreaPosition, xOffset: %d, yOffset: %d",
                                xOffset, yOffset));
            }
            mStartPosX = xOffset;
            mStartPosY = yOffset;

            addOrUpdateViewToCaptionPlane();
        }
    }

    /**
     * Same mapping for the window origin; x 100 on a 960-wide plane with 1920 output pixels gives
     * 200.
     */
    protected int getStartPosX() {
        return (mCaptionPlaneWidth == 0) ? 0 : (mStartPosX * mOutputRegionWidth / mCaptionPlaneWidth);
    }

    protected int getStartPosY() {
        return (mCaptionPlaneHeight == 0) ? 0 : (mStartPosY * mOutputRegionHeight / mCaptionPlaneHeight);
    }

    /**
     * Module: setCharSize the width and height of a character are specified.
     * 
     * @param charSizeWidth
     * @param charSizeHeight
     */
    public void setCharSize(int charSizeWidth, int charSizeHeight) {
        if (charSizeWidth < 0 || charSizeHeight < 0) {
            Log.e(TAG, "setCharSize not support charSizeWidth < 0 || charSizeHeight < 0!");
            return;
        }

        if (mFontSizeWidth != charSizeWidth || mFontSizeHeight != charSizeHeight) {
            if (DEBUG) {
                Log.d(TAG, String.format(
                        "font size width or height changed, setCharSize, charSizeWidth: %d, charSizeHeight: %d",
                        charSizeWidth, charSizeHeight));
            }

            mFontSizeWidth = charSizeWidth;
            mFontSizeHeight = charSizeHeight;

            // number of row and column is related to font size.
            updateRowColumnCount();
            clearScreen();
            updateTextSizeToCCView();
        }
    }

    protected int getFontSizeWidth() {
        return (mCaptionPlaneWidth == 0) ? 0 : (int) (mCharSizeRatioWidth * mFontSizeWidth * mOutputRegionWidth / mCaptionPlaneWidth);
    }

    /**
     * Text height in output pixels with the size ratio applied, truncated; ratio 0.5, size 36,
     * plane height 540 and 1080 output pixels give 36.
     */
    protected int getFontSizeHeight() {
        return (mCaptionPlaneHeight == 0) ? 0 : (int) (mCharSizeRatioHeight * mFontSizeHeight * mOutputRegionHeight / mCaptionPlaneHeight);
    }

    /**
     * Module: setHorizontalSpacing The magnitude of horizontally aligned spacing is specified.
     * 
     * @param horizontalSpacing
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        if (horizontalSpacing < 0) {
            Log.e(TAG, "setHorizontalSpacing not support horizontalSpacing < 0!");
            return;
        }

        if (mHorizontalSpacing != horizontalSpacing) {
            if (DEBUG) {
                Log.d(TAG, String.format("horizontal spacing changed, setHorizontalSpacing: %d",
                        horizontalSpacing));
            }

            mHorizontalSpacing = horizontalSpacing;

            // number of row and column is related to horizontal spacing..
            updateRowColumnCount();
            clearScreen();
        }
    }

    /**
     * Module: setVerticalSpacing The magnitude of vertically aligned spacing is specified.
     * 
     * @param verticalSpacing
     */
    public void setVerticalSpacing(int verticalSpacing) {
        if (verticalSpacing < 0) {
            Log.e(TAG, "setVerticalSpacing not support verticalSpacing < 0!");
            return;
        }

        if (mVerticalSpacing != verticalSpacing) {
            if (DEBUG) {
                Log.d(TAG, String.format("vertical spacing changed, setVerticalSpacing: %d",
                        verticalSpacing));
            }

            mVerticalSpacing = verticalSpacing;

            // number of row and column is related to vertical spacing..
            updateRowColumnCount();
            clearScreen();
        }
    }

    protected int getHorizontalSpacing() {
        return (mCaptionPlaneWidth == 0) ? 0 : (int) (mCharSizeRatioWidth * mHorizontalSpacing * mOutputRegionWidth / mCaptionPlaneWidth);
    }

    /**
     * Rounded rather than truncated, unlike the other scaled values; ratio 0.5, spacing 24, plane
     * height 540 and 1080 output pixels give 24.
     */
    protected int getVerticalSpacing() {
        return (mCaptionPlaneHeight == 0) ? 0 : Math.round(mCharSizeRatioHeight * mVerticalSpacing
                * mOutputRegionHeight / mCaptionPlaneHeight);
    }

    /**
     * Module: setDisplayAreaSize the number of horizontally aligned text characters and the number
     * of vertically aligned text characters are specified, respectively.
     * 
     * @param columnCount
     * @param rowCount
     */
    public void setDisplayAreaSize(int columnCount, int rowCount) {
        // Sets the grid directly instead of deriving it from area and font; a later size, area or
        // spacing change recounts and may override these values.
        if (columnCount < 0 || rowCount < 0) {
            Log.e(TAG, "setDisplayAreaSize not support columnCount < 0 || rowCount < 0!");
            return;
        }

        if (mColumnCount != columnCount || mRowCount != rowCount) {
            if (DEBUG) {
                Log.d(TAG, String.format(
                        "columnCount or rowCount changed, setDisplayAreaSize, columnCount: %d, rowCount: %d",
                        columnCount, rowCount));
            }

            mColumnCount = columnCount;
            mCCView.setColumnCount(mColumnCount);
            mRowCount = rowCount;

            clearScreen();
        }
    }
}
