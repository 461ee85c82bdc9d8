package com.tordalia.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** T17: an event that the device posts goes through Tv's own dispatch to the listener set for it. */
@RunWith(RobolectricTestRunner.class)
public class TvEventTest {

    static void post(Object target, int what, int arg1, int arg2, Object obj) {
        ReflectionHelpers.callStaticMethod(target.getClass(), "postEventFromNative",
                ClassParameter.from(Object.class, new WeakReference<>(target)),
                ClassParameter.from(int.class, what), ClassParameter.from(int.class, arg1),
                ClassParameter.from(int.class, arg2), ClassParameter.from(Object.class, obj));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Parcel ints(int... values) {
        Parcel p = Parcel.obtain();
        for (int v : values) {
            p.writeInt(v);
        }
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void timingEventReachesItsListener() {
        Tv tv = new Tv();
        int[] got = new int[4];
        tv.setOnTvTiminginfoListener((t, timingType, irisEven, queryReason, imageFormat) -> {
            got[0] = timingType;
            got[1] = irisEven;
            got[2] = queryReason;
            got[3] = imageFormat;
        });
        post(tv, 0, 0, 0, ints(5, 1, 2, 3));
        assertArrayEquals(new int[] {5, 1, 2, 3}, got);
    }
}
