/*
 * Checks how the source list is parsed. Each entry gives a type and its display name, and the
 * names feed both a lookup and a list. The second test swaps the project's inputSource property
 * for a crafted list, builds a fresh instance from it, and restores the property afterwards.
 */
package com.tordalia.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import vendor.realtek.rtkconfigs.V1_0.RtkProjectConfigsImpl;

/** The input sources' display names parsed from the project's "TYPE:Name,..." list. */
@RunWith(RobolectricTestRunner.class)
public class RtkTvSourceConfigTest {

    @Test
    public void sourceNamesComeFromTheProjectList() {
        RtkTvSourceConfig config = RtkTvSourceConfig.getInstance();
        assertEquals("HDMI 1", config.getSourceDispName("HDMI1"));
        // The project's list gives 13 types and 13 listed names.
        assertEquals(13, config.getSourceTypeList().length);
        assertEquals(13, config.getSourceNameList().size());
    }

    /** Under DVB a TV entry of NULL keeps NULL; the DTV name stands in only under ATSC or ISDB. */
    @Test
    public void pairsWithoutANameAreSkippedNullNamesAreNotListedAndALaterTypeWins() {
        // Builds the shared instance from the unchanged list first, so only the instance
        // constructed below reads the test list.
        RtkTvSourceConfig.getInstance();
        Properties values = ReflectionHelpers.getField(RtkProjectConfigsImpl.INSTANCE, "mValues");
        String saved = values.getProperty("inputSource");
        try {
            // Traced: the NULL and null names stay available for lookup but are left out of the
            // name list. AV1 has no colon and is dropped. The extra field after HDMI 1 is ignored.
            // The later HDMI1 pair replaces the display name while both names stay listed.
            values.setProperty("inputSource", "TV:NULL,DTV:Digital TV,AV1,HDMI1:HDMI 1:extra,HDMI1:HDMI One,VGA:null");
            RtkTvSourceConfig config = new RtkTvSourceConfig();
            assertEquals(List.of("Digital TV", "HDMI 1", "HDMI One"), config.getSourceNameList());
            assertEquals("HDMI One", config.getSourceDispName("HDMI1"));
            assertEquals("NULL", config.getSourceDispName("TV"));
            assertEquals("null", config.getSourceDispName("VGA"));
            assertNull(config.getSourceDispName("AV1"));
            String[] types = config.getSourceTypeList();
            // The test does not fix the order of the types, so they are sorted first; HDMI1
            // appears once.
            Arrays.sort(types);
            assertEquals(List.of("DTV", "HDMI1", "TV", "VGA"), Arrays.asList(types));
        } finally {
            values.setProperty("inputSource", saved);
        }
    }
}
