/*
 * Caption plane that holds EwbsCCWindowLayout windows as positioned children and forwards caption
 * style and font scale changes to each of them.
 */
package com.tordalia.tv.closedcaption;

import android.content.Context;
import android.util.AttributeSet;

public class EwbsCCLayout extends IsdbCCLayout {

    public EwbsCCLayout(Context context) {
        super(context, null);
    }

    public EwbsCCLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public EwbsCCLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds the window only when it is not already a child, then applies the params in both cases
     * so a moved or resized window is laid out again.
     */
    public void addOrUpdateViewToCCLayout(EwbsCCWindowLayout child, CustomLayout.CustomLayoutParams params) {
        int index = indexOfChild(child);
        if (index < 0) {
            addView(child, params);
        }
        updateViewLayout(child, params);
    }

    public void removeViewFromCCLayout(EwbsCCWindowLayout child) {
        removeView(child);
    }

    @Override
    public void setCaptionStyle(CustomCaptionManager.CaptionStyle captionStyle) {
        int childNum = getChildCount();
        // Every child must be an EwbsCCWindowLayout, since the cast throws otherwise; setFontScale
        // below relies on the same rule.
        for (int i = 0; i < childNum; i++) {
            EwbsCCWindowLayout window = (EwbsCCWindowLayout) getChildAt(i);
            window.setCaptionStyle(captionStyle);
        }
    }

    @Override
    public void setFontScale(float fontScale) {
        int childNum = getChildCount();
        for (int i = 0; i < childNum; i++) {
            EwbsCCWindowLayout window = (EwbsCCWindowLayout) getChildAt(i);
            window.setFontScale(fontScale);
        }
    }
}
