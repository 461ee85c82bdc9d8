/*
 * Checks that the Bluetooth helper drives A2DP and HID host profile proxies. It verifies that
 * connect and priority calls reach the device, that the HID proxy held by the adapter is closed,
 * and that bonding is cancelled. Both shadows log each call as text into one shared list, so the
 * test can assert the exact order across the two profiles.
 */
package com.tordalia.tv.kivi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothA2dp;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A2DP and HID connect helpers. Robolectric's profile proxies have no Bluetooth service
 * behind connect and setPriority: the shadows here keep what they are handed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KiviBTHelperTest.RecordingA2dp.class, KiviBTHelperTest.RecordingHidHost.class})
public class KiviBTHelperTest {

    // Shared by both shadows and cleared only after setup, so the list holds just the helper's
    // calls.
    static final List<String> calls = new ArrayList<>();

    @Implements(BluetoothA2dp.class)
    public static class RecordingA2dp extends ShadowBluetoothA2dp {
        @Implementation
        protected boolean connect(BluetoothDevice device) {
            // List.add returns true, so connect reports success to the helper.
            return calls.add("a2dp connect " + device.getAddress());
        }

        @Implementation
        protected boolean setPriority(BluetoothDevice device, int priority) {
            return calls.add("a2dp priority " + device.getAddress() + " " + priority);
        }
    }

    @Implements(BluetoothHidHost.class)
    public static class RecordingHidHost {
        @Implementation
        protected boolean connect(BluetoothDevice device) {
            return calls.add("hid connect " + device.getAddress());
        }

        @Implementation
        protected boolean setPriority(BluetoothDevice device, int priority) {
            return calls.add("hid priority " + device.getAddress() + " " + priority);
        }
    }

    private static <T> T proxy(Class<T> type, BluetoothAdapter adapter) {
        // Builds a profile proxy by reflection through its (Context, BluetoothAdapter)
        // constructor.
        return ReflectionHelpers.callConstructor(type,
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                ClassParameter.from(BluetoothAdapter.class, adapter));
    }

    @Test
    public void profilesConnectTheDeviceAtAutoConnectPriorityAndTheHidProxyIsClosed() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothHidHost hid = proxy(BluetoothHidHost.class, adapter);
        // Registers the HID proxy with the shadow adapter, so closing it can be seen through
        // hasActiveProfileProxy.
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_HOST, hid);
        KiviBTHelper helper = new KiviBTHelper();
        calls.clear();

        // Each A2DP call gets its own proxy; both still log into the shared list.
        helper.connect(proxy(BluetoothA2dp.class, adapter), device);
        helper.setAutoConnectPriority(proxy(BluetoothA2dp.class, adapter), device);
        // With the HID proxy, onServiceConnected both connects the device and sets its priority;
        // 1000 in the expectations is the priority the helper uses for auto-connect.
        helper.onServiceConnected(hid, device);
        assertEquals(List.of("a2dp connect 00:11:22:33:44:55", "a2dp priority 00:11:22:33:44:55 1000",
                "hid connect 00:11:22:33:44:55", "hid priority 00:11:22:33:44:55 1000"), calls);
        helper.closeInputProfileProxy();
        assertFalse(shadowOf(adapter).hasActiveProfileProxy(BluetoothProfile.HID_HOST));

        // Puts the device mid-bond, so cancelling must bring it back to BOND_NONE.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDING);
        helper.cancelBondProcess(device);
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
    }
}
