// Stand-in for the browser SDK's browser client (no browser engine here, so nothing calls it).
package com.vewd.core.sdk;

public interface BrowserClient {
    void onBrowserProcessGone();
}
