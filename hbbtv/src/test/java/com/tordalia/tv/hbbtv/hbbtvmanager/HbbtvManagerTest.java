/*
 * Drives HbbtvManager through the HbbtvHost fixture, one behaviour per test. The behaviours
 * covered are enabling and stopping, the overlay's placement and visibility, lending the tuner,
 * the app lifecycle, load approval, parental configuration, keys, teletext, client certificates,
 * browser preferences, network status, input connections and MHEG-5 presence. Each test acts
 * through a public manager method, or calls the browser client, view client, broadcast resource or
 * dtvEvent as the browser or device would. It then reads the outcome from the stub view's counters
 * and fields, the recorded events and the SET_PREF broadcasts. Every test starts after setup has
 * enabled the manager on a DTV input.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.tv.TvContentRating;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.vewd.core.sdk.AitAppLoadRequestCallback;
import com.vewd.core.sdk.BroadcastResource;
import com.vewd.core.sdk.BroadcastResourceClient;
import com.vewd.core.sdk.BroadcastResourceReleaseRequest;
import com.vewd.core.sdk.HbbTvRequestAccessToDistinctiveIdentifierCallback;
import com.vewd.core.sdk.ParentalControlQuery;
import com.vewd.core.shared.ClientCertRequest;
import com.vewd.core.shared.HbbTvApplication;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Principal;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;

/** HbbtvManager's work, each part from the manager's public entry or a browser or device event. */
public class HbbtvManagerTest extends HbbtvHost {

    private static KeyEvent key(int action, int code) {
        return new KeyEvent(action, code);
    }

    @Test
    public void enableFollowsTheGatesAndStopDisables() {
        // Setup already enabled the manager: a 1280-wide view that stays invisible until an app
        // shows, a broadcast resource marked as needed, and the initialized callback.
        assertEquals(1280, view.initWidth);
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertTrue(BroadcastResource.last.resourceNeeded);
        assertTrue(events.contains("initialized"));

        // onStop after onTune tears the manager down: the view is disposed once, the resource is
        // disposed, and the state becomes RELEASED.
        manager.onTune();
        manager.onStop();
        assertEquals(1, view.disposeCount);
        assertTrue(BroadcastResource.last.disposed);
        assertEquals("RELEASED", state());

        // Two gates block re-enabling: the function switch at 0 and a non-DTV input each keep
        // onStart from initializing. The count stays 1 until both are restored and onStart runs
        // again, giving 2.
        Settings.Global.putInt(app.getContentResolver(), "hbbtv_function_switch", 0);
        manager.onStart();
        setInput("com.tordalia.tv/.HDMITvInputService/HW5");
        Settings.Global.putInt(app.getContentResolver(), "hbbtv_function_switch", 1);
        manager.onStart();
        assertEquals(1, events.stream().filter("initialized"::equals).count());
        setInput(DTV);
        manager.onStart();
        assertEquals(2, events.stream().filter("initialized"::equals).count());
    }

    @Test
    public void overlayIsPlacedOnceAndShownOnlyWhenAllowed() {
        // Adding the view to the same root twice leaves a single child, the manager's view.
        manager.addInViewGroup(root);
        manager.addInViewGroup(root);
        assertEquals(1, root.getChildCount());
        assertSame(view, root.getChildAt(0));

        // With parental controls on, a visible app stays hidden until content is allowed, and
        // content blocked hides it again.
        tvInputs.setParentalControlsEnabled(true);
        client.onApplicationVisibilityChanged(1, 2, "http://app", true, true);
        assertEquals(View.INVISIBLE, view.getVisibility());
        manager.onContentAllowed();
        assertEquals(View.VISIBLE, view.getVisibility());
        manager.onContentBlocked();
        assertEquals(View.INVISIBLE, view.getVisibility());

        // With controls off, a channel lock alone hides the view and an unlock shows it.
        tvInputs.setParentalControlsEnabled(false);
        client.onApplicationStarted(1, 2, "http://app", true, false, false, true);
        assertEquals(View.VISIBLE, view.getVisibility());
        manager.notifyChannelLocked(true);
        assertEquals(View.INVISIBLE, view.getVisibility());
        manager.notifyChannelLocked(false);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Unlocking the channel keeps content that parental control blocks hidden.
        tvInputs.setParentalControlsEnabled(true);
        manager.onContentBlocked();
        manager.notifyChannelLocked(true);
        manager.notifyChannelLocked(false);
        assertEquals(View.INVISIBLE, view.getVisibility());
        // Deactivating pauses JavaScript and hides the view; activating resumes it and shows it,
        // one call each.
        manager.deactivateHbbtvOverlay();
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(1, view.pauseJavascriptCount);
        manager.activateHbbtvOverlay();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1, view.resumeCount);
    }

    @Test
    public void tunerIsLentToTheAppAndTheChannelWaitsForIt() {
        // An app started with its first flag false sends 1 to SetDtvToBackground. A release
        // request is then confirmed at once, and the manager stops being tunable.
        assertTrue(manager.isTunable());
        manager.onTune();
        manager.onChannelChanged();
        client.onApplicationStarted(1, 2, "http://bi", false, false, false, true);
        assertEquals(Arrays.asList(1), background);

        BroadcastResourceClient resource = BroadcastResource.last.getBroadcastResourceClient();
        BroadcastResourceReleaseRequest release = new BroadcastResourceReleaseRequest();
        resource.onResourceReleaseRequested(release);
        assertTrue(release.confirmed);
        assertFalse(manager.isTunable());

        // While the manager is untunable, a pending channel forces a resource request. The grant
        // then reports the pending tune, sends 0 to SetDtvToBackground and makes the manager
        // tunable again.
        manager.setPendingChannelAndRequestResource();
        assertEquals(1, BroadcastResource.last.forceRequestCount);
        resource.onResourceGranted();
        assertTrue(events.contains("pending"));
        assertEquals(Arrays.asList(1, 0), background);
        assertTrue(manager.isTunable());
    }

    @Test
    public void appLifecycleFollowsAitChannelAndInput() {
        // An AIT with one app and a completed parse come before the start, as they would from a
        // broadcast.
        client.onAitUpdated(new HbbTvApplication[] {new HbbTvApplication(1, 2, 0)});
        client.onAitParsingCompleted();
        client.onApplicationStarted(1, 2, "http://app", true, false, false, true);
        assertTrue(manager.isApplicationStarted());
        assertTrue(events.contains("started"));

        // After a tune, event code 0 with first value 1 leaves the AIT alone; after another tune,
        // the same code with first value 0 invalidates it once.
        manager.onTune();
        dtvEvent(0, 1, 0, 0);
        assertEquals(0, view.invalidateAitCount);
        manager.onTune();
        dtvEvent(0, 0, 0, 0);
        assertEquals(1, view.invalidateAitCount);

        // Switching to another DTV input and reporting a channel change invalidates the AIT again,
        // bringing the count to 2.
        setInput("com.tordalia.tv/.DTVTvInputService/HW2");
        manager.onChannelChanged();
        assertEquals(2, view.invalidateAitCount);

        // The keyset reset to 0 is the last callback, so it arrives after "stopped".
        client.onApplicationStopped(1, 2, "http://app", true, true);
        assertFalse(manager.isApplicationStarted());
        assertEquals("keyset 0", events.get(events.size() - 1));
        assertTrue(events.contains("stopped"));
    }

    @Test
    public void appLoadsAreApprovedByRatingAndPreApprovedList() {
        // With only DVB 18 blocked, an app rated 18 is denied with reason 2 and an app rated 6 is
        // allowed.
        block(18);
        AitAppLoadRequestCallback adult = new AitAppLoadRequestCallback();
        client.onAitAppLoadRequest(1, 2, "http://a", true, 0, true, new TvContentRating[] {dvb(18)}, null, adult);
        assertEquals(2, adult.deniedReason);
        AitAppLoadRequestCallback child = new AitAppLoadRequestCallback();
        client.onAitAppLoadRequest(1, 2, "http://a", true, 0, true, new TvContentRating[] {dvb(6)}, null, child);
        assertTrue(child.allowed);

        Settings.Global.putString(app.getContentResolver(), "hbbtv_hbbtv_pre_approved_apps", "http://x!http://cs");
        manager.updatePreApproveApps();
        AitAppLoadRequestCallback known = new AitAppLoadRequestCallback();
        client.onAitAppLoadRequest(0, 0, "http://cs", false, 1, false, new TvContentRating[0], null, known);
        assertTrue(known.allowed);
        assertEquals("http://cs!http://x",
                Settings.Global.getString(app.getContentResolver(), "hbbtv_hbbtv_pre_approved_apps"));

        AitAppLoadRequestCallback unknown = new AitAppLoadRequestCallback();
        // A URL not on the list opens a dialog; pressing its neutral button and running the looper
        // denies the load with reason 3.
        client.onAitAppLoadRequest(0, 0, "http://new", false, 1, false, new TvContentRating[0], null, unknown);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(3, unknown.deniedReason);
        // The AIT goes away while the dialog is open: the answer is dropped.
        AitAppLoadRequestCallback stale = new AitAppLoadRequestCallback();
        client.onAitAppLoadRequest(0, 0, "http://late", false, 1, false, new TvContentRating[0], null, stale);
        client.onAitInvalidated();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(0, stale.deniedReason);

        // A browser query for a blocked DVB 18 rating is denied, and so is the app's request for
        // the distinctive identifier.
        ParentalControlQuery query = new ParentalControlQuery(new TvContentRating[] {dvb(18)});
        view.getViewClient().onParentalControlQuery(view, query);
        assertTrue(query.denied);
        HbbTvRequestAccessToDistinctiveIdentifierCallback id = new HbbTvRequestAccessToDistinctiveIdentifierCallback();
        client.onApplicationRequestAccessToDistinctiveIdentifier(1, 2, "http://a", id);
        assertTrue(id.denied);
    }

    @Test
    public void parentalConfigurationIsPushedAndLiftedUntilTheNextTune() {
        // With 16 and 12 blocked, the lower age, 12, is sent with region DE.
        block(16, 12);
        manager.updateParentalControl();
        String twelve = "[{\"scheme\":\"dvb-si\",\"name\":\"12\",\"region\":\"DE\"}]";
        assertEquals(twelve, globalPref("ooif.configuration.parental_rating"));
        // unblockContent sends an empty list until the next onTune sends the 12 rating again.
        manager.unblockContent();
        assertEquals("[]", globalPref("ooif.configuration.parental_rating"));
        manager.onTune();
        assertEquals(twelve, globalPref("ooif.configuration.parental_rating"));
    }

    @Test
    public void keysFollowTheRunningAppsKeysetAndEscRelaunchesAutostart() {
        // Before any app runs, red is not consumed. Under the running app's keyset 0x1, red is
        // consumed and forwarded but green is not, so the view gets one event.
        assertFalse(manager.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED)));
        client.onApplicationStarted(1, 2, "http://app", true, false, false, true);
        client.onApplicationKeysetChanged(1, 2, "http://app", true, 0x1, new int[0]);
        assertEquals("keyset 1", events.get(events.size() - 1));
        assertTrue(manager.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED)));
        assertFalse(manager.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_GREEN)));
        assertEquals(1, view.keyEvents.size());

        // Esc on key up is consumed and terminates the app, relaunching autostart.
        assertTrue(manager.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ESCAPE)));
        assertEquals(1, view.terminateApplicationAndLaunchAutostartCount);
    }

    @Test
    public void teletextKeyCyclesDigitalStandardAndBack() {
        // With teletext data valid and a second AIT app whose third field is 1, three key-up
        // presses cycle. The first loads app (7, 9) and is consumed. The second terminates it. The
        // third terminates and relaunches autostart.
        KeyEvent ttx = key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_TV_TELETEXT);
        client.onAitUpdated(new HbbTvApplication[] {new HbbTvApplication(1, 2, 0), new HbbTvApplication(7, 9, 1)});
        client.onAitParsingCompleted();
        teletext = true;
        assertTrue(manager.dispatchKeyEvent(ttx));
        assertArrayEquals(new int[] {7, 9}, view.loadedAitApplication);
        assertFalse(manager.dispatchKeyEvent(ttx));
        assertEquals(1, view.terminateApplicationCount);
        assertFalse(manager.dispatchKeyEvent(ttx));
        assertEquals(1, view.terminateApplicationAndLaunchAutostartCount);
    }

    @Test
    public void clientCertificateIsChosenByIssuer() throws Exception {
        // Registers BouncyCastle once per JVM; p12() asks for the PKCS#12 store by its provider
        // name, BC.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        // Two stores with different issuers; only mine's issuer is in the request, so its
        // certificate leads the returned chain and its key is supplied.
        X509Certificate mine = p12("client_certs/mine.p12", "CN=Operator CA");
        p12("client_certs/other.p12", "CN=Other CA");

        ClientCertRequest request = new ClientCertRequest(
                new Principal[] {mine.getIssuerX500Principal()}, "https://app.example");
        view.getViewClient().onReceivedClientCertRequest(view, request);
        assertEquals(mine, request.chain[0]);
        assertNotNull(request.privateKey);

        // An issuer matching neither store makes the manager cancel the request.
        ClientCertRequest none = new ClientCertRequest(
                new Principal[] {new javax.security.auth.x500.X500Principal("CN=Nobody")}, "https://x");
        view.getViewClient().onReceivedClientCertRequest(view, none);
        assertTrue(none.cancelled);
    }

    /** Writes a PKCS#12 store with one self-signed key entry under the FVP folder. */
    private X509Certificate p12(String path, String issuer) throws Exception {
        // A fresh EC key, self-signed with the same name as issuer and subject, valid for one day
        // (86400000 ms from now).
        KeyPair pair = KeyPairGenerator.getInstance("EC").generateKeyPair();
        X500Name name = new X500Name(issuer);
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                name, BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L), name,
                pair.getPublic()).build(new JcaContentSignerBuilder("SHA256withECDSA").build(pair.getPrivate())));
        KeyStore store = KeyStore.getInstance("PKCS12", "BC");
        store.load(null, null);
        // One password protects both the store and the key entry.
        char[] password = "CLIENT_CERT_PASSWORD".toCharArray();
        store.setKeyEntry("key", pair.getPrivate(), password, new Certificate[] {cert});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.store(out, password);
        // Saved under the FVP folder at the path that the certFiles list from setup names.
        write(path, out.toByteArray());
        return cert;
    }

    @Test
    public void browserAndGlobalParametersAreSent() {
        // Country 14 is sent as DEU; vendor name and manufacturer number come from the FVP JSON
        // written in setup; the device unique number equals the stored global setting.
        assertEquals("DEU", globalPref("ooif.configuration.country_id"));
        assertEquals("Tordalia", globalPref("ooif.configuration.vendor_name"));
        assertEquals("42", globalPref("manufacturer_secret_number"));
        assertEquals(Settings.Global.getString(app.getContentResolver(), "hbbtv_device_unique_value"),
                globalPref("device_unique_number"));
        // The first broadcast is addressed explicitly to the testing receiver component.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.vewd.core.service.GlobalParamsReceiverForTesting", sent.getComponent().getClassName());

        // Do-not-track 1 becomes the override "true"; third-party cookies are sent as "false" and
        // the subtitle offset as "0".
        Settings.Global.putInt(app.getContentResolver(), "hbbtv_do_not_track", 1);
        manager.updateDoNotTrackPref();
        manager.updateThirdParyCookie();
        assertEquals("true", view.prefs.get("do_not_track.override"));
        assertEquals("false", view.prefs.get("allow_third_party_cookies"));
        assertEquals("0", view.prefs.get("subtitle_offset_ms.override"));
    }

    @Test
    public void mediaComponentPreferencesComeFromTheDtvLanguages() {
        // Built from the Tv language getters: index 1 holds the audio languages en, de and index 4
        // the subtitle languages de, en; indices 2 and 3 hold the booleans false and true.
        Object[] prefs = view.mediaComponentsPreferences;
        assertArrayEquals(new String[] {"en", "de"}, (String[]) prefs[1]);
        assertArrayEquals(new String[] {"de", "en"}, (String[]) prefs[4]);
        assertEquals(false, prefs[2]);
        assertEquals(true, prefs[3]);
    }

    @Test
    public void broadbandStatusAndHandsetFollowTheNetwork() {
        // Status starts at 0; calling the first network callback the manager registered with an
        // available network raises it to 1 once the looper runs.
        assertEquals(0, view.broadbandStatus);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).getNetworkCallbacks().iterator().next().onAvailable(ShadowNetwork.newInstance(1));
        idle();
        assertEquals(1, view.broadbandStatus);

        // The device name is set, then a stop/start cycle rebuilds handset capabilities with it;
        // with no IPv4 address none are built.
        Settings.Global.putString(app.getContentResolver(), Settings.Global.DEVICE_NAME, "Living room");
        manager.onTune();
        manager.onStop();
        manager.onStart();
        String address = NetworkUtils.getIPv4Address();
        if (address == null) {
            assertNull(view.handsetCapabilities);
        } else {
            assertEquals("Living room", view.handsetCapabilities.csFriendlyName);
            assertEquals(address, view.handsetCapabilities.getLocalAddress());
        }
    }

    @Test
    public void inputConnectionComesOnceHbbtvIsEnabled() {
        // A second manager has no input connection before idling. After idling it creates one,
        // sets an input-method proxy on its view, and the ime callback arrives.
        HbbtvManager late = new HbbtvManager(app, this, tv, root);
        assertNull(late.createInputConnection(app, new EditorInfo()));
        idle();
        assertNotNull(late.createInputConnection(app, new EditorInfo()));
        assertNotNull(late.getHbbTvView().inputMethodManagerProxy);
        assertTrue(events.contains("ime"));
        // Disposed here because stopHbbtv disposes only the fixture's manager.
        late.dispose();
    }

    @Test
    public void mheg5PresenceIsKept() {
        // Each status change overwrites the flag, so true then false leaves it false.
        client.onMheg5ApplicationStatusChanged(1, 2, 0, true);
        assertTrue(manager.mMheg5ApplicationPresent);
        client.onMheg5ApplicationStatusChanged(1, 2, 0, false);
        assertFalse(manager.mMheg5ApplicationPresent);
    }
}
