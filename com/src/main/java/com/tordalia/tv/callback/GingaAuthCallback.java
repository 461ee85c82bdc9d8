/*
 * Base for Ginga authentication prompts by PIN code, QR code or confirmation; each handler does
 * nothing by default, and every prompt carries a cancel flag.
 */
package com.tordalia.tv.callback;

import com.tordalia.tv.Tv;

public abstract class GingaAuthCallback {
    public void onDTVGingaAuthPinCode(Tv gingaApp, String request, String pinCode, boolean cancel) {

    }

    public void onDTVGingaAuthQRCode(Tv gingaApp, String request, String qrCode, boolean cancel) {
    }

    public void onDTVGingaAuthConfirm(Tv gingaApp, String request, boolean cancel) {
    }
}
