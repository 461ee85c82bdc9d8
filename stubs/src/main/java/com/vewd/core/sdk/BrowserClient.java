// Stand-in for the browser SDK's browser client (no browser engine here); a host reaches it through
// Browser.getInstance().getBrowserClient().
package com.vewd.core.sdk;

public interface BrowserClient {
    void onBrowserProcessGone();
}
