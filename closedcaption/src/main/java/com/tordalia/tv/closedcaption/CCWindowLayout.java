/*
 * Draws one caption window as a fixed character grid held in a spannable buffer, and places that
 * window as a fractional box inside a parent caption layout. initWindow attaches the parent, sizes
 * the grid, chooses justification, print and scroll directions and default colors, then fits the
 * text size and position; setWindowAttr, setPenAttr and setPenColor only record styling, which
 * applyStyle turns into spans each time text arrives. Text and control codes enter through
 * sendBuffer and sendControl, move the cursor fields mRow and mColumn, and edit mBuilder in place.
 * mBuilderFlashOff mirrors it for the off phase of flashing, and a copy one row larger is handed
 * to the view when the window scrolls. Three caption modes read from secure settings (broadcast,
 * user custom, and a third mode driven by per-channel setting indices) decide whether parsed pen
 * and window values or user settings win.
 */
package com.tordalia.tv.closedcaption;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A RelativeLayout with a single CCView child. It also registers itself as a layout-change
 * listener on the parent caption layout, so a resize of that layout triggers a new text-size fit
 * through onLayoutChange.
 */
class CCWindowLayout extends RelativeLayout
        implements View.OnLayoutChangeListener {
    private static final String TAG = "CCWindowLayout";
    private static final boolean DEBUG = false;

    /**
     * The only child view; it receives every finished buffer through setText, together with the
     * edge, border, typeface and scroll settings.
     */
    private CCView mCCView;
    /**
     * Parent layout supplied by initWindow. While it is null every text-size fit returns early,
     * and updateWindowSize and initWindow dereference it, so initWindow with a non-null layout has
     * to come before any placement.
     */
    private Cea708CCLayout mCCLayout;

    /**
     * Caption style last passed to setCaptionStyle or chosen by the constructor; it is forwarded
     * to the child view.
     */
    private CustomCaptionManager.CaptionStyle mCaptionStyle;

    /**
     * Grid buffer of mRowLimit + 1 rows. Each row holds mColumnLimit + 1 cells followed by '\n',
     * except the last row, so cell (row, column) sits at row * (mColumnLimit + 2) + column.
     * Example: limits 2 and 3 give a stride of 5 and a length of 14.
     */
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Copy of mBuilder with identical offsets, used for the off half of each flash cycle.
     * Structural edits in the flashing path are repeated here so that offsets in the two buffers
     * stay aligned.
     */
    private final SpannableStringBuilder mBuilderFlashOff = new SpannableStringBuilder();

    /**
     * Pen attributes from setPenAttr, kept raw and re-parsed by applyStyle for each fragment so
     * that setting changes are picked up. Null means no pen attributes are parsed.
     */
    private Cea708CCParser.CaptionPenAttr mCurrentPenAttr = null;
    /**
     * Pen colors from setPenColor, re-parsed by applyStyle. This stays null in custom mode,
     * because setPenColor ignores calls there and setCaptionStyle drops any stored value.
     */
    private Cea708CCParser.CaptionPenColor mCurrentPenColor = null;
    /**
     * Italic, underline, typeface and size spans, rebuilt by each parsePenAttr call and set over
     * every styled fragment.
     */
    private final List<CharacterStyle> mCharacterStyles = new ArrayList<>();

    /**
     * Id handed to the parent layout in updateWindowSize and used again by removeFromCaptionView
     * to remove this window.
     */
    private int mCaptionWindowId;
    /**
     * Last window attributes, compared with equalsTo so that a repeated identical setWindowAttr
     * returns before touching colors or text.
     */
    private Cea708CCParser.CaptionWindowAttr mCurrentWindowAttr = null;
    /**
     * Highest zero-based row index. The value -1 means unset, in which case clearStringBuilder
     * leaves the buffer empty; setRowLimit rejects negatives.
     */
    private int mRowLimit = -1;
    /**
     * Highest zero-based column index, -1 until initWindow sets it; a row therefore has
     * mColumnLimit + 1 cells.
     */
    private int mColumnLimit = -1;
    private int mJustify = JUSTIFICATION_LEFT;
    private int mPrintDirection = PRINT_DIRECTION_LEFT_TO_RIGHT;
    private int mScrollDirection = SCROLL_DIRECTION_BOTTOM_TO_TOP;
    /**
     * Window background as ARGB. The value 0 is fully transparent, and it also skips the fill
     * repainting after a roll-up or roll-left in updateText.
     */
    private int mWindowFillColor = 0;
    private int mWindowBorderType = 0;
    private int mWindowBorderColor = Color.TRANSPARENT;
    private boolean mWindowFlash = false;//true -> window flash, false -> window not flash
    /**
     * Row and column locks from the last initWindow. updateText reads them only for the case where
     * both are off and a newline arrives on the second-to-last row.
     */
    private boolean mRowLock = true;
    private boolean mColumnLock = true;
    /**
     * Word-wrap flag from the window attributes. updateText uses it to push an appended fragment
     * that would overflow the row onto the next row.
     */
    private boolean mWordWrapping = false;

    /**
     * Multiplier on the fitted text size. It is DEFAULT_FONT_SCALE times the user scale, or one of
     * the PROPORTION_PEN_SIZE values once updateTextSize(float) has run.
     */
    private float mFontScale;
    /**
     * Last fitted text size in pixels; updateWindowSize measures with it to size the window.
     */
    private float mTextSize;
    /**
     * The widest Latin-1 character under the current typeface. Repeated once per screen column, it
     * gives the worst-case row width used by every fit.
     */
    private String mWidestChar;
    /**
     * Parent size seen at the last onLayoutChange; a refit happens only when the width or height
     * differs from these values.
     */
    private int mLastCaptionLayoutWidth;
    private int mLastCaptionLayoutHeight;
    /**
     * Typeface family name used both for measuring and for TypefaceSpan; parsePenAttr and
     * initWindow change it.
     */
    private String mFontStyleStr = "monospace";

    /**
     * Edge type code passed to the view after each updateText in broadcast and index modes.
     */
    private int mParsedEdgeType = 0;
    /**
     * Parsed text color as ARGB. The initial -1 has all bits set, which is opaque white.
     */
    private int mParsedFgColor = -1;
    private boolean mFgFlash = false;//true -> fg flash, false -> not flash
    /**
     * Parsed background color. The value -2 is a marker that makes applyStyle use the view's own
     * background color instead.
     */
    private int mParsedBgColor = -2;
    private boolean mBgFlash = false;//true -> bg flash, false -> not flash
    /**
     * Parsed edge color, pushed to the view together with the edge type after each updateText.
     */
    private int mParsedEdgeColor = 0;
    private int mParsedTextTag = 0;//0: speech, 15: hidden

    /**
     * Cursor row and column within the grid, indexing cells as in the mBuilder layout. The column
     * may equal mColumnLimit + 1, which means the row is full.
     */
    private int mRow = 0;
    private int mColumn = 0;
    /**
     * Filler character for empty cells. Blank-row tests, content-boundary scans and fill-color
     * repainting all compare against it.
     */
    private static final char TS = (char) 0x2008;

    /** Content resolver */
    private final ContentResolver mContentResolver;

    /**
     * Base multiplier applied to any user font scale; for example, a user scale of 1.5 gives 0.85
     * × 1.5 = 1.275.
     */
    private static float DEFAULT_FONT_SCALE = 0.85f;

    /**
     * Last CaptionWindow accepted by initWindow. It is used to skip identical definitions, and by
     * updateTextSize(float) to re-place the window after a size change.
     */
    private Cea708CCParser.CaptionWindow mCurrentWindowParam = null;

    /**
     * The shorter constructors pass null attributes and zero style ids down to the four-argument
     * constructor, which does all the setup.
     */
    public CCWindowLayout(Context context) {
        this(context, null);
    }

    public CCWindowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Picks the caption mode from the digital option setting. The value 0 uses the default style
     * and scale, 1 uses the user's custom style with its float scale, and any other value uses the
     * index mode with a scale chosen from the text size index. The child view, the flash handler
     * and the icon buffer are then built, in that order.
     */
    public CCWindowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mCCView = new CCView(context);
        final LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mCCView, params);

        // Set accessibility properties
        mContentResolver = context.getContentResolver();
        if (Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_digital_option", 0) == 0) {
            mCaptionStyle = DEFAULT_CAPTION_STYLE;
            mFontStyleStr = mCaptionStyle.getTypefaceStr();
            mFontScale = DEFAULT_FONT_SCALE;
            // Only the broadcast branch clears the flash mode here; the call to setCaptionStyle
            // further down recomputes all flash flags in every mode.
            mIsFlashMode = false;
            mCustomStyle = STYLE_BROADCAST;
        } else if (Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_digital_option", 0) == 1) {
            mCaptionStyle = CustomCaptionManager.CaptionStyle.getCustomStyle(mContentResolver);
            mFontStyleStr = mCaptionStyle.getTypefaceStr();
            float fontScale =
                    Settings.Secure.getFloat(
                            mContentResolver,
                            "accessibility_custom_captioning_font_scale", 1f);
            // Example: a stored scale of 2.0 gives 0.85 × 2.0 = 1.7.
            mFontScale = DEFAULT_FONT_SCALE * fontScale;
            mCustomStyle = STYLE_CUSTOM;
        } else {
            mCaptionStyle = CustomCaptionManager.CaptionStyle.getIwediaStyle(mContentResolver);
            mFontStyleStr = mCaptionStyle.getTypefaceStr();
            // Index 1 gives 0.8, index 3 gives 1.3, and anything else gives 1.0. So index 3 yields
            // 0.85 × 1.3 = 1.105, the same value as PROPORTION_PEN_SIZE_LARGE.
            float fontScale =
                    getIwediaCaptionTextSize(Settings.Secure.getInt(mContentResolver,
                            "accessibility_custom_captioning_text_size_index", 0));
            mFontScale = DEFAULT_FONT_SCALE * fontScale;
            mCustomStyle = STYLE_IWEDIA;
        }
        // No parent layout is attached yet, so updateTextSize returns at once. Only the widest
        // character is computed here, and the real fit happens in initWindow.
        mCCView.setText("");
        updateWidestChar();
        updateTextSize();

        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // must run on a thread that has one. Each MSG_FLASH flips the phase, shows the matching
        // buffer and re-posts itself after FLASH_INTERVAL_MS, forming a self-sustaining chain.
        // When the window is not in the left-justified, left-to-right, bottom-to-top layout, the
        // message is dropped without re-posting, which ends the chain.
        mFlashHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!isMostNormalCase())
                    return;
                if (msg.what == MSG_FLASH) {
                    mFlashOnOff = !mFlashOnOff;
                    // The view's edge flash follows the phase only for text flashing;
                    // background-only flashing leaves the edge state alone.
                    if (mFgFlash) {
                        mCCView.setEdgeFlashOnOff(mFlashOnOff);
                    }
                    if (mFlashOnOff) {
                        mCCView.setText(mBuilder);
                    } else {
                        mCCView.setText(mBuilderFlashOff);
                    }
                    mFlashHandler.sendEmptyMessageDelayed(MSG_FLASH, FLASH_INTERVAL_MS);
                }
            }
        };
        // Called after mFlashHandler exists, so that its null check passes and a first flash tick
        // can be scheduled.
        setCaptionStyle(mCaptionStyle);

        // '\u2000' marks the closed caption icon character
        styledCcIconChar = new SpannableStringBuilder(String.valueOf('\u2000'));

        // A static set shared by every instance. Each construction adds the same six names again,
        // and a HashSet stores each name once.
        TypefaceFamilys.add("monospace");
        TypefaceFamilys.add("serif-monospace");
        TypefaceFamilys.add("sans-serif-monospace");
        TypefaceFamilys.add("casual");
        TypefaceFamilys.add("cursive");
        TypefaceFamilys.add("sans-serif-smallcaps");
    }

    /**
     * Removing callbacks and messages with a null token cancels every pending flash tick, so
     * nothing re-posts until a flash is started again. The phase is then forced back to on.
     */
    public void resetFlashStatus() {
        mFlashHandler.removeCallbacksAndMessages(null);
        mIsFlashMode = false;
        mFlashOnOff = true;
        mCCView.setEdgeFlashOnOff(mFlashOnOff);
        mWindowFlash = false;
        mBgFlash = false;
        mFgFlash = false;
    }

    /**
     * Resets all flash state, re-derives the mode from the digital option setting, and then
     * re-enables flashing from settings. In custom mode, background flashing needs both a
     * background color with non-zero alpha and the flashing flag, so 0x00FF0000 with flashing on
     * does not flash. In the index mode, an opacity index of 4 turns on flashing for text or
     * background.
     */
    public void setCaptionStyle(CustomCaptionManager.CaptionStyle captionStyle) {
        mCaptionStyle = captionStyle;
        mCCView.setCaptionStyle(captionStyle);

        mIsFlashMode = false;
        mFlashOnOff = true;
        mWindowFlash = false;
        mBgFlash = false;
        mFgFlash = false;
        mCCView.setEdgeFlashOnOff(mFlashOnOff);

        if (Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_digital_option", 0) == 1) {
            mCustomStyle = STYLE_CUSTOM;
        } else if (Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_digital_option", 0) == 0) {
            mCustomStyle = STYLE_BROADCAST;
            mIsFlashMode = false;
        } else {
            mCustomStyle = STYLE_IWEDIA;
        }

        if (mCustomStyle == STYLE_CUSTOM) {
            if ((Settings.Secure.getInt(mContentResolver,
                    "accessibility_custom_captioning_background_color",
                    0) & 0xFF000000) != 0
                    && Settings.Secure.getInt(mContentResolver,
                            "accessibility_custom_captioning_bg_is_flashing",
                            0) != 0) {
                mIsFlashMode = true;
                mBgFlash = true;
            }
            if (Settings.Secure.getInt(mContentResolver,
                    "accessibility_custom_captioning_fg_is_flashing",
                    0) != 0) {
                mIsFlashMode = true;
                mFgFlash = true;
            }
            // Custom mode takes the window color from settings and drops the stored pen attributes
            // and colors, so applyStyle stops parsing broadcast pen data.
            mWindowFillColor = Settings.Secure.getInt(mContentResolver,
                    "accessibility_custom_captioning_window_color",
                    0);
            mCurrentPenAttr = null;
            mCurrentPenColor = null;
        } else if (mCustomStyle == STYLE_IWEDIA) {
            if ((Settings.Secure.getInt(mContentResolver,
                    "accessibility_custom_captioning_text_opacity_index", 0) == 4)) {
                mIsFlashMode = true;
                mFgFlash = true;
            }
            if ((Settings.Secure.getInt(mContentResolver,
                    "accessibility_custom_captioning_background_opacity_index", 0) == 4)) {
                mIsFlashMode = true;
                mBgFlash = true;
            }
        }

        // Any pending tick is removed before a new one may be posted, so repeated calls do not
        // stack chains. The first tick comes after 600 × 1 / 3 = 200 ms.
        if (mFlashHandler != null) {
            mFlashHandler.removeMessages(MSG_FLASH);
            if (mIsFlashMode) {
                mFlashHandler.sendEmptyMessageDelayed(MSG_FLASH, FLASH_INTERVAL_MS * 1 / 3);
            }
        }
    }

    /**
     * Replaces the multiplier with DEFAULT_FONT_SCALE times the given scale and refits; for
     * example, 1.2 gives 1.02.
     */
    public void setFontScale(float fontScale) {
        mFontScale = DEFAULT_FONT_SCALE * fontScale;
        updateTextSize();
    }

    public int getCaptionWindowId() {
        return mCaptionWindowId;
    }

    public void setCaptionWindowId(int captionWindowId) {
        mCaptionWindowId = captionWindowId;
    }

    public void clear() {
        clearText();
    }

    /**
     * INVISIBLE keeps the window's space in the parent layout, and requestLayout asks for a new
     * layout pass after the visibility change.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        requestLayout();
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
        requestLayout();
    }

    /**
     * Only stores the attributes; parsing into spans waits for applyStyle. A text tag of 15 makes
     * updateText, bs, ff and hcr ignore input until a pen attribute with another tag arrives.
     */
    public void setPenAttr(Cea708CCParser.CaptionPenAttr attr) {
        mCurrentPenAttr = attr;
        mParsedTextTag = attr.textTag;
    }

    /**
     * Rebuilds mCharacterStyles from scratch. As side effects it may change mFontStyleStr,
     * mTextSize, mFontScale and mParsedEdgeType. Custom mode stops after italic and underline,
     * leaving typeface, size and edge to the user style.
     */
    public void parsePenAttr(Cea708CCParser.CaptionPenAttr attr) {
        mCharacterStyles.clear();
        if (attr.italic) {
            mCharacterStyles.add(new StyleSpan(Typeface.ITALIC));
        }
        if (attr.underline) {
            mCharacterStyles.add(new UnderlineSpan());
        }

        int typefaceFamily = Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_font_family_index", 0);
        if (mCustomStyle == STYLE_CUSTOM) {
            return;
        }
        // The pen's font tag decides the family in broadcast mode, and in the index mode when the
        // family setting is 0. Tags 1 and 2 both map to serif-monospace, and tags 3 and 4 both map
        // to sans-serif-monospace.
        if (mCustomStyle == STYLE_BROADCAST
                || (mCustomStyle == STYLE_IWEDIA && typefaceFamily == 0)) {
            switch (attr.fontTag) {
                case 0:
                    mFontStyleStr = "monospace";
                    mCharacterStyles.add(new TypefaceSpan(mFontStyleStr));
                    updateTextSize(mFontStyleStr);
                    break;
                case 1:
                    mFontStyleStr = "serif-monospace";
                    mCharacterStyles.add(new TypefaceSpan(mFontStyleStr));
                    updateTextSize(mFontStyleStr);
                    break;
                case 2:
                    mFontStyleStr = "serif-monospace";
                    mCharacterStyles.add(new TypefaceSpan(mFontStyleStr));
                    updateTextSize(mFontStyleStr);
                    break;
                case 3:
                    mFontStyleStr = "sans-serif-monospace";
                    mCharacterStyles.add(new TypefaceSpan(mFontStyleStr));
                    updateTextSize(mFontStyleStr);
                    break;
                case 4:
                    mFontStyleStr = "sans-serif-monospace";
                    mCharacterStyles.add(new TypefaceSpan(mFontStyleStr));
                    updateTextSize(mFontStyleStr);
                    break;
                case 5:
                    mFontStyleStr = "casual";
                    mCharacterStyles.add(new TypefaceSpan(mFontStyleStr));
                    updateTextSize(mFontStyleStr);
                    break;
                case 6:
                    mFontStyleStr = "cursive";
                    mCharacterStyles.add(new TypefaceSpan(mFontStyleStr));
                    updateTextSize(mFontStyleStr);
                    break;
                case 7:
                    mFontStyleStr = "sans-serif-smallcaps";
                    mCharacterStyles.add(new TypefaceSpan(mFontStyleStr));
                    updateTextSize(mFontStyleStr);
                    break;
                default:
                    Log.i(TAG, String.format("pen attr font style: %d not suppored yet!", attr.fontTag));
                    break;
            }
        } else {
            // In the index mode with a non-zero family index, that index selects a name from
            // captionTypefaceNameArray regardless of the pen's font tag.
            mFontStyleStr = CustomCaptionManager.captionTypefaceNameArray[typefaceFamily];
            mCharacterStyles.add(new TypefaceSpan(mFontStyleStr));
            updateTextSize(mFontStyleStr);
        }

        // The size comes from settings unless the mode is broadcast or the index mode has size
        // index 0; in those cases the pen size decides. updateTextSize(float) also stores the
        // chosen proportion as mFontScale, so later refits keep using it.
        int textSizeIndex = Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_text_size_index", 0);

        if (mCustomStyle != STYLE_BROADCAST
                && (mCustomStyle != STYLE_IWEDIA || textSizeIndex != 0)) {
            // Only indices 1 to 3 change the fit; any other index reuses the last fitted size for
            // the span.
            switch (textSizeIndex) {
                case 1:
                    updateTextSize(PROPORTION_PEN_SIZE_SMALL);
                    break;
                case 2:
                    updateTextSize(PROPORTION_PEN_SIZE_STANDARD);
                    break;
                case 3:
                    updateTextSize(PROPORTION_PEN_SIZE_LARGE);
                    break;
                default:
                    break;
            }
            // The three script-like families get a span 1.2 times larger; for example, a fit of
            // 20.5 px becomes (int) 24.6 = 24 px. The false argument means the span size is given
            // in pixels.
            int textTextSize = (int) mTextSize;
            if ("casual".equals(mFontStyleStr)
                    || "cursive".equals(mFontStyleStr)
                    || "sans-serif-smallcaps".equals(mFontStyleStr)) {
                textTextSize = (int) (mTextSize * 1.2f);
            }
            mCharacterStyles.add(new AbsoluteSizeSpan(textTextSize, false));
        } else {
            // Pen sizes 0, 1 and 2 map to proportions 0.68, 0.85 and 1.105 of the fitted size.
            // Other sizes are logged and add no size span.
            switch (attr.penSize) {
                case 0:
                    updateTextSize(PROPORTION_PEN_SIZE_SMALL);
                    int textTextSize = (int) mTextSize;
                    if ("casual".equals(mFontStyleStr)
                            || "cursive".equals(mFontStyleStr)
                            || "sans-serif-smallcaps".equals(mFontStyleStr)) {
                        textTextSize = (int) (mTextSize * 1.2f);
                    }
                    mCharacterStyles.add(new AbsoluteSizeSpan(textTextSize, false));
                    break;
                case 1:
                    updateTextSize(PROPORTION_PEN_SIZE_STANDARD);
                    textTextSize = (int) mTextSize;
                    if ("casual".equals(mFontStyleStr)
                            || "cursive".equals(mFontStyleStr)
                            || "sans-serif-smallcaps".equals(mFontStyleStr)) {
                        textTextSize = (int) (mTextSize * 1.2f);
                    }
                    mCharacterStyles.add(new AbsoluteSizeSpan(textTextSize, false));
                    break;
                case 2:
                    updateTextSize(PROPORTION_PEN_SIZE_LARGE);
                    textTextSize = (int) mTextSize;
                    if ("casual".equals(mFontStyleStr)
                            || "cursive".equals(mFontStyleStr)
                            || "sans-serif-smallcaps".equals(mFontStyleStr)) {
                        textTextSize = (int) (mTextSize * 1.2f);
                    }
                    mCharacterStyles.add(new AbsoluteSizeSpan(textTextSize, false));
                    break;
                default:
                    Log.e(TAG, "unsupported pen size: " + attr.penSize);
                    break;
            }
        }

        // In the index mode, a non-zero edge type index picks from captionEdgeTypeArray. Otherwise
        // the pen's edge code is translated to the view's codes: 1→3, 2→4, 3→1, 4→5, 5→2, and
        // anything else → 0.
        int edgeTypeIndex = Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_edge_type_index", 0);
        if (mCustomStyle != STYLE_BROADCAST
                && (mCustomStyle != STYLE_IWEDIA || edgeTypeIndex != 0)) {
            mParsedEdgeType = CustomCaptionManager.captionEdgeTypeArray[edgeTypeIndex];
        } else {
            switch (attr.edgeType) {
                case 0:
                    mParsedEdgeType = 0;
                    break;
                case 1:
                    mParsedEdgeType = 3;
                    break;
                case 2:
                    mParsedEdgeType = 4;
                    break;
                case 3:
                    mParsedEdgeType = 1;
                    break;
                case 4:
                    mParsedEdgeType = 5;
                    break;
                case 5:
                    mParsedEdgeType = 2;
                    break;
                default:
                    mParsedEdgeType = 0;//set default
                    break;
            }
        }
    }

    /**
     * Ignored in custom mode, so the user's colors stay in force; in the other modes the color is
     * only stored for applyStyle to parse.
     */
    public void setPenColor(Cea708CCParser.CaptionPenColor color) {
        if (mCustomStyle == STYLE_CUSTOM) {
            return;
        }
        mCurrentPenColor = color;
    }

    /**
     * Combines each broadcast color with the user's color and opacity indices channel by channel,
     * where index 0 keeps the broadcast part. Example for text: broadcast 0xFF00FF00 with a custom
     * RGB of 0x00FF0000 and opacity index 0 gives 0xFFFF0000. Opacity alone, with a table byte of
     * 0x80, gives 0x8000FF00.
     */
    public void parsePenColor(Cea708CCParser.CaptionPenColor color) {
        int textColorIndex = Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_text_color_index", 0);
        int textOpacityIndex = Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_text_opacity_index", 0);

        int tempFgColor = color.foregroundColor.getArgbValue();
        int tempFgOrgColor = tempFgColor & 0x00FFFFFF;
        int tempFgOrgOpacity = tempFgColor & 0xFF000000;
        int tempFgCustomColor =
                CustomCaptionManager.captionColorsArray[textColorIndex] & 0x00FFFFFF;
        int tempFgCustomOpacity =
                CustomCaptionManager.captionOpacityArray[textOpacityIndex] & 0x000000FF;

        if (mCustomStyle == STYLE_BROADCAST
                || (mCustomStyle == STYLE_IWEDIA
                        && textOpacityIndex == 0
                        && textColorIndex == 0)) {
            mParsedFgColor = color.foregroundColor.getArgbValue();
        } else if (textColorIndex != 0 && textOpacityIndex == 0) {
            mParsedFgColor = tempFgOrgOpacity | tempFgCustomColor;
        } else if (textColorIndex == 0 && textOpacityIndex != 0) {
            mParsedFgColor = tempFgCustomOpacity << 24 | tempFgOrgColor;
        } else {
            mParsedFgColor = tempFgCustomOpacity << 24 | tempFgCustomColor;
        }

        // A parsed text color of exactly 0xFF808080 is replaced by 0xFFCCCCCC, the same value
        // initWindow uses as its default text color.
        if (mParsedFgColor == 0xFF808080) {
            mParsedFgColor = 0xFFCCCCCC;
        }

        // An opacity code of 1 is treated as flashing. It is taken from the broadcast color in
        // broadcast mode, or in the index mode when the opacity index is 0; an opacity index of 4
        // forces it in the index mode.
        int tempFgOpacity = 0;
        if (mCustomStyle == STYLE_BROADCAST
                || (mCustomStyle == STYLE_IWEDIA && textOpacityIndex == 0)) {
            tempFgOpacity = color.foregroundColor.opacity;
        } else if (mCustomStyle == STYLE_IWEDIA && textOpacityIndex == 4) {
            tempFgOpacity = 1;
        }
        // The chain is started only on the first transition. When another flash source has already
        // set mIsFlashMode, the running chain is reused, so no duplicate ticks are posted.
        if (tempFgOpacity == 1) {//fg flash
            if (!mFgFlash) {
                mFgFlash = true;
                if (!mIsFlashMode) {
                    mIsFlashMode = true;
                    mFlashHandler.sendEmptyMessageDelayed(MSG_FLASH, FLASH_INTERVAL_MS);
                }
            }
        } else {//fg not flash
            // Clearing the flag does not stop the handler; ticks continue for as long as a chain
            // is running.
            mFgFlash = false;
        }

        // The same merging as for the text color, using the background color and opacity setting
        // indices.
        int bgColorIndex = Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_background_color_index", 0);
        int bgOpacityIndex = Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_background_opacity_index", 0);

        int tempBgColor = color.backgroundColor.getArgbValue();
        int tempBgOrgColor = tempBgColor & 0x00FFFFFF;
        int tempBgOrgOpacity = tempBgColor & 0xFF000000;
        int tempBgCustomColor =
                CustomCaptionManager.captionColorsArray[bgColorIndex] & 0x00FFFFFF;
        int tempBgCustomOpacity =
                CustomCaptionManager.captionOpacityArray[bgOpacityIndex] & 0x000000FF;
        if (mCustomStyle == STYLE_BROADCAST
                || (mCustomStyle == STYLE_IWEDIA
                        && bgOpacityIndex == 0
                        && bgColorIndex == 0)) {
            mParsedBgColor = color.backgroundColor.getArgbValue();
        } else if (bgColorIndex != 0 && bgOpacityIndex == 0) {
            mParsedBgColor = tempBgOrgOpacity | tempBgCustomColor;
        } else if (bgColorIndex == 0 && bgOpacityIndex != 0) {
            mParsedBgColor = tempBgCustomOpacity << 24 | tempBgOrgColor;
        } else {
            mParsedBgColor = tempBgCustomOpacity << 24 | tempBgCustomColor;
        }

        int tempBgOpacity = 0;
        if (mCustomStyle == STYLE_BROADCAST
                || (mCustomStyle == STYLE_IWEDIA && bgOpacityIndex == 0)) {
            tempBgOpacity = color.backgroundColor.opacity;
        } else if (mCustomStyle == STYLE_IWEDIA && bgOpacityIndex == 4) {
            tempBgOpacity = 1;
        }
        if (tempBgOpacity == 1) {//bg flash
            if (!mBgFlash) {
                mBgFlash = true;
                if (!mIsFlashMode) {
                    mIsFlashMode = true;
                    mFlashHandler.sendEmptyMessageDelayed(MSG_FLASH, FLASH_INTERVAL_MS);
                }
            }
        } else {//bg not flash
            mBgFlash = false;
        }

        // The edge color takes its alpha from the text opacity index and the broadcast text alpha,
        // not from a separate edge opacity.
        int edgeColorIndex = Settings.Secure.getInt(mContentResolver,
                "accessibility_custom_captioning_edge_color_index", 0);
        int tempEdgeOrgColor = color.edgeColor.getArgbValue() & 0x00FFFFFF;
        int tempEdgeCustomColor =
                CustomCaptionManager.captionColorsArray[edgeColorIndex] & 0x00FFFFFF;
        if (mCustomStyle == STYLE_BROADCAST
                || (mCustomStyle == STYLE_IWEDIA
                        && edgeColorIndex == 0
                        && textOpacityIndex == 0)) {
            mParsedEdgeColor = color.edgeColor.getArgbValue();
        } else if (edgeColorIndex != 0 && textOpacityIndex == 0) {
            mParsedEdgeColor = tempFgOrgOpacity | tempEdgeCustomColor;
        } else if (edgeColorIndex == 0 && textOpacityIndex != 0) {
            mParsedEdgeColor = tempFgCustomOpacity << 24 | tempEdgeOrgColor;
        } else {
            mParsedEdgeColor = tempFgCustomOpacity << 24 | tempEdgeCustomColor;
        }
    }

    /**
     * Negative coordinates are ignored. With left or full justification both coordinates move.
     * Otherwise only the coordinate across the print direction is taken: the row for horizontal
     * printing and the column for vertical printing, since the right and center branches of
     * updateText place text within the row themselves.
     */
    public void setPenLocation(int row, int column) {
        if (row < 0 || column < 0) {
            Log.e(TAG, "setPenLocation not support row < 0 || column < 0!");
            return;
        }
        if (mJustify == CCWindowLayout.JUSTIFICATION_LEFT ||
                mJustify == CCWindowLayout.JUSTIFICATION_FULL) {
            mRow = row;
            mColumn = column;
        } else if (mPrintDirection == CCWindowLayout.PRINT_DIRECTION_LEFT_TO_RIGHT ||
                   mPrintDirection == CCWindowLayout.PRINT_DIRECTION_RIGHT_TO_LEFT) {
            mRow = row;
        } else if (mPrintDirection == CCWindowLayout.PRINT_DIRECTION_TOP_TO_BOTTOM ||
                   mPrintDirection == CCWindowLayout.PRINT_DIRECTION_BOTTOM_TO_TOP) {
            mColumn = column;
        }
    }

    /**
     * Skips an unchanged attribute set. A null set is still stored as current before returning, so
     * the next non-null call is not treated as a repeat. In broadcast and index modes the fill,
     * flash and border come from the attributes; in custom mode the fill comes from settings and
     * the border is removed. A change of direction clears the text, and unsupported combinations
     * fall back to the defaults.
     */
    public void setWindowAttr(Cea708CCParser.CaptionWindowAttr attr) {
        Log.d(TAG, "setWindowAttr");
        if (mCurrentWindowAttr != null && mCurrentWindowAttr.equalsTo(attr)) {
            Log.d(TAG, "setWindowAttr, window attr not changed, skip");
            return;
        }
        mCurrentWindowAttr = attr;
        if (attr == null) {
            Log.e(TAG, "setWindowAttr, windowAttr is null, skip");
            return;
        }
        mWindowFillColor = attr.fillColor.getArgbValue();
        if (mCustomStyle == STYLE_BROADCAST || mCustomStyle == STYLE_IWEDIA) {
            // Fill opacity code 1 marks a flashing window. The first such attribute starts the
            // flash chain unless one is already running.
            if (attr.fillColor.opacity == 1) {
                if (!mWindowFlash) {
                    mWindowFlash = true;
                    if (!mIsFlashMode) {
                        mIsFlashMode = true;
                        mFlashHandler.sendEmptyMessageDelayed(MSG_FLASH, FLASH_INTERVAL_MS);
                    }
                }
            } else {
                mWindowFlash = false;
            }
            mWindowBorderType = attr.borderType;
            mWindowBorderColor = attr.borderColor.getArgbValue();
        } else {
            mWindowFillColor = Settings.Secure.getInt(mContentResolver,
                    "accessibility_custom_captioning_window_color",
                    0);
            mWindowBorderType = 0;
            mWindowBorderColor = Color.TRANSPARENT;
        }
        // The comparison runs before the new values are stored, so the grid is blanked only when
        // justification, print direction or scroll direction actually changes.
        if (mJustify != attr.justify
                || mPrintDirection != attr.printDirection
                || mScrollDirection != attr.scrollDirection) {
            Log.d(TAG, "setWindowAttr, need clear text");
            clearText();
        }
        mJustify = attr.justify;
        mPrintDirection = attr.printDirection;
        mScrollDirection = attr.scrollDirection;
        mWordWrapping = attr.wordWrap;
        mCCView.setWindowBorderType(mWindowBorderType);
        mCCView.setWindowBorderColor(mWindowBorderColor);

        // For a flashing window, the off-phase copy gets a transparent background over its whole
        // length; otherwise it shows the fill color.
        if (mWindowFlash) {
            mBuilderFlashOff.setSpan(new BackgroundColorSpan(Color.TRANSPARENT),
                    0, mBuilderFlashOff.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            mBuilderFlashOff.setSpan(new BackgroundColorSpan(mWindowFillColor),
                    0, mBuilderFlashOff.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Log.d(TAG, String.format("setWindowAttr, mWindowFillColor: %x", mWindowFillColor));

        // If every character is filler, the whole buffer gets the new fill. Otherwise only the
        // filler cells do, so backgrounds already set on written text are kept.
        boolean isAllTS = true;
        for (int i=0; i<mBuilder.length(); i++) {
            if (mBuilder.charAt(i) != TS) {
                isAllTS = false;
                break;
            }
        }
        if (isAllTS) {
            Log.d(TAG, "setWindowAttr, is all TS, set all characters' bg color window fill color");
            mBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor),
                    0, mBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            Log.d(TAG, "setWindowAttr, not all TS, set TS characters' bg color window fill color");
            for (int i=0; i<mBuilder.length(); i++) {
                if (mBuilder.charAt(i) == TS) {
                    mBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor),
                            i, i + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        mCCView.setText(mBuilder);

        // Right and center justification are kept only with left-to-right printing and
        // bottom-to-top scrolling, which are the combinations updateText lays out for them;
        // anything else falls back to the defaults.
        if (mJustify != JUSTIFICATION_LEFT
                && mJustify != JUSTIFICATION_FULL) {
            if (mJustify == JUSTIFICATION_RIGHT) {
                if (mPrintDirection == CCWindowLayout.PRINT_DIRECTION_LEFT_TO_RIGHT
                        && mScrollDirection == CCWindowLayout.SCROLL_DIRECTION_BOTTOM_TO_TOP) {
                    //support
                    Log.d(TAG, "supported combination");
                } else {
                    //not support
                    Log.d(TAG, "unsupported combination, set to default combination");
                    setJustifyPrintDirScrollDirToDefault();
                }
            } else if (mJustify == JUSTIFICATION_CENTER) {
                if (mPrintDirection == CCWindowLayout.PRINT_DIRECTION_LEFT_TO_RIGHT
                        && mScrollDirection == CCWindowLayout.SCROLL_DIRECTION_BOTTOM_TO_TOP) {
                    //support
                    Log.d(TAG, "supported combination");
                } else {
                    //not support
                    Log.d(TAG, "unsupported combination, set to default combination");
                    setJustifyPrintDirScrollDirToDefault();
                }
            }
        } else if (mWordWrapping
                && mJustify == JUSTIFICATION_FULL
                && mPrintDirection == CCWindowLayout.PRINT_DIRECTION_LEFT_TO_RIGHT
                && mScrollDirection == CCWindowLayout.SCROLL_DIRECTION_BOTTOM_TO_TOP) {
            Log.i(TAG, "full justify, word wrap true, treated as left justify!");
            mJustify = JUSTIFICATION_LEFT;
        } else if (isSupportCombination()) {
            Log.d(TAG, "supported combination");
        } else {
            Log.d(TAG, "not supported combination");
            setJustifyPrintDirScrollDirToDefault();
        }
    }

    /**
     * Horizontal printing needs vertical scrolling, and vertical printing needs horizontal
     * scrolling. For example, top-to-bottom printing with bottom-to-top scrolling returns false.
     */
    private boolean isSupportCombination() {
        boolean ret = false;
        if (mPrintDirection == CCWindowLayout.PRINT_DIRECTION_LEFT_TO_RIGHT
                || mPrintDirection == CCWindowLayout.PRINT_DIRECTION_RIGHT_TO_LEFT) {
            if (mScrollDirection == CCWindowLayout.SCROLL_DIRECTION_BOTTOM_TO_TOP
                    || mScrollDirection == CCWindowLayout.SCROLL_DIRECTION_TOP_TO_BOTTOM) {
                ret = true;
            } else {
                ret = false;
            }
        } else if (mPrintDirection == CCWindowLayout.PRINT_DIRECTION_TOP_TO_BOTTOM
                || mPrintDirection == CCWindowLayout.PRINT_DIRECTION_BOTTOM_TO_TOP) {
            if (mScrollDirection == CCWindowLayout.SCROLL_DIRECTION_LEFT_TO_RIGHT
                    || mScrollDirection == CCWindowLayout.SCROLL_DIRECTION_RIGHT_TO_LEFT) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Resets only the three direction fields; the buffer and cursor are left as they are.
     */
    public void setJustifyPrintDirScrollDirToDefault() {
        mJustify = CCWindowLayout.JUSTIFICATION_LEFT;
        mPrintDirection = CCWindowLayout.PRINT_DIRECTION_LEFT_TO_RIGHT;
        mScrollDirection = CCWindowLayout.SCROLL_DIRECTION_BOTTOM_TO_TOP;
    }

    /**
     * The one combination in which backspace and carriage return act, and in which the flash
     * handler keeps re-posting.
     */
    public boolean isMostNormalCase() {
        return (mJustify == CCWindowLayout.JUSTIFICATION_LEFT &&
                mPrintDirection == CCWindowLayout.PRINT_DIRECTION_LEFT_TO_RIGHT &&
                mScrollDirection == CCWindowLayout.SCROLL_DIRECTION_BOTTOM_TO_TOP);
    }

    /**
     * Appends at the cursor; unlike setText, it never blanks the grid first.
     */
    public void sendBuffer(String text) {
        appendText(text);
    }

    /**
     * Code 8 goes to bs, 12 to ff and 14 to hcr. Code 3 is accepted and does nothing, and any
     * other code is only logged.
     */
    public void sendControl(int control_code) {
        switch(control_code) {
            case 3:
                break;
            case 8:
                bs();
                break;
            case 12:
                ff();
                break;
            case 14:
                hcr();
                break;
                default:
                    Log.i(TAG, String.format("control code %d not supported yet!", control_code));
                    break;
        }
    }

    /**
     * Acts only in the default directions with the cursor past column 0. The cursor moves back one
     * cell, and that cell becomes filler on the window fill; for example, with mColumnLimit 31
     * (stride 33), row 1 and column 4, cell 1 × 33 + 3 = 36 is replaced. Only mBuilder changes,
     * and nothing is pushed to the view here.
     */
    public void bs() {
        if (isHiddenTextTag()) {
            Log.i(TAG, "bs, isHiddenTextTag, return!");
            return;
        }
        Log.d(TAG, "bs!");

        if (isMostNormalCase() && mColumn > 0) {
            mColumn = mColumn - 1;
            SpannableStringBuilder backspaceChar =
                    new SpannableStringBuilder(String.valueOf(TS));
            backspaceChar.setSpan(new BackgroundColorSpan(mWindowFillColor),
                    0, backspaceChar.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int startSpan = mRow * (mColumnLimit + 2) + mColumn;
            removeSpanForChange(startSpan, startSpan + 1);
            mBuilder.replace(startSpan, startSpan + 1, backspaceChar);
        }
    }

    /**
     * Blanks the whole window and resets the cursor through clearText, unless the pen's text tag
     * hides text.
     */
    public void ff() {
        if (isHiddenTextTag()) {
            Log.i(TAG, "ff, isHiddenTextTag, return!");
            return;
        }
        Log.d(TAG, "ff!");
        clearText();
    }

    /**
     * Only supports PRINT_DIRECTION_LEFT_TO_RIGHT, SCROLL_DIRECTION_BOTTOM_TO_TOP.
     */
    public void hcr() {
        if (isHiddenTextTag()) {
            Log.i(TAG, "hcr, isHiddenTextTag, return!");
            return;
        }
        Log.d(TAG, "hcr!");
        // Blanks the cells from column 0 up to the cursor on the current row and returns the
        // cursor to column 0. For example, mColumnLimit 31, row 2 and column 5 replace cells 66 to
        // 70; cells at or after the cursor are untouched.
        if (isMostNormalCase() && mColumn > 0) {
            int internalColumn = mColumn;
            int rowHead = mRow * (mColumnLimit + 2);
            char blankChars[] = new char[internalColumn];
            Arrays.fill(blankChars, TS);
            String blankText = new String(blankChars);
            SpannableStringBuilder blankString =
                    new SpannableStringBuilder(blankText);
            blankString.setSpan(new BackgroundColorSpan(mWindowFillColor),
                    0, blankString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            removeSpanForChange(rowHead, rowHead + internalColumn);
            mBuilder.replace(rowHead, rowHead + internalColumn, blankString);
            mColumn = 0;
        }
    }

    /**
     * Order of work: attach the parent; skip a null or unchanged definition; ask the parent
     * whether this is a create or an update; then apply window style, pen style, grid size, text
     * size, placement, visibility and locks. During a create, style 0 is read as style 1. During
     * an update, a style of 0 leaves the window style alone.
     */
    public void initWindow(Cea708CCLayout ccLayout, Cea708CCParser.CaptionWindow captionWindow) {
        Log.d(TAG, "initWindow");

        // Switching parents moves the layout-change listener, so only the current parent triggers
        // refits. A fresh fit follows because the available width may differ.
        if (ccLayout != null && !ccLayout.equals(mCCLayout)) {
            if (mCCLayout != null) {//unregister old ccLayout
                mCCLayout.removeOnLayoutChangeListener(this);
            }

            mCCLayout = ccLayout;

            mCCLayout.addOnLayoutChangeListener(this);
            updateWidestChar();
            updateTextSize();
        }

        if (captionWindow == null) {
            Log.e(TAG, "initWindow, captionWindow is null, skip");
            return;
        }
        // An identical definition returns here, so visibility and placement are not reapplied
        // either.
        if (mCurrentWindowParam != null && mCurrentWindowParam.equalsTo(captionWindow)) {
            Log.d(TAG, "initWindow, command params are unchanged, skip");
            return;
        }

        mCurrentWindowParam = captionWindow;

        // Asks the parent whether this window is being created or updated; mCCLayout must be
        // non-null by this point.
        boolean isDuringAWindowCreate = mCCLayout.isInitOrUpdateWindow(this);
        if (isDuringAWindowCreate) {
            Log.d(TAG, "during a window create");
        } else {
            Log.d(TAG, "during a window update");
        }

        int windowStyle = captionWindow.windowStyle;
        if (isDuringAWindowCreate
                && windowStyle == 0) {
            windowStyle = 1;
        }

        if (isDuringAWindowCreate
                || windowStyle != 0) {

            int tempJustify = mJustify;
            int tempPrintDirection = mPrintDirection;
            int tempScrollDirection = mScrollDirection;
            // Styles 1/4 and 2/5 are left-justified in the default directions and differ only in
            // black versus transparent fill. Styles 3/6 are centered on black. Style 7 prints top
            // to bottom and scrolls right to left on black. Unknown styles keep the current
            // directions and fill.
            switch (windowStyle) {
                case 1:
                case 4:
                    tempJustify = CCWindowLayout.JUSTIFICATION_LEFT;
                    tempPrintDirection = CCWindowLayout.PRINT_DIRECTION_LEFT_TO_RIGHT;
                    tempScrollDirection = CCWindowLayout.SCROLL_DIRECTION_BOTTOM_TO_TOP;
                    mWindowFillColor = Color.BLACK;//backColor is SOLID BLACK
                    break;
                case 2:
                case 5:
                    tempJustify = CCWindowLayout.JUSTIFICATION_LEFT;
                    tempPrintDirection = CCWindowLayout.PRINT_DIRECTION_LEFT_TO_RIGHT;
                    tempScrollDirection = CCWindowLayout.SCROLL_DIRECTION_BOTTOM_TO_TOP;
                    mWindowFillColor = Color.TRANSPARENT;
                    break;
                case 3:
                case 6:
                    tempJustify = CCWindowLayout.JUSTIFICATION_CENTER;
                    tempPrintDirection = CCWindowLayout.PRINT_DIRECTION_LEFT_TO_RIGHT;
                    tempScrollDirection = CCWindowLayout.SCROLL_DIRECTION_BOTTOM_TO_TOP;
                    mWindowFillColor = Color.BLACK;//backColor is SOLID BLACK
                    break;
                case 7:
                    tempJustify = CCWindowLayout.JUSTIFICATION_LEFT;
                    tempPrintDirection = CCWindowLayout.PRINT_DIRECTION_TOP_TO_BOTTOM;
                    tempScrollDirection = CCWindowLayout.SCROLL_DIRECTION_RIGHT_TO_LEFT;
                    mWindowFillColor = Color.BLACK;//backColor is SOLID BLACK
                    break;
                default:
                    Log.w(TAG, String.format("windowStyle: %d not supported yet!", windowStyle));
                    break;
            }
            // Custom mode always takes the window fill from settings, whatever the style chose.
            if (mCustomStyle == STYLE_CUSTOM) {
                mWindowFillColor = Settings.Secure.getInt(mContentResolver,
                        "accessibility_custom_captioning_window_color", 0);
            }
            // The text is cleared before the new directions are stored. If the directions do not
            // change, the existing text survives a style update.
            if (mJustify != tempJustify
                    || mPrintDirection != tempPrintDirection
                    || mScrollDirection != tempScrollDirection) {
                Log.d(TAG, "initWindow, need clear text");
                clearText();
                mJustify = tempJustify;
                mPrintDirection = tempPrintDirection;
                mScrollDirection = tempScrollDirection;
            }
        }

        int penStyle = captionWindow.penStyle;
        if (isDuringAWindowCreate
                && penStyle == 0) {
            penStyle = 1;
        }
        // In broadcast and index modes, every pen style, including 0, first resets the text color
        // to 0xFFCCCCCC. Typeface and edge type change only during a create.
        if (mCustomStyle == STYLE_BROADCAST
                || mCustomStyle == STYLE_IWEDIA) {
            mParsedFgColor = 0xFFCCCCCC;
            // Styles 1 to 5 give a black background and a transparent edge color; styles 6 and 7
            // give a transparent background with black edges of type 1. Families: style 1 is
            // monospace, 2 and 3 are serif-monospace, and 4 to 7 are sans-serif-monospace.
            switch (penStyle) {
                case 0:
                    Log.i(TAG, "penStyle 0 during a window update, no pen attribute parameters are changed!");
                    break;
                case 1:
                    if (isDuringAWindowCreate) {
                        mFontStyleStr = "monospace";
                        Typeface typeface = Typeface.create(mFontStyleStr, Typeface.NORMAL);
                        mCCView.setTypeface(typeface);
                        mParsedEdgeType = 0;
                    }
                    mParsedBgColor = Color.BLACK;
                    mParsedEdgeColor = Color.TRANSPARENT;
                    break;
                case 2:
                    if (isDuringAWindowCreate) {
                        mFontStyleStr = "serif-monospace";
                        Typeface typeface = Typeface.create(mFontStyleStr, Typeface.NORMAL);
                        mCCView.setTypeface(typeface);
                        mParsedEdgeType = 0;
                    }
                    mParsedBgColor = Color.BLACK;
                    mParsedEdgeColor = Color.TRANSPARENT;
                    break;
                case 3:
                    if (isDuringAWindowCreate) {
                        mFontStyleStr = "serif-monospace";
                        Typeface typeface = Typeface.create(mFontStyleStr, Typeface.NORMAL);
                        mCCView.setTypeface(typeface);
                        mParsedEdgeType = 0;
                    }
                    mParsedBgColor = Color.BLACK;
                    mParsedEdgeColor = Color.TRANSPARENT;
                    break;
                case 4:
                    if (isDuringAWindowCreate) {
                        mFontStyleStr = "sans-serif-monospace";
                        Typeface typeface = Typeface.create(mFontStyleStr, Typeface.NORMAL);
                        mCCView.setTypeface(typeface);
                        mParsedEdgeType = 0;
                    }
                    mParsedBgColor = Color.BLACK;
                    mParsedEdgeColor = Color.TRANSPARENT;
                    break;
                case 5:
                    if (isDuringAWindowCreate) {
                        mFontStyleStr = "sans-serif-monospace";
                        Typeface typeface = Typeface.create(mFontStyleStr, Typeface.NORMAL);
                        mCCView.setTypeface(typeface);
                        mParsedEdgeType = 0;
                    }
                    mParsedBgColor = Color.BLACK;
                    mParsedEdgeColor = Color.TRANSPARENT;
                    break;
                case 6:
                    if (isDuringAWindowCreate) {
                        mFontStyleStr = "sans-serif-monospace";
                        Typeface typeface = Typeface.create(mFontStyleStr, Typeface.NORMAL);
                        mCCView.setTypeface(typeface);
                        mParsedEdgeType = 1;
                    }
                    mParsedBgColor = Color.TRANSPARENT;
                    mParsedEdgeColor = Color.BLACK;
                    break;
                case 7:
                    if (isDuringAWindowCreate) {
                        mFontStyleStr = "sans-serif-monospace";
                        Typeface typeface = Typeface.create(mFontStyleStr, Typeface.NORMAL);
                        mCCView.setTypeface(typeface);
                        mParsedEdgeType = 1;
                    }
                    mParsedBgColor = Color.TRANSPARENT;
                    mParsedEdgeColor = Color.BLACK;
                    break;
                default:
                    Log.w(TAG, String.format("penStyle: %d not supported yet!", penStyle));
                    break;
            }
            // The index mode then overlays each user index on the style's values. A non-zero color
            // index with opacity index 0 gives an opaque custom color, for example 0xFF000000 |
            // 0x00FFFF00 = 0xFFFFFF00. A non-zero opacity index alone replaces only the alpha.
            if (mCustomStyle == STYLE_IWEDIA) {
                int tempTextColorIndex = Settings.Secure.getInt(mContentResolver,
                        "accessibility_custom_captioning_text_color_index", 0);
                int tempTextOpacityIndex = Settings.Secure.getInt(mContentResolver,
                        "accessibility_custom_captioning_text_opacity_index", 0);
                int textCustomColor =
                        CustomCaptionManager.captionColorsArray[tempTextColorIndex] & 0x00FFFFFF;
                int textCustomOpacity =
                        CustomCaptionManager.captionOpacityArray[tempTextOpacityIndex] & 0x000000FF;
                if (tempTextColorIndex != 0 && tempTextOpacityIndex == 0) {
                    mParsedFgColor = Color.BLACK | textCustomColor;
                } else if (tempTextColorIndex == 0 && tempTextOpacityIndex != 0) {
                    mParsedFgColor = textCustomOpacity << 24
                            | (mParsedFgColor & 0x00FFFFFF);
                } else {
                    mParsedFgColor = textCustomOpacity << 24
                            | textCustomColor;
                }

                int tempBgColorIndex = Settings.Secure.getInt(mContentResolver,
                        "accessibility_custom_captioning_background_color_index", 0);
                int tempBgOpacityIndex = Settings.Secure.getInt(mContentResolver,
                        "accessibility_custom_captioning_background_opacity_index", 0);
                int bgOrgColor = mParsedBgColor & 0x00FFFFFF;
                int bgOrgOpacity = mParsedBgColor & 0xFF000000;
                int bgCustomColor =
                        CustomCaptionManager.captionColorsArray[tempBgColorIndex] & 0x00FFFFFF;
                int bgCustomOpacity =
                        CustomCaptionManager.captionOpacityArray[tempBgOpacityIndex] & 0x000000FF;
                if (tempBgColorIndex != 0 && tempBgOpacityIndex == 0) {
                    mParsedBgColor = bgOrgOpacity | bgCustomColor;
                } else if (tempBgColorIndex == 0 && tempBgOpacityIndex != 0) {
                    mParsedBgColor = bgCustomOpacity << 24 | bgOrgColor;
                } else {
                    mParsedBgColor = bgCustomOpacity << 24 | bgCustomColor;
                }

                int tempEdgeTypeIndex = Settings.Secure.getInt(mContentResolver,
                        "accessibility_custom_captioning_edge_type_index", 0);
                // Only a non-zero edge type index overrides the edge type chosen by the pen style.
                if (tempEdgeTypeIndex != 0) {
                    mParsedEdgeType = CustomCaptionManager.captionEdgeTypeArray[tempEdgeTypeIndex];
                }

                int tempEdgeColorIndex = Settings.Secure.getInt(mContentResolver,
                        "accessibility_custom_captioning_edge_color_index", 0);
                int edgeOrgColor = mParsedEdgeColor & 0x00FFFFFF;
                int edgeCustomColor =
                        CustomCaptionManager.captionColorsArray[tempEdgeColorIndex] & 0x00FFFFFF;
                // The edge alpha again comes from the text opacity index rather than from a
                // separate edge setting.
                if (tempEdgeColorIndex != 0 && tempTextOpacityIndex == 0) {
                    mParsedEdgeColor = Color.BLACK | edgeCustomColor;
                } else if (tempEdgeColorIndex == 0 && tempTextOpacityIndex != 0) {
                    mParsedEdgeColor = textCustomOpacity << 24
                            | edgeOrgColor;
                } else {
                    mParsedEdgeColor = textCustomOpacity << 24
                            | edgeCustomColor;
                }

                int typefaceFamilyIndex = Settings.Secure.getInt(mContentResolver,
                        "accessibility_custom_captioning_font_family_index", 0);
                // A non-zero family index replaces the pen style's typeface on the child view, on
                // create and update alike.
                if (typefaceFamilyIndex != 0) {
                    mFontStyleStr = CustomCaptionManager.captionTypefaceNameArray[typefaceFamilyIndex];
                    Typeface typeface = Typeface.create(mFontStyleStr, Typeface.NORMAL);
                    mCCView.setTypeface(typeface);
                }
            }
        }

        // A create always rebuilds the grid at the new size. An update acts only when a limit
        // changed: growing keeps the text by adding rows or cells, and shrinking clears
        // everything.
        if (isDuringAWindowCreate) {
            setRowLimit(captionWindow.rowCount);
            setColumnLimit(captionWindow.columnCount);
            clearText();
        } else if (mRowLimit != captionWindow.rowCount
                || mColumnLimit != captionWindow.columnCount) {
            // Growing rows stores only the row limit, so the column checks below still compare
            // against the old column count; every other branch stores both limits.
            if (captionWindow.rowCount > mRowLimit) {
                extendText(captionWindow.rowCount - mRowLimit);
                setRowLimit(captionWindow.rowCount);
                mCCView.setText(mBuilder);
            }
            if (captionWindow.rowCount < mRowLimit) {
                setRowLimit(captionWindow.rowCount);
                setColumnLimit(captionWindow.columnCount);
                clearText();
            }

            if (captionWindow.columnCount > mColumnLimit) {
                // Cells are inserted at the end of every row, and extendTextForColumn also moves
                // the cursor to the top-left cell.
                extendTextForColumn(captionWindow.columnCount - mColumnLimit);
                setRowLimit(captionWindow.rowCount);
                setColumnLimit(captionWindow.columnCount);
                mCCView.setText(mBuilder);
            }
            if (captionWindow.columnCount < mColumnLimit) {
                setRowLimit(captionWindow.rowCount);
                setColumnLimit(captionWindow.columnCount);
                clearText();
            }
        }

        // Limits and typeface may have changed, so the widest character and the text size are
        // refit before the window is placed.
        updateWidestChar();
        updateTextSize();
        updateWindowSize(captionWindow);

        if (captionWindow.visible) {
            show();
        } else {
            hide();
        }

        // The locks are stored after everything else and only affect later updateText calls.
        mRowLock = captionWindow.rowLock;
        mColumnLock = captionWindow.columnLock;
    }

    /**
     * Converts the anchor to fractions of the parent and measures the window as columnCount + 1
     * widest characters by rowCount + 1 lines. It then turns the anchor point, anchor id and size
     * into a fractional box clamped to [0, 1]. That box is handed to the parent together with the
     * window id and priority.
     */
    private void updateWindowSize(Cea708CCParser.CaptionWindow captionWindow) {
        Log.d(TAG, "updateWindowSize, captionWindow");

        // Relative anchors are percentages out of 100. Absolute vertical anchors are divided by
        // 75, and horizontal ones by 210 (16:9) or 160 (4:3). Example: absolute vertical 60 gives
        // 0.8, and horizontal 105 on 16:9 gives 0.5.
        float anchorVertical = (float) captionWindow.anchorVertical
                / (captionWindow.relativePositioning ? ANCHOR_RELATIVE_POSITIONING_MAX : ANCHOR_VERTICAL_MAX);
        float anchorHorizontal = (float) captionWindow.anchorHorizontal
                / (captionWindow.relativePositioning ? ANCHOR_RELATIVE_POSITIONING_MAX : getAnchorHorizontalMax());

        if (anchorVertical < 0 || anchorVertical > 1) {
            Log.i(TAG, "The vertical position of the anchor point should be at the range of 0 and 1 but " + anchorVertical);
            anchorVertical = Math.max(0, Math.min(anchorVertical, 1));
        }
        if (anchorHorizontal < 0 || anchorHorizontal > 1) {
            Log.i(TAG, "The horizontal position of the anchor point should be at the range of 0 and 1 but " + anchorHorizontal);
            anchorHorizontal = Math.max(0, Math.min(anchorHorizontal, 1));
        }

        // columnCount is a highest index, so one more gives the cell count; it is capped at the
        // screen's 32 or 42 columns.
        int column = captionWindow.columnCount + 1;
        column = Math.min(getScreenColumnCount(), column);

        StringBuilder sb = new StringBuilder();
        for (int i=0; i<column; i++) {
            sb.append(mWidestChar);
        }
        String TEST_WIDTH_STRING = sb.toString();

        float maxWidthScale = 0;//allow zero width
        float scaleMiddleMaxWidthScale = 0;//allow zero width
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(mFontStyleStr, Typeface.NORMAL));
        // Uses the same typeface and 0.18 em letter spacing as the fitting code, so these widths
        // agree with the text-size search.
        paint.setLetterSpacing(0.18f);
        paint.setTextSize(mTextSize);
        float testWidth = paint.measureText(TEST_WIDTH_STRING);
        // Widths become fractions of 80% of the parent's width; for example, 640 px measured in a
        // 1000 px parent gives 640 / 800 = 0.8. A parent with zero width leaves both fractions at
        // 0, which collapses the box onto its anchor.
        if (mCCLayout.getWidth() > 0) {
            maxWidthScale = testWidth / (mCCLayout.getWidth() * CAPTION_LAYOUT_WIDTH_RATIO);
            scaleMiddleMaxWidthScale = testWidth/ 2 / (mCCLayout.getWidth() * CAPTION_LAYOUT_WIDTH_RATIO);
        }

        int anchorId = captionWindow.anchorId;

        int row = captionWindow.rowCount + 1;
        row = Math.min(getScreenRowCount(), row);

        float TEST_HEIGHT_STRING = 0;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The line height is descent minus ascent, rounded up, times the row count; for example,
        // 23.4 px over 4 rows gives 24 × 4 = 96 px.
        TEST_HEIGHT_STRING = (float)(Math.ceil(fontMetrics.descent - fontMetrics.ascent) * row);

        float maxHeightScale = 0;//allow zero height
        float scaleMiddleMaxHeightScale = 0;//allow zero height
        if (mCCLayout.getHeight() > 0) {
            maxHeightScale = TEST_HEIGHT_STRING / (mCCLayout.getHeight() * CAPTION_LAYOUT_HEIGHT_RATIO);
            scaleMiddleMaxHeightScale = TEST_HEIGHT_STRING/ 2 / (mCCLayout.getHeight() * CAPTION_LAYOUT_HEIGHT_RATIO);
        }

        float scaleStartRow;
        float scaleEndRow;
        float scaleStartCol;
        float scaleEndCol;

        int gravity = Gravity.CENTER;
        // The anchor id packs vertical mode × 3 + horizontal mode. For example, 7 gives horizontal
        // 1 (center) and vertical 2 (bottom), and 0 is top-left.
        int horizontalMode = anchorId % ANCHOR_MODE_DIVIDER;
        int verticalMode = anchorId / ANCHOR_MODE_DIVIDER;

        scaleStartRow = 0f;
        scaleEndRow = 1f;
        scaleStartCol = 0f;
        scaleEndCol = 1f;

        switch (horizontalMode) {
            // The anchor is the left edge, and a box running past the right edge is shifted left.
            // For example, anchor 0.5 with width 0.7 ends at 1.2 and becomes 0.3 to 1.0.
            case ANCHOR_HORIZONTAL_MODE_LEFT:
                scaleStartCol = anchorHorizontal;
                scaleEndCol = scaleStartCol + maxWidthScale;
                Log.i(TAG, "scaleStartCol: " + scaleStartCol + ", maxWidthScale:" + maxWidthScale);
                if (scaleEndCol > 1) {
                    Log.i(TAG, "anchor horizontal mode left, scaleEndCol > 1, need adjust position!");
                    scaleStartCol = scaleStartCol - (scaleEndCol - 1);
                    scaleStartCol = Math.max(scaleStartCol, 0);
                    scaleEndCol = 1f;
                }
                break;
            case ANCHOR_HORIZONTAL_MODE_RIGHT:
                // The anchor is the right edge; a box crossing 0 is shifted right and its end is
                // capped at 1.
                scaleEndCol = anchorHorizontal;
                scaleStartCol = scaleEndCol - maxWidthScale;
                if (scaleStartCol < 0) {
                    Log.i(TAG, "anchor horizontal mode right, scaleStartCol < 0, need adjust position!");
                    scaleEndCol = scaleEndCol + (0 - scaleStartCol);
                    scaleEndCol = Math.min(scaleEndCol, 1);
                    scaleStartCol = 0f;
                }
                break;
            case ANCHOR_HORIZONTAL_MODE_CENTER:
                // When half the width fits left of the anchor, the box is centred on it and
                // shifted if it crosses 1. Otherwise it extends by the anchor's distance to the
                // nearer edge on each side; for example, anchor 0.3 gives 0 to 0.6.
                float min = Math.min(1 - anchorHorizontal, anchorHorizontal);
                if (scaleMiddleMaxWidthScale > 0
                        && scaleMiddleMaxWidthScale < anchorHorizontal) {
                    scaleStartCol = anchorHorizontal - scaleMiddleMaxWidthScale;
                    scaleEndCol = anchorHorizontal + scaleMiddleMaxWidthScale;
                    if (scaleEndCol > 1) {
                        Log.i(TAG, "anchor horizontal mode center, scaleEndCol > 1, need adjust position!");
                        scaleStartCol = scaleStartCol - (scaleEndCol - 1);
                        scaleStartCol = Math.max(scaleStartCol, 0);
                        scaleEndCol = 1f;
                    }
                } else {
                    scaleStartCol = anchorHorizontal - min;
                    scaleEndCol = anchorHorizontal + min;
                }
                break;
            default:
                Log.i(TAG, String.format("horizontalMode: %d not supported yet!", horizontalMode));
                break;
        }

        // Vertical placement follows the same three rules without the shifting, so a box that
        // would pass an edge is only cut by the clamping below.
        switch (verticalMode) {
            case ANCHOR_VERTICAL_MODE_TOP:
                scaleStartRow = anchorVertical;
                scaleEndRow = scaleStartRow + maxHeightScale;
                break;
            case ANCHOR_VERTICAL_MODE_BOTTOM:
                scaleEndRow = anchorVertical;
                scaleStartRow = scaleEndRow - maxHeightScale;
                break;
            case ANCHOR_VERTICAL_MODE_CENTER:
                float min = Math.min(1 - anchorVertical, anchorVertical);
                if (scaleMiddleMaxHeightScale > 0
                        && scaleMiddleMaxHeightScale < anchorVertical) {
                    scaleStartRow = anchorVertical - scaleMiddleMaxHeightScale;
                    scaleEndRow = anchorVertical + scaleMiddleMaxHeightScale;
                } else {
                    scaleStartRow = anchorVertical - min;
                    scaleEndRow = anchorVertical + min;
                }
                break;
            default:
                Log.i(TAG, String.format("verticalMode: %d not supported yet!", verticalMode));
                break;
        }
        // The final clamp keeps every fraction handed to the parent within [0, 1].
        scaleStartRow = scaleStartRow < 0 ? 0 : scaleStartRow;
        scaleStartRow = scaleStartRow > 1 ? 1 : scaleStartRow;
        scaleEndRow = scaleEndRow < 0 ? 0 : scaleEndRow;
        scaleEndRow = scaleEndRow > 1 ? 1 : scaleEndRow;
        scaleStartCol = scaleStartCol < 0 ? 0 : scaleStartCol;
        scaleStartCol = scaleStartCol > 1 ? 1 : scaleStartCol;
        scaleEndCol = scaleEndCol < 0 ? 0 : scaleEndCol;
        scaleEndCol = scaleEndCol > 1 ? 1 : scaleEndCol;

        mCCLayout.addOrUpdateViewToSafeTitleArea(
                this,
                new ScaledLayout.ScaledLayoutParams(
                        scaleStartRow, scaleEndRow,
                        scaleStartCol, scaleEndCol
                ),
                captionWindow.id,
                captionWindow.priority);
        setCaptionWindowId(captionWindow.id);
        // Text is aligned to the top-left of the box. Right and center justification come from
        // where updateText writes into the grid, not from view alignment.
        mCCView.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        setGravity(Gravity.TOP | Gravity.LEFT);
    }

    /**
     * Stores the given proportion as mFontScale, then searches for the largest text size at which
     * a row of widest characters fits. If the size changed and a window is known, the window is
     * re-placed at once. Without a parent it returns early, with mFontScale already updated.
     */
    private void updateTextSize(float fontScale) {
        Log.d(TAG, "updateWindowSize, fontScale: " + fontScale);
        mFontScale = fontScale;

        if (mCCLayout == null) {
            return;
        }

        float textSize;

        StringBuilder sb = new StringBuilder();
        int column = getScreenColumnCount();
        for (int i=0; i<column; i++) {
            sb.append(mWidestChar);
        }
        String text = sb.toString();

        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(mFontStyleStr, Typeface.NORMAL));
        paint.setLetterSpacing(0.18f);

        // binary search for the largest text size that fits the layout width
        float low = 0f;
        float high = 255f;
        // Each probe moves a bound 0.01 past the median, so the interval roughly halves on each
        // pass and the loop stops once low passes high. high then sits just below the smallest
        // size found too wide; for example, in a 1000 px parent a row must stay under 800 px.
        while (low < high) {
            float median = (low + high) / 2;
            paint.setTextSize(median);
            float testWidth = paint.measureText(text);
            if (mCCLayout.getWidth()  * CAPTION_LAYOUT_WIDTH_RATIO > testWidth) {
                low = median + 0.01f;
            } else {
                high = median - 0.01f;
            }
        }
        textSize = high * mFontScale;

        // The 1.2 factor for the three script-like families applies only while the window is
        // re-placed; afterwards mTextSize is set back to the plain fitted size.
        if (textSize != mTextSize) {
            mTextSize = textSize;
            if (mCurrentWindowParam != null) {
                if ("casual".equals(mFontStyleStr)
                        || "cursive".equals(mFontStyleStr)
                        || "sans-serif-smallcaps".equals(mFontStyleStr)) {
                    mTextSize = mTextSize * 1.2f;
                }
                updateWindowSize(mCurrentWindowParam);
            }
        }
        mTextSize = textSize;
        mCCView.needUpdateWindowSize();
    }

    /**
     * Runs the same search, but measures with the named typeface and the current mFontScale. It
     * only updates mTextSize and pushes nothing to the view. updateWidestChar reads mFontStyleStr
     * rather than the argument, so callers set that field to the same name first.
     */
    private void updateTextSize(String typefaceName) {
        Log.d(TAG, "updateTextSize, typefaceStr: " + typefaceName);

        updateWidestChar();

        if (mCCLayout == null) {
            return;
        }

        float textSize;

        StringBuilder sb = new StringBuilder();
        int column = getScreenColumnCount();
        for (int i=0; i<column; i++) {
            sb.append(mWidestChar);
        }
        String text = sb.toString();

        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(typefaceName, Typeface.NORMAL));
        paint.setLetterSpacing(0.18f);

        float low = 0f;
        float high = 255f;
        while (low < high) {
            float median = (low + high) / 2;
            paint.setTextSize(median);
            float testWidth = paint.measureText(text);
            if (mCCLayout.getWidth()  * CAPTION_LAYOUT_WIDTH_RATIO > testWidth) {
                low = median + 0.01f;
            } else {
                high = median - 0.01f;
            }
        }
        textSize = high * mFontScale;

        if (textSize != mTextSize) {
            mTextSize = textSize;
        }

        mTextSize = textSize;

        mCCView.needUpdateWindowSize();
    }

    /**
     * A move that keeps the same size does nothing; only a new width or height triggers a refit.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Log.d(TAG, "onLayoutChange, left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom
                + ", oldLeft: " + oldLeft + ", oldTop: " + oldTop + ", oldRight: " + oldRight + ", oldBottom: " + oldBottom);
        int width = right - left;
        int height = bottom - top;
        if (width != mLastCaptionLayoutWidth || height != mLastCaptionLayoutHeight ) {
            mLastCaptionLayoutWidth = width;
            mLastCaptionLayoutHeight = height;
            updateTextSize();
        }
    }

    /**
     * Decodes each byte from 0 to 255 as one ISO-8859-1 character and keeps the first one with the
     * greatest measured width; ties keep the earlier byte.
     */
    private void updateWidestChar() {
        Log.d(TAG, "updateWidestChar");
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(mFontStyleStr, Typeface.NORMAL));
        paint.setLetterSpacing(0.18f);
        Charset latin1 = Charset.forName("ISO-8859-1");
        float widestWidth = 0f;
        for (int i = 0; i < 256; i++) {
            String ch = new String(new byte[] {(byte) i}, latin1);
            float textWidth = paint.measureText(ch);
            if (widestWidth < textWidth) {
                widestWidth = textWidth;
                mWidestChar = ch;
            }
        }
    }

    /**
     * text size will be influenced by serviceRatio
     */
    private void updateTextSize() {
        // Fits with the current mFontScale, enlarges the three script-like families by 1.2 and
        // pushes the result to the child view, leaving mTextSize at the enlarged value. The
        // service ratio enters through the column count: 4:3 fits 32 columns, so text comes out
        // larger than with 42.
        Log.d(TAG, "updateTextSize");

        if (mCCLayout == null) {
            return;
        }

        float textSize;

        StringBuilder sb = new StringBuilder();
        int column = getScreenColumnCount();
        for (int i=0; i<column; i++) {
            sb.append(mWidestChar);
        }
        String text = sb.toString();

        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(mFontStyleStr, Typeface.NORMAL));
        paint.setLetterSpacing(0.18f);

        float low = 0f;
        float high = 255f;
        while (low < high) {
            float median = (low + high) / 2;
            paint.setTextSize(median);
            float testWidth = paint.measureText(text);
            if (mCCLayout.getWidth()  * CAPTION_LAYOUT_WIDTH_RATIO > testWidth) {
                low = median + 0.01f;
            } else {
                high = median - 0.01f;
            }
        }
        textSize = high * mFontScale;

        mTextSize = textSize;

        if ("casual".equals(mFontStyleStr)
                || "cursive".equals(mFontStyleStr)
                || "sans-serif-smallcaps".equals(mFontStyleStr)) {
            mTextSize = mTextSize * 1.2f;
        }
        mCCView.setTextSize(mTextSize);
    }

    /**
     * Text size index 1 selects 0.8 and index 3 selects 1.3; every other index, including 0 and 2,
     * gives 1.0.
     */
    private float getIwediaCaptionTextSize(int textSizeIndex) {
        switch (textSizeIndex) {
            case 1:
                return PROPORTION_PEN_SIZE_SMALL_FACTOR;
            case 3:
                return PROPORTION_PEN_SIZE_LARGE_FACTOR;
            default:
                return 1.0f;
        }
    }

    /**
     * 32 columns for 4:3 and 42 otherwise, so any ratio value other than CAPTION_SERVICE_RATIO_4_3
     * counts as 16:9.
     */
    private int getScreenColumnCount() {
        if (captionServiceRatio == CAPTION_SERVICE_RATIO_4_3) {
            return MAX_COLUMN_COUNT_4_3;
        } else
            return MAX_COLUMN_COUNT_16_9;
    }

    private int getScreenRowCount() {
        return MAX_ROW_COUNT;
    }

    private int getAnchorHorizontalMax() {
        if (captionServiceRatio == CAPTION_SERVICE_RATIO_4_3) {
            return ANCHOR_HORIZONTAL_4_3_MAX;
        } else
            return ANCHOR_HORIZONTAL_16_9_MAX;
    }

    /**
     * Removes this window from the parent by its id and stops listening for resizes. A second call
     * does nothing, because the parent reference is cleared.
     */
    public void removeFromCaptionView() {
        if (mCCLayout != null) {
            mCCLayout.removeViewFromSafeTitleArea(this, mCaptionWindowId);
            mCCLayout.removeOnLayoutChangeListener(this);
            mCCLayout = null;
        }
    }


    /**
     * Blanks the grid before writing, whereas appendText writes at the current cursor.
     */
    public void setText(String text) {
        updateText(text, false);
    }

    public void appendText(String text) {
        updateText(text, true);
    }


    /**
     * Rebuilds the blank grid, shows whichever buffer matches the current flash phase with the
     * view's edge flash state set to on, and moves the cursor to the start corner. Broadcast mode
     * also clears the text and background flash flags; any running tick chain continues.
     */
    public void clearText() {
        clearStringBuilder();
        mCCView.setEdgeFlashOnOff(true);
        if (mFlashOnOff) {
            mCCView.setText(mBuilder);
        } else {
            mCCView.setText(mBuilderFlashOff);
        }
        resetCursorPosition();
        if (mCustomStyle == STYLE_BROADCAST) {
            mFgFlash = false;//default not flash
            mBgFlash = false;//default not flash
        }
    }

    /**
     * Appends n blank rows of mColumnLimit + 1 fillers, each preceded by '\n'; for example, n = 2
     * appends "\n", a row, "\n", a row. The new cells carry no fill span, and the cursor is not
     * moved.
     */
    public void extendText(int n) {
        char blankChars[] = new char[mColumnLimit + 1];
        Arrays.fill(blankChars, TS);
        String blankString = new String(blankChars);
        for (int i = 0; i < n; i++) {
            if (i == 0) {
                mBuilder.append("\n");
                mBuilderFlashOff.append("\n");
            }
            mBuilder.append(blankString);
            mBuilderFlashOff.append(blankString);
            if (i != n - 1) {
                mBuilder.append("\n");
                mBuilderFlashOff.append("\n");
            }
        }
    }

    /**
     * Adds n filler cells, each carrying the window fill, to the end of every row of both buffers,
     * and resets the cursor to row 0, column 0. The caller updates mColumnLimit afterwards, since
     * the insert positions rely on the old value.
     */
    public void extendTextForColumn(int n) {
        SpannableStringBuilder blankChars =
                new SpannableStringBuilder(String.valueOf(TS));
        blankChars.setSpan(new BackgroundColorSpan(mWindowFillColor),
                0, blankChars.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < n; i++) {
            for (int j=0; j<=mRowLimit; j++) {
                // The "+ i" terms account for the cells that earlier passes added to every row,
                // and the trailing "+ j" for the cell already inserted into each earlier row
                // during this pass. Example: with mColumnLimit 3 (stride 5), row 0 gets its new
                // cell at 4; row 1 then starts at 6 and gets its cell at 5 + 3 + 1 + 1 = 10, right
                // after its last cell.
                int insertPosition = j * (mColumnLimit + 2 + i) + mColumnLimit + 1 + i + j;
                mBuilder.insert(insertPosition, blankChars);
                mBuilderFlashOff.insert(insertPosition, blankChars);
            }
        }
        mRow = 0;
        mColumn = 0;
    }

    /**
     * Puts the cursor where the first character goes for each print/scroll pair under left or full
     * justification. For example, right-to-left printing with bottom-to-top scrolling starts at
     * row 0, column mColumnLimit. Right and center justification leave the cursor unchanged.
     */
    private void resetCursorPosition() {
        if (mJustify == JUSTIFICATION_LEFT
                || mJustify == JUSTIFICATION_FULL) {
            if (mPrintDirection == PRINT_DIRECTION_LEFT_TO_RIGHT) {
                if (mScrollDirection == SCROLL_DIRECTION_TOP_TO_BOTTOM) {
                    mRow = mRowLimit;
                    mColumn = 0;
                } else if (mScrollDirection == SCROLL_DIRECTION_BOTTOM_TO_TOP) {
                    mRow = 0;
                    mColumn = 0;
                }
            } else if (mPrintDirection == PRINT_DIRECTION_RIGHT_TO_LEFT) {
                if (mScrollDirection == SCROLL_DIRECTION_TOP_TO_BOTTOM) {
                    mRow = mRowLimit;
                    mColumn = mColumnLimit;
                } else if (mScrollDirection == SCROLL_DIRECTION_BOTTOM_TO_TOP) {
                    mRow = 0;
                    mColumn = mColumnLimit;
                }
            } else if (mPrintDirection == PRINT_DIRECTION_TOP_TO_BOTTOM) {
                if (mScrollDirection == SCROLL_DIRECTION_LEFT_TO_RIGHT) {
                    mRow = 0;
                    mColumn = mColumnLimit;
                } else if (mScrollDirection == SCROLL_DIRECTION_RIGHT_TO_LEFT) {
                    mRow = 0;
                    mColumn = 0;
                }
            } else if (mPrintDirection == PRINT_DIRECTION_BOTTOM_TO_TOP) {
                if (mScrollDirection == SCROLL_DIRECTION_LEFT_TO_RIGHT) {
                    mRow = mRowLimit;
                    mColumn = mColumnLimit;
                } else if (mScrollDirection == SCROLL_DIRECTION_RIGHT_TO_LEFT) {
                    mRow = mRowLimit;
                    mColumn = 0;
                }
            }
        } else if (mJustify == JUSTIFICATION_RIGHT) {
            Log.i(TAG, "TODO: resetCursorPosition, JUSTIFICATION_RIGHT");
        } else if (mJustify == JUSTIFICATION_CENTER) {
            Log.i(TAG, "TODO: resetCursorPosition, JUSTIFICATION_CENTER");
        }
    }

    /**
     * Zero is accepted and means a single row; only negative values throw.
     */
    public void setRowLimit(int rowLimit) {
        if (rowLimit < 0) {
            throw new IllegalArgumentException("A rowLimit should have a positive number");
        }
        mRowLimit = rowLimit;
    }

    /**
     * Also tells the child view the cell count, which is the limit + 1.
     */
    public void setColumnLimit(int columnLimit) {
        if (columnLimit < 0) {
            throw new IllegalArgumentException("A columnLimit should have a positive number");
        }
        mColumnLimit = columnLimit;
        mCCView.setColumnCount(mColumnLimit + 1);
    }

    /**
     * Changes the column count used by later fits, but does not refit by itself.
     */
    public void setServiceRatio(int captionServiceRatio) {
        this.captionServiceRatio = captionServiceRatio;
        mCCView.setServiceRatio(captionServiceRatio);
    }

    public int getServiceRatio() {
        return captionServiceRatio;
    }

    public void setExtraScale(float scale) {
        mCCView.setExtraScale(scale);
    }

    /**
     * Fills mBuilder with mRowLimit rows of mColumnLimit + 1 fillers plus '\n', and a final row
     * without '\n', all under the window fill. With T standing for the filler, limits 1 and 2 give
     * "TTT\nTTT", of length 7. mBuilderFlashOff becomes a copy, made transparent when the window
     * flashes. With either limit still -1, the buffer stays empty.
     */
    public void clearStringBuilder() {
        mBuilder.clear();
        if (mRowLimit >= 0 &&
                mColumnLimit >= 0) {
            char blankChars[] = new char[mColumnLimit + 2];
            Arrays.fill(blankChars, 0, blankChars.length - 1, TS);
            blankChars[blankChars.length - 1] = '\n';
            String blankString = new String(blankChars);

            char lastRowChars[] = new char[mColumnLimit + 1];
            Arrays.fill(lastRowChars, TS);
            String lastRowString = new String(lastRowChars);
            for (int i=0; i<=mRowLimit - 1; i++) {
                mBuilder.append(blankString);
            }
            mBuilder.append(lastRowString);
        }
        mBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor),
                0, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBuilderFlashOff.clear();
        mBuilderFlashOff.append(mBuilder);
        if (mWindowFlash) {
            mBuilderFlashOff.setSpan(new BackgroundColorSpan(Color.TRANSPARENT),
                    0, mBuilderFlashOff.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Returns true only when the cursor is on the last row, the text is exactly one newline, and
     * less than 20 ms have passed since updateText last ran. It only reads state and leaves any
     * waiting to the caller.
     */
    public boolean isNeedDelay(String text) {
        boolean ret = false;
        long curTextTime = System.currentTimeMillis();
        if (mRow == mRowLimit && text.equals(String.valueOf('\n'))
                && (curTextTime - preTextTime) < LAST_LINE_TEXT_RETURN_INTERVAL_MS) {
            Log.e(TAG, "curTextTime - preTextTime < 20ms!!! need delay for special case !!!");
            ret = true;
        }
        return ret;
    }

    /**
     * Wall-clock time of the last updateText call, compared against by isNeedDelay.
     */
    private long preTextTime = 0L;
    public static final long LAST_LINE_TEXT_RETURN_INTERVAL_MS = 20;

    /**
     * Mode chosen from the digital option setting: 0 is broadcast, 1 is custom, and any other
     * value is the index mode.
     */
    private int mCustomStyle = 0;
    private static final int STYLE_BROADCAST = 0;
    private static final int STYLE_CUSTOM = 1;
    private static final int STYLE_IWEDIA = 2;

    /**
     * Set once a flash chain has been started. parsePenColor and setWindowAttr check it before
     * posting, and setCaptionStyle removes pending ticks before it posts.
     */
    private boolean mIsFlashMode = false;
    private boolean mFlashOnOff = true;//true -> text,bg,fg,window on, false -> text,bg,fg,window off

    private final Handler mFlashHandler;
    private static final int MSG_FLASH = 0x1234;
    /**
     * Half period: each phase lasts 600 ms, so a full on/off cycle takes 1200 ms.
     */
    private static final int FLASH_INTERVAL_MS = 600;

    /**
     * Text color used when the parsed background shows but the parsed text color has zero alpha.
     * It is also used for off-phase text under text-only flashing when the background is visible.
     */
    private static final int COLOR_LIGHT_GRAY = 0x80FFFFFF;
    /**
     * Builds a styled copy of one fragment. It re-parses the stored pen data, then sets one text
     * color, the pen spans and one background over the whole fragment. It swaps the icon character
     * for a copy carrying the same spans plus the icon typeface, and paints filler characters with
     * the window fill. A null fragment gives an empty builder.
     */
    private SpannableStringBuilder applyStyle(String charSequence) {
        SpannableStringBuilder builder;
        if (charSequence == null) {
            builder = new SpannableStringBuilder("");
        } else {
            boolean containsIcon = false;
            // String.contains compares characters only, so this detects the icon character. The
            // shared icon buffer's old spans are cleared before this fragment's spans are added.
            if (charSequence.contains(styledCcIconChar)) {
                containsIcon = true;
                styledCcIconChar.clearSpans();
            }
            builder = new SpannableStringBuilder(charSequence);
            if (mCurrentPenAttr != null) {
                parsePenAttr(mCurrentPenAttr);
            }
            if (mCurrentPenColor != null) {
                parsePenColor(mCurrentPenColor);
            }


            //set pen attr, pen color to builder
            if (mCustomStyle == STYLE_BROADCAST
                    || mCustomStyle == STYLE_IWEDIA) {
                // A visible background behind fully transparent text would leave only a colored
                // box, so light gray is drawn instead.
                if (Color.alpha(mParsedBgColor) != 0 && Color.alpha(mParsedFgColor) == 0) {
                    builder.setSpan(new ForegroundColorSpan(COLOR_LIGHT_GRAY),
                            0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (containsIcon)
                        styledCcIconChar.setSpan(new ForegroundColorSpan(COLOR_LIGHT_GRAY), 0,
                                styledCcIconChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(new ForegroundColorSpan(mParsedFgColor),
                            0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (containsIcon)
                        styledCcIconChar.setSpan(new ForegroundColorSpan(mParsedFgColor), 0,
                                styledCcIconChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Custom mode ignores parsed colors and takes the text color from settings,
                // defaulting to -1 (opaque white).
                int fgColorInt = Settings.Secure.getInt(mContentResolver,
                        "accessibility_custom_captioning_foreground_color",
                        -1);
                builder.setSpan(new ForegroundColorSpan(fgColorInt),
                        0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (containsIcon)
                    styledCcIconChar.setSpan(new ForegroundColorSpan(fgColorInt), 0,
                            styledCcIconChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (CharacterStyle cs : mCharacterStyles) {
                builder.setSpan(cs, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (containsIcon)
                    styledCcIconChar.setSpan(cs, 0, styledCcIconChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // -2 is the marker for "no parsed background", which falls back to the view's
            // background color.
            if (mParsedBgColor != -2) {
                builder.setSpan(new BackgroundColorSpan(mParsedBgColor),
                        0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (containsIcon)
                    styledCcIconChar.setSpan(new BackgroundColorSpan(mParsedBgColor), 0,
                            styledCcIconChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new BackgroundColorSpan(mCCView.getBackgroundColor()),
                        0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (containsIcon)
                    styledCcIconChar.setSpan(new BackgroundColorSpan(mCCView.getBackgroundColor()), 0,
                            styledCcIconChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //set icon char
            if (containsIcon) {
                Typeface iconTypeface = TypefaceHelper.get(getContext(), "fonts/DroidSansMono_ex.ttf");
                // If the helper returns null, the icon character gets no typeface span and is left
                // as typed.
                if (iconTypeface != null) {
                    styledCcIconChar.setSpan(new TypefaceSpan(iconTypeface), 0,
                            styledCcIconChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    for (int i=0; i<charSequence.length(); i++) {
                        if (charSequence.charAt(i) == '\u2000') {
                            // Replacing one character with a one-character builder keeps every
                            // later index aligned with charSequence.
                            builder.replace(i, i + 1, styledCcIconChar);
                        }
                    }
                }
            }
            // Filler characters in the incoming text get the window fill, so they match the empty
            // cells around them.
            if (charSequence.contains(String.valueOf(TS))) {
                for (int i=0; i<charSequence.length(); i++) {
                    if (TS == charSequence.charAt(i)) {
                        builder.setSpan(new BackgroundColorSpan(mWindowFillColor),
                                i, i + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Log.e(TAG, String.format("for TS, i: %d, mWindowFillColor: %x",
                                i, mWindowFillColor));
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Like applyStyle but without any color spans: only pen styles and the icon typeface, so
     * callers can add the off-phase text and background colors themselves. It re-parses pen data
     * as well, with the same side effects.
     */
    private SpannableStringBuilder applyStyleForFlash(String charSequence) {
        SpannableStringBuilder builder;
        builder = new SpannableStringBuilder(charSequence);
        boolean containsIcon = false;
        if (charSequence.contains(styledCcIconChar)) {
            containsIcon = true;
            styledCcIconChar.clearSpans();
        }
        if (mCurrentPenAttr != null) {
            parsePenAttr(mCurrentPenAttr);
        }
        if (mCurrentPenColor != null) {
            parsePenColor(mCurrentPenColor);
        }
        //set pen attr to builder
        for (CharacterStyle cs : mCharacterStyles) {
            builder.setSpan(cs, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (containsIcon)
                styledCcIconChar.setSpan(cs, 0, styledCcIconChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (containsIcon) {
            Typeface iconTypeface = TypefaceHelper.get(getContext(), "fonts/DroidSansMono_ex.ttf");
            if (iconTypeface != null) {
                styledCcIconChar.setSpan(new TypefaceSpan(iconTypeface), 0,
                        styledCcIconChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < charSequence.length(); i++) {
                    if (charSequence.charAt(i) == '\u2000') {
                        builder.replace(i, i + 1, styledCcIconChar);
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Tag 15 is the one the field's comment calls hidden; no other value hides text.
     */
    private boolean isHiddenTextTag() {
        boolean ret = false;
        if (mParsedTextTag == 15) {
            ret = true;
        }
        return ret;
    }

    /**
     * Removes the style spans of mBuilder that lie completely inside [start, end).
     */
    private void removeSpanForChange(int start, int end) {
        // Spans that merely overlap the range survive; only spans lying fully inside it are
        // removed, for six span types. Callers run this before replacing cells, so spans of
        // overwritten characters do not pile up on the buffer.
        TypefaceSpan[] typefaceSpans = mBuilder.getSpans(start, end, TypefaceSpan.class);
        if (typefaceSpans != null && typefaceSpans.length > 0) {
            for (TypefaceSpan span : typefaceSpans) {
                int spanStart = mBuilder.getSpanStart(span);
                int spanEnd = mBuilder.getSpanEnd(span);
                if (spanStart >= start && spanEnd <= end) {
                    mBuilder.removeSpan(span);
                }
            }
        }
        AbsoluteSizeSpan[] sizeSpans = mBuilder.getSpans(start, end, AbsoluteSizeSpan.class);
        if (sizeSpans != null && sizeSpans.length > 0) {
            for (AbsoluteSizeSpan span : sizeSpans) {
                int spanStart = mBuilder.getSpanStart(span);
                int spanEnd = mBuilder.getSpanEnd(span);
                if (spanStart >= start && spanEnd <= end) {
                    mBuilder.removeSpan(span);
                }
            }
        }
        BackgroundColorSpan[] backgroundSpans = mBuilder.getSpans(start, end, BackgroundColorSpan.class);
        if (backgroundSpans != null && backgroundSpans.length > 0) {
            for (BackgroundColorSpan span : backgroundSpans) {
                int spanStart = mBuilder.getSpanStart(span);
                int spanEnd = mBuilder.getSpanEnd(span);
                if (spanStart >= start && spanEnd <= end) {
                    mBuilder.removeSpan(span);
                }
            }
        }
        ForegroundColorSpan[] foregroundSpans = mBuilder.getSpans(start, end, ForegroundColorSpan.class);
        if (foregroundSpans != null && foregroundSpans.length > 0) {
            for (ForegroundColorSpan span : foregroundSpans) {
                int spanStart = mBuilder.getSpanStart(span);
                int spanEnd = mBuilder.getSpanEnd(span);
                if (spanStart >= start && spanEnd <= end) {
                    mBuilder.removeSpan(span);
                }
            }
        }
        StyleSpan[] styleSpans = mBuilder.getSpans(start, end, StyleSpan.class);
        if (styleSpans != null && styleSpans.length > 0) {
            for (StyleSpan span : styleSpans) {
                int spanStart = mBuilder.getSpanStart(span);
                int spanEnd = mBuilder.getSpanEnd(span);
                if (spanStart >= start && spanEnd <= end) {
                    mBuilder.removeSpan(span);
                }
            }
        }
        UnderlineSpan[] underlineSpans = mBuilder.getSpans(start, end, UnderlineSpan.class);
        if (underlineSpans != null && underlineSpans.length > 0) {
            for (UnderlineSpan span : underlineSpans) {
                int spanStart = mBuilder.getSpanStart(span);
                int spanEnd = mBuilder.getSpanEnd(span);
                if (spanStart >= start && spanEnd <= end) {
                    mBuilder.removeSpan(span);
                }
            }
        }
    }

    /**
     * Single entry point for all text. It checks the hidden tag, clears the grid when not
     * appending, records the time and handles the lock case. It then splits the text into lines
     * and dispatches on justification and directions. Each branch writes into mBuilder and a
     * scroll copy and moves the cursor; the tail shows the buffer for the current phase and pushes
     * the edge settings.
     */
    private void updateText(String text, boolean append) {
        if (isHiddenTextTag()) {
            Log.i(TAG, "updateText, isHiddenTextTag, return!");
            return;
        }
        if (!append) {
            clearStringBuilder();
        }
        preTextTime = System.currentTimeMillis();
        // With both locks off, a newline on the second-to-last row lowers mRowLimit by one without
        // rebuilding the buffer. The row step for this newline then already passes the last row in
        // the bottom-to-top branches.
        if ("\n".equals(text) && !mRowLock && !mColumnLock && mRow == mRowLimit - 1) {
            Log.i(TAG, "rowLock false columnLock false hack case!");
            setRowLimit(mRowLimit - 1);
        }
        if (text != null && text.length() > 0) {
            // TextUtils.split keeps empty pieces, so "AB\n" gives "AB" and "". Every piece except
            // the last moves to the next row, so a trailing newline moves the cursor exactly once.
            String[] lines = TextUtils.split(text, "\n");
            // copy of the text that is handed to the view as scroll target
            SpannableStringBuilder scrollBuilder = new SpannableStringBuilder();
            scrollBuilder.clear();
            scrollBuilder.append(mBuilder);
            // Example: mColumnLimit 31, mColumn 28 and an appended "hello" give 28 + 5 > 32, so a
            // leading newline is added and the word starts on the next row.
            if (mWordWrapping && append && lines.length == 1 && mRowLimit > 0 && mColumn > 0
                    && mBuilder.length() > 1 && text.length() > 1
                    && mColumn + text.length() > mColumnLimit + 1) {
                Log.i(TAG, "exceed col limit, do word wrapping");
                StringBuilder wrapped = new StringBuilder(text);
                wrapped.insert(0, '\n');
                lines = TextUtils.split(wrapped.toString(), "\n");
            }
            if (mJustify != JUSTIFICATION_LEFT && mJustify != JUSTIFICATION_FULL) {
                if (mJustify == JUSTIFICATION_RIGHT) {
                    if (mPrintDirection == PRINT_DIRECTION_LEFT_TO_RIGHT) {
                        if (mScrollDirection == SCROLL_DIRECTION_TOP_TO_BOTTOM) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_RIGHT, PRINT_DIRECTION_LEFT_TO_RIGHT, SCROLL_DIRECTION_TOP_TO_BOTTOM");
                        } else if (mScrollDirection == SCROLL_DIRECTION_BOTTOM_TO_TOP) {
                            // Right justification writes text flush against the row's right end. A
                            // blank row takes the fragment directly. Otherwise the existing
                            // content, from its last filler-to-text boundary to the row end, is
                            // joined with the new text, cut to the row width and rewritten flush
                            // right. Example: a row of width 8 holding "AB" in cells 6–7, plus new
                            // "CD", gives "ABCD" in cells 4–7.
                            boolean scrolled = false;
                            char[] blankRowChars = new char[mColumnLimit + 1];
                            Arrays.fill(blankRowChars, TS);
                            String blankRow = new String(blankRowChars);
                            SpannableStringBuilder joined = new SpannableStringBuilder();
                            for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                                if (lines[lineIndex].equals("")) {
                                    if (lineIndex != lines.length - 1) {
                                        mRow++;
                                    }
                                } else {
                                    SpannableStringBuilder styled = applyStyle(lines[lineIndex]);
                                    int styledLength = styled.length();
                                    // rowEnd is one past the row's last cell, that is, the index
                                    // of its '\n'; with stride 33, row 2 has cells 66 to 97 and
                                    // rowEnd 98.
                                    int rowStart = mRow * (mColumnLimit + 2);
                                    int rowEnd = mRow * (mColumnLimit + 2) + mColumnLimit + 1;
                                    if (styled.length() > mColumnLimit + 1) {
                                        styledLength = mColumnLimit + 1;
                                    }
                                    if (mBuilder.subSequence(rowStart, rowEnd).toString().equals(blankRow)) {
                                        int start = rowEnd - styledLength;
                                        removeSpanForChange(start, rowEnd);
                                        mBuilder.replace(start, rowEnd, styled, 0, styledLength);
                                        // After a scroll, the copy has one extra row at the top,
                                        // so writes into it are shifted by one stride.
                                        if (scrolled) {
                                            scrollBuilder.replace(start + mColumnLimit + 2, rowEnd + mColumnLimit + 2,
                                                    styled, 0, styledLength);
                                        } else {
                                            scrollBuilder.replace(start, rowEnd, styled, 0, styledLength);
                                        }
                                    } else {
                                        // The scan keeps the last filler-to-text boundary it
                                        // finds, so the content runs from there to the row end;
                                        // when there is no boundary, it starts at the row start.
                                        int contentStart = rowStart;
                                        int contentEnd = rowEnd - 1;
                                        for (int k = rowStart; k < rowEnd - 1; k++) {
                                            if (mBuilder.charAt(k) == TS && mBuilder.charAt(k + 1) != TS) {
                                                contentStart = k + 1;
                                            }
                                        }
                                        if (contentStart > contentEnd) {
                                            contentStart = rowStart;
                                        }
                                        joined.clear();
                                        joined.append(mBuilder.subSequence(contentStart, contentEnd + 1));
                                        joined.append(styled);
                                        int joinedLength = joined.length();
                                        if (joined.length() > mColumnLimit + 1) {
                                            joinedLength = mColumnLimit + 1;
                                        }
                                        int start = rowEnd - joinedLength;
                                        removeSpanForChange(start, rowEnd);
                                        mBuilder.replace(start, rowEnd, joined, 0, joinedLength);
                                        if (scrolled) {
                                            scrollBuilder.replace(start + mColumnLimit + 2, rowEnd + mColumnLimit + 2,
                                                    joined, 0, joinedLength);
                                        } else {
                                            scrollBuilder.replace(start, rowEnd, joined, 0, joinedLength);
                                        }
                                    }
                                    if (lineIndex != lines.length - 1) {
                                        mRow++;
                                    }
                                }
                                // Passing the last row appends a blank row and deletes the top row
                                // of mBuilder. The copy only gains the row, keeping the old top
                                // row for the view's scroll animation. The new bottom row of
                                // mBuilder is painted with the window fill.
                                if (mRow > mRowLimit) {
                                    mBuilder.append("\n");
                                    mBuilder.append(blankRow);
                                    scrollBuilder.append("\n");
                                    scrollBuilder.append(blankRow);
                                    removeSpanForChange(0, mColumnLimit + 2);
                                    mBuilder.delete(0, mColumnLimit + 2);
                                    mBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor),
                                            mRowLimit * (mColumnLimit + 2) - 1,
                                            (mRowLimit + 1) * (mColumnLimit + 2) - 1,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    mRow = mRowLimit;
                                    scrolled = true;
                                }
                            }
                            if (scrolled) {
                                mCCView.setScrollFlag(true);
                                mCCView.setScrollMode(103, scrollBuilder);
                            }
                        }
                    } else if (mPrintDirection == PRINT_DIRECTION_RIGHT_TO_LEFT) {
                        if (mScrollDirection == SCROLL_DIRECTION_TOP_TO_BOTTOM) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_RIGHT, PRINT_DIRECTION_RIGHT_TO_LEFT, SCROLL_DIRECTION_TOP_TO_BOTTOM");
                        } else if (mScrollDirection == SCROLL_DIRECTION_BOTTOM_TO_TOP) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_RIGHT, PRINT_DIRECTION_RIGHT_TO_LEFT, SCROLL_DIRECTION_BOTTOM_TO_TOP");
                        }
                    } else if (mPrintDirection == PRINT_DIRECTION_TOP_TO_BOTTOM) {
                        if (mScrollDirection == SCROLL_DIRECTION_LEFT_TO_RIGHT) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_RIGHT, PRINT_DIRECTION_TOP_TO_BOTTOM, SCROLL_DIRECTION_LEFT_TO_RIGHT");
                        } else if (mScrollDirection == SCROLL_DIRECTION_RIGHT_TO_LEFT) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_RIGHT, PRINT_DIRECTION_TOP_TO_BOTTOM, SCROLL_DIRECTION_RIGHT_TO_LEFT");
                        }
                    } else if (mPrintDirection == PRINT_DIRECTION_BOTTOM_TO_TOP) {
                        if (mScrollDirection == SCROLL_DIRECTION_LEFT_TO_RIGHT) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_RIGHT, PRINT_DIRECTION_BOTTOM_TO_TOP, SCROLL_DIRECTION_LEFT_TO_RIGHT");
                        } else if (mScrollDirection == SCROLL_DIRECTION_RIGHT_TO_LEFT) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_RIGHT, PRINT_DIRECTION_BOTTOM_TO_TOP, SCROLL_DIRECTION_RIGHT_TO_LEFT");
                        }
                    }
                } else if (mJustify == JUSTIFICATION_CENTER) {
                    if (mPrintDirection == PRINT_DIRECTION_LEFT_TO_RIGHT) {
                        if (mScrollDirection == SCROLL_DIRECTION_TOP_TO_BOTTOM) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_CENTER, PRINT_DIRECTION_LEFT_TO_RIGHT, SCROLL_DIRECTION_TOP_TO_BOTTOM");
                        } else if (mScrollDirection == SCROLL_DIRECTION_BOTTOM_TO_TOP) {
                            // Center justification works like right justification, but places the
                            // text so that (width − length) / 2 cells stay free on the left. For
                            // example, width 32 and 10 characters start at cell 11 of the row.
                            boolean scrolled = false;
                            char[] blankRowChars = new char[mColumnLimit + 1];
                            Arrays.fill(blankRowChars, TS);
                            String blankRow = new String(blankRowChars);
                            SpannableStringBuilder joined = new SpannableStringBuilder();
                            for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                                if (lines[lineIndex].equals("")) {
                                    if (lineIndex != lines.length - 1) {
                                        mRow++;
                                    }
                                } else {
                                    SpannableStringBuilder styled = applyStyle(lines[lineIndex]);
                                    int styledLength = styled.length();
                                    if (styled.length() > mColumnLimit + 1) {
                                        styledLength = mColumnLimit + 1;
                                    }
                                    int rowStart = mRow * (mColumnLimit + 2);
                                    int rowEnd = mRow * (mColumnLimit + 2) + mColumnLimit + 1;
                                    if (mBuilder.subSequence(rowStart, rowEnd).toString().equals(blankRow)) {
                                        int start = mRow * (mColumnLimit + 2) + (mColumnLimit + 1 - styledLength) / 2;
                                        removeSpanForChange(start, start + styledLength);
                                        mBuilder.replace(start, start + styledLength, styled, 0, styledLength);
                                        if (scrolled) {
                                            scrollBuilder.replace(start + mColumnLimit + 2,
                                                    start + mColumnLimit + 2 + styledLength, styled, 0, styledLength);
                                        } else {
                                            scrollBuilder.replace(start, start + styledLength, styled, 0, styledLength);
                                        }
                                    } else {
                                        int contentStart = rowStart;
                                        int contentEnd = rowEnd - 1;
                                        for (int k = rowStart; k < rowEnd - 1; k++) {
                                            if (mBuilder.charAt(k) == TS && mBuilder.charAt(k + 1) != TS) {
                                                contentStart = k + 1;
                                            } else if (mBuilder.charAt(k) != TS && mBuilder.charAt(k + 1) == TS) {
                                                contentEnd = k;
                                            }
                                        }
                                        if (contentStart > contentEnd) {
                                            contentStart = rowStart;
                                            contentEnd = rowEnd - 1;
                                        }
                                        joined.clear();
                                        joined.append(mBuilder.subSequence(contentStart, contentEnd + 1));
                                        joined.append(styled);
                                        int joinedLength = joined.length();
                                        if (joined.length() > mColumnLimit + 1) {
                                            joinedLength = mColumnLimit + 1;
                                        }
                                        int start = mRow * (mColumnLimit + 2) + (mColumnLimit + 1 - joinedLength) / 2;
                                        removeSpanForChange(start, start + joinedLength);
                                        mBuilder.replace(start, start + joinedLength, joined, 0, joinedLength);
                                        if (scrolled) {
                                            scrollBuilder.replace(start + mColumnLimit + 2,
                                                    start + mColumnLimit + 2 + joinedLength, joined, 0, joinedLength);
                                        } else {
                                            scrollBuilder.replace(start, start + joinedLength, joined, 0, joinedLength);
                                        }
                                    }
                                    if (lineIndex != lines.length - 1) {
                                        mRow++;
                                    }
                                }
                                if (mRow > mRowLimit) {
                                    mBuilder.append("\n");
                                    mBuilder.append(blankRow);
                                    scrollBuilder.append("\n");
                                    scrollBuilder.append(blankRow);
                                    removeSpanForChange(0, mColumnLimit + 2);
                                    mBuilder.delete(0, mColumnLimit + 2);
                                    mBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor),
                                            mRowLimit * (mColumnLimit + 2) - 1,
                                            (mRowLimit + 1) * (mColumnLimit + 2) - 1,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // The copy's new bottom row, one stride further down, gets the
                                    // window fill as well.
                                    scrollBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor),
                                            (mRowLimit + 1) * (mColumnLimit + 2) - 1,
                                            (mRowLimit + 2) * (mColumnLimit + 2) - 1,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    mRow = mRowLimit;
                                    scrolled = true;
                                }
                            }
                            if (scrolled) {
                                mCCView.setScrollFlag(true);
                                mCCView.setScrollMode(203, scrollBuilder);
                            }
                        }
                    } else if (mPrintDirection == PRINT_DIRECTION_RIGHT_TO_LEFT) {
                        if (mScrollDirection == SCROLL_DIRECTION_TOP_TO_BOTTOM) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_CENTER, PRINT_DIRECTION_RIGHT_TO_LEFT, SCROLL_DIRECTION_TOP_TO_BOTTOM");
                        } else if (mScrollDirection == SCROLL_DIRECTION_BOTTOM_TO_TOP) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_CENTER, PRINT_DIRECTION_RIGHT_TO_LEFT, SCROLL_DIRECTION_BOTTOM_TO_TOP");
                        }
                    } else if (mPrintDirection == PRINT_DIRECTION_TOP_TO_BOTTOM) {
                        if (mScrollDirection == SCROLL_DIRECTION_LEFT_TO_RIGHT) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_CENTER, PRINT_DIRECTION_TOP_TO_BOTTOM, SCROLL_DIRECTION_LEFT_TO_RIGHT");
                        } else if (mScrollDirection == SCROLL_DIRECTION_RIGHT_TO_LEFT) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_CENTER, PRINT_DIRECTION_TOP_TO_BOTTOM, SCROLL_DIRECTION_RIGHT_TO_LEFT");
                        }
                    } else if (mPrintDirection == PRINT_DIRECTION_BOTTOM_TO_TOP) {
                        if (mScrollDirection == SCROLL_DIRECTION_LEFT_TO_RIGHT) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_CENTER, PRINT_DIRECTION_BOTTOM_TO_TOP, SCROLL_DIRECTION_LEFT_TO_RIGHT");
                        } else if (mScrollDirection == SCROLL_DIRECTION_RIGHT_TO_LEFT) {
                            Log.i(TAG,
                                    "TODO: JUSTIFICATION_CENTER, PRINT_DIRECTION_BOTTOM_TO_TOP, SCROLL_DIRECTION_RIGHT_TO_LEFT");
                        }
                    }
                }
            } else if (mPrintDirection == PRINT_DIRECTION_LEFT_TO_RIGHT) {
                // At most mRowLimit + 1 lines fit in the grid, so earlier lines are dropped before
                // writing; for example, mRowLimit 2 and five lines keep the last three.
                if (lines.length > mRowLimit + 1) {
                    String[] lastLines = new String[mRowLimit + 1];
                    for (int k = 0; k < mRowLimit + 1; k++) {
                        lastLines[k] = lines[lines.length - (mRowLimit + 1) + k];
                    }
                    lines = lastLines;
                }
                // Top-to-bottom scrolling writes each new line one row higher. Passing row 0
                // deletes the last row and inserts a blank, filled row at the top.
                if (mScrollDirection == SCROLL_DIRECTION_TOP_TO_BOTTOM) {
                    boolean scrolled = false;
                    for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                        if (lines[lineIndex].equals("")) {
                            if (lineIndex != lines.length - 1) {
                                mRow--;
                                mColumn = 0;
                            }
                        } else {
                            SpannableStringBuilder styled = applyStyle(lines[lineIndex]);
                            // Writing starts at the cursor and is cut at the row's last cell.
                            // Example: mColumnLimit 31, row 1, column 30 and five characters give
                            // start 63 and end 68, cut to 65, so two characters land. The column
                            // becomes 35, clamped to 32, meaning the row is full.
                            int start = mRow * (mColumnLimit + 2) + mColumn;
                            int end = start + styled.length();
                            if (end > (mRow + 1) * (mColumnLimit + 2) - 1) {
                                end = (mRow + 1) * (mColumnLimit + 2) - 1;
                            }
                            removeSpanForChange(start, end);
                            mBuilder.replace(start, end, styled, 0, end - start);
                            scrollBuilder.replace(start, end, styled, 0, end - start);
                            mColumn += styled.length();
                            if (mColumn > mColumnLimit + 1) {
                                mColumn = mColumnLimit + 1;
                            }
                            if (lineIndex != lines.length - 1) {
                                mRow--;
                                mColumn = 0;
                            }
                        }
                        if (mRow < 0) {
                            Log.d(TAG, "need roll down!");
                            char[] blankChars = new char[mColumnLimit + 2];
                            blankChars[mColumnLimit + 1] = '\n';
                            Arrays.fill(blankChars, 0, blankChars.length - 1, TS);
                            SpannableStringBuilder blankLine = new SpannableStringBuilder(new String(blankChars));
                            blankLine.setSpan(new BackgroundColorSpan(mWindowFillColor), 0, blankLine.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The deleted range runs from the '\n' before the last row to that
                            // row's end, which removes the row without leaving a stray separator.
                            removeSpanForChange(mRowLimit * (mColumnLimit + 2) - 1,
                                    mRowLimit * (mColumnLimit + 2) + mColumnLimit + 1);
                            mBuilder.delete(mRowLimit * (mColumnLimit + 2) - 1,
                                    mRowLimit * (mColumnLimit + 2) + mColumnLimit + 1);
                            mBuilder.insert(0, blankLine);
                            // In the copy, the old last row is dropped only while more lines
                            // follow in a text of more than two lines; otherwise the copy keeps it
                            // and a scroll is reported.
                            if (lines.length > 2 && lineIndex < lines.length - 1) {
                                scrollBuilder.delete(mRowLimit * (mColumnLimit + 2) - 1,
                                        mRowLimit * (mColumnLimit + 2) + mColumnLimit + 1);
                            } else {
                                scrolled = true;
                            }
                            scrollBuilder.insert(0, blankLine);
                            mRow = 0;
                            mColumn = 0;
                        }
                    }
                    if (scrolled) {
                        mCCView.setScrollFlag(true);
                        mCCView.setScrollMode(2, scrollBuilder);
                    }
                } else if (mScrollDirection == SCROLL_DIRECTION_BOTTOM_TO_TOP) {
                    // Read once per call, to style the off-phase buffer in custom mode.
                    int customFgColor = Settings.Secure.getInt(mContentResolver,
                            "accessibility_custom_captioning_foreground_color", -1);
                    int customBgColor = Settings.Secure.getInt(mContentResolver,
                            "accessibility_custom_captioning_background_color", 0);
                    boolean scrolled = false;
                    for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                        if (lines[lineIndex].equals("")) {
                            if (lineIndex != lines.length - 1) {
                                mRow++;
                                mColumn = 0;
                            }
                        } else {
                            String line = lines[lineIndex];
                            // Full justification pads only text that starts at column 0. A
                            // trailing space is dropped first, and lines of mColumnLimit
                            // characters or more are left alone. A single word gets padding / 2
                            // spaces on each side; for example, "HELLO" with mColumnLimit 9
                            // becomes "  HELLO  ".
                            if (mJustify == JUSTIFICATION_FULL && mColumn == 0) {
                                StringBuilder justified = new StringBuilder(line);
                                if (justified.charAt(justified.length() - 1) == ' ') {
                                    justified.delete(justified.length() - 1, justified.length());
                                    line = justified.toString();
                                }
                                if (line.length() < mColumnLimit) {
                                    String[] words = TextUtils.split(line, " ");
                                    int padding = mColumnLimit - line.length();
                                    if (words.length == 1) {
                                        for (int k = 0; k < padding / 2; k++) {
                                            justified.insert(0, " ");
                                            justified.append(" ");
                                        }
                                        line = justified.toString();
                                    } else if (words.length > 1) {
                                        // spread the padding over the gaps between words
                                        int added = 0;
                                        int round = 0;
                                        // Example: "AB CD" with mColumnLimit 9 has a padding of 4,
                                        // so four rounds each insert one space after "AB", giving
                                        // "AB     CD" of 9 characters.
                                        while (added < padding) {
                                            round++;
                                            int offset = 0;
                                            for (int w = 0; w < words.length - 1 && ++added <= padding; w++) {
                                                offset += words[w].length() + 1;
                                                justified.insert(offset + round * w, " ");
                                            }
                                        }
                                        line = justified.toString();
                                    }
                                }
                            }
                            SpannableStringBuilder styled = applyStyle(line);
                            int start = mRow * (mColumnLimit + 2) + mColumn;
                            int end = start + styled.length();
                            if (end > (mRow + 1) * (mColumnLimit + 2) - 1) {
                                end = (mRow + 1) * (mColumnLimit + 2) - 1;
                            }
                            removeSpanForChange(start, end);
                            mBuilder.replace(start, end, styled, 0, end - start);
                            // After a roll-up the copy holds one more row at the top, so the write
                            // lands one stride lower in it.
                            if (scrolled) {
                                scrollBuilder.replace((mRow + 1) * (mColumnLimit + 2),
                                        (mRow + 1) * (mColumnLimit + 2) + end - start, styled, 0, end - start);
                            } else {
                                scrollBuilder.replace(start, end, styled, 0, end - start);
                            }
                            // Off-phase content is built here. With background flashing, the cells
                            // lose their background, and their text too if the text also flashes.
                            // With text flashing alone, the background stays and the text turns
                            // transparent over a transparent background, or light gray otherwise.
                            // Without flashing, the off copy gets the on-phase text.
                            SpannableStringBuilder flashStyled = applyStyleForFlash(line);
                            if (mBgFlash) {
                                mBuilderFlashOff.replace(start, end, flashStyled, 0, end - start);
                                mBuilderFlashOff.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), start, end,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (mFgFlash) {
                                    mBuilderFlashOff.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), start, end,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else if (mCustomStyle != STYLE_BROADCAST && mCustomStyle != STYLE_IWEDIA) {
                                    mBuilderFlashOff.setSpan(new ForegroundColorSpan(customFgColor), start, end,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    mBuilderFlashOff.setSpan(new ForegroundColorSpan(mParsedFgColor), start, end,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else if (mFgFlash) {
                                mBuilderFlashOff.replace(start, end, flashStyled, 0, end - start);
                                if (mCustomStyle != STYLE_BROADCAST && mCustomStyle != STYLE_IWEDIA) {
                                    mBuilderFlashOff.setSpan(new BackgroundColorSpan(customBgColor), start, end,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    if (Color.alpha(customBgColor) == 0) {
                                        mBuilderFlashOff.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), start, end,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        mBuilderFlashOff.setSpan(new ForegroundColorSpan(COLOR_LIGHT_GRAY), start, end,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    mBuilderFlashOff.setSpan(new BackgroundColorSpan(mParsedBgColor), start, end,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    if (Color.alpha(mParsedBgColor) == 0) {
                                        mBuilderFlashOff.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), start, end,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        mBuilderFlashOff.setSpan(new ForegroundColorSpan(COLOR_LIGHT_GRAY), start, end,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            } else {
                                mBuilderFlashOff.replace(start, end, styled, 0, end - start);
                            }
                            mColumn += styled.length();
                            if (mColumn > mColumnLimit + 1) {
                                mColumn = mColumnLimit + 1;
                            }
                            if (lineIndex != lines.length - 1) {
                                mRow++;
                                mColumn = 0;
                            }
                        }
                        // Roll-up appends a blank row and deletes the top row in both mBuilder and
                        // mBuilderFlashOff; the copy only gains the row. The blank row carries no
                        // span, and the loop below fills its cells when the fill is not
                        // transparent.
                        if (mRow > mRowLimit) {
                            Log.d(TAG, "need roll up!");
                            char[] blankChars = new char[mColumnLimit + 2];
                            blankChars[0] = '\n';
                            Arrays.fill(blankChars, 1, blankChars.length, TS);
                            SpannableStringBuilder blankLine = new SpannableStringBuilder(new String(blankChars));
                            mBuilder.append(blankLine);
                            removeSpanForChange(0, mColumnLimit + 2);
                            mBuilder.delete(0, mColumnLimit + 2);
                            scrollBuilder.append(blankLine);
                            mBuilderFlashOff.append(blankLine);
                            mBuilderFlashOff.delete(0, mColumnLimit + 2);
                            mRow = mRowLimit;
                            mColumn = 0;
                            scrolled = true;
                        }
                    }
                    if (mWindowFillColor != 0 && scrolled) {
                        // k runs over every cell of the last row and stops before the buffer
                        // length. The copy is painted one stride lower because it holds the extra
                        // top row.
                        for (int k = mRowLimit * (mColumnLimit + 2); k < (mRowLimit + 1) * (mColumnLimit + 2) - 1; k++) {
                            if (mBuilder.charAt(k) == TS) {
                                mBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor), k, k + 1,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                scrollBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor),
                                        k + mColumnLimit + 2, k + mColumnLimit + 3,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (mWindowFlash) {
                                    mBuilderFlashOff.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), k, k + 1,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    mBuilderFlashOff.setSpan(new BackgroundColorSpan(mWindowFillColor), k, k + 1,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                    if (scrolled) {
                        mCCView.setScrollFlag(true);
                        mCCView.setScrollMode(3, scrollBuilder);
                    }
                }
            } else if (mPrintDirection == PRINT_DIRECTION_RIGHT_TO_LEFT) {
                // Right-to-left printing reverses each line, then writes it flush right, with the
                // new text placed before the existing content. Top-to-bottom scrolling moves up a
                // row per line and inserts rows at the top; bottom-to-top scrolling moves down and
                // appends rows.
                boolean scrolled = false;
                if (lines.length > mRowLimit + 1) {
                    String[] lastLines = new String[mRowLimit + 1];
                    for (int k = 0; k < mRowLimit + 1; k++) {
                        lastLines[k] = lines[lines.length - (mRowLimit + 1) + k];
                    }
                    lines = lastLines;
                }
                for (int k = 0; k < lines.length; k++) {
                    // TextUtils.getReverse returns the characters in reverse order; for example,
                    // "ABC" becomes "CBA".
                    lines[k] = TextUtils.getReverse(lines[k], 0, lines[k].length()).toString();
                }
                char[] blankRowChars = new char[mColumnLimit + 1];
                Arrays.fill(blankRowChars, TS);
                String blankRow = new String(blankRowChars);
                SpannableStringBuilder joined = new SpannableStringBuilder();
                boolean scrollDown = false;
                if (mScrollDirection == SCROLL_DIRECTION_TOP_TO_BOTTOM) {
                    scrollDown = true;
                }
                for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                    if (lines[lineIndex].equals("")) {
                        if (lineIndex != lines.length - 1) {
                            if (scrollDown) {
                                mRow--;
                            } else {
                                mRow++;
                            }
                        }
                    } else {
                        SpannableStringBuilder styled = applyStyle(lines[lineIndex]);
                        int styledLength = styled.length();
                        if (styled.length() > mColumnLimit + 1) {
                            styledLength = mColumnLimit + 1;
                        }
                        int rowStart = mRow * (mColumnLimit + 2);
                        int rowEnd = mRow * (mColumnLimit + 2) + mColumnLimit + 1;
                        if (mBuilder.subSequence(rowStart, rowEnd).toString().equals(blankRow)) {
                            int start = rowEnd - styledLength;
                            removeSpanForChange(start, rowEnd);
                            mBuilder.replace(start, rowEnd, styled, 0, styledLength);
                            if (!scrollDown && scrolled) {
                                scrollBuilder.replace(start + mColumnLimit + 2, rowEnd + mColumnLimit + 2,
                                        styled, 0, styledLength);
                            } else {
                                scrollBuilder.replace(start, rowEnd, styled, 0, styledLength);
                            }
                        } else {
                            int contentStart = rowStart;
                            int contentEnd = rowEnd - 1;
                            for (int k = rowStart; k < rowEnd - 1; k++) {
                                if (mBuilder.charAt(k) == TS && mBuilder.charAt(k + 1) != TS) {
                                    contentStart = k + 1;
                                }
                            }
                            if (contentStart > contentEnd) {
                                contentStart = rowStart;
                            }
                            joined.clear();
                            joined.append(styled);
                            // The order is the opposite of the right-justified branch: new text
                            // first, then the old content.
                            joined.append(mBuilder.subSequence(contentStart, contentEnd + 1));
                            int joinedLength = joined.length();
                            if (joined.length() > mColumnLimit + 1) {
                                joinedLength = mColumnLimit + 1;
                            }
                            int start = rowEnd - joinedLength;
                            removeSpanForChange(start, rowEnd);
                            mBuilder.replace(start, rowEnd, joined, 0, joinedLength);
                            if (!scrollDown && scrolled) {
                                scrollBuilder.replace(start + mColumnLimit + 2, rowEnd + mColumnLimit + 2,
                                        joined, 0, joinedLength);
                            } else {
                                scrollBuilder.replace(start, rowEnd, joined, 0, joinedLength);
                            }
                        }
                        if (lineIndex != lines.length - 1) {
                            if (scrollDown) {
                                mRow--;
                            } else {
                                mRow++;
                            }
                        }
                    }
                    // Same roll-down as in the left-to-right top-to-bottom branch, except that the
                    // column is left alone.
                    if (scrollDown && mRow < 0) {
                        Log.d(TAG, "need roll down!");
                        char[] blankChars = new char[mColumnLimit + 2];
                        blankChars[mColumnLimit + 1] = '\n';
                        Arrays.fill(blankChars, 0, blankChars.length - 1, TS);
                        SpannableStringBuilder blankLine = new SpannableStringBuilder(new String(blankChars));
                        blankLine.setSpan(new BackgroundColorSpan(mWindowFillColor), 0, blankLine.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        removeSpanForChange(mRowLimit * (mColumnLimit + 2) - 1,
                                mRowLimit * (mColumnLimit + 2) + mColumnLimit + 1);
                        mBuilder.delete(mRowLimit * (mColumnLimit + 2) - 1,
                                mRowLimit * (mColumnLimit + 2) + mColumnLimit + 1);
                        mBuilder.insert(0, blankLine);
                        if (lines.length > 2 && lineIndex < lines.length - 1) {
                            scrollBuilder.delete(mRowLimit * (mColumnLimit + 2) - 1,
                                    mRowLimit * (mColumnLimit + 2) + mColumnLimit + 1);
                        } else {
                            scrolled = true;
                        }
                        scrollBuilder.insert(0, blankLine);
                        mRow = 0;
                    } else if (!scrollDown && mRow > mRowLimit) {
                        mBuilder.append("\n");
                        mBuilder.append(blankRow);
                        removeSpanForChange(0, mColumnLimit + 2);
                        mBuilder.delete(0, mColumnLimit + 2);
                        mBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor),
                                mRowLimit * (mColumnLimit + 2) - 1,
                                (mRowLimit + 1) * (mColumnLimit + 2) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        scrollBuilder.append("\n");
                        scrollBuilder.append(blankRow);
                        scrollBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor),
                                (mRowLimit + 1) * (mColumnLimit + 2) - 1,
                                (mRowLimit + 2) * (mColumnLimit + 2) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mRow = mRowLimit;
                        scrolled = true;
                    }
                }
                if (scrolled) {
                    mCCView.setScrollFlag(true);
                    if (scrollDown) {
                        mCCView.setScrollMode(12, scrollBuilder);
                    } else {
                        mCCView.setScrollMode(13, scrollBuilder);
                    }
                }
            } else if (mPrintDirection == PRINT_DIRECTION_TOP_TO_BOTTOM) {
                // Top-to-bottom printing writes one character per row down the current column, at
                // most mRowLimit + 1 characters, staying on the last row once reached. Each new
                // line moves one column left, and passing column 0 shifts every row right by one
                // cell, dropping its last cell.
                if (mScrollDirection == SCROLL_DIRECTION_LEFT_TO_RIGHT) {
                    boolean scrolled = false;
                    for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                        if (lines[lineIndex].equals("")) {
                            if (lineIndex != lines.length - 1) {
                                mRow = 0;
                                mColumn--;
                            }
                        } else {
                            int charCount = lines[lineIndex].length();
                            if (charCount > mRowLimit + 1) {
                                charCount = mRowLimit + 1;
                            }
                            for (int k = 0; k < charCount; k++) {
                                SpannableStringBuilder styled = applyStyle(String.valueOf(lines[lineIndex].charAt(k)));
                                int position = mRow * (mColumnLimit + 2) + mColumn;
                                removeSpanForChange(position, position + 1);
                                mBuilder.replace(position, position + 1, styled);
                                scrollBuilder.replace(position + mRow, position + mRow + 1, styled);
                                mRow++;
                                if (mRow > mRowLimit) {
                                    mRow = mRowLimit;
                                }
                            }
                            if (lineIndex != lines.length - 1) {
                                mRow = 0;
                                mColumn--;
                            }
                        }
                        if (mColumn < 0) {
                            Log.d(TAG, "need roll right!");
                            SpannableStringBuilder blankChar = new SpannableStringBuilder(String.valueOf(TS));
                            // The inserted filler carries the window fill only when that fill
                            // equals the parsed background.
                            if (mWindowFillColor == mParsedBgColor) {
                                blankChar.setSpan(new BackgroundColorSpan(mWindowFillColor), 0, blankChar.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            for (int row = 0; row <= mRowLimit; row++) {
                                int lastColumn = row * (mColumnLimit + 2) + mColumnLimit;
                                removeSpanForChange(lastColumn, lastColumn + 1);
                                mBuilder.delete(lastColumn, lastColumn + 1);
                                if (lineIndex > 0) {
                                    scrollBuilder.delete(lastColumn + row, lastColumn + row + 1);
                                }
                                int rowStart = row * (mColumnLimit + 2);
                                mBuilder.insert(rowStart, blankChar);
                                scrollBuilder.insert(rowStart + row, blankChar);
                            }
                            // Each roll overwrites the flag, so the animation request depends on
                            // the last roll: it is skipped when that roll happened before the
                            // final line of a text with more than two lines.
                            if (lines.length > 2 && lineIndex < lines.length - 1) {
                                scrolled = false;
                            } else {
                                scrolled = true;
                            }
                            mRow = 0;
                            mColumn = 0;
                        }
                    }
                    if (scrolled) {
                        mCCView.setScrollFlag(true);
                        mCCView.setScrollMode(20, scrollBuilder);
                    }
                } else if (mScrollDirection == SCROLL_DIRECTION_RIGHT_TO_LEFT) {
                    // Each new line moves one column right. Passing mColumnLimit drops each row's
                    // first cell and adds a filler at its end, and those new end cells are
                    // repainted with the window fill when the fill is not transparent.
                    boolean scrolled = false;
                    for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                        boolean rolled = false;
                        if (lines[lineIndex].equals("")) {
                            if (lineIndex != lines.length - 1) {
                                mRow = 0;
                                mColumn++;
                            }
                        } else {
                            int charCount = lines[lineIndex].length();
                            if (charCount > mRowLimit + 1) {
                                charCount = mRowLimit + 1;
                            }
                            for (int k = 0; k < charCount; k++) {
                                SpannableStringBuilder styled = applyStyle(String.valueOf(lines[lineIndex].charAt(k)));
                                int position = mRow * (mColumnLimit + 2) + mColumn;
                                removeSpanForChange(position, position + 1);
                                mBuilder.replace(position, position + 1, styled);
                                if (scrolled) {
                                    scrollBuilder.replace(position + mRow + 1, position + mRow + 2, styled);
                                } else {
                                    scrollBuilder.replace(position, position + 1, styled);
                                }
                                mRow++;
                                if (mRow > mRowLimit) {
                                    mRow = mRowLimit;
                                }
                            }
                            if (lineIndex != lines.length - 1) {
                                mRow = 0;
                                mColumn++;
                            }
                        }
                        if (mColumn > mColumnLimit) {
                            Log.d(TAG, "need roll left!");
                            SpannableStringBuilder blankChar = new SpannableStringBuilder(String.valueOf(TS));
                            if (mWindowFillColor == mParsedBgColor) {
                                blankChar.setSpan(new BackgroundColorSpan(mWindowFillColor), 0, blankChar.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            for (int row = 0; row <= mRowLimit; row++) {
                                int rowStart = row * (mColumnLimit + 2);
                                removeSpanForChange(rowStart, rowStart + 1);
                                mBuilder.delete(rowStart, rowStart + 1);
                                if (lineIndex != 0) {
                                    scrollBuilder.delete(rowStart, rowStart + 1);
                                } else if (lineIndex < lines.length - 1) {
                                    scrolled = true;
                                }
                                int lastColumn = row * (mColumnLimit + 2) + mColumnLimit;
                                if (row < mRowLimit) {
                                    mBuilder.insert(lastColumn, blankChar);
                                    if (scrolled) {
                                        scrollBuilder.insert(lastColumn + row + 1, blankChar);
                                    } else {
                                        scrollBuilder.insert(lastColumn, blankChar);
                                    }
                                } else {
                                    mBuilder.append(blankChar);
                                    scrollBuilder.append(blankChar);
                                }
                            }
                            mRow = 0;
                            mColumn = mColumnLimit;
                            rolled = true;
                        }
                        // Only the new end cells that still hold filler are repainted; the copy is
                        // painted only once it is marked scrolled.
                        if (mWindowFillColor != 0 && rolled) {
                            for (int row = 0; row <= mRowLimit; row++) {
                                int lastColumn = row * (mColumnLimit + 2) + mColumnLimit;
                                if (mBuilder.charAt(lastColumn) == TS) {
                                    mBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor), lastColumn,
                                            lastColumn + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    if (scrolled) {
                                        scrollBuilder.setSpan(new BackgroundColorSpan(mWindowFillColor),
                                                lastColumn + row + 1, lastColumn + row + 2,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                        }
                    }
                    if (scrolled) {
                        mCCView.setScrollFlag(true);
                        mCCView.setScrollMode(21, scrollBuilder);
                    }
                }
            } else if (mPrintDirection == PRINT_DIRECTION_BOTTOM_TO_TOP) {
                // Bottom-to-top printing works like top-to-bottom printing, but rows run upward
                // from mRowLimit and the cursor stops at row 0.
                if (mScrollDirection == SCROLL_DIRECTION_LEFT_TO_RIGHT) {
                    boolean scrolled = false;
                    for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                        if (lines[lineIndex].equals("")) {
                            if (lineIndex != lines.length - 1) {
                                mRow = mRowLimit;
                                mColumn--;
                            }
                        } else {
                            int charCount = lines[lineIndex].length();
                            if (charCount > mRowLimit + 1) {
                                charCount = mRowLimit + 1;
                            }
                            for (int k = 0; k < charCount; k++) {
                                SpannableStringBuilder styled = applyStyle(String.valueOf(lines[lineIndex].charAt(k)));
                                int position = mRow * (mColumnLimit + 2) + mColumn;
                                removeSpanForChange(position, position + 1);
                                mBuilder.replace(position, position + 1, styled);
                                scrollBuilder.replace(position + mRow, position + mRow + 1, styled);
                                mRow--;
                                if (mRow < 0) {
                                    mRow = 0;
                                }
                            }
                            if (lineIndex != lines.length - 1) {
                                mRow = mRowLimit;
                                mColumn--;
                            }
                        }
                        if (mColumn < 0) {
                            Log.d(TAG, "need roll right!");
                            SpannableStringBuilder blankChar = new SpannableStringBuilder(String.valueOf(TS));
                            if (mWindowFillColor == mParsedBgColor) {
                                blankChar.setSpan(new BackgroundColorSpan(mWindowFillColor), 0, blankChar.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            for (int row = 0; row <= mRowLimit; row++) {
                                int lastColumn = row * (mColumnLimit + 2) + mColumnLimit;
                                removeSpanForChange(lastColumn, lastColumn + 1);
                                mBuilder.delete(lastColumn, lastColumn + 1);
                                if (lineIndex > 0) {
                                    scrollBuilder.delete(lastColumn + row, lastColumn + row + 1);
                                }
                                int rowStart = row * (mColumnLimit + 2);
                                mBuilder.insert(rowStart, blankChar);
                                scrollBuilder.insert(rowStart + row, blankChar);
                            }
                            if (lines.length > 2 && lineIndex < lines.length - 1) {
                                scrolled = false;
                            } else {
                                scrolled = true;
                            }
                            mRow = mRowLimit;
                            mColumn = 0;
                        }
                    }
                    if (scrolled) {
                        mCCView.setScrollFlag(true);
                        mCCView.setScrollMode(30, scrollBuilder);
                    }
                } else if (mScrollDirection == SCROLL_DIRECTION_RIGHT_TO_LEFT) {
                    boolean scrolled = false;
                    for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                        if (lines[lineIndex].equals("")) {
                            if (lineIndex != lines.length - 1) {
                                mRow = mRowLimit;
                                mColumn++;
                            }
                        } else {
                            int charCount = lines[lineIndex].length();
                            if (charCount > mRowLimit + 1) {
                                charCount = mRowLimit + 1;
                            }
                            for (int k = 0; k < charCount; k++) {
                                SpannableStringBuilder styled = applyStyle(String.valueOf(lines[lineIndex].charAt(k)));
                                int position = mRow * (mColumnLimit + 2) + mColumn;
                                removeSpanForChange(position, position + 1);
                                mBuilder.replace(position, position + 1, styled);
                                if (scrolled) {
                                    scrollBuilder.replace(position + mRow + 1, position + mRow + 2, styled);
                                } else {
                                    scrollBuilder.replace(position, position + 1, styled);
                                }
                                mRow--;
                                if (mRow < 0) {
                                    mRow = 0;
                                }
                            }
                            if (lineIndex != lines.length - 1) {
                                mRow = mRowLimit;
                                mColumn++;
                            }
                        }
                        if (mColumn > mColumnLimit) {
                            Log.d(TAG, "need roll left!");
                            SpannableStringBuilder blankChar = new SpannableStringBuilder(String.valueOf(TS));
                            if (mWindowFillColor == mParsedBgColor) {
                                blankChar.setSpan(new BackgroundColorSpan(mWindowFillColor), 0, blankChar.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            for (int row = 0; row <= mRowLimit; row++) {
                                int rowStart = row * (mColumnLimit + 2);
                                removeSpanForChange(rowStart, rowStart + 1);
                                mBuilder.delete(rowStart, rowStart + 1);
                                if (lineIndex != 0) {
                                    scrollBuilder.delete(rowStart, rowStart + 1);
                                } else if (lineIndex < lines.length - 1) {
                                    scrolled = true;
                                }
                                int lastColumn = row * (mColumnLimit + 2) + mColumnLimit;
                                mBuilder.insert(lastColumn, blankChar);
                                if (scrolled) {
                                    scrollBuilder.insert(lastColumn + row + 1, blankChar);
                                } else {
                                    scrollBuilder.insert(lastColumn, blankChar);
                                }
                            }
                            mRow = mRowLimit;
                            mColumn = mColumnLimit;
                        }
                    }
                    if (scrolled) {
                        mCCView.setScrollFlag(true);
                        mCCView.setScrollMode(31, scrollBuilder);
                    }
                }
            }
        }
        // The view's edge flash follows the phase only when text flashes.
        if (mFgFlash) {
            mCCView.setEdgeFlashOnOff(mFlashOnOff);
        }
        if (mFlashOnOff) {
            mCCView.setText(mBuilder);
        } else {
            mCCView.setText(mBuilderFlashOff);
        }
        // Custom mode leaves edges to the style set through setCaptionStyle.
        if (mCustomStyle == STYLE_BROADCAST || mCustomStyle == STYLE_IWEDIA) {
            mCCView.setEdgeType(mParsedEdgeType);
            mCCView.setEdgeColor(mParsedEdgeColor);
        }
    }

    /**
     * Shared one-character buffer for the icon. applyStyle and applyStyleForFlash reset its spans
     * whenever they see the icon, so its spans belong to the latest such fragment.
     */
    private SpannableStringBuilder styledCcIconChar;
    private static final CustomCaptionManager.CaptionStyle DEFAULT_CAPTION_STYLE =
            CustomCaptionManager.CaptionStyle.DEFAULT;

    /**
     * Defaults to 16:9, which gives 42 columns and a horizontal anchor maximum of 210.
     */
    private int captionServiceRatio = CAPTION_SERVICE_RATIO_16_9;

    /**
     * Justification codes, compared with window attribute values and set by window styles.
     */
    static final int JUSTIFICATION_LEFT = 0;
    static final int JUSTIFICATION_RIGHT = 1;
    static final int JUSTIFICATION_CENTER = 2;
    static final int JUSTIFICATION_FULL = 3;

    static final int PRINT_DIRECTION_LEFT_TO_RIGHT = 0;
    static final int PRINT_DIRECTION_RIGHT_TO_LEFT = 1;
    static final int PRINT_DIRECTION_TOP_TO_BOTTOM = 2;
    static final int PRINT_DIRECTION_BOTTOM_TO_TOP = 3;

    static final int SCROLL_DIRECTION_LEFT_TO_RIGHT = 0;
    static final int SCROLL_DIRECTION_RIGHT_TO_LEFT = 1;
    static final int SCROLL_DIRECTION_TOP_TO_BOTTOM = 2;
    static final int SCROLL_DIRECTION_BOTTOM_TO_TOP = 3;

    /**
     * Fraction of the parent's width and height that a full row or the full window may take, in
     * both fitting and placement.
     */
    static final float CAPTION_LAYOUT_WIDTH_RATIO = 0.8f;
    static final float CAPTION_LAYOUT_HEIGHT_RATIO = 0.8f;

    public static final int CAPTION_SERVICE_RATIO_4_3 = 0;
    public static final int CAPTION_SERVICE_RATIO_16_9 = 1;

    /**
     * Factors for text size indices 1 and 3 in the constructor's index-mode scale.
     */
    private static final float PROPORTION_PEN_SIZE_SMALL_FACTOR = 0.8f;
    private static final float PROPORTION_PEN_SIZE_LARGE_FACTOR = 1.3f;
    /**
     * Proportions used as mFontScale for pen or index sizes: 0.85 is the default scale, 0.68 =
     * 0.85 × 0.8 and 1.105 = 0.85 × 1.3.
     */
    private static final float PROPORTION_PEN_SIZE_STANDARD = 0.85f;
    private static final float PROPORTION_PEN_SIZE_SMALL = 0.68f;
    private static final float PROPORTION_PEN_SIZE_LARGE = 1.105f;

    /**
     * Denominators that turn relative and absolute anchor coordinates into fractions.
     */
    private static final int ANCHOR_RELATIVE_POSITIONING_MAX = 100;
    private static final int ANCHOR_VERTICAL_MAX = 75;
    private static final int ANCHOR_HORIZONTAL_16_9_MAX = 210;
    /**
     * Columns fitted across the screen for each ratio; MAX_ROW_COUNT caps the rows used for the
     * window height.
     */
    private static final int MAX_COLUMN_COUNT_16_9= 42;
    private static final int ANCHOR_HORIZONTAL_4_3_MAX = 160;
    private static final int MAX_COLUMN_COUNT_4_3= 32;
    private static final int MAX_ROW_COUNT = 12;

    /**
     * Anchor id = vertical mode × 3 + horizontal mode; for example, 4 is center/center.
     */
    private static final int ANCHOR_MODE_DIVIDER = 3;
    private static final int ANCHOR_HORIZONTAL_MODE_LEFT = 0;
    private static final int ANCHOR_HORIZONTAL_MODE_CENTER = 1;
    private static final int ANCHOR_HORIZONTAL_MODE_RIGHT = 2;
    private static final int ANCHOR_VERTICAL_MODE_TOP = 0;
    private static final int ANCHOR_VERTICAL_MODE_CENTER = 1;
    private static final int ANCHOR_VERTICAL_MODE_BOTTOM = 2;

    /**
     * Family names added by each constructor; the set is static and mutable, and shared across
     * instances.
     */
    public static final Set<String> TypefaceFamilys = new HashSet<>();

    /**
     * File names of bundled font assets; TypefaceExName matches the file name that applyStyle
     * loads for the icon character.
     */
    public static final String TypefaceExSansSerif = "Roboto-Regular_ex.ttf";
    public static final String TypefaceExName = "DroidSansMono_ex.ttf";
    public static final String TypefaceExCutiveMono = "CutiveMono_ex.ttf";
    public static final String TypefaceExComingSoon = "ComingSoon_ex.ttf";
    public static final String TypefaceExDancingScript = "DancingScript-Regular_ex.ttf";
    public static final String TypefaceExCarroisGothicSC = "CarroisGothicSC-Regular_ex.ttf";
    public static final String TypefaceExSerif = "NotoSerif-Regular_ex.ttf";
}
