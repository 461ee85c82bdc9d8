/*
 * Holds the three DVB ids of one service, stored as given with no range check and fixed once
 * constructed, so a changed id needs a new instance.
 */
package com.tordalia.tv.hbbtv.hbbtvmanagerutils;

/**
 * The DVB ids of one DTV service: service, transport stream and original network.
 */
public class HbbtvTunerChannel {
    private final int mServiceId;
    private final int mTransportStreamId;
    private final int mOriginalNetworkId;

    /**
     * All three arguments are int, so passing them out of the order service, transport stream,
     * original network still compiles and just stores swapped ids.
     */
    public HbbtvTunerChannel(int serviceId, int transportStreamId, int originalNetworkId) {
        mServiceId = serviceId;
        mTransportStreamId = transportStreamId;
        mOriginalNetworkId = originalNetworkId;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public int getTransportStreamId() {
        return mTransportStreamId;
    }

    public int getOriginalNetworkId() {
        return mOriginalNetworkId;
    }
}
