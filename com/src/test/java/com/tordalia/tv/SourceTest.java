/*
 * Checks Source against a service that the test registers in Robolectric's ServiceManager. That
 * service's createSource hands back the shared Device, which keeps what Tune and the AC4 gain call
 * receive and answers fixed timing and picture-mode data. Calls on Source are checked by what
 * reaches Device or by the Parcel that Source returns. Events travel the other way: send writes a
 * marshalled Parcel into a temp file and passes it as Ashmem to service.client.notify with a
 * message type and sub type. It then idles the main looper so dispatch runs before the assertions,
 * and tearDown unregisters all four callbacks so none stays on Source for the next test.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.tordalia.tv.callback.ALLMCallback;
import com.tordalia.tv.callback.AtvAndPassthroughCallback;
import com.tordalia.tv.callback.ScanSourceCallback;
import com.tordalia.tv.callback.SystemCallback;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import vendor.realtek.common.Ashmem;
import vendor.rtk.tv.AIDL_AUTO_PIC_MODE_INFO;
import vendor.rtk.tv.AIDL_TIMING_INFO;
import vendor.rtk.tv.AIDL_TV_SOURCE;
import vendor.rtk.tv.AIDL_TvChannelInfo;
import vendor.rtk.tv.AidlRtkSourceImpl;
import vendor.rtk.tv.AidlRtkTvServiceImpl;
import vendor.rtk.tv.IAidlRtkSource;
import vendor.rtk.tv.IAidlRtkSourceClient;
import vendor.rtk.tv.IAidlRtkTvService;

/** Source finds the device's service in ServiceManager, wraps its calls and fans its events out. */
@RunWith(RobolectricTestRunner.class)
public class SourceTest {

    /** The stand-in source, answering a timing and picture-mode info and keeping what Tune and the AC4 gain get. */
    static class Device extends AidlRtkSourceImpl {
        /**
         * The last arguments Tune received, read back in sourcesAndPorts.
         */
        AIDL_TV_SOURCE prev, target;
        AIDL_TvChannelInfo info;
        /**
         * The last gain passed to Set_AC4_DialogEnhancementGain.
         */
        byte gain;

        @Override
        public boolean Tune(AIDL_TV_SOURCE prev, AIDL_TV_SOURCE target, AIDL_TvChannelInfo info) {
            this.prev = prev;
            this.target = target;
            this.info = info;
            return true;
        }

        @Override
        public AIDL_TIMING_INFO GetTimingInfo(AIDL_TV_SOURCE s) {
            AIDL_TIMING_INFO t = new AIDL_TIMING_INFO();
            // src and iPort echo the source asked for, so getTimingInfo(8, 2) reads 8, 2 and then
            // 1920, 1080, 5, 1, 60, 2 in this field order.
            t.src = s.src;
            t.iPort = s.iPort;
            t.iWidth = 1920;
            t.iHeight = 1080;
            t.standard = 5;
            t.scanType = 1;
            t.iFrameRate = 60;
            t.HDRType = 2;
            return t;
        }

        @Override
        public AIDL_AUTO_PIC_MODE_INFO getAutoPicModeInfo(AIDL_TV_SOURCE s) {
            AIDL_AUTO_PIC_MODE_INFO i = new AIDL_AUTO_PIC_MODE_INFO();
            i.src = s.src;
            i.isFilmMakerMode = true;
            return i;
        }

        @Override
        public boolean Set_AC4_DialogEnhancementGain(AIDL_TV_SOURCE s, byte gain) {
            this.gain = gain;
            return true;
        }
    }

    /**
     * createSource always returns this one Device, so its fields hold whatever the latest call
     * passed.
     */
    static final Device DEVICE = new Device();
    static AidlRtkTvServiceImpl service;
    /**
     * Callbacks append here in the order they run. Each test instance starts with an empty list.
     */
    final List<Object> got = new ArrayList<>();
    Source source;

    @Before
    public void setUp() {
        // Registered once, before Source first looks the service up (statics live per sandbox).
        if (service == null) {
            service = new AidlRtkTvServiceImpl() {
                @Override
                public IAidlRtkSource createSource(IAidlRtkSourceClient client) {
                    // The base createSource still runs with the client, and send later reaches
                    // Source through service.client.
                    super.createSource(client);
                    return DEVICE;
                }
            };
            // The name is the interface descriptor plus "/default", the form under which AIDL
            // services are looked up.
            ShadowServiceManager.addBinderService("vendor.rtk.tv.IAidlRtkTvService/default",
                    IAidlRtkTvService.class, service);
        }
        // This comes after registration, so Source's lookup can find the service.
        source = Source.getInstance();
    }

    @After
    public void tearDown() {
        source.unregisterAtvAndPassthroughCallback(passthrough);
        source.unregisterALLMCallback(allm);
        source.unregisterScanSourceCallback(scan);
        source.unregisterSystemCallback(system);
    }

    @Test
    public void sourcesAndPorts() {
        AIDL_TV_SOURCE main = new AIDL_TV_SOURCE();
        main.src = 8;
        main.iPort = 2;
        source.setMainSourceAndPort(main);
        assertEquals(List.of(8, 2), List.of(source.getMainSourceAndPort().Src(), source.getMainSourceAndPort().Port()));
        assertTrue(source.tunePassthrough("content://hdmi/2", 8, 3));
        // Device sees src 0 and port -1 as the previous source, not the main source 8, 2 set
        // above. The target is the 8, 3 passed to tunePassthrough.
        assertEquals(List.of(0, -1, 8, 3), List.of(DEVICE.prev.src, DEVICE.prev.iPort, DEVICE.target.src,
                DEVICE.target.iPort));
        // A passthrough tune carries only the channel URI and no ATV channel.
        assertNull(DEVICE.info.atvChannel);
        assertEquals("content://hdmi/2", DEVICE.info.channelUri);
        assertEquals(1, source.getActivatedSrcList().length);
        assertTrue(source.getDefaultAvaliableSrcList().isEmpty());
    }

    @Test
    public void timingAndCapability() {
        // This Parcel is read from its first int straight away, so it comes back at position 0,
        // unlike the picture-mode one below.
        Parcel p = source.getTimingInfo(8, 2);
        int[] fields = new int[8];
        for (int i = 0; i < 8; i++) {
            fields[i] = p.readInt();
        }
        assertArrayEquals(new int[] {8, 2, 1920, 1080, 5, 1, 60, 2}, fields);
        // Picture-mode info is left after what was written: the caller rewinds.
        Parcel mode = source.getAutoPicModeInfo(8, 2);
        mode.setDataPosition(0);
        // Three values are read: src 8, then a boolean that Device does not set and so reads
        // false, then isFilmMakerMode true.
        assertEquals(List.of(8, false, true), List.of(mode.readInt(), mode.readBoolean(), mode.readBoolean()));
    }

    @Test
    public void audioControl() {
        // The dialog gain reaches the device as its low byte.
        assertTrue(source.setAC4DialogEnhancementGain(1, 0, 300));
        // 300 is 256 + 44, so the byte that arrives is 44.
        assertEquals(44, DEVICE.gain);
        // Device overrides no AV-sync call, and the latency read is 0.
        assertEquals(0, source.getAvSyncInfo().mAudioLatency);
    }

    @Test
    public void quickShowAndMisc() {
        // Device overrides neither quick-show call, so the state reads false and the list of
        // states is null.
        assertFalse(source.getQuickShowState());
        assertNull(source.getQuickShowStates());
    }

    /**
     * Each callback logs into got. A Parcel argument is read at once, so each string shows what
     * that listener read.
     */
    final AtvAndPassthroughCallback passthrough = new AtvAndPassthroughCallback() {
        @Override
        public void onTvTimingInfo(Tv tv, Parcel rev) {
            got.add("timing " + rev.readInt() + " " + rev.readInt());
        }

        @Override
        public void onHdmiAllm() {
            got.add("passthrough allm");
        }

        @Override
        public void onImaxEnhanceMode(boolean enable) {
            got.add("imax " + enable);
        }

        @Override
        public void onTvAudioOutputDeviceChanged(Tv tv, Parcel rev) {
            got.add("audio out " + rev.readInt());
        }
    };
    /**
     * onHdmiAllm also exists on the passthrough callback, so one ALLM event is expected at both,
     * passthrough first.
     */
    final ALLMCallback allm = new ALLMCallback() {
        @Override
        public void onHdmiAllm() {
            got.add("allm");
        }
    };
    final ScanSourceCallback scan = new ScanSourceCallback() {
        @Override
        public void onGetAvailableSource(Parcel parcel) {
            got.add("available " + parcel.readInt() + " " + parcel.readInt());
        }

        @Override
        public void onDetectStatus(Parcel parcel) {
            // The detect payload is two ints and a boolean, read in that order.
            got.add("detect " + parcel.readInt() + " " + parcel.readInt() + " " + parcel.readBoolean());
        }
    };
    final SystemCallback system = new SystemCallback() {
        @Override
        public void onTvSystemPrepareToSuspend(Tv tv) {
            got.add("suspend");
        }
    };

    /**
     * ints rewinds its Parcel, so the position is moved to the end before the flag is appended;
     * otherwise the boolean would overwrite the first int. marshalled(false, 5, 6) thus holds 5,
     * 6, false.
     */
    static byte[] marshalled(boolean flag, int... values) {
        Parcel p = TvEventTest.ints(values);
        p.setDataPosition(p.dataSize());
        p.writeBoolean(flag);
        return p.marshall();
    }

    /**
     * Delivers one event through the client that Source gave the service. The payload goes into a
     * temp file, and that file's descriptor and the payload length make up the Ashmem.
     */
    void send(int msgType, int subType, byte[] payload) throws Exception {
        FileInputStream in = TvEventTest.shared(payload);
        Ashmem ashmem = new Ashmem();
        // Closing Robolectric's own ParcelFileDescriptor needs java.io opened to it: this one closes its stream.
        ashmem.fd = new ParcelFileDescriptor((ParcelFileDescriptor) null) {
            @Override
            public FileDescriptor getFileDescriptor() {
                try {
                    return in.getFD();
                } catch (IOException e) {
                    // getFileDescriptor cannot throw a checked exception, so the IOException is
                    // wrapped.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void close() throws IOException {
                in.close();
            }
        };
        // An empty payload gives a size of 0.
        ashmem.size = payload.length;
        service.client.notify(msgType, subType, 0, ashmem);
        // Idling the main looper runs whatever notify posted there before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachCallbackListReceivesItsEvents() throws Exception {
        source.setAtvAndPassthroughCallback(passthrough);
        source.setALLMCallback(allm);
        source.setScanSourceCallback(scan);
        source.setSystemCallback(system);
        // Sub type 0 carries the timing ints 5 and 6, and the passthrough callback does not read
        // the trailing false.
        send(0, 0, marshalled(false, 5, 6));
        // The payload is a single zero byte. This event reaches both the passthrough callback and
        // the ALLM callback.
        send(0, 1, new byte[1]);
        // marshalled(true) with no ints holds only the flag, which is logged as imax true.
        send(0, 5, marshalled(true));
        // An empty region gives no Parcel: that IMAX event is dropped.
        send(0, 5, new byte[0]);
        // Type 9, sub type 4 reads one int, 3, for the audio output callback. Type 14, sub type 4
        // reaches the system callback.
        send(9, 4, marshalled(false, 3));
        send(14, 4, new byte[1]);
        // Scan-source payloads are little-endian: size, src, port[, connected].
        send(15, 0, new byte[] {8, 0, 0, 0, 8, 0, 0, 0, 2, 0, 0, 0});
        send(15, 1, new byte[] {9, 0, 0, 0, 8, 0, 0, 0, 3, 0, 0, 0, 1});
        // Without shared memory, or without its descriptor, an event is dropped.
        service.client.notify(0, 1, 0, null);
        service.client.notify(0, 1, 0, new Ashmem());
        // One idle runs whatever both notify calls posted, and neither adds to got.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("timing 5 6", "passthrough allm", "allm", "imax true", "audio out 3",
                "suspend", "available 8 2", "detect 8 3 true"), got);
    }

    @Test
    public void everyListenerGetsItsOwnCopy() throws Exception {
        AtvAndPassthroughCallback second = new AtvAndPassthroughCallback() {
            @Override
            public void onTvTimingInfo(Tv tv, Parcel rev) {
                got.add("second " + rev.readInt());
            }
        };
        // passthrough is registered twice but still receives each event once.
        source.registerAtvAndPassthroughCallback(passthrough);
        source.registerAtvAndPassthroughCallback(passthrough);
        source.registerAtvAndPassthroughCallback(second);
        // Both listeners read from the first int: passthrough logs 7 8, and second still reads 7.
        send(0, 0, marshalled(false, 7, 8));
        // Once second is removed, only passthrough logs the next event.
        source.unregisterAtvAndPassthroughCallback(second);
        send(0, 0, marshalled(false, 1, 2));
        assertEquals(List.of("timing 7 8", "second 7", "timing 1 2"), got);
    }
}
