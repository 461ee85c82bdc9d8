package com.tordalia.tv.hbbtv.hbbtvmanagerutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import com.tordalia.tv.Tv;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The device's DTV events on the util's own Tv: signal gives demod lock, picture info ends a resume. */
@RunWith(RobolectricTestRunner.class)
public class DtvEventsTest {

    private static void postDtv(Tv tv, int code, int... values) {
        Parcel p = Parcel.obtain();
        for (int v : values) {
            p.writeInt(v);
        }
        p.setDataPosition(0);
        ReflectionHelpers.callStaticMethod(Tv.class, "postEventFromNative",
                ClassParameter.from(Object.class, new WeakReference<>(tv)),
                ClassParameter.from(int.class, 1), ClassParameter.from(int.class, code),
                ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, p));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signalEventsGiveDemodLockAndPictureInfoEndsTheResume() {
        Context context = RuntimeEnvironment.getApplication();
        HbbtvManagerUtils utils = HbbtvManagerUtils.getInstance();
        Tv events = ReflectionHelpers.getField(utils, "mTvCallbackOnly");
        List<Boolean> locks = new ArrayList<>();
        utils.registerHbbTvUtilCallback(locks::add);
        postDtv(events, 0, 1, 0, 0);
        postDtv(events, 0, 0, 0, 0);
        events.setOnDTVChannelListener(null);
        assertEquals(List.of(true, false), locks);

        utils.setHbbtvManagerUtils(context, new Tv());
        try {
            utils.registerDTVCallback();
            utils.setDtvResume();
            assertTrue(utils.isResumeDTVRunning());
            postDtv(events, 6, 1920, 1080);
            assertFalse(utils.isResumeDTVRunning());
        } finally {
            utils.setHbbtvManagerUtils(context, null);
        }
    }
}
