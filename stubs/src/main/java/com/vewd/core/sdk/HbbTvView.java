// Stand-in for the browser SDK's HbbTV view (no browser engine here): a plain View that keeps its
// view and HbbTV clients and records the calls a host checks.
package com.vewd.core.sdk;

import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.vewd.core.shared.HandsetCapabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HbbTvView extends ViewBase {
    private ViewClient mViewClient;
    private HbbTvClient mHbbTvClient;
    private final InputConnectionProxyFactory mInputConnectionProxyFactory =
            new InputConnectionProxyFactory(this);

    public final Map<String, String> prefs = new HashMap<>();
    public final List<KeyEvent> keyEvents = new ArrayList<>();
    public int initWidth;
    /** -1 until set. */
    public int broadbandStatus = -1;
    /** The started handset; null when none runs. */
    public HandsetCapabilities handsetCapabilities;
    public IBinder inputMethodManagerProxy;
    /** The arguments of the last setMediaComponentsPreferences, in order. */
    public Object[] mediaComponentsPreferences;
    /** {appId, orgId} of the last loadAitApplication. */
    public int[] loadedAitApplication;
    public int invalidateAitCount;
    public int terminateApplicationCount;
    public int terminateApplicationAndLaunchAutostartCount;
    public int disposeCount;
    public int resumeCount;
    public int pauseJavascriptCount;

    public HbbTvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewClient(ViewClient client) {
        mViewClient = client;
    }

    public ViewClient getViewClient() {
        return mViewClient;
    }

    public void setChromeClient(DefaultChromeClient client) {
    }

    public void setHbbTvClient(HbbTvClient client) {
        mHbbTvClient = client;
    }

    public HbbTvClient getHbbTvClient() {
        return mHbbTvClient;
    }

    public void setBroadbandStatus(int status) {
        broadbandStatus = status;
    }

    public void init(int width, int height) {
        initWidth = width;
    }

    public void invalidateAit() {
        invalidateAitCount++;
    }

    public void setPref(String name, String value) {
        prefs.put(name, value);
    }

    public void setInputMethodManagerProxy(IBinder proxy) {
        inputMethodManagerProxy = proxy;
    }

    public InputConnectionProxyFactory getInputConnectionProxyFactory() {
        return mInputConnectionProxyFactory;
    }

    public void dispose() {
        disposeCount++;
    }

    public void terminateApplication() {
        terminateApplicationCount++;
    }

    public void terminateApplicationAndLaunchAutostart() {
        terminateApplicationAndLaunchAutostartCount++;
    }

    public void loadAitApplication(int appId, int orgId) {
        loadedAitApplication = new int[] {appId, orgId};
    }

    public void loadUrlApplication(String url, boolean launchAutostart) {
    }

    public void resume() {
        resumeCount++;
    }

    public void pause() {
    }

    public void resumeJavascript() {
    }

    public void pauseJavascript() {
        pauseJavascriptCount++;
    }

    public void setMediaComponentsPreferences(boolean first, String[] audioLanguages,
            boolean audioDescription, boolean subtitlesOn, String[] subtitleLanguages,
            boolean last) {
        mediaComponentsPreferences = new Object[] {first, audioLanguages, audioDescription,
                subtitlesOn, subtitleLanguages, last};
    }

    public void startHandset(HandsetCapabilities capabilities) {
        handsetCapabilities = capabilities;
    }

    public void stopHandset() {
        handsetCapabilities = null;
    }

    /** Records the key and reports it consumed; the keyset check is the caller's. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Unlike Android's View.dispatchKeyEvent, this never calls super, so no OnKeyListener,
        // onKeyDown or focused child sees the key; it is only stored in keyEvents, in arrival
        // order.
        keyEvents.add(event);
        return true;
    }
}
