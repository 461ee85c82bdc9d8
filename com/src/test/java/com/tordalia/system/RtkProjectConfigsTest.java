/*
 * Writes and restores the project id, then reads the DVB profile's tuner type, country list and
 * one config value.
 */
package com.tordalia.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The project configuration read from the device (this module's tests run on the DVB profile). */
@RunWith(RobolectricTestRunner.class)
public class RtkProjectConfigsTest {

    @Test
    public void projectIdIsWrittenAndTheProjectValuesAreRead() {
        RtkProjectConfigs configs = RtkProjectConfigs.getInstance();
        int id = configs.getProjectId();
        try {
            assertTrue(configs.setProjectId(5));
            assertEquals(5, configs.getProjectId());
        } finally {
            // Restores the id so other tests see the project they started with.
            configs.setProjectId(id);
        }
        assertEquals("DVB-T2/C/S2", configs.getTunerType());
        assertEquals(List.of(13, 14, 43), configs.getCountryList());
        // For this key the result is an empty string, not the default that was passed in.
        assertEquals("", configs.getConfig("source", "default"));
    }
}
