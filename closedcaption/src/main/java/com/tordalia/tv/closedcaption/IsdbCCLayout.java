package com.tordalia.tv.closedcaption;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ISDB caption plane: holds the IsdbCCWindowLayouts, each at the pixel rectangle of its
 * display area.
 */
public class IsdbCCLayout extends CustomLayout {

    public IsdbCCLayout(Context context) {
        super(context, null);
    }

    public IsdbCCLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public IsdbCCLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOrUpdateViewToCCLayout(IsdbCCWindowLayout child, CustomLayout.CustomLayoutParams params) {
        // A child is added at most once; updateViewLayout applies the new rectangle in both cases.
        if (indexOfChild(child) < 0) {
            addView(child, params);
        }
        updateViewLayout(child, params);
    }

    public void removeViewFromCCLayout(IsdbCCWindowLayout child) {
        removeView(child);
    }

    public void setCaptionStyle(CustomCaptionManager.CaptionStyle captionStyle) {
        for (int i = 0; i < getChildCount(); i++) {
            ((IsdbCCWindowLayout) getChildAt(i)).setCaptionStyle(captionStyle);
        }
    }

    public void setFontScale(float fontScale) {
        for (int i = 0; i < getChildCount(); i++) {
            ((IsdbCCWindowLayout) getChildAt(i)).setFontScale(fontScale);
        }
    }
}
