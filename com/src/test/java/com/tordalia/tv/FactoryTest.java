/*
 * Exercises Factory in three ways. The first test uses the device's factory object that Factory
 * obtains itself. The second plants a reflective proxy in the mRtkFactory field to record the
 * converted arguments. The third goes through the factory client on RtkTvServiceImpl, whose notify
 * messages reach the parameter-update listener once the main looper runs. After release, the calls
 * shown return their defaults: -1 for the getter and false for the setter.
 */
package com.tordalia.tv;

import static com.tordalia.tv.TvEventTest.ints;
import static com.tordalia.tv.TvEventTest.memory;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import vendor.realtek.tv.V1_0.HIDL_PID_CHG_CONFIG;
import vendor.realtek.tv.V1_0.IRtkFactory;
import vendor.realtek.tv.V1_0.IRtkFactoryClient;
import vendor.realtek.tv.V1_0.RtkTvServiceImpl;

/** Factory's operations over the device's IRtkFactory, and its parameter updates. */
@RunWith(RobolectricTestRunner.class)
public class FactoryTest {

    @Test
    public void factoryOperationsGiveWhatTheDeviceAnswers() {
        // Factory finds the device's factory object on its own here, so values written are read
        // back as stored.
        Factory factory = new Factory();
        assertTrue(factory.setPowerOnMode(2));
        assertEquals(2, factory.getPowerOnMode());
        assertTrue(factory.setOEMKey("K-1"));
        assertEquals("K-1", factory.getOEMKey());
        byte[] config = {1, 2, (byte) 0xff};
        // All three bytes are written. 0xff is kept as the signed byte -1 and comes back equal.
        assertTrue(factory.writeConfigFile("/factory/i3-test.cfg", config, config.length));
        assertArrayEquals(config, factory.readConfigFile("/factory/i3-test.cfg"));
        // A path never written reads as an empty array, not null.
        assertArrayEquals(new byte[0], factory.readConfigFile("/factory/none.cfg"));
        // This spread-spectrum parameter has no value, and the answer is -1.
        assertEquals(-1, factory.getSSCSpreadSpectrumPar(0, 1));
        // Sets the power-on mode back to 0 and the OEM key to an empty string before releasing.
        factory.setPowerOnMode(0);
        factory.setOEMKey("");

        // Without the device's factory object every call gives its default.
        factory.release();
        // Once released, the getter gives -1 and the setter gives false.
        assertEquals(-1, factory.getPowerOnMode());
        assertFalse(factory.setOEMKey("K-2"));
    }

    @Test
    public void bytesAndPidConfigAreConvertedForTheDevice() {
        Factory factory = new Factory();
        List<Object> seen = new ArrayList<>();
        // The device's factory object, keeping what WriteUart and ApplyPidChg get; ReadUart reads 3 of 5 bytes.
        IRtkFactory device = (IRtkFactory) Proxy.newProxyInstance(IRtkFactory.class.getClassLoader(),
                new Class<?>[] {IRtkFactory.class}, (proxy, m, args) -> {
                    // ReadUart answers through its callback, passing success, five bytes and a
                    // count of 3.
                    if (m.getName().equals("ReadUart")) {
                        ((IRtkFactory.ReadUartCallback) args[2]).onValues(true,
                                new ArrayList<>(List.of((byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5)), 3);
                        return null;
                    }
                    // Records the PID config when it is the first argument. Otherwise it records
                    // the second argument, which for WriteUart is the byte list.
                    seen.add(args[0] instanceof HIDL_PID_CHG_CONFIG ? args[0] : args[1]);
                    // Every other device method reports success.
                    return true;
                });
        // Replaces the device object held by Factory, so the calls below reach the proxy.
        ReflectionHelpers.setField(factory, "mRtkFactory", device);

        // Bytes reach the device as a list of Byte values, and 0x80 stays the signed byte -128.
        assertTrue(factory.writeUart(1, new byte[] {7, (byte) 0x80}, 2));
        assertEquals(List.of((byte) 7, (byte) 0x80), seen.get(0));
        // Only the first 3 of the 5 returned bytes are copied out, as the callback's count says.
        assertArrayEquals(new byte[] {1, 2, 3}, factory.readUart(1, 5));

        // PidChgConfigClass is an inner class, so it is created through a Factory instance.
        Factory.PidChgConfigClass config = factory.new PidChgConfigClass();
        config.applyIRSetting = true;
        config.applyPanelEyeDiagramSetting = true;
        // The booleans are copied onto the HIDL structure: the two set here are true and the other
        // five stay false.
        assertTrue(factory.applyPidChg(config));
        HIDL_PID_CHG_CONFIG hidl = (HIDL_PID_CHG_CONFIG) seen.get(1);
        assertEquals(List.of(false, true, false, false, false, false, true), List.of(hidl.applyPanelSetting,
                hidl.applyIRSetting, hidl.applyBootAnimationSetting, hidl.applyBootlogoSetting, hidl.applyAmpSetting,
                hidl.applyTunerSelectSetting, hidl.applyPanelEyeDiagramSetting));
    }

    @Test
    public void parameterUpdatesReachTheListener() throws Exception {
        Factory factory = new Factory();
        List<String> log = new ArrayList<>();
        // The listener logs each update as its type and value.
        factory.setOnParameterUpdateListener((f, type, value) -> log.add(type + " " + value));
        // This is the client that Factory registered with the service stub. Calling notify on it
        // plays the part of the device.
        IRtkFactoryClient device = RtkTvServiceImpl.INSTANCE.factoryClient;
        // Message type 1 with the payload 7, 9 is an update of type 7 to value 9.
        device.notify(1, 0, 0, memory(ints(7, 9)));
        // An update without a payload reads as type 0, value 0; a no-op message reaches nobody.
        device.notify(1, 0, 0, memory(null));
        device.notify(0, 0, 0, memory(ints(1, 1)));
        // Delivery runs on the main looper, so the looper is idled before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("7 9", "0 0"), log);
    }
}
