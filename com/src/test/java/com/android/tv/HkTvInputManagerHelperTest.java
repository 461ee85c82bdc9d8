/*
 * Drives the TV input cache from a stub system TV input service that the test registers as the
 * binder for the TV input service name. A fresh helper registers its callback with that stub. The
 * test then fires state, add and remove events through the callback. It drains the main looper and
 * checks three things: the cached states, what the helper's own listener heard, and the blocked
 * ratings it read from the service. After stop, the cache no longer reports the states it was
 * given.
 */
package com.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.tv.ITvInputManager;
import android.media.tv.ITvInputManagerCallback;
import android.media.tv.TvInputManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import stubs.system.TvInputManagerService;

/**
 * The TV input cache follows the input events and hands them on to its listeners. The
 * host's TV input service has no inputs (a TvInputInfo needs an input service's XML meta-data).
 */
@RunWith(RobolectricTestRunner.class)
public class HkTvInputManagerHelperTest {

    /**
     * An input id the helper drops: its add event never reaches the listener, as the heard list
     * below shows.
     */
    private static final String SKIPPED = "com.haystack.android/.tv.livechannel.input.HSLiveChInputService";

    @Test
    public void inputEventsUpdateTheCacheAndReachTheListeners() throws Exception {
        TvInputManagerService inputs = new TvInputManagerService();
        // The helper built below looks the TV input service up by this name, so it talks to the
        // stub and leaves its callback in inputs.callbacks.
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class, inputs);
        inputs.addBlockedRating("com.android.tv/US_TV/US_TV_MA", 0);
        // Clears the singleton so getInstance builds a new helper against this stub, making the
        // callback at index 0 this helper's own.
        ReflectionHelpers.setStaticField(HkTvInputManagerHelper.class, "sInstance", null);
        HkTvInputManagerHelper helper = HkTvInputManagerHelper.getInstance(RuntimeEnvironment.getApplication());
        ITvInputManagerCallback events = inputs.callbacks.get(0);
        List<String> heard = new ArrayList<>();
        helper.addCallback(new TvInputManager.TvInputCallback() {
            @Override
            public void onInputStateChanged(String inputId, int state) {
                heard.add("state " + inputId + " " + state);
            }

            @Override
            public void onInputAdded(String inputId) {
                heard.add("added " + inputId);
            }

            @Override
            public void onInputRemoved(String inputId) {
                heard.add("removed " + inputId);
            }
        });

        events.onInputStateChanged("hdmi1", TvInputManager.INPUT_STATE_CONNECTED_STANDBY);
        events.onInputAdded(SKIPPED);
        events.onInputAdded("hdmi2");
        // The events are handled on the main looper, so its queue is drained before the cache is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TvInputManager.INPUT_STATE_CONNECTED_STANDBY, helper.getInputState("hdmi1"));
        assertFalse(helper.hasTvInputInfo("hdmi2"));
        assertEquals(TvInputManager.INPUT_STATE_DISCONNECTED, helper.getInputState("unknown"));

        events.onInputRemoved("hdmi1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TvInputManager.INPUT_STATE_DISCONNECTED, helper.getInputState("hdmi1"));
        // SKIPPED is absent from the list, and hdmi1's state is logged as 1, the value of
        // INPUT_STATE_CONNECTED_STANDBY.
        assertEquals(List.of("state hdmi1 1", "added hdmi2", "removed hdmi1"), heard);
        assertEquals("com.android.tv/US_TV/US_TV_MA", helper.getBlockedRatings().get(0).flattenToString());

        events.onInputStateChanged("hdmi3", TvInputManager.INPUT_STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        helper.stop();
        // After stop the CONNECTED state reported for hdmi3 is gone, and the lookup falls back to
        // the DISCONNECTED default.
        assertEquals(TvInputManager.INPUT_STATE_DISCONNECTED, helper.getInputState("hdmi3"));
        assertNull(helper.getTvInputInfo("hdmi3"));
    }
}
