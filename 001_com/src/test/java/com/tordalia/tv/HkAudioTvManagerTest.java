package com.tordalia.tv;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** Job 2: the sound menu hands its values to AQ's device side and returns what the device answers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HkAudioTvManagerTest.DeviceAQ.class)
public class HkAudioTvManagerTest {

    /** The device side of AQ: keeps the bass level and the last SPDIF output. */
    @Implements(AQ.class)
    public static class DeviceAQ {
        static int bass;
        static String spdif;

        @Implementation
        protected void setBassLevel(int value) {
            bass = value;
        }

        @Implementation
        protected int getBassLevel() {
            return bass;
        }

        @Implementation
        protected void setSPDIFOutput2(int type, boolean out) {
            spdif = type + "," + out;
        }
    }

    /** The manager and its AQ are made afresh under this shadow, and dropped after. */
    @Before
    @After
    public void dropManager() {
        ReflectionHelpers.setStaticField(HkAudioTvManager.class, "sInstance", null);
    }

    @Test
    public void soundValuesReachTheDeviceAndGettersReturnItsAnswer() {
        HkAudioTvManager audio = HkAudioTvManager.getInstance();
        audio.hk_menu_sound_Bass_set(12);
        assertEquals(12, DeviceAQ.bass);
        assertEquals(12, audio.hk_menu_sound_Bass_get());
        audio.hk_menu_sound_SPDIFOutput_set(HkAudioTvManager.SPDIF_PCM, true);
        assertEquals("1,true", DeviceAQ.spdif);
    }
}
