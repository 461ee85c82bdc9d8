// Stand-in for the browser SDK's resource release request (no browser engine here): a host creates
// one, hands it to BroadcastResourceClient.onResourceReleaseRequested and reads whether it was
// confirmed.
package com.vewd.core.sdk;

public class BroadcastResourceReleaseRequest {
    public boolean confirmed;

    public void confirm() {
        confirmed = true;
    }
}
