// Stand-in for the browser SDK's view client (no browser engine here); a host reaches it through
// HbbTvView.getViewClient().
package com.vewd.core.sdk;

import com.vewd.core.shared.ClientCertRequest;

public interface ViewClient {
    void onParentalControlQuery(ViewBase view, ParentalControlQuery query);

    void onReceivedClientCertRequest(ViewBase view, ClientCertRequest request);
}
