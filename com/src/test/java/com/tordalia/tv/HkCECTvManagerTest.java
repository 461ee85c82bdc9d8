/*
 * Drives the singleton HkCECTvManager under Robolectric. setUp registers stub TV input and HDMI
 * control binder services, and a shadow logs SystemControl's standby configuration into calls.
 * Each test then drops sInstance and initialises a new manager with the application. Results are
 * read from the manager's getters, Settings.Global, the stub HDMI service's arcMode and
 * systemAudioMode flags, toasts and the application's sent broadcasts.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.hdmi.HdmiDeviceInfo;
import android.hardware.hdmi.IHdmiControlService;
import android.media.tv.ITvInputManager;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.system.HdmiControlService;
import stubs.system.TvInputManagerService;

/** CEC options, and ARC with the choice of speaker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HkCECTvManagerTest.DeviceSystemControl.class)
public class HkCECTvManagerTest {

    /**
     * Static so that the shadow, which Robolectric instantiates itself, can write to it.
     */
    static final List<String> calls = new ArrayList<>();

    /** The device side of SystemControl: keeps the standby configuration it is handed. */
    @Implements(SystemControl.class)
    public static class DeviceSystemControl {
        @Implementation
        protected boolean ConfigTvStandbyStateMachine(int lowPowerMode, int cecMode, String control) {
            // Logs the three arguments as given, so a null control prints as "null".
            calls.add("standby " + lowPowerMode + "," + cecMode + "," + control);
            // Reports the standby configuration as accepted.
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();
    /**
     * The stub HDMI control service. The tests fill its devices list and read its arcMode and
     * systemAudioMode flags.
     */
    private final HdmiControlService hdmi = new HdmiControlService();
    private HkCECTvManager cec;

    @Before
    public void setUp() {
        // The log is static and would otherwise keep the calls from earlier tests.
        calls.clear();
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class,
                new TvInputManagerService());
        ShadowServiceManager.addBinderService(Context.HDMI_CONTROL_SERVICE, IHdmiControlService.class, hdmi);
        // Dropping the singleton makes getInstance build a manager bound to this test's services.
        ReflectionHelpers.setStaticField(HkCECTvManager.class, "sInstance", null);
        cec = HkCECTvManager.getInstance();
        // Every test initialises the new manager with the application before any menu call.
        cec.Hk_menu_cec_initobject(app);
    }

    @Test
    public void cecOnCarriesAutoPowerAlongOnlyUnderTheHdmiLock() {
        // Turning CEC on without the HDMI lock leaves device auto power at 0.
        cec.Hk_menu_cec_enable_set(1, app);
        assertEquals(1, cec.Hk_menu_cec_enable_get(app));
        assertEquals(0, cec.Hk_menu_device_auto_power_get(app));
        // Setting hdmi_lock to 1 in Settings.Global makes the lock getter read true.
        Settings.Global.putInt(cr, "hdmi_lock", 1);
        assertTrue(cec.Hk_menu_hdmi_lock_get(app));
        // The same CEC-on call now also sets device and TV auto power to 1.
        cec.Hk_menu_cec_enable_set(1, app);
        assertEquals(1, cec.Hk_menu_device_auto_power_get(app));
        assertEquals(1, cec.Hk_menu_tv_auto_power_get(app));

        // Turning TV auto power off hands SystemControl the standby configuration 1, 0, null. It
        // is the only call logged in this test.
        cec.Hk_menu_tv_auto_power_set(0, app);
        assertEquals(0, cec.Hk_menu_tv_auto_power_get(app));
        assertEquals(List.of("standby 1,0,null"), calls);
        // The raw option reads back as it was written.
        cec.writeCecOption("hdmi_control_enabled", false);
        assertFalse(cec.readCecOption("hdmi_control_enabled"));
    }

    @Test
    public void speakerGoesToTheAudioSystemFoundAndBackToTheTv() {
        // An audio system at logical address 5 on port 1 is the device the speaker choice looks
        // for.
        hdmi.devices.add(HdmiDeviceInfo.cecDeviceBuilder().setLogicalAddress(5).setPhysicalAddress(0x1000)
                .setPortId(1).setDeviceType(HdmiDeviceInfo.DEVICE_AUDIO_SYSTEM).build());
        // Preference 1 finds that device, so ARC reports connected and both ARC and system audio
        // modes turn on.
        cec.Hk_menu_speaker_perference_set(1, app);
        assertTrue(cec.getARCDeviceStatus(app));
        assertEquals(1, cec.Hk_menu_speaker_perference_get(app));
        assertTrue(hdmi.arcMode && hdmi.systemAudioMode);

        // Preference 0 turns both modes off and broadcasts the system-audio setting as 0.
        cec.Hk_menu_speaker_perference_set(0, app);
        assertEquals(0, cec.Hk_menu_speaker_perference_get(app));
        assertFalse(hdmi.arcMode || hdmi.systemAudioMode);
        assertEquals(0, lastBroadcast().getIntExtra("Settings.Global.HDMI_SYSTEM_AUDIO_ENABLED", -1));
    }

    @Test
    public void arcWithoutAnAudioSystemGivesUpAfterTwoProbesAndCecOffTurnsArcOff() {
        // With no audio system listed, ARC on sets ARC mode and the system-audio option, but not
        // system audio mode.
        cec.Hk_menu_arc_enable_set(1, app);
        assertEquals(1, cec.Hk_menu_arc_enable_get(app));
        assertTrue(cec.readCecOption("hdmi_system_audio_control_enabled"));
        assertTrue(hdmi.arcMode);
        assertFalse(hdmi.systemAudioMode);
        // At 2499 ms the latest toast is still the waiting one. One more millisecond reaches the
        // moment the search gives up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2499));
        assertEquals("Please wait ...", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("Device Not Found", ShadowToast.getTextOfLatestToast());
        // Giving up also sends a Settings.Global.ValueChanged broadcast.
        assertEquals("Settings.Global.ValueChanged", lastBroadcast().getAction());

        // CEC off also switches ARC off and clears the system-audio option.
        cec.Hk_menu_cec_enable_set(0, app);
        assertEquals(0, cec.Hk_menu_arc_enable_get(app));
        assertFalse(cec.readCecOption("hdmi_system_audio_control_enabled"));
    }

    /**
     * Returns the most recent broadcast the application sent. It throws an index error if none was
     * sent.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }
}
