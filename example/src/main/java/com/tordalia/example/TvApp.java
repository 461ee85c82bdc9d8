package com.tordalia.example;

import com.tordalia.tv.HkTvManagerHelper;
import com.tordalia.tv.Source;
import com.tordalia.tv.Tv;
import com.tordalia.tv.TvSource;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import vendor.rtk.tv.AidlRtkTvServiceImpl;
import vendor.rtk.tv.IAidlRtkTvService;

/**
 * The example start: plays the TV app's part on Robolectric as the Android host. It registers the
 * device's stand-in service, creates the library's entry classes and calls a job of each.
 */
@RunWith(RobolectricTestRunner.class)
public class TvApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(TvApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves non-daemon threads behind, so the example ends the JVM itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        ShadowServiceManager.addBinderService("vendor.rtk.tv.IAidlRtkTvService/default",
                IAidlRtkTvService.class, new AidlRtkTvServiceImpl());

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
    }
}
