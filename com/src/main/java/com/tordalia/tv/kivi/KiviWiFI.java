package com.tordalia.tv.kivi;

import android.net.wifi.WifiManager;

/**
 * KiviWiFi
 */
public class KiviWiFI {
    /**
     * forget special WIFI.
     * @param networkid  network id
     * @param mWifiManager WifiManager
     */
    public static void forgetWIFI(int networkid,WifiManager mWifiManager){
        // The null listener means the outcome is not reported.
        mWifiManager.forget(networkid,null);
    }

}
