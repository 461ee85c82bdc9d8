package com.tordalia.tv.kivi;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.tordalia.tv.utils.HkUtilsTest.ForgettingWifiManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 31: forgetting one Wi-Fi network. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ForgettingWifiManager.class)
public class KiviWiFITest {

    @Test
    public void forgetWifiForgetsTheNetworkGiven() {
        ForgettingWifiManager.forgotten.clear();
        KiviWiFI.forgetWIFI(5, (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
        assertEquals(List.of(5), ForgettingWifiManager.forgotten);
    }
}
