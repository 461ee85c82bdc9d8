/*
 * Static helpers that find the device's first usable IPv4 address by walking the network
 * interfaces, and that treat a missing or all-zero address as absent. The class cannot be
 * instantiated.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetworkUtils {
    private static final String TAG = "HBBTV_" + NetworkUtils.class.getSimpleName();

    public static String getIPv4Address() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                // Interfaces that are down, or whose display name contains "p2p", are skipped
                // before any of their addresses are looked at.
                if (!intf.isUp() || intf.getDisplayName().contains("p2p")) {
                    continue;
                }
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String sAddr = inetAddress.getHostAddress();
                        // Text forms of IPv6 addresses always contain a colon and dotted IPv4
                        // never does. So the first non-loopback, colon-free address found is
                        // returned.
                        boolean isIPv4 = !sAddr.contains(":");
                        if (isIPv4) return sAddr;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.w(TAG, "Unable to getIPv4Address: " + ex);
        } // for now eat exceptions
        // Reached when no interface qualifies or when enumeration throws.
        return null;
    }

    public static boolean isIPv4AddressZero(String ipv4Address) {
        return ipv4Address == null || ipv4Address.equals("0.0.0.0");
    }

    private NetworkUtils() {}
}
