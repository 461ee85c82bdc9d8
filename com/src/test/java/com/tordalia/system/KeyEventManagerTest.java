/*
 * Exercises the shared KeyEventManager singleton against the stub device input service. Keys are
 * registered, listed, unregistered and injected. The stub's client callback plays the device
 * sending key events, and the test checks which listener method runs and what answer goes back.
 * Because every test uses the same instance, each one restores it before finishing: the listener
 * is cleared in a finally block, keys are unregistered, and a released session is rebuilt.
 */
package com.tordalia.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import vendor.realtek.input.V1_0.IRtkInputClient;
import vendor.realtek.input.V1_0.RtkInputServiceImpl;

/** Global keys registered, injected, and key events from the device handed to the listener. */
@RunWith(RobolectricTestRunner.class)
public class KeyEventManagerTest {

    private static final int KEY = KeyEvent.KEYCODE_PROG_RED;

    @Test
    public void keysAreRegisteredListedAndInjected() {
        KeyEventManager keys = KeyEventManager.getInstance();
        assertTrue(keys.registerKey(KEY, 0));
        List<GlobalKey> global = keys.getGlobalKeys();
        assertEquals(1, global.size());
        assertEquals(KEY, global.get(0).getKeyCode());
        // The device names the registering app as the key's owner.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), global.get(0).getComponentName());
        assertTrue(keys.unregisterKey(KEY, 0));
        // Once no key is registered, the list comes back null rather than empty.
        assertNull(keys.getGlobalKeys());
        // A successful injection reports 0; without a session the same call reports -1, as the
        // last test shows.
        assertEquals(0, keys.injectKeyEvent(KEY, KeyEventManager.KEY_EVENT_ACTION_DOWN_UP));
    }

    @Test
    public void deviceKeyEventsReachTheListenerAndItsAnswerGoesBack() {
        KeyEventManager keys = KeyEventManager.getInstance();
        // The client the manager gave the stub input service; calling notify on it stands in for
        // the device.
        IRtkInputClient device = RtkInputServiceImpl.INSTANCE.client;
        List<String> heard = new ArrayList<>();
        keys.setKeyEventListener(new KeyEventManager.OnKeyListener() {
            @Override
            public int onKeyUp(int key, String className) {
                heard.add("up " + key + " " + className);
                return 1;
            }

            @Override
            public int onKeyDown(int key, String className) {
                heard.add("down " + key + " " + className);
                return 2;
            }
        });
        try {
            // A down event returns the listener's onKeyDown answer, 2, to the device; the up event
            // returns onKeyUp's 1.
            assertEquals(2, device.notify(KeyEventManager.KEY_EVENT_ACTION_DOWN, KEY, 0, "app.Menu", null));
            assertEquals(1, device.notify(KeyEventManager.KEY_EVENT_ACTION_UP, KEY, 0, "app.Menu", null));
            // DOWN_UP reaches neither method and answers 0, which is why heard holds only two
            // entries.
            assertEquals(0, device.notify(KeyEventManager.KEY_EVENT_ACTION_DOWN_UP, KEY, 0, "app.Menu", null));
            assertEquals(List.of("down " + KEY + " app.Menu", "up " + KEY + " app.Menu"), heard);
        } finally {
            // The manager is shared by every test, so the listener is cleared even when an
            // assertion fails.
            keys.setKeyEventListener(null);
        }
        // With no listener set, the device is answered 0.
        assertEquals(0, device.notify(KeyEventManager.KEY_EVENT_ACTION_DOWN, KEY, 0, "app.Menu", null));
    }

    @Test
    public void withoutASessionNothingReachesTheDevice() {
        KeyEventManager keys = KeyEventManager.getInstance();
        keys.release();
        try {
            assertFalse(keys.registerKey(KEY, 0));
            assertEquals(-1, keys.injectKeyEvent(KEY, KeyEventManager.KEY_EVENT_ACTION_DOWN));
            assertNull(keys.getGlobalKeys());
        } finally {
            // Rebuilds the session through the private initHidlObject so later tests on the shared
            // instance reach the device again; the register call below checks that it did.
            ReflectionHelpers.callInstanceMethod(keys, "initHidlObject");
        }
        assertTrue(keys.registerKey(KEY, 0));
        keys.unregisterKey(KEY, 0);
    }
}
