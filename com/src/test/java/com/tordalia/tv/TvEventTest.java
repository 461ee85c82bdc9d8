/*
 * Feeds events into Tv through its static postEventFromNative and checks which listener call each
 * event becomes. It also provides helpers that the Source and bridge tests reuse. post sends a
 * what code, two int arguments and an object, usually a Parcel built by ints, and then idles the
 * main looper so the listener has run before the assertions. recorder builds a listener for any
 * interface whose calls land in log as text, so one assertion shows both the method chosen and its
 * argument order. shared and memory put bytes into a temp file that serves as the shared memory an
 * event points to.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.HidlMemory;
import android.os.Looper;
import android.os.NativeHandle;
import android.os.Parcel;

import com.tordalia.tv.bean.DtvEwsData;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** An event that the device posts goes through Tv's own dispatch to the listener set for it. */
@RunWith(RobolectricTestRunner.class)
public class TvEventTest {

    /**
     * The target is passed wrapped in a WeakReference. The tests expect dispatch to reach the Tv
     * through it, and to deliver nothing after release.
     */
    static void post(Object target, int what, int arg1, int arg2, Object obj) {
        ReflectionHelpers.callStaticMethod(target.getClass(), "postEventFromNative",
                ClassParameter.from(Object.class, new WeakReference<>(target)),
                ClassParameter.from(int.class, what), ClassParameter.from(int.class, arg1),
                ClassParameter.from(int.class, arg2), ClassParameter.from(Object.class, obj));
        // Idling runs what the post queued on the main looper, so the listeners have run by the
        // time post returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Parcel ints(int... values) {
        Parcel p = Parcel.obtain();
        for (int v : values) {
            p.writeInt(v);
        }
        // Rewound so the receiver reads from the first int. Callers that append more first move to
        // dataSize.
        p.setDataPosition(0);
        return p;
    }

    /** A listener of the given interface that logs each call: its name, then its arguments after the first, a Parcel as its first int. */
    static <T> T recorder(Class<T> type, List<String> log) {
        // args[0], the Tv, is left out. A Parcel argument is consumed by reading one int, so it
        // logs as its first int. The handler returns null, which suits void methods; a method with
        // a primitive return type would throw NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            StringBuilder call = new StringBuilder(m.getName());
            // args is null for a method with no parameters.
            for (int i = 1; args != null && i < args.length; i++) {
                call.append(' ').append(args[i] instanceof Parcel ? ((Parcel) args[i]).readInt() : args[i]);
            }
            log.add(call.toString());
            return null;
        }));
    }

    /** The device's shared memory holding bytes, as an open file. */
    static FileInputStream shared(byte[] bytes) throws Exception {
        File f = File.createTempFile("ashmem", null);
        // deleteOnExit removes the file when the JVM ends, and the returned stream stays open for
        // the caller to close.
        f.deleteOnExit();
        Files.write(f.toPath(), bytes);
        return new FileInputStream(f);
    }

    /** Shared memory as the device hands it to a HIDL client, holding the marshalled Parcel (none when null). */
    static HidlMemory memory(Parcel p) throws Exception {
        // A null Parcel gives zero bytes, which is an empty region.
        byte[] bytes = p == null ? new byte[0] : p.marshall();
        // The stream is not kept. Passing false means the NativeHandle does not own the
        // descriptor.
        return new HidlMemory("ashmem", bytes.length, new NativeHandle(shared(bytes).getFD(), false));
    }

    /**
     * Each test starts with an empty log, because JUnit builds a new instance for each test.
     */
    final List<String> log = new ArrayList<>();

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
        // What 0 is the timing event, and its four ints reach the listener in order.
        post(tv, 0, 0, 0, ints(5, 1, 2, 3));
        assertArrayEquals(new int[] {5, 1, 2, 3}, got);
    }

    @Test
    public void dtvEventsAreDecoded() {
        Tv tv = new Tv();
        tv.setOnDTVScanningListener(recorder(Tv.OnDTVScanningListener.class, log));
        tv.setOnDTVChannelListener(recorder(Tv.OnDTVChannelListener.class, log));
        tv.setOnDTVInfoListener(recorder(Tv.OnDTVInfoListener.class, log));
        // What 1 with arg1 28 passes the frequency 474000 on to onDTVScanFreqBegin.
        post(tv, 1, 28, 0, ints(474000));
        // percent, frequency, channel count, total: handed on as percent, count, frequency, total
        post(tv, 1, 2, 0, ints(50, 474000, 3, 9));
        // With no Parcel, onDTVAutoScanDone is logged with no values.
        post(tv, 1, 3, 0, null);
        post(tv, 1, 0, 0, ints(1, 2, 3));
        post(tv, 1, 6, 0, ints(77));
        // Arg1 21 reads 0 and then 42 into onDTVPlayChannelCompleted.
        post(tv, 1, 21, 0, ints(0, 42));
        post(tv, 1, 4, 0, ints(1, 2));
        post(tv, 1, 10, 0, ints(5, 600));
        // Arg1 14 without a Parcel still calls onDTVReplacementChannel, with false.
        post(tv, 1, 14, 0, null);
        // An arg1 of 99 calls no listener method and adds nothing to the log.
        post(tv, 1, 99, 0, null);
        assertEquals(List.of("onDTVScanFreqBegin 474000", "onDTVScanFreqDone 50 3 474000 9",
                "onDTVAutoScanDone", "onDTVSignalChange 1 2 3",
                "onDTVPicInfoWithParcel 77", "onDTVPlayChannelCompleted 0 42", "onDTVVdecPortChanged 1 2",
                "onDTVStreamTimeUpdate 5 600", "onDTVReplacementChannel false"), log);
    }

    @Test
    public void ewsParcelBecomesEwsData() {
        Tv tv = new Tv();
        DtvEwsData[] got = new DtvEwsData[1];
        tv.setOnEwsDataChangedListener((t, data) -> got[0] = data);
        Parcel p = ints(1, 2, 3, 4);
        // ints left the position at 0. Moving to the end appends the six strings after the four
        // ints, and the Parcel is then rewound for the reader.
        p.setDataPosition(p.dataSize());
        for (String s : new String[] {"loc", "code", "date", "pos", "char", "msg"}) {
            p.writeString(s);
        }
        p.setDataPosition(0);
        // Arg1 31 turns the Parcel into a DtvEwsData: first four ints, then six strings, each
        // going to its own getter.
        post(tv, 1, 31, 0, p);
        assertEquals(List.of(1, 2, 3, 4), List.of(got[0].getEStatus(), got[0].getDisasterCodeId(),
                got[0].getDisasterAuthority(), got[0].getDisasterLocatinTypeCode()));
        assertEquals(List.of("loc", "code", "date", "pos", "char", "msg"), List.of(got[0].getDisasterLocationCode(),
                got[0].getDisasterCode(), got[0].getDisasterDate(), got[0].getDisasterPosition(),
                got[0].getDisasterCharacteristic(), got[0].getMessage()));
    }

    @Test
    public void ciEventsReachBothListeners() {
        Tv tv = new Tv();
        tv.setOnCIEventListener(recorder(Tv.OnCIEventListener.class, log));
        tv.setOnDTVCIListener(recorder(Tv.OnDTVCIListener.class, log));
        post(tv, 2, Tv.CI_MESSAGE_INSERTED, 0, null);
        post(tv, 2, Tv.CI_MESSAGE_SCREEN_LIST, 0, ints(1));
        // One ENTER_OP_DONE with 0 makes two calls: onCIEnterOPDone 0, then onDTVCIOPModeAction 1
        // on the DTV CI listener.
        post(tv, 2, Tv.CI_MESSAGE_ENTER_OP_DONE, 0, ints(0));
        // This event logs a leading 1 before the pid, and 0x101 logs as 257.
        post(tv, 2, Tv.CI_MESSAGE_SET_AUDIO_BY_PID, 0, ints(0x101));
        post(tv, 2, Tv.CI_MESSAGE_SET_TUNER, 0, ints(8));
        post(tv, 2, Tv.CI_MESSAGE_CAM_UPGRADE_RESULT, 0, ints(1));
        post(tv, 2, Tv.CI_MESSAGE_CAM_POWER_DOWN, 0, ints(30));
        assertEquals(List.of("onCICardEventInserted", "onCIScreenEventList 1", "onCIEnterOPDone 0",
                "onDTVCIOPModeAction 1", "onCISetDTVMediaByPid 1 257", "onCISetTuner 8",
                "onCAMUpgradeResult 1", "onCAMPowerDown 30"), log);
    }

    @Test
    public void mheg5SignalCaptionAndAtvScanEvents() {
        Tv tv = new Tv();
        tv.setOnDTVMHEG5Listener(recorder(Tv.OnDTVMHEG5Listener.class, log));
        tv.setOnTvSignalEventListener(recorder(Tv.OnTvSignalEventListener.class, log));
        tv.setOnCloseCaptionDataListener(recorder(Tv.OnCloseCaptionDataListener.class, log), Tv.CC_DATA_SRC_VBI);
        tv.setOnCloseCaptionTimingListener(recorder(Tv.OnCloseCaptionTimingListener.class, log), Tv.CC_DATA_SRC_VBI);
        tv.setOnATVSeqScanListener(recorder(Tv.OnATVSeqScanListener.class, log));
        tv.setOnATVTableScanListener(recorder(Tv.OnATVTableScanListener.class, log));
        post(tv, 5, Tv.DTV_MESSAGE_MHEG5_CHANGE_CHANNEL, 0, ints(3, 1));
        Parcel prompt = Parcel.obtain();
        prompt.writeString("Press red");
        prompt.setDataPosition(0);
        // Tv reads the prompt out of the Parcel and passes on a String, so the log shows the text
        // itself.
        post(tv, 5, Tv.DTV_MESSAGE_MHEG5_SHOW_PROMPT, 0, prompt);
        post(tv, 5, Tv.DTV_MESSAGE_MHEG5_RESTORE_DTV_SUBTITLE_AUDIO_LIST, 0, null);
        post(tv, 3, 0, 0, ints(70));
        // 0x14 is the first int of the data Parcel and logs as 20.
        post(tv, 6, Tv.CC_DATA_SRC_VBI, Tv.CC_INFO_DATA, ints(0x14));
        Parcel pts = Parcel.obtain();
        pts.writeLong(90000L);
        pts.setDataPosition(0);
        // The timing value is a long read from the Parcel and logs as 90000.
        post(tv, 6, Tv.CC_DATA_SRC_VBI, Tv.CC_INFO_TIMING, pts);
        // Both scan listeners read the same Parcel from its start.
        post(tv, 7, 0, 0, ints(10, 20));
        assertEquals(List.of("onDTVMHEG5ChangeChannel 3 1", "onDTVMHEG5ShowPrompt Press red",
                "onDTVMHEG5AudioSubtitleUpdate false", "onTvSignal 70", "onCloseCaptionDataUpdate 20",
                "onCloseCaptionTimingUpdate 90000", "OnATVSeqScanProgress 10", "OnATVTableScanProgress 10"), log);
    }

    @Test
    public void noEventIsDeliveredAfterRelease() {
        Tv tv = new Tv();
        tv.setOnTvSignalEventListener(recorder(Tv.OnTvSignalEventListener.class, log));
        // After release, the post below reaches no listener.
        tv.release();
        post(tv, 3, 0, 0, ints(70));
        assertEquals(List.of(), log);
    }
}
