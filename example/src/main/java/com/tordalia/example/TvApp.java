/*
 * main runs the single test below through JUnitCore and exits with its result. The test first
 * registers the binder and provider stubs, then creates each library entry class and prints one
 * value from it. The caption and HbbTV steps drive the main looper by hand, because their work is
 * posted to it rather than run at once.
 */
package com.tordalia.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.hdmi.IHdmiControlService;
import android.media.tv.ITvInputManager;
import android.net.IEthernetManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.tordalia.tv.HkTvManagerHelper;
import com.tordalia.tv.RTKSetting;
import com.tordalia.tv.RtkSettingDbHelper;
import com.tordalia.tv.Source;
import com.tordalia.tv.Tv;
import com.tordalia.tv.TvSource;
import com.tordalia.tv.closedcaption.Cea608CCLayout;
import com.tordalia.tv.closedcaption.Cea708CCLayout;
import com.tordalia.tv.closedcaption.CustomCaptionManager;
import com.tordalia.tv.closedcaption.EwbsCCLayout;
import com.tordalia.tv.closedcaption.IsdbCCLayout;
import com.tordalia.tv.closedcaption.control.ClosedCaptionManager;
import com.tordalia.tv.hbbtv.HbbtvManagerBase;
import com.tordalia.tv.hbbtv.hbbtvmanager.HbbtvManager;
import com.tordalia.tv.hbbtv.hbbtvmanagerutils.HbbtvManagerUtils;
import com.tordalia.tv.utils.HkUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import stubs.providers.RtkSettingProvider;
import stubs.providers.TvChannelProvider;
import stubs.system.EthernetService;
import stubs.system.HdmiControlService;
import stubs.system.TvInputManagerService;
import vendor.rtk.tv.AidlRtkTvServiceImpl;
import vendor.rtk.tv.IAidlRtkTvService;

/**
 * The example start: plays the TV app's part on Robolectric as the Android host. It registers the
 * device's stand-in service, the stand-ins of the system's TV input, HDMI control and Ethernet
 * services and the provider stand-ins, creates the library's entry classes and calls one operation of each.
 */
@RunWith(RobolectricTestRunner.class)
public class TvApp {

    public static void main(String[] args) {
        // Running through JUnitCore lets RobolectricTestRunner build the Android sandbox, which a
        // plain main cannot provide.
        Result result = new JUnitCore().run(TvApp.class);
        // Each failure's stack trace goes to stderr before the exit code is chosen.
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves non-daemon threads behind, so the example ends the JVM itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        // The vendor service is looked up by this full name string.
        ShadowServiceManager.addBinderService("vendor.rtk.tv.IAidlRtkTvService/default",
                IAidlRtkTvService.class, new AidlRtkTvServiceImpl());
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class,
                new TvInputManagerService());
        ShadowServiceManager.addBinderService(Context.HDMI_CONTROL_SERVICE, IHdmiControlService.class,
                new HdmiControlService());
        ShadowServiceManager.addBinderService(Context.ETHERNET_SERVICE, IEthernetManager.class,
                new EthernetService());

        // Both providers are registered under their authorities before any class queries them.
        Robolectric.setupContentProvider(RtkSettingProvider.class, RtkSettingProvider.AUTHORITY);
        Robolectric.setupContentProvider(TvChannelProvider.class, TvChannelProvider.AUTHORITY);

        // getInstance is called before the static pqManager and audioManager fields are read.
        HkTvManagerHelper.getInstance();
        System.out.println("HkTvManagerHelper: picture mode "
                + HkTvManagerHelper.pqManager.hk_menu_picture_PictureMode_get()
                + ", sound mode " + HkTvManagerHelper.audioManager.hk_menu_sound_SoundMode_get());

        Tv tv = new Tv();
        System.out.println("Tv: play current channel -> " + tv.PlayDtvCurrentChannel()
                + ", country " + tv.GetCountry());

        Source source = Source.getInstance();
        TvSource main = source.getMainSourceAndPort();
        System.out.println("Source: main source " + main.Src() + ", port " + main.Port()
                + ", project type " + source.getProjectType());

        Context context = RuntimeEnvironment.getApplication();
        // Inserts one picture_mode setting with value "2", then counts the rows in the setting
        // list.
        RtkSettingDbHelper.handleInsertSetting(context, new RTKSetting(0, 1, "picture_mode", "2"));
        System.out.println("RtkSettingDbHelper: rows " + RtkSettingDbHelper.getRTKSettingList(context).size());

        HbbtvManagerUtils utils = HbbtvManagerUtils.getInstance();
        // Gives the singleton the context and Tv before its country and switch getters are
        // queried.
        utils.setHbbtvManagerUtils(context, tv);
        System.out.println("HbbtvManagerUtils: country " + utils.getIso3166Country()
                + ", HbbTV switched on " + utils.getHbbtvFunctionSwitch(context));

        ClosedCaptionManager captions = new ClosedCaptionManager(context, new Cea608CCLayout(context),
                new Cea708CCLayout(context), new IsdbCCLayout(context), new EwbsCCLayout(context), tv);
        // Tunes to the ATV input and reports completion, in that order.
        captions.onTune(HkUtils.INPUT_ID_ATV, false);
        captions.onTuneChannelCompleted();
        // Runs main-looper tasks due within 3 seconds of virtual time, so delayed caption work
        // finishes before the analog selection is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("ClosedCaptionManager: tuned to the ATV input, user's analog caption channel "
                + new CustomCaptionManager(context).getAnalogSelection());

        // Writes the current input to the preferences file HkUtils reads, so the HbbTV manager
        // sees a DTV input.
        context.getSharedPreferences("global_shared_current_input", Context.MODE_PRIVATE).edit()
                .putString("current_input", HkUtils.INPUT_ID_DTV_C).commit();
        FrameLayout root = new FrameLayout(context);
        // The empty anonymous body compiles only because OnListener declares no abstract methods.
        HbbtvManager hbbtv = new HbbtvManager(context, new HbbtvManagerBase.OnListener() {}, tv, root);
        hbbtv.addInViewGroup(root);
        hbbtv.onStart();
        // Runs the main-looper tasks that onStart posted, before the start callback is simulated.
        shadowOf(Looper.getMainLooper()).idle();
        // The browser stand-in reports the broadcast's AIT app started, as the browser engine does.
        hbbtv.getHbbTvView().getHbbTvClient().onApplicationStarted(1, 2, "http://app", true, false, false, true);
        // The red key is dispatched only after the start callback, so isApplicationStarted and key
        // handling both see a started application.
        System.out.println("HbbtvManager: started " + hbbtv.isApplicationStarted()
                + ", red key handled " + hbbtv.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED)));
    }
}
