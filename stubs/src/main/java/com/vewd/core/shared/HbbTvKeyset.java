// Stand-in for the browser SDK's keyset check (no browser engine here), on the public OIPF keyset
// bitmask; OTHER admits the keys listed in otherKeys.
package com.vewd.core.shared;

import android.view.KeyEvent;

public class HbbTvKeyset {
    private static final int RED = 0x1;
    private static final int GREEN = 0x2;
    private static final int YELLOW = 0x4;
    private static final int BLUE = 0x8;
    private static final int NAVIGATION = 0x10;
    private static final int VCR = 0x20;
    private static final int SCROLL = 0x40;
    private static final int INFO = 0x80;
    private static final int NUMERIC = 0x100;
    private static final int ALPHA = 0x200;
    private static final int OTHER = 0x400;

    public static boolean isKeyInKeyset(int keyCode, int keyset, int[] otherKeys) {
        if ((keyset & keysetBit(keyCode)) != 0) {
            return true;
        }
        if ((keyset & OTHER) != 0 && otherKeys != null) {
            for (int key : otherKeys) {
                if (key == keyCode) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int keysetBit(int keyCode) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return NUMERIC;
        }
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            return ALPHA;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_PROG_RED:
                return RED;
            case KeyEvent.KEYCODE_PROG_GREEN:
                return GREEN;
            case KeyEvent.KEYCODE_PROG_YELLOW:
                return YELLOW;
            case KeyEvent.KEYCODE_PROG_BLUE:
                return BLUE;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BACK:
                return NAVIGATION;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                return VCR;
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                return SCROLL;
            case KeyEvent.KEYCODE_INFO:
            case KeyEvent.KEYCODE_GUIDE:
                return INFO;
            case KeyEvent.KEYCODE_SPACE:
                return ALPHA;
            default:
                return 0;
        }
    }
}
