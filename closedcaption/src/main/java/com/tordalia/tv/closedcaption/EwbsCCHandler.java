/*
 * Turns parsed caption events into calls on two EwbsCCWindowLayout windows that hang off one
 * EwbsCCLayout. processCaptionEvent switches on the event type and passes each event's payload to
 * a private helper. A type 2 event picks the caption or superimpose window, and the first pick
 * after construction or reset builds both windows through defineWindow. Every other helper
 * forwards to the current window and does nothing while none is current. A type 0 event calls
 * reset, which detaches both windows and restores the unset state, so the next type 2 event builds
 * fresh windows.
 */
package com.tordalia.tv.closedcaption;

import android.util.Log;

/**
 * Drives two windows on the shared EwbsCCLayout, a caption window and a superimpose window. All
 * drawing events go to whichever one is current.
 */
public class EwbsCCHandler extends IsdbCCHandler {

    private static final String TAG = "EwbsCCHandler";
    private static final boolean DEBUG = true;

    /**
     * -1 means no windows have been set up since construction or the last reset. Otherwise 0
     * selects the caption window and 1 the superimpose window.
     */
    private int currentStreamType = -1;

    /**
     * Parent that both windows take their Context from and are added to. It is set only by the
     * constructor and never reassigned.
     */
    private EwbsCCLayout mCCLayout;
    /**
     * Created by defineWindow and detached and nulled by reset. Type 2 with obj 0 makes it
     * current.
     */
    private EwbsCCWindowLayout mEwbsCCWindowLayout = null;
    /**
     * Same lifecycle as the caption window. It is the only window setSuperimposeBuiltInSoundReplay
     * will pass a sound to.
     */
    private EwbsCCWindowLayout mEwbsSuperimposeWindowLayout = null;

    /**
     * Null until a type 2 event selects a window, so every forwarding method below drops events
     * that arrive before that.
     */
    private EwbsCCWindowLayout mCurrentWindowLayout = null;

    /**
     * This leaves mCCLayout null. defineWindow needs it, so only the layout constructor supports
     * window creation.
     */
    public EwbsCCHandler() {}

    /**
     * Nothing is created here. Windows appear only when the first type 2 event reaches
     * setCurrentWindowLayout.
     */
    public EwbsCCHandler(EwbsCCLayout layout) {
        mCCLayout = layout;
    }

    /**
     * Events must arrive in order: a type 2 selection has to come before drawing events, or the
     * helpers drop them for lack of a current window.
     */
    @Override
    public void processCaptionEvent(IsdbCCParser.CaptionEvent captionEvent) {
        Log.e(TAG, "processCaptionEvent event.type=" + captionEvent.type);
        // The runtime type of obj depends on type, and each cast assumes the parser pairs them
        // accordingly. Types 3 to 6 move one step with step 0, type 8 carries its step in obj, and
        // unlisted types are ignored.
        switch (captionEvent.type) {
        case 0:
            // After this, every event except another type 2 is dropped until a window is selected
            // again.
            reset();
            break;
        case 1:
            sendBufferToCurrentWindow(((String)captionEvent.obj));
            break;
        case 2:
            // obj must be a non-null Integer, because the cast is unboxed into the int parameter
            // of setCurrentWindowLayout.
            setCurrentWindowLayout((Integer) captionEvent.obj);
            break;
        case 3:
            changePenLocation(captionEvent.type, 0);
            break;
        case 4:
            changePenLocation(captionEvent.type, 0);
            break;
        case 5:
            changePenLocation(captionEvent.type, 0);
            break;
        case 6:
            changePenLocation(captionEvent.type, 0);
            break;
        case 8:
            // The window advances the column by this step only if the result stays inside the row.
            changePenLocation(captionEvent.type, (Integer) captionEvent.obj);
            break;
        case 9:
            setPenLocation((IsdbCCParser.ActivePosition) captionEvent.obj);
            break;
        case 10:
            clearScreen();
            break;
        case 11:
            setFgColor((Integer) captionEvent.obj);
            break;
        case 12:
            setBgColor((Integer) captionEvent.obj);
            break;
        case 13:
            setPolarity((Integer) captionEvent.obj);
            break;
        case 14:
            setRatio((IsdbCCParser.CharSizeRatio) captionEvent.obj);
            break;
        case 15:
            // Types 15 and 25 both carry a CaptionPlaneAttr, but they reach different window
            // methods. Type 25 uses the management-data variant.
            setCaptionPlaneAttr((IsdbCCParser.CaptionPlaneAttr) captionEvent.obj);
            break;
        case 16:
            setActiveCoordinatePosition((IsdbCCParser.ActiveDistancePosition) captionEvent.obj);
            break;
        case 17:
            setDisplayArea((IsdbCCParser.DisplayAreaAttr) captionEvent.obj);
            break;
        case 18:
            setDisplayAreaPosition((IsdbCCParser.DisplayAreaStartPos) captionEvent.obj);
            break;
        case 19:
            setFontSize((IsdbCCParser.CharSize) captionEvent.obj);
            break;
        case 20:
            setHorizontalSpacing((Integer) captionEvent.obj);
            break;
        case 21:
            setVerticalSpacing((Integer) captionEvent.obj);
            break;
        case 22:
            setRollupMode((Boolean) captionEvent.obj);
            break;
        case 23:
            setHorizontalWriting((Boolean) captionEvent.obj);
            break;
        case 24:
            setDisplayAreaSize((IsdbCCParser.DisplayAreaSize) captionEvent.obj);
            break;
        case 25:
            setCaptionPlaneAttrFromManagementData((IsdbCCParser.CaptionPlaneAttr) captionEvent.obj);
            break;
        case 26:
            // Takes effect only while the superimpose window is current. Otherwise the sound ID is
            // discarded.
            setSuperimposeBuiltInSoundReplay((Integer)captionEvent.obj);
            break;
        default:
            break;
        }
    }

    @Override
    public void reset() {
        Log.d(TAG, "reset");
        // Clearing the current window first means no later event can reach a window that is being
        // detached.
        mCurrentWindowLayout = null;
        if (mEwbsCCWindowLayout != null) {
            // Detaching also stops and releases any built-in sound the window is playing.
            mEwbsCCWindowLayout.removeFromCaptionView();
            mEwbsCCWindowLayout = null;
        }

        if (mEwbsSuperimposeWindowLayout != null) {
            mEwbsSuperimposeWindowLayout.removeFromCaptionView();
            mEwbsSuperimposeWindowLayout = null;
        }
        // Returning to -1 makes the next type 2 event run defineWindow. Both fields are null by
        // then, so brand-new windows are built.
        currentStreamType = -1;
    }

    private void sendBufferToCurrentWindow(String parseResult) {
        Log.e(TAG, "sendBufferToCurrentWindow buffer=" + parseResult);
        // Text is dropped, not buffered, when no window is current.
        if (mCurrentWindowLayout != null) {
            mCurrentWindowLayout.sendBuffer(parseResult);
        }
    }

    private void setCurrentWindowLayout(int currentStreamType) {
        // Reselecting the active stream keeps the window and its pen and attribute state.
        if (this.currentStreamType == currentStreamType && mCurrentWindowLayout != null) {
            return;
        }

        // Windows are created and initialised only on the first selection after construction or
        // reset. Switching between them later keeps each window's state.
        if (this.currentStreamType == -1) {
            defineWindow();
        }

        // 0 selects the caption window, anything else the superimpose window.
        if (currentStreamType == 0) {
            this.currentStreamType = 0;
            mCurrentWindowLayout = mEwbsCCWindowLayout;
        } else {
            // Any nonzero value is stored as 1. For example, selecting 5 twice does not hit the
            // early return (5 differs from the stored 1), but it resolves to the same superimpose
            // window again.
            this.currentStreamType = 1;
            mCurrentWindowLayout = mEwbsSuperimposeWindowLayout;
        }
    }

    /**
     * Both windows are created together so switching never meets a null window. initWindow
     * restores defaults, clears the screen and attaches each window to mCCLayout.
     */
    private void defineWindow() {
        if (mEwbsCCWindowLayout == null) {
            mEwbsCCWindowLayout = new EwbsCCWindowLayout(mCCLayout.getContext());
        }
        if (mEwbsSuperimposeWindowLayout == null) {
            mEwbsSuperimposeWindowLayout = new EwbsCCWindowLayout(mCCLayout.getContext());
        }

        // Both windows get the same parent. Each is placed by its own start position and display
        // area size once initWindow restores defaults.
        mEwbsCCWindowLayout.initWindow(mCCLayout);
        mEwbsSuperimposeWindowLayout.initWindow(mCCLayout);
    }

    private void setRollupMode(boolean isRollupWithScroll) {
        if (mCurrentWindowLayout != null) {
            // The flag means roll-up with scrolling. The window keeps it per window, so switching
            // windows does not carry it over.
            mCurrentWindowLayout.setRollupMode(isRollupWithScroll);
        }
    }

    private void setHorizontalWriting(boolean isHorizontalWriting) {
        if (mCurrentWindowLayout != null) {
            mCurrentWindowLayout.setIsHorizontalWriting(isHorizontalWriting);
        }
    }

    private void changePenLocation(int type, int step) {
        if (mCurrentWindowLayout != null) {
            mCurrentWindowLayout.changePenLocation(type, step);
        }
    }

    private void setPenLocation(IsdbCCParser.ActivePosition activePosition) {
        if (mCurrentWindowLayout != null) {
            // Row comes before column here, matching the window's setPenLocation parameters.
            mCurrentWindowLayout.setPenLocation(activePosition.offsetRow,
                    activePosition.offsetColumn);
        }
    }

    private void clearScreen() {
        if (mCurrentWindowLayout != null) {
            // Clears only the current window. The other window keeps its contents.
            mCurrentWindowLayout.clearScreen();
        }
    }

    private void setFgColor(int colorCode) {
        if (mCurrentWindowLayout != null) {
            // The colour code is passed through as is, and the window interprets it.
            mCurrentWindowLayout.setFgColor(colorCode);
        }
    }

    private void setBgColor(int colorCode) {
        if (mCurrentWindowLayout != null) {
            mCurrentWindowLayout.setBgColor(colorCode);
        }
    }

    private void setPolarity(int CLUT_No) {
        if (mCurrentWindowLayout != null) {
            // CLUT_No is passed through unchanged as the polarity value.
            mCurrentWindowLayout.setPolarity(CLUT_No);
        }
    }

    private void setRatio(IsdbCCParser.CharSizeRatio charSizeRatio) {
        if (mCurrentWindowLayout != null) {
            // Width ratio comes before height ratio. The window multiplies the height ratio into
            // its scaled font height.
            mCurrentWindowLayout.setCharSizeRatio(charSizeRatio.charSizeRatioWidth,
                    charSizeRatio.charSizeRatioHeight);
        }
    }

    private void setCaptionPlaneAttr(IsdbCCParser.CaptionPlaneAttr captionPlaneAttr) {
        if (mCurrentWindowLayout != null) {
            // Width, height and writing direction all come from the one event.
            mCurrentWindowLayout.setCaptionPlaneAttr(captionPlaneAttr.width,
                    captionPlaneAttr.height, captionPlaneAttr.isHorizontalWriting);
        }
    }

    private void setCaptionPlaneAttrFromManagementData(IsdbCCParser.CaptionPlaneAttr captionPlaneAttr) {
        if (mCurrentWindowLayout != null) {
            mCurrentWindowLayout.setCaptionPlaneAttrFromManagementData(captionPlaneAttr.width,
                    captionPlaneAttr.height, captionPlaneAttr.isHorizontalWriting);
        }
    }


    private void setActiveCoordinatePosition(IsdbCCParser.ActiveDistancePosition activeDistancePosition) {
        if (mCurrentWindowLayout != null) {
            // Column distance comes before row distance, the opposite order to setPenLocation.
            mCurrentWindowLayout.setActiveCoordinatePosition(
                    activeDistancePosition.offsetDistanceColumn,
                    activeDistancePosition.offsetDistanceRow);
        }
    }

    private void setDisplayArea(IsdbCCParser.DisplayAreaAttr displayAreaAttr) {
        if (mCurrentWindowLayout != null) {
            // The window raises each dimension to at least the caption plane's. If the size is
            // unchanged it only clears the text and skips the relayout.
            mCurrentWindowLayout.setDisplayArea(displayAreaAttr.width, displayAreaAttr.height);
        }
    }

    private void setDisplayAreaPosition(IsdbCCParser.DisplayAreaStartPos displayAreaStartPos) {
        if (mCurrentWindowLayout != null) {
            // The offsets become the start position that the window uses when it is re-added to
            // the parent layout.
            mCurrentWindowLayout.setDisplayAreaPosition(displayAreaStartPos.xOffset,
                    displayAreaStartPos.yOffset);
        }
    }

    private void setFontSize(IsdbCCParser.CharSize charSize) {
        if (mCurrentWindowLayout != null) {
            // Width comes before height. These values feed the window's font height calculation.
            mCurrentWindowLayout.setCharSize(charSize.charSizeWidth, charSize.charSizeHeight);
        }
    }

    private void setHorizontalSpacing(int horizontalSpacing) {
        if (mCurrentWindowLayout != null) {
            // Passed through unchanged to the current window.
            mCurrentWindowLayout.setHorizontalSpacing(horizontalSpacing);
        }
    }

    private void setVerticalSpacing(int verticalSpacing) {
        if (mCurrentWindowLayout != null) {
            // Passed through unchanged to the current window.
            mCurrentWindowLayout.setVerticalSpacing(verticalSpacing);
        }
    }

    private void setDisplayAreaSize(IsdbCCParser.DisplayAreaSize displayAreaSize) {
        if (mCurrentWindowLayout != null) {
            // Column count comes before row count. Pen moves in the window are bounded by these
            // counts.
            mCurrentWindowLayout.setDisplayAreaSize(displayAreaSize.columnCount,
                    displayAreaSize.rowCount);
        }
    }

    // Built-in sounds are only played on the superimpose window.
    private void setSuperimposeBuiltInSoundReplay(int soundID) {
        // The window accepts IDs 0 to 13 and only logs others. Starting a new sound stops and
        // releases any sound already playing.
        if (mCurrentWindowLayout != null && mCurrentWindowLayout.equals(mEwbsSuperimposeWindowLayout)) {
            mCurrentWindowLayout.setBuiltInSoundReplay(soundID);
        }
    }
}
