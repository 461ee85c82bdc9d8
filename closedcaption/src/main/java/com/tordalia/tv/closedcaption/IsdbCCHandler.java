/*
 * Turns each decoded caption event into calls on one caption window. Type 0 removes the window,
 * and type 2 builds it once on the layout given at construction. Every other type is dropped until
 * that window exists, then mapped by type to one drawing or settings call on the window, with the
 * payload cast to the class that type carries.
 */
package com.tordalia.tv.closedcaption;

import android.util.Log;

/**
 * Drives one caption window on an IsdbCCLayout. A type 2 event creates it (caption and superimpose
 * statements share it), and every other drawing event goes to it.
 */
public class IsdbCCHandler {

    private static final String TAG = "IsdbCCHandler";

    private IsdbCCLayout mCCLayout;
    /**
     * Null until a type 2 event arrives while a layout is set, and null again after reset, so the
     * next type 2 builds a fresh window.
     */
    private IsdbCCWindowLayout mWindowLayout = null;

    /** Leaves the layout null, so no window can be created; subclasses bring their own. */
    public IsdbCCHandler() {}

    public IsdbCCHandler(IsdbCCLayout layout) {
        mCCLayout = layout;
    }

    public void processCaptionEvent(IsdbCCParser.CaptionEvent captionEvent) {
        if (captionEvent.type == 0) {
            reset();
            return;
        }
        if (captionEvent.type == 2) {
            // A repeated type 2 keeps the existing window rather than adding a second one to the
            // layout.
            if (mWindowLayout == null && mCCLayout != null) {
                mWindowLayout = new IsdbCCWindowLayout(mCCLayout.getContext());
                mWindowLayout.initWindow(mCCLayout);
            }
            return;
        }
        IsdbCCWindowLayout w = mWindowLayout;
        // Events that come before the first type 2, or after a reset, are logged and lost rather
        // than queued.
        if (w == null) {
            Log.d(TAG, "no window yet, drop event " + captionEvent.type);
            return;
        }
        // The payload's class depends on the type, so a mismatched payload throws
        // ClassCastException, and a null Integer or Boolean throws NullPointerException when
        // unboxed.
        Object obj = captionEvent.obj;
        switch (captionEvent.type) {
        case 1:
            w.sendBuffer((String) obj);
            break;
        case 3:
        case 4:
        case 5:
        case 6:
            // The parser maps APB, APF, APD and APU to 3-6, so the type itself is the move code
            // and needs no count; type 8 carries its count in the payload.
            w.changePenLocation(captionEvent.type, 0);
            break;
        case 8:
            w.changePenLocation(8, (Integer) obj);
            break;
        case 9:
            IsdbCCParser.ActivePosition pos = (IsdbCCParser.ActivePosition) obj;
            w.setPenLocation(pos.offsetRow, pos.offsetColumn);
            break;
        case 10:
            w.clearScreen();
            break;
        case 11:
            w.setFgColor((Integer) obj);
            break;
        case 12:
            w.setBgColor((Integer) obj);
            break;
        case 13:
            w.setPolarity((Integer) obj);
            break;
        case 14:
            IsdbCCParser.CharSizeRatio ratio = (IsdbCCParser.CharSizeRatio) obj;
            w.setCharSizeRatio(ratio.charSizeRatioWidth, ratio.charSizeRatioHeight);
            break;
        case 15:
        case 25:
            IsdbCCParser.CaptionPlaneAttr plane = (IsdbCCParser.CaptionPlaneAttr) obj;
            // Both types carry a CaptionPlaneAttr; 25 is the plane the parser derives from
            // management data, and 15 comes from SWF.
            if (captionEvent.type == 15) {
                w.setCaptionPlaneAttr(plane.width, plane.height, plane.isHorizontalWriting);
            } else {
                w.setCaptionPlaneAttrFromManagementData(plane.width, plane.height,
                        plane.isHorizontalWriting);
            }
            break;
        case 16:
            IsdbCCParser.ActiveDistancePosition dist = (IsdbCCParser.ActiveDistancePosition) obj;
            w.setActiveCoordinatePosition(dist.offsetDistanceColumn, dist.offsetDistanceRow);
            break;
        case 17:
            IsdbCCParser.DisplayAreaAttr area = (IsdbCCParser.DisplayAreaAttr) obj;
            w.setDisplayArea(area.width, area.height);
            break;
        case 18:
            IsdbCCParser.DisplayAreaStartPos start = (IsdbCCParser.DisplayAreaStartPos) obj;
            w.setDisplayAreaPosition(start.xOffset, start.yOffset);
            break;
        case 19:
            IsdbCCParser.CharSize size = (IsdbCCParser.CharSize) obj;
            w.setCharSize(size.charSizeWidth, size.charSizeHeight);
            break;
        case 20:
            w.setHorizontalSpacing((Integer) obj);
            break;
        case 21:
            w.setVerticalSpacing((Integer) obj);
            break;
        case 22:
            w.setRollupMode((Boolean) obj);
            break;
        default:
            // 26 (built-in sound) plays only on the EWBS superimpose window.
            break;
        }
    }

    /**
     * Does nothing when there is no window; otherwise it detaches the window from the caption view
     * before forgetting it.
     */
    public void reset() {
        if (mWindowLayout != null) {
            mWindowLayout.removeFromCaptionView();
            mWindowLayout = null;
        }
    }
}
