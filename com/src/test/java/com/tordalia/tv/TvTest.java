/*
 * Drives Tv against a Robolectric shadow of its native methods, so each test checks what Tv passes
 * down and what it hands back. The shadow records arguments as entries in one static list, which
 * setUp clears, and copies the Parcel that Tune receives so the test can read how Tv packed the
 * channel fields. The tune test checks field order in that parcel. The other tests check that
 * native track lists come out as DTVTrack values, that unanswered calls return defaults, and that
 * display surfaces and caption-listener changes reach the native side.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.os.Parcel;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tordalia.tv.nano.DTVTrack;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.device.NativeContextShadow;

/** Tv's device calls reach the device's native side and hand back what it answers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvTest.DeviceTv.class)
public class TvTest {

    /** The native side, keeping what Tv hands it for Tune, the display surface and the CC resource. */
    @Implements(className = "com.tordalia.tv.Tv")
    public static class DeviceTv extends NativeContextShadow.ShadowTv {
        /**
         * Static because Robolectric creates the shadow itself; clearing it per test lets
         * assertions index entries from zero.
         */
        static final List<Object> calls = new ArrayList<>();
        /**
         * The last Tune parcel, copied and rewound so the test can read it from the first field.
         */
        static Parcel channel;

        @Implementation
        public boolean Tune(int sourceIndex, int sourcePort, Parcel p) {
            // Data position is logged at call time; "at 0" in the expectations means Tv rewound
            // the parcel before handing it down.
            calls.add(sourceIndex + "," + sourcePort + " at " + p.dataPosition());
            // Copies the whole parcel into a fresh one, so the test's reads do not depend on the
            // position of the parcel it was handed.
            channel = Parcel.obtain();
            channel.appendFrom(p, 0, p.dataSize());
            channel.setDataPosition(0);
            return true;
        }

        /** The JNI builds each track with the language code reversed, then sets the rest. */
        @Implementation
        public ArrayList<TunerTrack> GetCurChAudioList(int chIndex) {
            // The test expects "eng", index 4, 2 channels and 48000 Hz back from getAudioTrack, so
            // the conversion must undo the reversal and map the remaining arguments in this order.
            TunerTrack audio = new TunerTrack(0, "gne", 4, 2, 48000);
            audio.setAudioTrackIsAD(1);
            audio.setAudioTrackHardHearing(1);
            audio.setAudioTrackCodecType(3);
            return new ArrayList<>(List.of(audio));
        }

        @Implementation
        public ArrayList<TunerTrack> GetCurDtvChSubtitleList(int chIndex) {
            // Reversed "arf" and "ued" must come back as "fra" and "deu", with service numbers 5
            // and 6.
            TunerTrack subtitle = new TunerTrack(2, "arf", 5, 0, 0);
            subtitle.setCaptionTrackType(16);
            subtitle.setCaptionTrackHardHearing(1);
            TunerTrack teletext = new TunerTrack(3, "ued", 6, 0, 0);
            teletext.setTeleTextTrackHardHearing(1);
            return new ArrayList<>(List.of(subtitle, teletext));
        }

        @Implementation
        protected void _setDisplaySurface(Surface surface, int tvSurface) {
            // Each setDisplay adds two entries, surface then surface type; a null holder shows up
            // as a null surface entry.
            calls.add(surface);
            calls.add(tvSurface);
        }

        @Implementation
        public boolean RequestCCResPermission(int source, boolean acquire) {
            // Logs the source and the acquire flag as text, so acquire and release can be told
            // apart in order.
            calls.add("cc " + source + " " + acquire);
            return true;
        }
    }

    Tv tv;

    @Before
    public void setUp() {
        DeviceTv.calls.clear();
        tv = new Tv();
    }

    @Test
    public void tune() {
        // The ATV tune goes down as source 1, port 0, with the four ints in argument order
        // followed by the name string.
        assertTrue(tv.TuneAtvChannel("ATV", 3, 175250, 1, 2));
        assertEquals(List.of("1,0 at 0"), DeviceTv.calls);
        Parcel p = DeviceTv.channel;
        assertEquals(List.of(3, 175250, 1, 2, "ATV"),
                List.of(p.readInt(), p.readInt(), p.readInt(), p.readInt(), p.readString()));

        // All eight DTV ints are packed in argument order, then the name.
        assertTrue(tv.TuneDtvChannel("DTV", 1, 2, 3, 4, 5, 6, 7, 8));
        p = DeviceTv.channel;
        for (int i = 1; i <= 8; i++) {
            assertEquals(i, p.readInt());
        }
        assertEquals("DTV", p.readString());

        // Third recorded call; passthrough hands source 8 and port 2 straight down, and the parcel
        // holds only the name.
        assertTrue(tv.TunePassthrough("HDMI", 8, 2));
        assertEquals("8,2 at 0", DeviceTv.calls.get(2));
        assertEquals("HDMI", DeviceTv.channel.readString());
    }

    @Test
    public void deviceCallsReachTheNativeSide() {
        // None of these methods is overridden here, so each answer comes from the inherited
        // shadow; the expected false, null and 0 show that Tv hands those values back unchanged.
        assertFalse(tv.StartDtvManualScan(1, 474000, 8, 6900, 0, 64, 'H'));
        assertNull(tv.AtvManualScan(1));
        assertNull(tv.SwitchDTVChannel(1, 3));
        // getAudioTrack turns the flags set on the TunerTrack (AD 1, hard of hearing 1, codec 3)
        // into the matching DTVAudioTrack fields.
        DTVTrack.DTVAudioTrack audio = tv.GetCurChAudioList(0).get(0).getAudioTrack();
        assertEquals(List.of("eng", 4, 2, 48000, 1, 1, 3), List.of(audio.language, audio.index, audio.channelCount,
                audio.sampleRate, audio.isAD, audio.hardHearing, audio.codecType));
        List<TunerTrack> subtitles = tv.GetCurDtvChSubtitleList(0);
        DTVTrack.DTVCaptionTrack caption = subtitles.get(0).getCaptionTrack();
        assertEquals(List.of("fra", 5, 16, 1), List.of(caption.language, caption.serviceNumber, caption.subtitleType,
                caption.hardHearing));
        DTVTrack.DTVTeleTextTrack teletext = subtitles.get(1).getTeleTextTrack();
        assertEquals(List.of("deu", 6, 1), List.of(teletext.language, teletext.serviceNumber, teletext.hardHearing));
        assertFalse(tv.SetDtvPrimaryAudioLanguage(0x656e67));
        assertNull(tv.GetEpgList(null, 0L, 3600L, 0));
        assertFalse(tv.PauseTimeshift(0));
        assertNull(tv.GetSatellite(0));
        assertFalse(tv.SetTvAudioVolume(30));
        assertEquals(0, tv.GetNumCIModules());
        assertFalse(tv.onKeyDown(23, 0));
        assertNull(tv.GetTimingInfo(8, 0));
        assertFalse(tv.SuspendToRam());
    }

    @Test
    public void display() {
        Surface surface = new Surface(new SurfaceTexture(1));
        // The dynamic proxy returns the surface from every SurfaceHolder method, so getSurface
        // yields it.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, m, args) -> surface);
        tv.setDisplay(holder, Tv.SURFACE_MHEG5);
        tv.setDisplay(null, Tv.SURFACE_TELTEX);
        // Only the first call's type is checked; the second call's null holder becomes a null
        // surface at index 2.
        assertSame(surface, DeviceTv.calls.get(0));
        assertEquals(Tv.SURFACE_MHEG5, DeviceTv.calls.get(1));
        assertNull(DeviceTv.calls.get(2));
    }

    @Test
    public void closedCaptions() {
        Tv.OnCloseCaptionDataListener l = (t, p) -> { };
        // Setting a listener acquires the CC resource, and clearing it releases the resource; the
        // MVD source reaches the native side as 2.
        tv.setOnCloseCaptionDataListener(l, Tv.CC_DATA_SRC_MVD);
        tv.setOnCloseCaptionDataListener(null, Tv.CC_DATA_SRC_MVD);
        tv.setOnCloseCaptionTimingListener((t, pts) -> { }, Tv.CC_DATA_SRC_MVD);
        // Exactly two entries: registering the timing listener makes no resource request.
        assertEquals(List.of("cc 2 true", "cc 2 false"), DeviceTv.calls);
    }
}
