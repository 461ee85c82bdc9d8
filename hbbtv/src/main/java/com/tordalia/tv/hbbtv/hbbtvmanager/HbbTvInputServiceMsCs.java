/*
 * Publishes this TV as a companion-screen handset endpoint through an HbbTvView.
 * updateMsCsCapabilities stops any running handset, then fills a shared HandsetCapabilities with
 * the device's global name and its IPv4 address from NetworkUtils. It restarts the handset only
 * when that address is not reported as zero. getLocalAddress reads back the stored address.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.vewd.core.sdk.HbbTvView;
import com.vewd.core.shared.HandsetCapabilities;

class HbbTvInputServiceMsCs {
    private static final String TAG = "HbbTvInputServiceMsCs";
    private final Context mContext;
    private final HbbTvView mHbbTvView;
    /**
     * Kept for the object's lifetime, so each update overwrites the values from the previous one.
     */
    private final HandsetCapabilities mHandsetCapabilities = new HandsetCapabilities();

    public HbbTvInputServiceMsCs(Context context, HbbTvView hbbTvView) {
        mContext = context;
        mHbbTvView = hbbTvView;
    }
    public void updateMsCsCapabilities() {
        int msCs = 1;
        String name = Settings.Global.getString(mContext.getContentResolver(), Settings.Global.DEVICE_NAME);

        Log.d(TAG, "msCs = " + msCs + ", name = " + name);

        // Stopping first means the handset is never left running with stale capabilities, and it
        // stays stopped when no usable address is found.
        mHbbTvView.stopHandset();
        if (msCs == 1) {
            String ipv4address = NetworkUtils.getIPv4Address();

            // set the name to be displayed as cast friendly name
            mHandsetCapabilities.setCsFriendlyName(name);

            // use the device's IPv4 address as the handset address
            mHandsetCapabilities.setLocalAddress(ipv4address);

            if (!NetworkUtils.isIPv4AddressZero(getLocalAddress())) {
                mHbbTvView.startHandset(mHandsetCapabilities);
                Log.d(TAG, "startHandset");
            }
            Log.d(TAG, "updateMsCsCapabilities " + ipv4address);
        } else {
            // clear the handset address
            mHandsetCapabilities.setLocalAddress(null);
        }
    }

    public String getLocalAddress() {
        return mHandsetCapabilities.getLocalAddress();
    }
}
