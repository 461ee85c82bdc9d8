package com.tordalia.tv.closedcaption;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the CEA-708 caption events of one service on its eight windows, each a CCWindowLayout in
 * the Cea708CCLayout. Text, controls and pen/window attributes go to the current window. After
 * DLY the events that follow are held until the delay ends or DLC or RST cancels it.
 */
public class CCHandler implements Handler.Callback {
    private static final String TAG = "CCHandler";
    private static final boolean DEBUG = false;

    private static final int CAPTION_WINDOWS_MAX = 8;
    private static final int TENTHS_OF_SECOND_IN_MILLIS = 100;
    private static final int MSG_DELAY_CANCEL = 1;

    private final Cea708CCLayout mCCLayout;
    private final CCWindowLayout[] mCaptionWindowLayouts = new CCWindowLayout[CAPTION_WINDOWS_MAX];
    /** Null until CWx or DFx selects a defined window; events for it are dropped until then. */
    private CCWindowLayout mCurrentWindowLayout;
    private boolean mIsDelayed = false;
    private final List<Cea708CCParser.CaptionEvent> mPendingCaptionEvents = new ArrayList<>();
    /** Bound to the constructing thread's Looper; it ends a delay. */
    private final Handler mHandler;

    /** Applied to every window, and to windows defined later. */
    private int mServiceRatio = CCWindowLayout.CAPTION_SERVICE_RATIO_16_9;
    private float mExtraScale = 1.0f;

    public CCHandler(Cea708CCLayout ccLayout) {
        mCCLayout = ccLayout;
        mHandler = new Handler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_DELAY_CANCEL) {
            delayCancel();
            return true;
        }
        return false;
    }

    public void processCaptionEvent(Cea708CCParser.CaptionEvent event) {
        if (DEBUG) Log.d(TAG, "processCaptionEvent, type: " + event.type);
        if (mIsDelayed && event.type != Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_DLC
                && event.type != Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_RST) {
            mPendingCaptionEvents.add(event);
            return;
        }
        switch (event.type) {
            case Cea708CCParser.CAPTION_EMIT_TYPE_BUFFER: {
                String text = (String) event.obj;
                // A lone line feed on the last row right after other text is held back briefly,
                // ahead of anything that follows it.
                if (mCurrentWindowLayout != null && mCurrentWindowLayout.isNeedDelay(text)) {
                    mPendingCaptionEvents.add(0, event);
                    delay(CCWindowLayout.LAST_LINE_TEXT_RETURN_INTERVAL_MS);
                } else if (mCurrentWindowLayout != null) {
                    mCurrentWindowLayout.sendBuffer(text);
                }
                break;
            }
            case Cea708CCParser.CAPTION_EMIT_TYPE_CONTROL:
                if (mCurrentWindowLayout != null) {
                    mCurrentWindowLayout.sendControl((Character) event.obj);
                }
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_CWX: {
                // Selecting a window that is not defined is ignored.
                CCWindowLayout windowLayout = mCaptionWindowLayouts[(Integer) event.obj];
                if (windowLayout != null) {
                    mCurrentWindowLayout = windowLayout;
                }
                break;
            }
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_CLW:
                for (CCWindowLayout window : getWindowsFromBitmap((Integer) event.obj)) {
                    window.clear();
                }
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_DSW:
                for (CCWindowLayout window : getWindowsFromBitmap((Integer) event.obj)) {
                    window.show();
                }
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_HDW:
                for (CCWindowLayout window : getWindowsFromBitmap((Integer) event.obj)) {
                    window.hide();
                }
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_TGW:
                for (CCWindowLayout window : getWindowsFromBitmap((Integer) event.obj)) {
                    if (window.getVisibility() == View.VISIBLE) {
                        window.hide();
                    } else {
                        window.show();
                    }
                }
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_DLW:
                for (CCWindowLayout window : getWindowsFromBitmap((Integer) event.obj)) {
                    deleteWindow(window);
                }
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_DLY:
                delay((Integer) event.obj * TENTHS_OF_SECOND_IN_MILLIS);
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_DLC:
                delayCancel();
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_RST:
                reset();
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_SPA:
                if (mCurrentWindowLayout != null) {
                    mCurrentWindowLayout.setPenAttr((Cea708CCParser.CaptionPenAttr) event.obj);
                }
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_SPC:
                if (mCurrentWindowLayout != null) {
                    mCurrentWindowLayout.setPenColor((Cea708CCParser.CaptionPenColor) event.obj);
                }
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_SPL:
                if (mCurrentWindowLayout != null) {
                    Cea708CCParser.CaptionPenLocation location =
                            (Cea708CCParser.CaptionPenLocation) event.obj;
                    mCurrentWindowLayout.setPenLocation(location.row, location.column);
                }
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_SWA:
                if (mCurrentWindowLayout != null) {
                    mCurrentWindowLayout.setWindowAttr((Cea708CCParser.CaptionWindowAttr) event.obj);
                }
                break;
            case Cea708CCParser.CAPTION_EMIT_TYPE_COMMAND_DFX:
                defineWindow((Cea708CCParser.CaptionWindow) event.obj);
                break;
            default:
                Log.w(TAG, "unknown caption event type: " + event.type);
                break;
        }
    }

    /**
     * Deletes every window, drops held events and ends a delay.
     */
    public void reset() {
        mCurrentWindowLayout = null;
        mIsDelayed = false;
        mPendingCaptionEvents.clear();
        mHandler.removeMessages(MSG_DELAY_CANCEL);
        for (CCWindowLayout window : getWindowsFromBitmap(0xff)) {
            deleteWindow(window);
        }
    }

    /**
     * ratio: CCWindowLayout.CAPTION_SERVICE_RATIO_4_3 or CAPTION_SERVICE_RATIO_16_9.
     */
    public void updateCurServiceRatio(int ratio) {
        mServiceRatio = ratio;
        for (CCWindowLayout window : getWindowsFromBitmap(0xff)) {
            window.setServiceRatio(ratio);
        }
    }

    public void setExtraScale(float extraScale) {
        mExtraScale = extraScale;
        for (CCWindowLayout window : getWindowsFromBitmap(0xff)) {
            window.setExtraScale(extraScale);
        }
    }

    /** The defined windows whose bit (bit n for window n) is set. */
    private List<CCWindowLayout> getWindowsFromBitmap(int windowBitmap) {
        List<CCWindowLayout> windows = new ArrayList<>();
        for (int i = 0; i < CAPTION_WINDOWS_MAX; i++) {
            if ((windowBitmap & (1 << i)) != 0 && mCaptionWindowLayouts[i] != null) {
                windows.add(mCaptionWindowLayouts[i]);
            }
        }
        return windows;
    }

    private void deleteWindow(CCWindowLayout window) {
        window.resetFlashStatus();
        window.removeFromCaptionView();
        mCaptionWindowLayouts[window.getCaptionWindowId()] = null;
        if (window == mCurrentWindowLayout) {
            mCurrentWindowLayout = null;
        }
    }

    /**
     * Creates the window on its first definition, with the layout's style and scales, then
     * applies the definition and makes it the current window.
     */
    private void defineWindow(Cea708CCParser.CaptionWindow captionWindow) {
        CCWindowLayout windowLayout = mCaptionWindowLayouts[captionWindow.id];
        if (windowLayout == null) {
            windowLayout = new CCWindowLayout(mCCLayout.getContext());
            if (mCCLayout.getCaptionStyle() != null) {
                windowLayout.setCaptionStyle(mCCLayout.getCaptionStyle());
            }
            windowLayout.setFontScale(mCCLayout.getFontScale());
            windowLayout.setServiceRatio(mServiceRatio);
            windowLayout.setExtraScale(mExtraScale);
            mCaptionWindowLayouts[captionWindow.id] = windowLayout;
        }
        windowLayout.initWindow(mCCLayout, captionWindow);
        mCurrentWindowLayout = windowLayout;
    }

    private void delay(long delayMillis) {
        mIsDelayed = true;
        mHandler.removeMessages(MSG_DELAY_CANCEL);
        mHandler.sendEmptyMessageDelayed(MSG_DELAY_CANCEL, delayMillis);
    }

    /**
     * Ends the delay and runs the held events in order, until one of them starts a new delay.
     */
    private void delayCancel() {
        mIsDelayed = false;
        mHandler.removeMessages(MSG_DELAY_CANCEL);
        while (!mIsDelayed && !mPendingCaptionEvents.isEmpty()) {
            processCaptionEvent(mPendingCaptionEvents.remove(0));
        }
    }
}
