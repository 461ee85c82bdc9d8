/*
 * Tests Mheg5 in two ways. A dynamic proxy placed in its mRtkMHEG5 field logs every method called
 * on the device interface, with its arguments. The MHEG-5 client on RtkTvServiceImpl sends notify
 * messages, and a recording listener writes the decoded events into log. send delivers one message
 * and idles the main looper, so each event is logged before the next is sent.
 */
package com.tordalia.tv;

import static com.tordalia.tv.TvEventTest.ints;
import static com.tordalia.tv.TvEventTest.memory;
import static com.tordalia.tv.TvEventTest.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import vendor.realtek.tv.V1_0.IRtkMheg5;
import vendor.realtek.tv.V1_0.IRtkMheg5Client;
import vendor.realtek.tv.V1_0.RtkTvServiceImpl;

/** MHEG-5 A/V selection over the device's IRtkMheg5, and the MHEG-5 events it sends. */
@RunWith(RobolectricTestRunner.class)
public class Mheg5Test {

    /**
     * Shared by the proxy and the listener recorder. JUnit makes a new test object for each test,
     * so the log starts empty.
     */
    final List<String> log = new ArrayList<>();

    @Test
    public void selectionReachesTheDeviceOnPathZero() {
        Mheg5 mheg5 = new Mheg5();
        IRtkMheg5 device = (IRtkMheg5) Proxy.newProxyInstance(IRtkMheg5.class.getClassLoader(),
                new Class<?>[] {IRtkMheg5.class}, (proxy, m, args) -> {
                    log.add(m.getName() + " " + Arrays.toString(args));
                    // Calls with no arguments, such as Disconnect, get null, and all others get
                    // true.
                    return args == null ? null : true;
                });
        ReflectionHelpers.setField(mheg5, "mRtkMHEG5", device);
        // The log prints the hex arguments in decimal: 0x233a is 9018, 0x1004 is 4100, 0x10bf is
        // 4287 and 0x65 is 101.
        assertTrue(mheg5.selectDtvVideoByONID(0x233a, 0x1004, 0x10bf, 0x65));
        assertTrue(mheg5.selectDtvAudioByONID(0x233a, 0x1004, 0x10bf, 0x66));
        // release calls Disconnect on the device. After it, a selection returns false and logs
        // nothing.
        mheg5.release();
        assertFalse(mheg5.selectDtvAudioByONID(1, 2, 3, 4));
        // Each selection reaches the device with a 0 placed before the four given values.
        assertEquals(List.of("SelectDtvVideoByONID [0, 9018, 4100, 4287, 101]",
                "SelectDtvAudioByONID [0, 9018, 4100, 4287, 102]", "Disconnect null"), log);
    }

    void send(IRtkMheg5Client client, int msgType, int code, Parcel p) throws Exception {
        // The flags argument is 0, and the parcel becomes the message payload.
        client.notify(msgType, code, 0, memory(p));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventsReachTheListener() throws Exception {
        Mheg5 mheg5 = new Mheg5();
        mheg5.setOnDTVMHEG5Listener(recorder(Mheg5.OnDTVMHEG5Listener.class, log));
        IRtkMheg5Client device = RtkTvServiceImpl.INSTANCE.mheg5Client;
        // Message type 5, code 0, with two ints becomes a channel change to 9018, 4100.
        send(device, 5, 0, ints(0x233a, 0x1004));
        send(device, 5, 2, ints(0x66));
        send(device, 5, 4, ints(1, 0));
        send(device, 5, 9, ints(12));
        send(device, 5, 10, ints(720, 576));
        Parcel prompt = Parcel.obtain();
        prompt.writeString("Press red");
        // Code 16 reads a string from the payload.
        send(device, 5, 16, prompt);
        // Code 17 reaches the listener even with no payload, reporting true.
        send(device, 5, 17, null);
        // Only MHEG-5 messages are decoded.
        send(device, 2, 0, ints(1, 2));
        assertEquals(List.of("onDTVMHEG5ChangeChannel 9018 4100", "onDTVMHEG5ChangeStream 102",
                "onDTVMHEG5SetAVControl 1 0", "onDTVMHEG5PicInfo 12", "onDTVMHEG5PortChanged 720 576",
                "onDTVMHEG5ShowPrompt Press red", "onDTVMHEG5AudioSubtitleUpdate true"), log);
    }
}
