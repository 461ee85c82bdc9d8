/*
 * Builds the shared fixture for the HbbTV tests and hands subclasses a manager that has already
 * started. Before each test it registers a fake TV input service, points the FVP folder property
 * at a temporary folder holding a device-info JSON, and marks the DTV input current. It then
 * clears the utils singleton and builds an HbbtvManager over a scripted Tv and a FrameLayout root.
 * The main looper is run so the manager's posted start-up work has finished before the view and
 * browser client are captured. Subclasses read results back through the recorded listener events,
 * the Tv's background calls, the SET_PREF broadcasts and the manager's state field. After each
 * test the manager is disposed and the property cleared.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.tv.ITvInputManager;
import android.media.tv.TvContentRating;
import android.media.tv.TvInputManager;
import android.os.Looper;
import android.os.Parcel;
import android.widget.FrameLayout;

import com.tordalia.tv.Tv;
import com.tordalia.tv.TvSource;
import com.tordalia.tv.hbbtv.HbbtvManagerBase;
import com.tordalia.tv.hbbtv.hbbtvmanagerutils.HbbtvManagerUtils;
import com.vewd.core.sdk.HbbTvClient;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import stubs.device.NativeContextShadow;
import stubs.system.TvInputManagerService;
import vendor.realtek.rtkconfigs.V1_0.RtkProjectConfigsImpl;

/**
 * The TV app's part for the HbbTV tests: the OS parental controls, the FVP folder, a DTV input
 * current, the device answers of a Tv, and an HbbtvManager started on them, as a host starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HbbtvHost implements HbbtvManagerBase.OnListener, HbbtvManager.OnFvpListener {
    /**
     * Stored as the current input by setInput; tests switch to other ids to see the manager treat
     * the source as non-DTV or as a different DTV input.
     */
    static final String DTV = "com.tordalia.tv/.DTVTvInputService/HW1";
    static final long ENG = 0x656E67, GER = 0x676572;

    /**
     * JUnit creates and deletes this folder around each test, so certificates and JSON written by
     * write() never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder fvp = new TemporaryFolder();

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener callbacks in arrival order as short tags such as "initialized" or "keyset 1"; tests
     * count tags or inspect the last one.
     */
    final List<String> events = new ArrayList<>();
    /** The OS parental controls, set as a TV settings app sets them. */
    TvInputManager tvInputs;
    /** Device answers: country index (14 Germany), teletext, DTV languages; SetDtvToBackground calls. */
    int country = 14;
    boolean teletext;
    /**
     * Order matches the four getters below: primary audio, secondary audio, primary subtitle,
     * secondary subtitle.
     */
    long[] languages = {ENG, GER, GER, 0};
    final List<Integer> background = new ArrayList<>();
    /**
     * Each getter reads the fields above on every call, so a test changes an answer by assigning
     * the field, as countryIsSentAsItsAlpha2Code does with country.
     */
    final Tv tv = new Tv() {
        @Override public int GetCountry() { return country; }
        @Override public TvSource GetActivatedTvSource(int path) { return new TvSource(); }
        @Override public boolean IsTTXDataValid(TvSource source) { return teletext; }
        @Override public long GetDtvPrimaryAudioLanguage() { return languages[0]; }
        @Override public long GetDtvSecondaryAudioLanguage() { return languages[1]; }
        @Override public long GetDtvPrimarySubtitleLanguage() { return languages[2]; }
        @Override public long GetDtvSecondarySubtitleLanguage() { return languages[3]; }
        @Override public boolean GetDtvSubtitleOnOff() { return true; }
        // ArrayList.add returns true, so every call reports success and records its flag; after an
        // app takes the tuner and the tuner is regained the list reads [1, 0].
        @Override public boolean SetDtvToBackground(int bg, boolean bypass) { return background.add(bg); }
    };

    FrameLayout root;
    HbbtvManager manager;
    RtkHbbtvView view;
    HbbTvClient client;

    @Before
    public void startHbbtv() throws Exception {
        // Must come before getSystemService so the TvInputManager is built over the fake service,
        // which then keeps the parental settings that block() writes.
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class,
                new TvInputManagerService());
        tvInputs = (TvInputManager) app.getSystemService(Context.TV_INPUT_SERVICE);
        // Set before the manager is constructed so it reads the FVP info and client certificates
        // from the temporary folder.
        System.setProperty(RtkProjectConfigsImpl.FVP_FOLDER_PROPERTY, fvp.getRoot().getPath());
        // certFiles names other.p12 and mine.p12, the stores that
        // clientCertificateIsChosenByIssuer later writes under client_certs.
        write("hbbtv_fvp_info.json", ("{\"vendorName\":\"Tordalia\",\"modelName\":\"T1\",\"softwareVersion\":\"1.0\","
                + "\"hardwareVersion\":\"2.0\",\"familyName\":\"TV\",\"manufacturerNumber\":\"42\","
                + "\"certFiles\":\"other.p12,mine.p12\"}").getBytes());
        // Written before construction so a DTV input is current at start-up;
        // enableFollowsTheGatesAndStopDisables shows a non-DTV input keeps onStart from
        // initializing.
        setInput(DTV);
        // A new process's utils, whose Tv is one of this test's (the device forgets earlier tests' objects).
        ReflectionHelpers.setStaticField(HbbtvManagerUtils.class, "mHbbtvManagerUtils", null);
        root = new FrameLayout(app);
        manager = new HbbtvManager(app, this, tv, root);
        // Set through the base type, as a host holding the manager by HbbtvManagerBase does.
        ((HbbtvManagerBase) manager).setFvpListener(this);
        // Runs the tasks the constructor posted; inputConnectionComesOnceHbbtvIsEnabled shows that
        // before this the manager returns no input connection.
        idle();
        view = manager.getHbbTvView();
        client = view.getHbbTvClient();
    }

    @After
    public void stopHbbtv() {
        manager.dispose();
        System.clearProperty(RtkProjectConfigsImpl.FVP_FOLDER_PROPERTY);
    }

    void write(String path, byte[] data) throws Exception {
        File f = new File(fvp.getRoot(), path);
        // Creates missing parent folders so nested paths such as client_certs/mine.p12 can be
        // written.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
    }

    void setInput(String inputId) {
        // commit() writes synchronously, so the new input is already stored when the manager's
        // next onStart or onChannelChanged reads it.
        app.getSharedPreferences("global_shared_current_input", Context.MODE_PRIVATE).edit()
                .putString("current_input", inputId).commit();
    }

    /**
     * Runs every task queued on the paused main looper; callers need it after any action whose
     * effect the manager posts instead of performing inline.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TvContentRating dvb(int age) {
        // For example, dvb(12) gives the rating DVB_12 in the com.android.tv DVB system.
        return TvContentRating.createRating("com.android.tv", "DVB", "DVB_" + age);
    }

    void block(int... ages) {
        // Controls are switched on first; HbbtvRulesTest shows that with them off no rating is
        // sent and rated apps load.
        tvInputs.setParentalControlsEnabled(true);
        for (int age : ages) {
            tvInputs.addBlockedRating(dvb(age));
        }
    }

    /** The last value sent for a global browser parameter, or null. */
    String globalPref(String name) {
        // Scans every broadcast in order and overwrites on each match, so the latest SET_PREF
        // wins; after updateParentalControl then unblockContent, the parental rating reads "[]".
        String value = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.vewd.core.service.SET_PREF".equals(i.getAction()) && name.equals(i.getStringExtra("name"))) {
                value = i.getStringExtra("value");
            }
        }
        return value;
    }

    /** A DTV event (Tv message 1) from the device to every Tv, the one the utils listen on among them. */
    static void dtvEvent(int code, int... values) {
        // Each value becomes one int in the parcel; dtvEvent(0, 1, 0, 0) sends event code 0
        // carrying the ints 1, 0, 0.
        Parcel p = Parcel.obtain();
        for (int v : values) {
            p.writeInt(v);
        }
        // Posted for the Tv class, not one instance, then the looper is idled so the manager has
        // handled the event before the caller asserts.
        NativeContextShadow.post(Tv.class, 1, code, 0, p);
        idle();
    }

    String state() {
        // The cast selects String.valueOf(Object), which gives "null" for an unset field and
        // otherwise its string form, such as "BOUND".
        return String.valueOf((Object) ReflectionHelpers.getField(manager, "mCurrentState"));
    }

    /**
     * Each callback appends one tag, so tests can check both whether and how often the manager
     * called back.
     */
    @Override public void setInputConnectionProxyFactory() { events.add("ime"); }
    @Override public void onTuneToPendingChannel() { events.add("pending"); }
    @Override public void onHbbTvInitialized() { events.add("initialized"); }
    @Override public void onHbbTvApplicationStarted() { events.add("started"); }
    @Override public void onHbbTvApplicationStopped() { events.add("stopped"); }
    @Override public void onApplicationKeysetChanged(int keyset) { events.add("keyset " + keyset); }
}
