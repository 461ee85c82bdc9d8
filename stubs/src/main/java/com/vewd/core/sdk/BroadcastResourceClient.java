// Stand-in for the browser SDK's broadcast resource client (no browser engine here); a host
// reaches it through BroadcastResource.last.getBroadcastResourceClient().
package com.vewd.core.sdk;

public interface BroadcastResourceClient {
    void onResourceGranted();

    void onResourceReleaseRequested(BroadcastResourceReleaseRequest request);
}
