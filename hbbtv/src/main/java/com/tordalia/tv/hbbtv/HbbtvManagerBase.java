/*
 * Defines a base HbbTV manager whose every method does nothing or returns a fixed default, so code
 * holding one can call the whole lifecycle, key, overlay, preference and channel API without an
 * HbbTV engine behind it. Void methods have empty bodies. Boolean queries answer false, except
 * checkIfEmpty, which answers true. Lookups return an empty array, empty strings, a fixed label or
 * null. Two listener interfaces with default no-op methods let implementers override only the
 * callbacks they need.
 */
package com.tordalia.tv.hbbtv;

import android.content.Context;
import android.media.tv.TvContentRating;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class HbbtvManagerBase {


    public HbbtvManagerBase() {
    }

    public void enableHbbtv() {

    }

    public void disableHbbtv() {

    }

    public void changeSource() {

    }

    public void onContentBlocked() {

    }

    public void onContentAllowed() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * Returning false tells the caller the key was not consumed, so it can handle the event
     * itself.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void updateMediaComponents() {

    }

    /**
     * A zero-length array rather than null lets callers loop over the ratings without a null
     * check.
     */
    public TvContentRating[] getParentalRatings() {
        return new TvContentRating[0];
    }

    public void updateOiifConfiguration() {

    }

    public void updateParentalControl() {

    }

    public void updateDoNotTrackPref() {

    }

    public void updateDeviceIDPref() {

    }

    public void updateThirdParyCookie() {

    }

    public void updatePreApproveSwitch() {

    }

    public void updatePreApproveApps() {

    }

    public void onTune() {

    }

    public boolean isTunable() {
        return false;
    }

    public void addInViewGroup(ViewGroup viewGroup) {

    }

    public void setVisibility(int visibility) {

    }

    /**
     * Returns null, meaning no input connection is offered for text entry.
     */
    public InputConnection createInputConnection(Context context,
                                                 EditorInfo outAttrs) {
        return null;
    }

    public void setPendingChannelAndRequestResource() {

    }

    public void onChannelChanged() {

    }


    public boolean isApplicationStarted() {
        return false;
    }

    /**
     * Reports empty by default, the opposite of the other boolean queries here.
     */
    public boolean checkIfEmpty() {
        return true;
    }

    public void unblockContent() {

    }

    public void notifyChannelLocked(boolean isLocked) {

    }

    public interface OnFvpListener {

        default void onHbbTvApplicationStarted() {

        }

        default void onHbbTvApplicationStopped() {

        }

        default void onApplicationKeysetChanged(int keySet) {

        }

        default void onHbbTvInitialized() {

        }
    }

    public static String thirdParty() {
        return "";
    }

    public String thirdPartyName() {
        return "thirdPartyName";
    }

    public String getHbbtvFvpFolderPath() {
        return "";
    }


    public void setHbbtvSuspended(boolean isHbbtvSuspended) {

    }

    /*
     * Listener class for client
     */
    public interface OnListener {
        default void setInputConnectionProxyFactory() {

        }

        default void onTuneToPendingChannel() {

        }

        default void setTvSourceConnection(boolean isConnected) {

        }

    }

    /**
     * The listener is not stored, so none of the OnFvpListener callbacks is ever invoked through
     * this class.
     */
    public void setFvpListener(OnFvpListener listener) {
    }

    public void invalidateAit() {
    }

    public void dispose() {

    }

    public boolean deactivateHbbtvOverlay() {
        return false;
    }

    public boolean activateHbbtvOverlay() {
        return false;
    }

    public boolean resetHbbtvOverlay() {
        return false;
    }

    public void loadUrlApplication(String applicationUrl, boolean autoStart) {

    }

}
