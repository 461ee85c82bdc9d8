/*
 * Checks that Tv's event dispatch, driven through TvEventTest.post, reaches a DTVCallback and a
 * CloseCaptionCallback as well as the listener interfaces. For a DTV picture-info event the
 * callback runs before the listener, and each reads the Parcel from its first int. Setting a
 * callback to null stops its events. One CloseCaptionCallback registered with type 1 receives
 * caption data from every data source, plus timing and caption-service events.
 */
package com.tordalia.tv;

import static com.tordalia.tv.TvEventTest.ints;
import static com.tordalia.tv.TvEventTest.post;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.tordalia.tv.callback.CloseCaptionCallback;
import com.tordalia.tv.callback.DTVCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bridge from Tv's event dispatch to the DTVCallback and CloseCaptionCallback set on it. */
@RunWith(RobolectricTestRunner.class)
public class TvCallbackBridgeTest {

    @Test
    public void dtvEventsReachTheCallbackAndTheListenerStillReadsFromTheStart() {
        Tv tv = new Tv();
        List<String> got = new ArrayList<>();
        tv.setDTVCallback(new DTVCallback() {
            @Override
            public void onDTVPicInfoWithParcel(Tv t, Parcel info) {
                got.add("cb pic " + info.readInt());
            }

            @Override
            public void onDTVVdecPortChanged(Tv t, int port, int win) {
                got.add("cb port " + port + "," + win);
            }
        });
        tv.setOnDTVChannelListener(new Tv.OnDTVChannelListener() {
            public void onDTVSignalChange(Tv t, int a, int b, int c) {
            }

            public void onDTVPicInfoWithParcel(Tv t, Parcel info) {
                got.add("listener pic " + info.readInt());
            }

            public void onDTVTimeShiftError(Tv t, int error) {
            }

            public void onDTVPlayChannelCompleted(Tv t, int result, int uId) {
            }
        });
        // What 1, arg1 6 is the picture-info event. Both reads return 1920, so the listener never
        // sees a Parcel already consumed by the callback.
        post(tv, 1, 6, 0, ints(1920));
        post(tv, 1, 4, 0, ints(1, 0));
        tv.setDTVCallback(null);
        // With the callback cleared, this port event reaches nobody, because the channel listener
        // has no port-changed method.
        post(tv, 1, 4, 0, ints(0, 0));
        // For the same event, the callback's entry comes before the listener's.
        assertEquals(List.of("cb pic 1920", "listener pic 1920", "cb port 1,0"), got);
    }

    @Test
    public void captionEventsOfEverySourceReachTheOneRegisteredCallback() {
        Tv tv = new Tv();
        List<String> got = new ArrayList<>();
        // As the caption helper does: registered once, by the first type enabled (NTSC, 1).
        tv.setCloseCaptionCallback(new CloseCaptionCallback() {
            @Override
            public void onCloseCaptionDataUpdate(Tv t, Parcel p) {
                got.add("data " + p.readInt());
            }

            @Override
            public void onEwbsCloseCaptionDataUpdate(Tv t, Parcel p) {
                got.add("ewbs " + p.readInt());
            }

            @Override
            public void onCloseCaptionTimingUpdate(Tv t, long pts) {
                got.add("timing " + pts);
            }

            @Override
            public void onCaptionServiceUpdate(Tv t, Parcel p) {
                got.add("service " + p.readInt());
            }
        }, 1);
        post(tv, 6, Tv.CC_DATA_SRC_VBI, Tv.CC_INFO_DATA, ints(1));
        post(tv, 6, Tv.CC_DATA_SRC_MVD, Tv.CC_INFO_DATA, ints(2));
        post(tv, 6, Tv.CC_DATA_SRC_PES, Tv.CC_INFO_DATA, ints(3));
        // Data source 4 is expected at onEwbsCloseCaptionDataUpdate rather than the plain data
        // method.
        post(tv, 6, 4, Tv.CC_INFO_DATA, ints(4));
        Parcel pts = Parcel.obtain();
        pts.writeLong(90000L);
        // The Parcel is rewound so dispatch reads the long 90000 from its start.
        pts.setDataPosition(0);
        post(tv, 6, Tv.CC_DATA_SRC_PES, Tv.CC_INFO_TIMING, pts);
        // The caption-service update arrives as what 1, arg1 45, not under what 6.
        post(tv, 1, 45, 0, ints(7));
        // The callback is cleared with the same type it was registered under, so the MVD data
        // posted after this is not logged.
        tv.setCloseCaptionCallback(null, 1);
        post(tv, 6, Tv.CC_DATA_SRC_MVD, Tv.CC_INFO_DATA, ints(9));
        assertEquals(List.of("data 1", "data 2", "data 3", "ewbs 4", "timing 90000", "service 7"), got);
    }
}
