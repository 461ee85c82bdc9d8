// Stand-in for the browser SDK's HbbTV event client (no browser engine here); a host sends the
// browser's events through the one kept by HbbTvView.getHbbTvClient().
package com.vewd.core.sdk;

import android.media.tv.TvContentRating;

import com.vewd.core.shared.ApplicationLaunchError;
import com.vewd.core.shared.HbbTvApplication;

public interface HbbTvClient {
    void onAitUpdated(HbbTvApplication[] applications);

    void onAitParsingCompleted();

    void onAitInvalidated();

    void onMheg5ApplicationStatusChanged(int appId, int orgId, int status, boolean visible);

    void onApplicationVisibilityChanged(int appId, int orgId, String origin,
            boolean isBroadcastRelated, boolean visible);

    void onApplicationStatusChanged(int appId, int orgId, String appUrl,
            boolean isBroadcastRelated);

    void onApplicationKeysetChanged(int appId, int orgId, String appUrl,
            boolean isBroadcastRelated, int keyset, int[] otherKeys);

    void onApplicationActiveStateChanged(int appId, int orgId, String appUrl,
            boolean isBroadcastRelated, boolean isActive);

    void onApplicationRequestAccessToDistinctiveIdentifier(int appId, int orgId, String origin,
            HbbTvRequestAccessToDistinctiveIdentifierCallback callback);

    void onAitAppLoadRequest(int appId, int orgId, String appUrl, boolean isBroadcastRelated,
            int appOrigin, boolean autostart, TvContentRating[] parentalRatings,
            String prefetchedData, AitAppLoadRequestCallback callback);

    void onAitApplicationNotStarted(@ApplicationLaunchError int reason, int appId, int orgId,
            String appUrl, boolean isBroadcastRelated);

    void onApplicationNotStarted(@ApplicationLaunchError int reason, int appId, int orgId,
            String appUrl, boolean isBroadcastRelated);

    void onApplicationStarted(int appId, int orgId, String appUrl, boolean isBroadcastRelated,
            boolean isCached, boolean appRequestedStart, boolean isActive);

    void onApplicationStopped(int appId, int orgId, String appUrl, boolean isBroadcastRelated,
            boolean wasRunning);

    void onVideoBroadcastActivated(int videoBroadcastId, int appId, int orgId, String appUrl,
            boolean isBroadcastRelated);

    void onVideoBroadcastDeactivated(int videoBroadcastId, int appId, int orgId, String appUrl);
}
