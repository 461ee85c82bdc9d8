package com.tordalia.tv.closedcaption;

import android.content.Context;

/**
 * The view that shows the CEA-708 caption windows. The windows live in an inner safe title area
 * (0.1 to 0.9 of each side), ordered so that windows of higher priority (lower number) are drawn
 * on top.
 */
public class Cea708CCLayout extends ScaledLayout {

    private static final float SAFE_TITLE_AREA_SCALE_START_X = 0.1f;
    private static final float SAFE_TITLE_AREA_SCALE_END_X = 0.9f;
    private static final float SAFE_TITLE_AREA_SCALE_START_Y = 0.1f;
    private static final float SAFE_TITLE_AREA_SCALE_END_Y = 0.9f;
    private static final int CAPTION_WINDOWS_MAX = 8;

    private final ScaledLayout mSafeTitleAreaLayout;
    /** Priority of each attached window, by window id. */
    private final int[] mWindowPriorities = new int[CAPTION_WINDOWS_MAX];

    /** Kept for windows created later; see CCHandler. */
    private CustomCaptionManager.CaptionStyle mCaptionStyle;
    private float mFontScale = 1.0f;

    public Cea708CCLayout(Context context) {
        super(context);
        mSafeTitleAreaLayout = new ScaledLayout(context);
        addView(mSafeTitleAreaLayout, new ScaledLayoutParams(
                SAFE_TITLE_AREA_SCALE_START_Y, SAFE_TITLE_AREA_SCALE_END_Y,
                SAFE_TITLE_AREA_SCALE_START_X, SAFE_TITLE_AREA_SCALE_END_X));
    }

    /**
     * Attaches the window at the given place, or moves an attached one there. A window whose
     * priority changed is taken out and put back at its new place in the drawing order.
     */
    public void addOrUpdateViewToSafeTitleArea(CCWindowLayout captionWindowLayout,
            ScaledLayout.ScaledLayoutParams scaledLayoutParams, int windowId, int priority) {
        int index = mSafeTitleAreaLayout.indexOfChild(captionWindowLayout);
        if (index >= 0) {
            if (mWindowPriorities[windowId] == priority) {
                mSafeTitleAreaLayout.updateViewLayout(captionWindowLayout, scaledLayoutParams);
                return;
            }
            mSafeTitleAreaLayout.removeViewAt(index);
        }
        mWindowPriorities[windowId] = priority;
        // Example: with windows of priority 5 and 1 attached, a window of priority 3 goes between
        // them; among equal priorities the newest is drawn on top.
        int insertIndex = 0;
        int childCount = mSafeTitleAreaLayout.getChildCount();
        while (insertIndex < childCount && mWindowPriorities[((CCWindowLayout) mSafeTitleAreaLayout
                .getChildAt(insertIndex)).getCaptionWindowId()] >= priority) {
            insertIndex++;
        }
        mSafeTitleAreaLayout.addView(captionWindowLayout, insertIndex, scaledLayoutParams);
    }

    public void removeViewFromSafeTitleArea(CCWindowLayout captionWindowLayout, int windowId) {
        mSafeTitleAreaLayout.removeView(captionWindowLayout);
    }

    /**
     * True while the window is not attached, that is while a definition creates it rather than
     * updates it.
     */
    public boolean isInitOrUpdateWindow(CCWindowLayout captionWindowLayout) {
        return mSafeTitleAreaLayout.indexOfChild(captionWindowLayout) < 0;
    }

    /** Takes every window off the screen. */
    public void reset() {
        mSafeTitleAreaLayout.removeAllViews();
    }

    public void setCaptionStyle(CustomCaptionManager.CaptionStyle captionStyle) {
        mCaptionStyle = captionStyle;
        int childNum = mSafeTitleAreaLayout.getChildCount();
        for (int i = 0; i < childNum; i++) {
            ((CCWindowLayout) mSafeTitleAreaLayout.getChildAt(i)).setCaptionStyle(captionStyle);
        }
    }

    public void setFontScale(float fontScale) {
        mFontScale = fontScale;
        int childNum = mSafeTitleAreaLayout.getChildCount();
        for (int i = 0; i < childNum; i++) {
            ((CCWindowLayout) mSafeTitleAreaLayout.getChildAt(i)).setFontScale(fontScale);
        }
    }

    /**
     * ratio: CCWindowLayout.CAPTION_SERVICE_RATIO_4_3 or CAPTION_SERVICE_RATIO_16_9.
     */
    public void updateAspectRatio(int ratio) {
        int childNum = mSafeTitleAreaLayout.getChildCount();
        for (int i = 0; i < childNum; i++) {
            ((CCWindowLayout) mSafeTitleAreaLayout.getChildAt(i)).setServiceRatio(ratio);
        }
    }

    public void setExtraScale(float extraScale) {
        int childNum = mSafeTitleAreaLayout.getChildCount();
        for (int i = 0; i < childNum; i++) {
            ((CCWindowLayout) mSafeTitleAreaLayout.getChildAt(i)).setExtraScale(extraScale);
        }
    }

    CustomCaptionManager.CaptionStyle getCaptionStyle() {
        return mCaptionStyle;
    }

    float getFontScale() {
        return mFontScale;
    }
}
