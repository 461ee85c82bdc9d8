// Stand-in for the browser SDK's broadcast resource (no browser engine here): keeps its client and
// records what it is sent. The last one created is kept in BroadcastResource.last for the host.
package com.vewd.core.sdk;

public class BroadcastResource {
    public static BroadcastResource last;

    private BroadcastResourceClient mClient;
    public boolean resourceNeeded;
    public boolean disposed;
    public int forceRequestCount;

    public BroadcastResource() {
        last = this;
    }

    public void setBroadcastResourceClient(BroadcastResourceClient client) {
        mClient = client;
    }

    public BroadcastResourceClient getBroadcastResourceClient() {
        return mClient;
    }

    public void init() {
    }

    public void setResourceNeeded() {
        resourceNeeded = true;
    }

    public void forceRequestBroadcastResource() {
        forceRequestCount++;
    }

    public void dispose() {
        disposed = true;
    }
}
