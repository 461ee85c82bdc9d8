/*
 * Tracks whether a network with internet capability is up and reports address changes to a
 * Callback. The constructor registers a ConnectivityManager network callback, and each system
 * event posts a Runnable to mHandler, so state updates and Callback calls run on the handler's
 * thread. Gaining or losing a network sets mNetworkIsAvailable, then calls onNetworkStateChanged
 * and then onNetworkInfoChanged with the current IPv4 address. Capability and link-property
 * changes only refresh the address. dispose unregisters the callback and clears pending posts, and
 * should be called once the owner is done.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.util.Log;

class HbbTvInputServiceNetwork {
    private static final String TAG = "HbbTvInputServiceNetwork";

    private final ConnectivityManager mConnectivityManager;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so that
     * thread must have a Looper.
     */
    private final Handler mHandler = new Handler();
    private final Callback mCallback;
    /**
     * Starts false and stays false until the first posted onAvailable runs.
     */
    private boolean mNetworkIsAvailable;

    public interface Callback {
        void onNetworkStateChanged();
        void onNetworkInfoChanged(String ipv4Address);
    }

    public HbbTvInputServiceNetwork(
            ConnectivityManager connectivityManager,
            Callback callback) {
        this.mConnectivityManager = connectivityManager;
        this.mCallback = callback;

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        mConnectivityManager.registerNetworkCallback(builder.build(), mNetworkCallback);
    }

    public void dispose() {
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        // A null token removes every pending Runnable, so no queued event reaches the Callback
        // after dispose.
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isNetworkAvailable() {
        return mNetworkIsAvailable;
    }

    public void networkStateChanged(boolean isAvailable) {
        // The flag is set before the Callback runs, so isNetworkAvailable already returns the new
        // value inside onNetworkStateChanged.
        mNetworkIsAvailable = isAvailable;
        mCallback.onNetworkStateChanged();
        updateNetworkInfo();
    }

    public void updateNetworkInfo() {
        // Passes null when no non-loopback IPv4 address is found, or when the interface walk
        // fails.
        mCallback.onNetworkInfoChanged(NetworkUtils.getIPv4Address());
    }

    private final ConnectivityManager.NetworkCallback mNetworkCallback =
            new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // Posting moves the work off the ConnectivityManager callback thread and keeps events
            // in the order they arrived.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onAvailable");
                    networkStateChanged(true);
                }
            });
        }

        @Override
        public void onLost(Network network) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onLost");
                    networkStateChanged(false);
                }
            });
        }

        @Override
        public void onCapabilitiesChanged(
                Network network, NetworkCapabilities networkCapabilities) {
            // Unlike the other events, this one does not log, because capability changes can
            // arrive often.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateNetworkInfo();
                }
            });
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onLinkPropertiesChanged");
                    updateNetworkInfo();
                }
            });
        }

        @Override
        public void onUnavailable() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onUnavailable");
                    networkStateChanged(false);
                }
            });
        }
    };

}
