/*
 * Exercises CI against the device's CI object. The first test checks the stub's default answers,
 * and the defaults once the object is released. The second test swaps in a proxy whose text
 * answers the test controls, and shows when a reported text is kept. The third test feeds CAM
 * messages through the client CI registered with the stub service. It drains the main looper after
 * each message and compares the calls the recorder listeners logged.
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
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import vendor.realtek.tv.V1_0.IRtkCI;
import vendor.realtek.tv.V1_0.IRtkCIClient;
import vendor.realtek.tv.V1_0.RtkTvServiceImpl;

/** CI's CAM menu and operator-profile calls over the device's IRtkCI, and the CAM events it sends. */
@RunWith(RobolectricTestRunner.class)
public class CITest {

    /**
     * Filled by the recorder listeners in the order their methods are called.
     */
    final List<String> log = new ArrayList<>();

    @Test
    public void camMenuAndProfilesGiveWhatTheDeviceAnswers() {
        CI ci = new CI();
        // The stub device reports no modules, refuses the menu and has no operator profiles.
        assertEquals(0, ci.getNumCIModules());
        assertFalse(ci.enterCIMenu(0));
        assertEquals(0, ci.getCIOPCount());

        // Without the device's CI object every call gives its default.
        ci.release();
        assertEquals(List.of(-1, -1), List.of(ci.getNumCIModules(), ci.getCIOPCount()));
        assertEquals("", ci.getCIOPName(0));
    }

    @Test
    public void textsAreKeptOnlyWhenReportedAndAscii() {
        CI ci = new CI();
        Object[] answer = new Object[3];
        // The device's CI object, answering every text query with answer: success, text, length.
        IRtkCI device = (IRtkCI) Proxy.newProxyInstance(IRtkCI.class.getClassLoader(), new Class<?>[] {IRtkCI.class},
                (proxy, m, args) -> {
                    // Every text query takes a callback as its last parameter, and its
                    // onValues(boolean, String, int) gets answer's three values, so one proxy
                    // serves all five getters.
                    Class<?> callback = m.getParameterTypes()[args.length - 1];
                    callback.getMethod("onValues", boolean.class, String.class, int.class)
                            .invoke(args[args.length - 1], answer);
                    return null;
                });
        ReflectionHelpers.setField(ci, "mRtkCI", device);
        // Only the first case is kept: the second has a non-ASCII character though its length is
        // right, the third reports failure, and the fourth reports a length of 0.
        List<List<Object>> cases = List.of(List.of(true, "CAM~1", 5), List.of(true, "Caf\u00e9", 4),
                List.of(false, "CAM", 3), List.of(true, "CAM", 0));
        List<String> expected = List.of("CAM~1", "", "", "");
        for (int i = 0; i < cases.size(); i++) {
            cases.get(i).toArray(answer);
            assertEquals(List.of(expected.get(i), expected.get(i), expected.get(i), expected.get(i), expected.get(i)),
                    List.of(ci.getCIModuleName(0), ci.getCIItemTexts(0, 1, 0), ci.getCIEnquiryScreenText(0),
                            ci.getCIOPName(0), ci.getCICurrentOPName()));
        }
        assertTrue(ci.asciiMatchesAllOf(""));
        // U+007F, the highest ASCII code, passes; U+0080 fails.
        assertTrue(ci.asciiMatchesAllOf("\u007f"));
        assertFalse(ci.asciiMatchesAllOf("a\u0080"));
    }

    /**
     * The parcel is handed over as the device's shared memory, and the main looper is drained
     * because the listeners are called from there.
     */
    void send(IRtkCIClient client, int msgType, int code, Parcel p) throws Exception {
        client.notify(msgType, code, 0, memory(p));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void camEventsReachTheirListeners() throws Exception {
        CI ci = new CI();
        ci.setOnCIEventListener(recorder(CI.OnCIEventListener.class, log));
        ci.setOnDTVCIListener(recorder(CI.OnDTVCIListener.class, log));
        IRtkCIClient device = RtkTvServiceImpl.INSTANCE.ciClient;
        // Message type 2 marks a CI message; the code selects the event and the parcel carries its
        // arguments, so 0x30 later appears in the log as 48.
        send(device, 2, 3, null);
        send(device, 2, 4, ints(1));
        send(device, 2, 15, ints(0));
        send(device, 2, 19, ints(0x30));
        send(device, 2, 22, ints(9));
        send(device, 2, 23, null);
        send(device, 2, 24, ints(1));
        send(device, 2, 25, ints(30));
        // Only CI messages are handed on, and none once the CI is released.
        send(device, 1, 3, null);
        ci.release();
        send(device, 2, 3, null);
        // Eight CI messages give nine log entries, so one message reaches two listener methods;
        // the type-1 message and the one sent after release add nothing.
        assertEquals(List.of("onCICardEventReady", "onCIScreenEventList 1", "onCILeaveOPDone 0",
                "onDTVCIOPModeAction 2", "onCISetDTVMediaByPid 3 48", "onCIPlayHostCtrlChannelEx 9",
                "onCAMUpgradeStart", "onCAMUpgradeResult 1", "onCAMPowerDown 30"), log);
    }
}
