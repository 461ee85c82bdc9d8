/*
 * Robolectric tests that store HbbTV settings and read them back in three ways: the pre-approved
 * app list through the utils, FVP info from a JSON file in a folder named by a system property,
 * and the current input id from shared preferences. Each test reads once before writing and once
 * after, so the empty or default result is checked next to the stored one.
 */
package com.tordalia.tv.hbbtv.hbbtvmanagerutils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendor.realtek.rtkconfigs.V1_0.RtkProjectConfigsImpl;

/** The settings and storage helpers of HbbtvManagerUtils and HbbtvUtils. */
@RunWith(RobolectricTestRunner.class)
public class HbbtvStorageTest {
    /**
     * Robolectric's application context, whose storage the first assert in each test expects to
     * hold nothing yet.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final HbbtvManagerUtils mUtils = HbbtvManagerUtils.getInstance();

    @Rule
    public TemporaryFolder fvp = new TemporaryFolder();

    @Test
    public void preApprovedAppsAreStoredAsOneSeparatedList() {
        assertEquals(List.of(), mUtils.loadPreApprovedApps(mContext));
        // The apps go in as one string joined by '!', and loading splits it back into two entries
        // in the same order.
        mUtils.setHbbtvPreApprovedApps(mContext, "http://a.tv/app!http://b.tv/app");
        assertEquals(List.of("http://a.tv/app", "http://b.tv/app"), mUtils.loadPreApprovedApps(mContext));
        HbbtvUtils.clearPreApprovedApps(mContext);
        // After clearing, the load gives a list holding one empty string, not the empty list seen
        // before anything was stored.
        assertEquals(List.of(""), mUtils.loadPreApprovedApps(mContext));
    }

    @Test
    public void fvpInfoIsReadFromTheProjectFolder() throws Exception {
        Path folder = fvp.getRoot().toPath();
        // The folder is handed over through a system property and cleared in finally, so no later
        // test reads this temporary folder.
        System.setProperty(RtkProjectConfigsImpl.FVP_FOLDER_PROPERTY, folder.toString());
        try {
            String[] keys = {"vendorName", "modelName"};
            // Before the JSON file exists the lookup gives an empty map rather than throwing.
            assertEquals(Map.of(), mUtils.getHbbtvInfoData(keys));
            Files.write(folder.resolve("hbbtv_fvp_info.json"),
                    "{\"vendorName\":\"Acme\",\"modelName\":\"T1\"}".getBytes(StandardCharsets.UTF_8));
            assertEquals(Map.of("vendorName", "Acme", "modelName", "T1"), mUtils.getHbbtvInfoData(keys));
            // A missing key is skipped: the keys after it are still read.
            assertEquals(Map.of("vendorName", "Acme", "modelName", "T1"),
                    mUtils.getHbbtvInfoData(new String[] {"vendorName", "certFiles", "modelName"}));
        } finally {
            System.clearProperty(RtkProjectConfigsImpl.FVP_FOLDER_PROPERTY);
        }
    }

    @Test
    public void currentInputComesFromTheSharedPreferences() {
        // With nothing stored, the lookup gives an empty string, not null.
        assertEquals("", HbbtvManagerUtils.getCurrentInputId(mContext));
        // Writes the preference file and key that getCurrentInputId reads; commit finishes the
        // write before the next line reads it back.
        mContext.getSharedPreferences("global_shared_current_input", Context.MODE_PRIVATE).edit()
                .putString("current_input", "com.tv/.DTVTvInputService/HW1").commit();
        assertEquals("com.tv/.DTVTvInputService/HW1", HbbtvManagerUtils.getCurrentInputId(mContext));
    }
}
