/*
 * Checks the rules HbbtvManager applies between device, browser and host. These are the tuner
 * state machine, driven by resource requests, app starts and stops, and video broadcast events;
 * when a demod-lock event ends the app; how blocked DVB ratings become the parental-rating
 * preference and the country its region; and which keys reach the view under a keyset. Channels
 * answers the TV provider's channel query for the demod test. lendTunerToApp brings each tuner
 * test to NOT_BOUND first.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContentRating;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.vewd.core.sdk.AitAppLoadRequestCallback;
import com.vewd.core.sdk.BroadcastResource;
import com.vewd.core.sdk.BroadcastResourceClient;
import com.vewd.core.sdk.BroadcastResourceReleaseRequest;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules that HbbtvManager rests on: tuner states, demod lock, parental rating, country, keyset. */
public class HbbtvRulesTest extends HbbtvHost {

    /** The system TV provider's channel row: service, transport stream and original network ids. */
    public static class Channels extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query returns them as a single row.
         */
        static int[] ids;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the selection and returns one row of the three ids; a projection of another
         * length makes MatrixCursor.addRow throw.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {ids[0], ids[1], ids[2]});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private BroadcastResourceClient resource() {
        return BroadcastResource.last.getBroadcastResourceClient();
    }

    /** Tuned, then a broadcast-independent app took the tuner: NOT_BOUND, DTV untuned. */
    private void lendTunerToApp() {
        manager.onTune();
        client.onApplicationStarted(1, 2, "http://bi", false, false, false, true);
        assertEquals("NOT_BOUND", state());
    }

    @Test
    public void bindWaitsForTheResourceGrantWithoutResources() {
        lendTunerToApp();
        BroadcastResourceReleaseRequest release = new BroadcastResourceReleaseRequest();
        resource().onResourceReleaseRequested(release);
        assertTrue(release.confirmed);
        assertEquals("NO_RESOURCES", state());

        client.onApplicationStopped(1, 2, "http://bi", false, true);
        assertEquals("NO_RESOURCES_PENDING_BIND", state());
        resource().onResourceGranted();
        assertEquals("BOUND", state());

        // Video stopped unbinds, and a later video broadcast activation binds again.
        client.onVideoBroadcastActivated(5, 3, 4, "http://br", true);
        manager.onVideoStopped();
        assertEquals("NOT_BOUND", state());
        client.onVideoBroadcastActivated(6, 3, 4, "http://br", true);
        assertEquals("BOUND", state());
    }

    @Test
    public void releaseInBoundWaitsUntilThePictureShowsAfterAResume() {
        // The app stops while resources are held, so the DTV comes back (background 1 then 0) and
        // the state goes straight to BOUND.
        lendTunerToApp();
        client.onApplicationStopped(1, 2, "http://bi", false, true);
        assertEquals(Arrays.asList(1, 0), background);
        assertEquals("BOUND", state());

        // In BOUND the release is held: 300 ms pass unconfirmed. After DTV event 6 and 100 ms more
        // it is confirmed, and 1 is sent to the background again.
        BroadcastResourceReleaseRequest release = new BroadcastResourceReleaseRequest();
        resource().onResourceReleaseRequested(release);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(release.confirmed);
        dtvEvent(6, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(release.confirmed);
        assertEquals(Arrays.asList(1, 0, 1), background);
    }

    @Test
    public void demodLockEndsTheAppOnlyRightAfterATuneOrOnAnInvalidChannel() {
        // One tune followed by events with first values 1 then 0 leaves the AIT untouched. In
        // HbbtvManagerTest, a tune directly followed by 0 invalidated it.
        client.onApplicationStarted(1, 2, "http://app", true, false, false, true);
        manager.onTune();
        dtvEvent(0, 1, 0, 0);
        dtvEvent(0, 0, 0, 0);
        assertEquals(0, view.invalidateAitCount);

        // The provider answers ids 10, 0, 8468 for the DTV input's last-watched channel 5. A lock
        // event with first value 1 then invalidates the AIT with no new tune.
        Channels.ids = new int[] {10, 0, 8468};
        Robolectric.setupContentProvider(Channels.class, TvContract.AUTHORITY);
        app.getSharedPreferences("global_shared_lastChannel", Context.MODE_PRIVATE).edit()
                .putString("last_watched_channel_id_for_input_" + DTV, "5").commit();
        dtvEvent(0, 1, 0, 0);
        assertEquals(1, view.invalidateAitCount);
    }

    @Test
    public void parentalRatingIsTheLowestBlockedDvbAgeWhileControlsAreOn() {
        // The US rating is skipped and the lowest blocked DVB age, 12 of 18, 12 and 15, is sent.
        block(18, 12, 15);
        tvInputs.addBlockedRating(TvContentRating.createRating("com.android.tv", "US_TV", "US_TV_Y7"));
        manager.updateParentalControl();
        assertEquals("[{\"scheme\":\"dvb-si\",\"name\":\"12\",\"region\":\"DE\"}]",
                globalPref("ooif.configuration.parental_rating"));

        // With controls off the rating list is empty and an app rated 18 loads, although 18 is
        // still blocked.
        tvInputs.setParentalControlsEnabled(false);
        manager.updateParentalControl();
        assertEquals("[]", globalPref("ooif.configuration.parental_rating"));
        AitAppLoadRequestCallback load = new AitAppLoadRequestCallback();
        client.onAitAppLoadRequest(1, 2, "http://a", true, 0, true, new TvContentRating[] {dvb(18)}, null, load);
        assertTrue(load.allowed);
    }

    @Test
    public void countryIsSentAsItsAlpha2Code() {
        block(12);
        String json = "[{\"scheme\":\"dvb-si\",\"name\":\"12\",\"region\":\"%s\"}]";
        // The region follows the Tv's country on each update: index 2 gives AT and index 10 gives
        // DK.
        country = 2;
        manager.updateParentalControl();
        assertEquals(String.format(json, "AT"), globalPref("ooif.configuration.parental_rating"));
        country = 10;
        manager.updateParentalControl();
        assertEquals(String.format(json, "DK"), globalPref("ooif.configuration.parental_rating"));
    }

    @Test
    public void onlyKeysInTheRunningAppsKeysetReachTheView() {
        KeyEvent audioTrack = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK);
        KeyEvent redDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED);
        // With no app running, Esc is not consumed.
        assertFalse(manager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ESCAPE)));

        client.onApplicationStarted(1, 2, "http://app", true, false, false, true);
        // A keyset from an app other than the running one (3, 4) is ignored, so red stays blocked.
        client.onApplicationKeysetChanged(3, 4, "http://other", true, 0x1, new int[0]);
        assertFalse(manager.dispatchKeyEvent(redDown));
        // Keyset 0x401, with the audio-track key in its extra list, lets both audio track and red
        // through to the view.
        client.onApplicationKeysetChanged(1, 2, "http://app", true, 0x401, new int[] {KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK});
        assertTrue(manager.dispatchKeyEvent(audioTrack));
        assertTrue(manager.dispatchKeyEvent(redDown));

        // Under keyset 0, red on key up is consumed but blue is not, and neither key-up reaches
        // the view, which holds only the two key-downs.
        client.onApplicationKeysetChanged(1, 2, "http://app", true, 0, new int[0]);
        assertTrue(manager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED)));
        assertFalse(manager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_BLUE)));
        assertEquals(Arrays.asList(audioTrack, redDown), view.keyEvents);
    }
}
