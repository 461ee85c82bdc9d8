/*
 * Abstract listener for SSU download events whose hooks are all empty, and none of them receives a
 * Tv.
 */
package com.tordalia.tv.callback;

import com.tordalia.tv.oad.DtvSsuDownloadInfo;

import java.util.List;

/**
 * Abstract class of Data Update CallBack
 * 
 */
public abstract class OadCallback {

    /**
     * The list is handed over as given, so an override must cope with null or empty input itself.
     */
    public void onDtvSsuSwInfoReady(List<DtvSsuDownloadInfo> ssuinfo) {
    }

    public void onDtvSsuDownloadError() {
    }

    public void onDtvSsuVerifyError() {
    }

    /**
     * percentage is a plain int, and no range check happens here.
     */
    public void onDtvSsuDownloadUpdate(int percentage) {
    }

    public void onDtvSsuVerifyUpdate(int state) {
    }

    public void onDtvSsuDownloadOK() {
    }

    public void onDtvSsuImageSize(int size) {
    }
}
