/*
 * Keeps closed-caption preferences as Settings.Secure values and reports changes to them to
 * registered listeners. Getters read each key with a fixed fallback. The setters for the eight
 * style indices also rewrite the digital option key: it becomes 2 when any index leaves zero, and
 * 0 when all are zero again. Adding the first listener registers one shared ContentObserver on 22
 * keys, and removing the last listener unregisters it. The observer runs on the main looper, sends
 * each change to a callback chosen by its key, and merges changes to raw style keys into one
 * posted runnable. CaptionStyle builds colours, an edge type and a typeface either from the raw
 * style keys or by looking the index keys up in the static tables.
 */
package com.tordalia.tv.closedcaption;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * No setting value is cached. Every getter queries the content resolver on each call, so the
 * listener list is the only mutable state an instance holds.
 */
public class CustomCaptionManager {
    private static final String TAG = "CustomCaptionManager";
    private static final boolean DEBUG = false;

    /**
     * Keys for the enabled state, the analog and digital selections, the digital option, and the
     * mute and flash flags. Each is read with Settings.Secure.getInt, using a fallback taken from
     * the constants below.
     */
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_ENABLED = "accessibility_custom_captioning_enabled";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_ANALOG_SELECTION = "accessibility_custom_captioning_analog_selection";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_SELECTION = "accessibility_custom_captioning_digital_selection";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION = "accessibility_custom_captioning_digital_option";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_IS_TV_MUTE = "accessibility_custom_captioning_is_tv_mute";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_FG_IS_FLASHING = "accessibility_custom_captioning_fg_is_flashing";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_BG_IS_FLASHING = "accessibility_custom_captioning_bg_is_flashing";

    /**
     * Raw style keys read by getCustomStyle. A change to any of these six reaches listeners only
     * through the merged onUserStyleChanged, never as a callback of its own.
     */
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_FOREGROUND_COLOR = "accessibility_custom_captioning_foreground_color";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_COLOR = "accessibility_custom_captioning_background_color";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_WINDOW_COLOR = "accessibility_custom_captioning_window_color";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_TYPE = "accessibility_custom_captioning_edge_type";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_COLOR = "accessibility_custom_captioning_edge_color";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_TYPEFACE = "accessibility_custom_captioning_typeface";

    /**
     * Read as a float rather than an int. onChange tests this key before the generic branches, so
     * it gets its own onFontScaleChanged callback.
     */
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_FONT_SCALE = "accessibility_custom_captioning_font_scale";
    // Values 0-3, 0 is system default
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_SIZE_INDEX = "accessibility_custom_captioning_text_size_index";
    // Values 0-7, 0 is system default (monospace)
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_FONT_FAMILY_INDEX = "accessibility_custom_captioning_font_family_index";
    // Values 0-8, 0 is system default (White)
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_COLOR_INDEX = "accessibility_custom_captioning_text_color_index";
    // Values 0-4, 0 is system default (100%)
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_OPACITY_INDEX = "accessibility_custom_captioning_text_opacity_index";
    // Values 0-5, 0 is system default (None)
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_TYPE_INDEX = "accessibility_custom_captioning_edge_type_index";
    // Values 0-8, 0 is system default (Black)
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_COLOR_INDEX = "accessibility_custom_captioning_edge_color_index";
    // Values 0-8, 0 is system default (Black)
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_COLOR_INDEX = "accessibility_custom_captioning_background_color_index";
    // Values 0-5, 0 is system default (100%)
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_OPACITY_INDEX = "accessibility_custom_captioning_background_opacity_index";

    /**
     * Written by setActiveCC and read by getActiveCC. It is not among the keys registered with the
     * observer, so changing it produces no listener callback.
     */
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_ACTIVE_CC_INDEX = "accessibility_custom_captioning_active_cc_index";

    /**
     * Values stored under the enabled key. getEnabledState returns OFF when the key has never been
     * written.
     */
    public static final int ENABLED_STATE_OFF = 0;
    public static final int ENABLED_STATE_ON = 1;
    public static final int ENABLED_STATE_ON_WHEN_MUTING = 2;

    /**
     * Values for the analog selection key. Reads fall back to CC1 when the key is unset, not to
     * NONE.
     */
    public static final int ANALOG_SELECTION_NONE = 0;
    public static final int ANALOG_SELECTION_CC1 = 1;
    public static final int ANALOG_SELECTION_CC2 = 2;
    public static final int ANALOG_SELECTION_CC3 = 3;
    public static final int ANALOG_SELECTION_CC4 = 4;
    public static final int ANALOG_SELECTION_T1 = 5;
    public static final int ANALOG_SELECTION_T2 = 6;
    public static final int ANALOG_SELECTION_T3 = 7;
    public static final int ANALOG_SELECTION_T4 = 8;

    /**
     * Values for the digital selection key, 0 to 6. Reads fall back to SERVICE1 when the key is
     * unset.
     */
    public static final int DIGITAL_SELECTION_NONE = 0;
    public static final int DIGITAL_SELECTION_SERVICE1 = 1;
    public static final int DIGITAL_SELECTION_SERVICE2 = 2;
    public static final int DIGITAL_SELECTION_SERVICE3 = 3;
    public static final int DIGITAL_SELECTION_SERVICE4 = 4;
    public static final int DIGITAL_SELECTION_SERVICE5 = 5;
    public static final int DIGITAL_SELECTION_SERVICE6 = 6;

    /**
     * Digital option values. The index setters write only 0 and 2. Value 1 is never written by
     * this class, though it can be replaced when an index setter runs.
     */
    public static final int DIGITAL_OPTION_AS_BROADCAST = 0;
    public static final int DIGITAL_OPTION_CUSTOM = 1;
    public static final int DIGITAL_OPTION_IWEDIA = 2;

    /**
     * Only a stored 1 counts as muted. getTvMuteState treats every other value, including an unset
     * key, as not muted.
     */
    public static final int TV_NOT_MUTE = 0;
    public static final int TV_MUTE = 1;

    /**
     * Both constants are 0 and serve only as fallbacks for the two flash-state getters when their
     * keys are unset.
     */
    public static final int FG_IS_FLASHING = 0;
    public static final int BG_IS_FLASHING = 0;

    /**
     * Returned by getFontScale when the key is unset or its value cannot be parsed as a float.
     */
    private static final float DEFAULT_FONT_SCALE = 1.0f;

    /**
     * Every add, remove and notify method locks this list's own monitor. Whether the list is empty
     * decides when the shared observer is registered or unregistered.
     */
    private final List<CustomCaptionChangeListener> mListeners =
            new ArrayList<CustomCaptionChangeListener>();
    private final ContentResolver mContentResolver;
    /**
     * Built once and reused for every key registration, so one unregisterContentObserver call
     * detaches it from all 22 URIs at once.
     */
    private final ContentObserver mContentObserver;


    /**
     * The observer gets a Handler on the main looper, so onChange and the merged style runnable
     * run on the main thread whatever thread built the manager. Nothing is registered until the
     * first listener is added.
     */
    public CustomCaptionManager(Context context) {
        mContentResolver = context.getContentResolver();
        Handler handler = new Handler(context.getMainLooper());
        mContentObserver = new MyContentObserver(handler);
    }

    /**
     * Returns the shared constant, not a new instance. Its fields are final, but its typeface
     * cache fills in on the first getTypeface call.
     */
    public CaptionStyle getDefaultStyle() {
        return CaptionStyle.DEFAULT;
    }

    /**
     * Returns the stored int unchecked, so a value outside the three ENABLED_STATE constants
     * passes straight through to callers.
     */
    public int getEnabledState() {
        return Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_ENABLED, ENABLED_STATE_OFF);
    }

    /**
     * Writes without validation. Registered listeners hear of the write through onEnabledChanged
     * once the observer fires on the main thread.
     */
    public void setEnabledState(int state) {
        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_ENABLED, state);
    }

    public int getAnalogSelection() {
        return Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_ANALOG_SELECTION, ANALOG_SELECTION_CC1);
    }

    public void setAnalogSelection(int selection) {
        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_ANALOG_SELECTION, selection);
    }

    public int getDigitalSelection() {
        return Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_SELECTION, DIGITAL_SELECTION_SERVICE1);
    }

    public void setDigitalSelection(int selection) {
        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_SELECTION, selection);
    }

    public int getDigitalOption() {
        return Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION, DIGITAL_OPTION_AS_BROADCAST);
    }

    /**
     * Example: a stored 1 gives true, while a stored 2 or an unset key gives false, because only
     * an exact match with 1 is tested.
     */
    public boolean getTvMuteState() {
        if(Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_IS_TV_MUTE, TV_NOT_MUTE)== 1) {
            return true;
        }
        return false;
    }

    public int getForegroundFlashState() {
        return Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_FG_IS_FLASHING, FG_IS_FLASHING);
    }

    public int getBackgroundFlashState() {
        return Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_BG_IS_FLASHING, BG_IS_FLASHING);
    }

    /**
     * Uses Settings.Secure.getFloat with a default, so a missing or unparsable value yields 1.0
     * and no exception reaches the caller.
     */
    public float getFontScale() {
        return Settings.Secure.getFloat(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_FONT_SCALE, DEFAULT_FONT_SCALE);
    }

    /* Colors selected by the color index settings. */
    public static Integer[] captionColorsArray = new Integer[] {
            0x00000000, // Transparent
            0xFF000000, // Black
            0xFFFFFFFF, // White
            0xFF00FF00, // Green
            0xFF0000FF, // Blue
            0xFFFF0000, // Red
            0xFF00FFFF, // Cyan
            0xFFFFFF00, // Yellow
            0xFFFF00FF, // Magenta
    };

    /* Alpha values selected by the opacity index settings. */
    public static Integer[] captionOpacityArray = new Integer [] {
            0x00FF, // 100%
            0x00FF, // 100%
            0x0080, // 50%
            0x0000, // 0%
            0x00FF, // 100%
    };

    /* Edge types selected by the edge type index setting. */
    public static Integer[] captionEdgeTypeArray = new Integer[] {
            CaptionStyle.EDGE_TYPE_NONE,
            CaptionStyle.EDGE_TYPE_NONE,
            CaptionStyle.EDGE_TYPE_RAISED,
            CaptionStyle.EDGE_TYPE_DEPRESSED,
            CaptionStyle.EDGE_TYPE_OUTLINE,
            CaptionStyle.EDGE_TYPE_DROP_SHADOW,
    };

    /* Typeface names selected by the font family index setting. */
    public static String[] captionTypefaceNameArray = new String[] {
            "monospace", // Default Monospace
            "serif-monospace", // serif-monospace
            "serif", // serif
            "sans-serif-monospace", // sans-serif-monospace
            "sans-serif", // sans-serif
            "casual", // Casual
            "cursive", // Cursive
            "sans-serif-smallcaps", // sans-serif-smallcaps
    };

    /*
     * Set text size index, values range 0-3
     */
    public void setTextSizeIndex(int textSizeIndex) {
        Log.d(TAG, "setTextSizeIndex: " + textSizeIndex);

        // The range check only logs. The index is still written below, whereas
        // setBackgroundOpacityIndex returns early on the same kind of check.
        if (textSizeIndex > 3 || textSizeIndex < 0) {
            Log.e(TAG, "setTextSizeIndex: " + textSizeIndex + ", out of range");
        }

        // The index must be stored before the digital option is decided, because
        // isAllSelectIndexDefault reads it back from settings along with the other seven.
        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_SIZE_INDEX, textSizeIndex);
        // Example: with the option at 0, storing index 2 sets the option to 2. Storing 0 while the
        // other seven indices are 0 sets it to 0. Storing 2 while the option is already 2 reaches
        // the else branch, where the all-default test fails, so nothing more is written.
        if (textSizeIndex != 0 && getDigitalOption() != DIGITAL_OPTION_IWEDIA) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_IWEDIA);
        } else if (isAllSelectIndexDefault()) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_AS_BROADCAST);
        }

    }

    /*
     * Return text size index
     *
     * @return text size index
     */
    public int getTextSizeIndex() {
        final int textsizeIndex = Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_SIZE_INDEX, 0);
        Log.d(TAG, "getTextSizeIndex: " + textsizeIndex);

        return textsizeIndex;
    }

    /*
     * Set font family index
     */
    public void setFontFamilyIndex(int fontFamilyIndex) {
        // Indices 0 to 7 select entries of captionTypefaceNameArray in getIwediaStyle. Index 0
        // gives monospace, the same name DEFAULT uses.
        Log.d(TAG, "setFontFamilyIndex: " + fontFamilyIndex);

        if (fontFamilyIndex > 7 || fontFamilyIndex < 0) {
            Log.e(TAG, "setFontFamilyIndex: " + fontFamilyIndex + ", out of range");
        }

        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_FONT_FAMILY_INDEX, fontFamilyIndex);
        // The same option rule as the other index setters: any nonzero font index forces option 2,
        // and a return to zero restores 0 only when all eight indices are zero.
        if (fontFamilyIndex != 0 && getDigitalOption() != DIGITAL_OPTION_IWEDIA) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_IWEDIA);
        } else if (isAllSelectIndexDefault()) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_AS_BROADCAST);
        }
    }

    /*
     * Return font family index
     *
     * @return fontfamily index
     */
    public int getFontFamilyIndex() {
        // An unset key reads as 0, which isAllSelectIndexDefault treats the same as an explicit
        // zero.
        final int fontfamilyIndex = Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_FONT_FAMILY_INDEX, 0);
        Log.d(TAG, "getFontFamilyIndex: " + fontfamilyIndex);

        return fontfamilyIndex;
    }

    /*
     * setTextColorIndex
     */
    public void setTextColorIndex(int textColorIndex) {
        Log.d(TAG, "setTextColorIndex: " + textColorIndex);

        // Indices 0 to 8 cover captionColorsArray. In getIwediaStyle, index 0 is replaced by
        // DEFAULT's white instead of table entry 0, so zero here means white.
        if (textColorIndex > 8 || textColorIndex < 0) {
            Log.e(TAG, "setTextColorIndex: " + textColorIndex + ", out of range");
        }

        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_COLOR_INDEX, textColorIndex);
        // Example: setting index 7 writes 7, then sees the option at 0 and writes 2. A later call
        // with 0 writes 0, and if the other indices are zero the option returns to 0.
        if (textColorIndex != 0 && getDigitalOption() != DIGITAL_OPTION_IWEDIA) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_IWEDIA);
        } else if (isAllSelectIndexDefault()) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_AS_BROADCAST);
        }
    }

    /*
     * Return text color index
     *
     * @return text color index
     */
    public int getTextColorIndex() {
        final int textColorIndex = Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_COLOR_INDEX, 0);
        Log.d(TAG, "getTextColorIndex: " + textColorIndex);

        return textColorIndex;
    }

    /*
     * setTextOpacityIndex
     */
    public void setTextOpacityIndex(int textOpacityIndex) {
        Log.d(TAG, "setTextOpacityIndex: " + textOpacityIndex);

        // Indices 0 to 4 cover captionOpacityArray. The chosen alpha is applied to both the text
        // colour and the edge colour.
        if (textOpacityIndex > 4 || textOpacityIndex < 0) {
            Log.e(TAG, "setTextOpacityIndex: " + textOpacityIndex + ", out of range");
        }

        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_OPACITY_INDEX, textOpacityIndex);
        // Picking an opacity index of 2 or more while the option is 0 switches it to 2, the same
        // as any other nonzero style index.
        if (textOpacityIndex != 0 && getDigitalOption() != DIGITAL_OPTION_IWEDIA) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_IWEDIA);
        } else if (isAllSelectIndexDefault()) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_AS_BROADCAST);
        }
    }

    /*
     * Return text Opacity index
     *
     * @return text opacity index
     */
    public int getTextOpacityIndex() {
        final int textOpacityIndex = Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_OPACITY_INDEX, 0);
        Log.d(TAG, "getTextOpacityIndex: " + textOpacityIndex);

        return textOpacityIndex;
    }

    /*
     * setEdgeTypeIndex
     */
    public void setEdgeTypeIndex(int edgeTypeIndex) {
        Log.d(TAG, "setEdgeTypeIndex: " + edgeTypeIndex);

        // Indices 0 to 5 cover captionEdgeTypeArray, whose entries 0 and 1 both give
        // EDGE_TYPE_NONE, so index 1 still switches the option to 2.
        if (edgeTypeIndex > 5 || edgeTypeIndex < 0) {
            Log.e(TAG, "setEdgeTypeIndex: " + edgeTypeIndex + ", out of range");
        }

        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_TYPE_INDEX, edgeTypeIndex);
        // The option moves to 2 for any nonzero edge type index, even index 1, whose table entry
        // gives the same edge type as index 0.
        if (edgeTypeIndex != 0 && getDigitalOption() != DIGITAL_OPTION_IWEDIA) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_IWEDIA);
        } else if (isAllSelectIndexDefault()) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_AS_BROADCAST);
        }
    }

    /*
     * Return EdgeType index
     *
     * @return edge type index
     */
    public int getEdgeTypeIndex() {
        final int edgeTypeIndex = Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_TYPE_INDEX, 0);
        Log.d(TAG, "getEdgeTypeIndex: " + edgeTypeIndex);

        return edgeTypeIndex;
    }

    /*
     * setEdgeColorIndex
     */
    public void setEdgeColorIndex(int edgeColorIndex) {
        Log.d(TAG, "setEdgeColorIndex: " + edgeColorIndex);

        // Indices 0 to 8 cover captionColorsArray. The edge colour takes only RGB from the table
        // and its alpha from the text opacity index.
        if (edgeColorIndex > 8 || edgeColorIndex < 0) {
            Log.e(TAG, "setEdgeColorIndex: " + edgeColorIndex + ", out of range");
        }

        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_COLOR_INDEX, edgeColorIndex);

        // Once stored, this index joins the all-default check, so resetting it alone will not
        // restore option 0 while any other index is nonzero.
        if (edgeColorIndex != 0 && getDigitalOption() != DIGITAL_OPTION_IWEDIA) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_IWEDIA);
        } else if (isAllSelectIndexDefault()) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_AS_BROADCAST);
        }
    }

    /*
     * Return Edge Color index
     *
     * @return EdgeColor index
     */
    public int getEdgeColorIndex() {
        final int edgeColorIndex = Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_COLOR_INDEX, 0);
        Log.d(TAG, "getEdgeColorIndex: " + edgeColorIndex);

        return edgeColorIndex;
    }

    /*
     * setBackgroundColorIndex
     */
    public void setBackgroundColorIndex(int backgroundColorIndex) {
        Log.d(TAG, "setBackgroundColorIndex: " + backgroundColorIndex);

        // Indices 0 to 8 cover captionColorsArray. Index 0 is replaced by DEFAULT's black in
        // getIwediaStyle.
        if (backgroundColorIndex > 8 || backgroundColorIndex < 0) {
            Log.e(TAG, "setBackgroundColorIndex: " + backgroundColorIndex + ", out of range");
        }

        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_COLOR_INDEX, backgroundColorIndex);

        // Example: storing index 5 with the option at 0 writes 2. Storing 0 writes the option back
        // to 0 only when all eight indices are zero.
        if (backgroundColorIndex != 0 && getDigitalOption() != DIGITAL_OPTION_IWEDIA) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_IWEDIA);
        } else if (isAllSelectIndexDefault()) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_AS_BROADCAST);
        }
    }

    /*
     * Return Background Color index
     *
     * @return Background Color index
     */
    public int getBackgroundColorIndex() {
        final int backgroundColorIndex = Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_COLOR_INDEX, 0);
        Log.d(TAG, "getBackgroundColorIndex: " + backgroundColorIndex);

        return backgroundColorIndex;
    }

    /*
     * setBackgroundOpacityIndex
     */
    public void setBackgroundOpacityIndex(int backgroundOpacityIndex) {
        Log.d(TAG, "setBackgroundOpacityIndex: " + backgroundOpacityIndex);

        // captionOpacityArray has five entries, and a stored index beyond them would break every
        // style built from the settings, so such an index is not stored.
        if (backgroundOpacityIndex > 4 || backgroundOpacityIndex < 0) {
            Log.e(TAG, "setBackgroundOpacityIndex: " + backgroundOpacityIndex + ", out of range");
            return;
        }

        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_OPACITY_INDEX, backgroundOpacityIndex);

        // Only indices that pass the check above reach this point, so the option logic never runs
        // for a value that was not stored.
        if (backgroundOpacityIndex != 0 && getDigitalOption() != DIGITAL_OPTION_IWEDIA) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_IWEDIA);
        } else if (isAllSelectIndexDefault()) {
            Settings.Secure.putInt(mContentResolver,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION,
                    DIGITAL_OPTION_AS_BROADCAST);
        }
    }

    /*
     * Return Background Opacity index
     *
     * @return Background Opacity index
     */
    public int getBackgroundOpacityIndex() {
        // Every index getter logs on each call, so one setter run can emit the eight debug lines
        // from isAllSelectIndexDefault.
        final int backgroundOpacityIndex = Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_OPACITY_INDEX, 0);
        Log.d(TAG, "getBackgroundOpacityIndex: " + backgroundOpacityIndex);

        return backgroundOpacityIndex;
    }

    // True when every style index is back at its default, so the digital option can revert to broadcast.
    private boolean isAllSelectIndexDefault() {
        // Eight separate settings reads. An unset key reads as 0, and any nonzero value, including
        // one out of range, makes the result false.
        return getTextSizeIndex() == 0 &&
                getFontFamilyIndex() == 0 &&
                getTextColorIndex() == 0 &&
                getTextOpacityIndex() == 0 &&
                getEdgeTypeIndex() == 0 &&
                getEdgeColorIndex() == 0 &&
                getBackgroundColorIndex() == 0 &&
                getBackgroundOpacityIndex() == 0;
    }

    /**
     * An unset key reads as 0. The value is passed back as stored, with no check against the 0 to
     * 71 range the setter enforces.
     */
    public int getActiveCC() {
        int activeCC = Settings.Secure.getInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_ACTIVE_CC_INDEX,0);
        Log.d(TAG, "getActiveCC: " + activeCC);
        return activeCC;
    }

    public void setActiveCC(int ccIndex) {
        Log.d(TAG, "setActiveCC: " + ccIndex);

        // Only 0 to 71 are accepted. Any other value is logged and dropped, leaving the stored
        // value unchanged.
        if (ccIndex < 0 || ccIndex >= 72) {
            Log.e(TAG, "setActiveCC: " + ccIndex + ", out of range");
            return;
        }
        Settings.Secure.putInt(mContentResolver,
                ACCESSIBILITY_CUSTOM_CAPTIONING_ACTIVE_CC_INDEX, ccIndex);

    }


    /**
     * The emptiness test, the registrations and the add all happen under one lock, so two
     * concurrent first adds cannot register the observer twice. Adding the same listener twice
     * keeps two entries, and it is then called twice per change.
     */
    public void addCustomCaptionChangeListener(CustomCaptionChangeListener listener) {
        synchronized (mListeners) {
            if (mListeners.isEmpty()) {
                // Registers all 22 keys, skipping the active CC key. Each call passes the same
                // observer instance, so all keys share one callback.
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_ENABLED);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_ANALOG_SELECTION);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_SELECTION);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_IS_TV_MUTE);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_FG_IS_FLASHING);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_BG_IS_FLASHING);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_FOREGROUND_COLOR);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_COLOR);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_WINDOW_COLOR);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_TYPE);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_COLOR);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_TYPEFACE);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_FONT_SCALE);

                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_SIZE_INDEX);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_FONT_FAMILY_INDEX);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_COLOR_INDEX);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_OPACITY_INDEX);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_TYPE_INDEX);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_COLOR_INDEX);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_COLOR_INDEX);
                registerObserver(ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_OPACITY_INDEX);

            }
            mListeners.add(listener);
        }
    }

    /**
     * notifyForDescendants is false, so only a change to the exact key URI triggers the observer.
     */
    private void registerObserver(String key) {
        final ContentResolver resolver = mContentResolver;
        resolver.registerContentObserver(Settings.Secure.getUriFor(key),
                false, mContentObserver);
    }

    /**
     * Removes one occurrence of the listener. Once the list is empty, a single unregister detaches
     * the observer from every key, and the next add registers them all again.
     */
    public void removeCustomCaptionChangeListener(CustomCaptionChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
            if (mListeners.isEmpty()) {
                mContentResolver.unregisterContentObserver(mContentObserver);
            }
        }
    }

    /**
     * The value is read before the lock is taken, so the settings query does not hold the monitor.
     * Listeners are then called while it is held, so a callback must not add or remove listeners,
     * because that would change the list during the loop.
     */
    private void notifyEnabledChanged() {
        final int enabledState = getEnabledState();
        synchronized (mListeners) {
            for (CustomCaptionChangeListener listener : mListeners) {
                listener.onEnabledChanged(enabledState);
            }
        }
    }

    private void notifyAnalogSelectionChanged() {
        // Every listener receives the same value, read once before the loop, even if the setting
        // changes again while they run.
        final int analogSelection = getAnalogSelection();
        synchronized (mListeners) {
            for (CustomCaptionChangeListener listener : mListeners) {
                listener.onAnalogSelectionChanged(analogSelection);
            }
        }
    }

    private void notifyDigitalSelectionChanged() {
        final int digitalSelection = getDigitalSelection();
        synchronized (mListeners) {
            for (CustomCaptionChangeListener listener : mListeners) {
                listener.onDigitalSelectionChanged(digitalSelection);
            }
        }
    }

    private void notifyDigitalOptionChanged() {
        final int digitalOption = getDigitalOption();
        synchronized (mListeners) {
            for (CustomCaptionChangeListener listener : mListeners) {
                listener.onDigitalOptionChanged(digitalOption);
            }
        }
    }

    private void notifyTvMuteStateChanged() {
        // The boolean follows getTvMuteState, so listeners see true only for a stored 1.
        final boolean tvMuteState = getTvMuteState();
        synchronized (mListeners) {
            for (CustomCaptionChangeListener listener : mListeners) {
                listener.onTvMuteStateChanged(tvMuteState);
            }
        }
    }

    private void notifyForegroundFlashChanged() {
        final int fgFlashState = getForegroundFlashState();
        synchronized (mListeners) {
            for (CustomCaptionChangeListener listener : mListeners) {
                listener.onForegroundFlashChanged(fgFlashState);
            }
        }
    }

    private void notifyBackgroundFlashChanged() {
        final int bgFlashState = getBackgroundFlashState();
        synchronized (mListeners) {
            for (CustomCaptionChangeListener listener : mListeners) {
                listener.onBackgroundFlashChanged(bgFlashState);
            }
        }
    }

    private void notifyFontScaleChanged() {
        // Read through getFontScale, so an unparsable stored value reaches listeners as 1.0.
        final float fontScale = getFontScale();
        synchronized (mListeners) {
            for (CustomCaptionChangeListener listener : mListeners) {
                listener.onFontScaleChanged(fontScale);
            }
        }
    }

    private void notifyUserStyleChanged() {
        // One style is built from the raw keys through getCustomStyle, and that same instance is
        // handed to every listener.
        final CaptionStyle userStyle = CaptionStyle.getCustomStyle(mContentResolver);
        synchronized (mListeners) {
            for (CustomCaptionChangeListener listener : mListeners) {
                listener.onUserStyleChanged(userStyle);
            }
        }
    }

    /**
     * No value is passed. Listeners must call the index getters themselves to learn which index
     * changed and what it now holds.
     */
    private void notifyUserStyleIndexChanged() {
        synchronized (mListeners) {
            for (CustomCaptionChangeListener listener : mListeners) {
                listener.onUserStyleIndexChanged();
            }
        }
    }

    /**
     * Keeps its Handler so the merged style runnable can be posted to the same main-looper thread
     * that delivers onChange.
     */
    private class MyContentObserver extends ContentObserver {
        private final Handler mHandler;

        public MyContentObserver(Handler handler) {
            super(handler);
            mHandler = handler;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // URIs from Settings.Secure.getUriFor end with the key name as their last path
            // segment, so cutting after the last slash recovers the key. Example: a path ending in
            // /accessibility_custom_captioning_font_scale yields
            // accessibility_custom_captioning_font_scale.
            final String path = uri.getPath();
            final String key = path.substring(path.lastIndexOf('/') + 1);

            // Exact keys are tested before the substring test. None of these eight keys contains
            // "index", so the order only matters if a new key with that word is added.
            if (ACCESSIBILITY_CUSTOM_CAPTIONING_ENABLED.equals(key)) {
                notifyEnabledChanged();
            } else if (ACCESSIBILITY_CUSTOM_CAPTIONING_ANALOG_SELECTION.equals(key)) {
                notifyAnalogSelectionChanged();
            } else if (ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_SELECTION.equals(key)) {
                notifyDigitalSelectionChanged();
            } else if (ACCESSIBILITY_CUSTOM_CAPTIONING_DIGITAL_OPTION.equals(key)) {
                notifyDigitalOptionChanged();
            } else if (ACCESSIBILITY_CUSTOM_CAPTIONING_IS_TV_MUTE.equals(key)) {
                notifyTvMuteStateChanged();
            } else if (ACCESSIBILITY_CUSTOM_CAPTIONING_FG_IS_FLASHING.equals(key)) {
                notifyForegroundFlashChanged();
            } else if (ACCESSIBILITY_CUSTOM_CAPTIONING_BG_IS_FLASHING.equals(key)) {
                notifyBackgroundFlashChanged();
            } else if (ACCESSIBILITY_CUSTOM_CAPTIONING_FONT_SCALE.equals(key)) {
                notifyFontScaleChanged();
            } else if (key.contains("index")) {
                // This branch catches the eight registered index keys, all of which end in _index.
                notifyUserStyleIndexChanged();
            } else {
                // Consolidate all style change notifications into one.
                mHandler.removeCallbacks(mStyleChangedRunnable);
                // The remaining six keys are the foreground, background, window and edge colours,
                // the edge type and the typeface. If several of them change before the runnable
                // runs, removing and re-posting it leaves only one pending, so listeners get one
                // style callback built from the values current at that moment.
                mHandler.post(mStyleChangedRunnable);
            }
        }
    }

    /**
     * Runs on the observer's handler and reads settings at run time, so the style it reports
     * reflects every write made before it runs.
     */
    private final Runnable mStyleChangedRunnable = new Runnable() {
        @Override
        public void run() {
            notifyUserStyleChanged();
        }
    };

    /**
     * Every callback has an empty body, so subclasses override only what they need. Callbacks
     * arrive on the main thread, because every notify method is reached from onChange or the
     * posted runnable.
     */
    public static abstract class CustomCaptionChangeListener {

        public void onEnabledChanged(int enabledState) {

        }

        public void onAnalogSelectionChanged(int analogSelection) {

        }

        public void onDigitalSelectionChanged(int digitalSelection) {

        }

        public void onDigitalOptionChanged(int digitalOption) {

        }

        public void onTvMuteStateChanged(boolean tvMuteState) {

        }

        public void onForegroundFlashChanged(int fgFlashState) {

        }

        public void onBackgroundFlashChanged(int bgFlashState) {

        }

        /**
         * Called when the user's style selection changes.
         *
         * @param userStyle the new user style
         */
        public void onUserStyleChanged(CaptionStyle userStyle) {

        }

        /**
         * Called when the user's font scale selection changes.
         *
         * @param fontScale the new font scale
         */
        public void onFontScaleChanged(float fontScale) {

        }

        /**
         * Fires for a change to any of the eight index keys, without saying which one.
         */
        public void onUserStyleIndexChanged() {

        }
    }

    /**
     * Encapsulates all display style attributes for captioning.
     */
    public static final class CaptionStyle {
        /** Default caption style. */
        public static final CaptionStyle DEFAULT;

        /**
         * Value for style {@link #edgeType} indicating that the attribute is undefined.
         */
        public static final int EDGE_TYPE_UNSPECIFIED = -1;

        /**
         * Value for style {@link #edgeType} in which characters do not have an edge or border.
         */
        public static final int EDGE_TYPE_NONE = 0;

        /**
         * Value for style {@link #edgeType} in which characters have an outline around them.
         */
        public static final int EDGE_TYPE_OUTLINE = 1;

        /**
         * Value for style {@link #edgeType} in which characters have a drop shadow.
         */
        public static final int EDGE_TYPE_DROP_SHADOW = 2;

        /**
         * Value for style {@link #edgeType} in which characters have a raised edge.
         */
        public static final int EDGE_TYPE_RAISED = 3;

        /**
         * Value for style {@link #edgeType} in which characters have a depressed edge.
         */
        public static final int EDGE_TYPE_DEPRESSED = 4;

        /** Value for style {@link #edgeType} in which characters have a left drop shadow. */
        public static final int EDGE_TYPE_LEFT_DROP_SHADOW = 5;

        /** Foreground color. */
        public final int foregroundColor;

        /** Background color. */
        public final int backgroundColor;

        /** Edge type. */
        public final int edgeType;

        /** Edge color. */
        public final int edgeColor;

        /** Window color. */
        public final int windowColor;

        /** Raw typeface string for deferred parsing, do not use. */
        public final String mRawTypeface;

        /** Parsed typeface, deferred until first getter. */
        private Typeface mParsedTypeface;

        /**
         * The constructor is private. Styles come only from DEFAULT, getCustomStyle or
         * getIwediaStyle.
         */
        private CaptionStyle(int foregroundColor, int backgroundColor, int edgeType, int edgeColor,
                int windowColor, String rawTypeface) {
            this.foregroundColor = foregroundColor;
            this.backgroundColor = backgroundColor;
            this.edgeType = edgeType;
            this.edgeColor = edgeColor;
            this.windowColor = windowColor;
            this.mRawTypeface = rawTypeface;
        }

        /**
         * Returns the unparsed name. An empty stored string is passed through as it is, and for
         * such a string getTypeface returns null.
         */
        public String getTypefaceStr() {
            return mRawTypeface;
        }

        /**
         * Return the user's preferred typeface, which we memoize to reduce
         * boilerplate code in clients.
         *
         * @return the user's preferred typeface, or null if none is set.
         */
        public Typeface getTypeface() {
            // Not synchronized, so concurrent first calls may each create a Typeface, and the
            // field ends up holding one of them. A null or empty name leaves the field null, so
            // every call checks again and returns null.
            if (mParsedTypeface == null && !TextUtils.isEmpty(mRawTypeface)) {
                mParsedTypeface = Typeface.create(mRawTypeface, Typeface.NORMAL);
            }

            return mParsedTypeface;
        }


        /**
         * Returns a user-defined caption style. If an attribute of the style
         * is not set then the default value for that attribute is returned.
         * <p>
         * Changes to individual properties are reported by
         * {@link CustomCaptionManager.CustomCaptionChangeListener}.
         *
         * @param cr content resolver for accessing caption settings
         * @return a user-defined caption style
         */
        public static CaptionStyle getCustomStyle(ContentResolver cr) {
            // Each attribute falls back to DEFAULT on its own, so a partly written set of keys
            // gives a style that mixes stored and default values.
            final CaptionStyle defStyle = DEFAULT;
            final int foregroundColor = Settings.Secure.getInt(cr,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_FOREGROUND_COLOR,
                    defStyle.foregroundColor);
            final int backgroundColor = Settings.Secure.getInt(cr,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_COLOR,
                    defStyle.backgroundColor);
            final int edgeType = Settings.Secure.getInt(cr, ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_TYPE,
                    defStyle.edgeType);
            final int edgeColor = Settings.Secure.getInt(cr,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_COLOR, defStyle.edgeColor);
            final int windowColor = Settings.Secure.getInt(cr,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_WINDOW_COLOR, defStyle.windowColor);
            // This getString call takes no default, so a missing key shows up as null and is
            // replaced with monospace. An empty stored string is kept.
            String rawTypeface = Settings.Secure.getString(cr, ACCESSIBILITY_CUSTOM_CAPTIONING_TYPEFACE);
            if (rawTypeface == null) {
                rawTypeface = defStyle.mRawTypeface;
            }

            return new CaptionStyle(foregroundColor, backgroundColor, edgeType, edgeColor,
                    windowColor, rawTypeface);
        }

        /**
         * Builds a style from the index keys instead of the raw ones, with each index choosing an
         * entry from the static tables above. A stored index outside its table makes the array
         * lookup throw ArrayIndexOutOfBoundsException.
         */
        public static CaptionStyle getIwediaStyle(ContentResolver cr) {
            final CaptionStyle defStyle = DEFAULT;
            int foregroundColor = captionColorsArray[Settings.Secure.getInt(cr,
                            ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_COLOR_INDEX, 0)];
            // Table entry 0 is fully transparent black, but index 0 is replaced here by DEFAULT's
            // white, so with every index at zero the foreground becomes 0xFFFFFFFF.
            if (Settings.Secure.getInt(cr,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_COLOR_INDEX, 0) == 0) {
                foregroundColor = defStyle.foregroundColor;
            }
            // Example: opacity index 2 gives 0x0080, and & 0xFF keeps 0x80. After << 24 that is
            // 0x80000000, which then replaces the colour's top byte. The mask keeps the shift
            // to bits 24-31.
            int textOpacity = captionOpacityArray[
                            Settings.Secure.getInt(cr,
                                    ACCESSIBILITY_CUSTOM_CAPTIONING_TEXT_OPACITY_INDEX, 0)] & 0xFF;
            foregroundColor = (textOpacity << 24) | (foregroundColor & 0x00FFFFFF);

            int backgroundColor = captionColorsArray[
                            Settings.Secure.getInt(cr,
                                    ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_COLOR_INDEX, 0)];
            // As with the text colour, index 0 becomes DEFAULT's black, 0xFF000000, rather than
            // the transparent table entry.
            if (Settings.Secure.getInt(cr,
                    ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_COLOR_INDEX, 0) == 0) {
                backgroundColor = defStyle.backgroundColor;
            }
            int bgOpacity = captionOpacityArray[
                            Settings.Secure.getInt(cr,
                                    ACCESSIBILITY_CUSTOM_CAPTIONING_BACKGROUND_OPACITY_INDEX, 0)] & 0xFF;
            // Example: background index 5 gives 0xFFFF0000, and opacity index 3 gives alpha 0x00,
            // so the result is 0x00FF0000, a fully transparent red.
            backgroundColor = (bgOpacity << 24) | (backgroundColor & 0x00FFFFFF);

            // Indices 0 and 1 both give EDGE_TYPE_NONE, and index 5 gives EDGE_TYPE_DROP_SHADOW
            // (2). The table holds CaptionStyle constants, not raw indices. Edge colour index 0 is
            // not replaced by a default: its table RGB is 000000, which with full text opacity
            // gives 0xFF000000, matching DEFAULT's edge colour.
            final int edgeType = captionEdgeTypeArray[
                    Settings.Secure.getInt(cr,
                            ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_TYPE_INDEX, 0)];
            // Edge color uses the text opacity.
            final int edgeColor = (textOpacity << 24) | (captionColorsArray[
                            Settings.Secure.getInt(cr,
                                    ACCESSIBILITY_CUSTOM_CAPTIONING_EDGE_COLOR_INDEX, 0)] & 0x00FFFFFF);

            // Entries are plain font family names that getTypeface later passes to
            // Typeface.create. Index 0 gives monospace, matching DEFAULT.
            String rawTypeface = captionTypefaceNameArray[
                    Settings.Secure.getInt(cr,
                            ACCESSIBILITY_CUSTOM_CAPTIONING_FONT_FAMILY_INDEX, 0)];
            if (rawTypeface == null) {
                rawTypeface = defStyle.mRawTypeface;
            }

            // This style never reads a window colour setting. It always uses 0, which is fully
            // transparent.
            final int windowColor = 0;
            return new CaptionStyle(foregroundColor, backgroundColor, edgeType, edgeColor,
                    windowColor, rawTypeface);
        }

        static {
            // Ensure that DEFAULT has real values for all properties.
            DEFAULT = new CaptionStyle(Color.WHITE, Color.BLACK, EDGE_TYPE_NONE,
                    Color.BLACK, Color.TRANSPARENT, "monospace");
        }
    }
}
