/*
 * Pins value rules of several TV types with no device behind them. It covers ATVChannelInfo
 * equality, hashing and ordering, TvSource range clamping, EAM location text, satellite band and
 * LNB mapping between UI values and device values, and region lookup by index.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.tordalia.tv.bean.DtvEamInfo;
import com.tordalia.tv.bean.Satellite;
import com.tordalia.tv.bean.SatelliteOthers;
import com.tordalia.tv.bean.TvRegion;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the TV value types. */
@RunWith(RobolectricTestRunner.class)
public class TvValueTypesTest {

    @Test
    public void atvChannelsOrderAndMatch() {
        ATVChannelInfo a = new ATVChannelInfo(175250, 1, 2);
        // b has the same frequency as a but video standard 3 against a's 1, so the two are equal
        // while a still sorts first.
        ATVChannelInfo b = new ATVChannelInfo.Builder().frequency(175250).videostd(3).audiostd(0).inputType(2).build();
        // Equal on frequency and input type, ordered by frequency, video, audio standard, input type.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertTrue(a.compareTo(b) < 0);
        // The four-argument instance ranks before a and is not equal to it, so its extra leading
        // argument sets a field that both equals and compareTo use.
        assertTrue(new ATVChannelInfo(1, 175250, 1, 2).compareTo(a) < 0);
        assertNotEquals(a, new ATVChannelInfo(1, 175250, 1, 2));
        // build throws UnsupportedOperationException when it has been given only a frequency.
        assertThrows(UnsupportedOperationException.class, () -> new ATVChannelInfo.Builder().frequency(1).build());
    }

    @Test
    public void tvSourceKeepsOnlyLegalTypes() {
        // A type within range is kept; -1 and TV_SOURCE_MAX_NUM + 1 both become TV_SOURCE_NULL,
        // whatever the port.
        assertEquals(8, new TvSource(8, 2).Src());
        assertEquals(TVMediaType.TV_SOURCE_NULL, new TvSource(-1, 2).Src());
        assertEquals(TVMediaType.TV_SOURCE_NULL, new TvSource(TVMediaType.TV_SOURCE_MAX_NUM + 1, 2).Src());
    }

    @Test
    public void eamLocationsAsText() {
        DtvEamInfo eam = new DtvEamInfo(1, 0L, 30, 0L, DtvEamInfo.EAM_UNREAD, "", "Flood", "WXR", "FLW");
        // Locations render in insertion order, each one followed by "; ", including the last.
        eam.addDtvEamLocation(6, 1, 4);
        eam.addDtvEamLocation(3, 0, 7);
        eam.addDtvEamLocation(0, 12, 0);
        eam.addDtvEamLocation(3, 5, 48);
        assertEquals("Northwest 4, CA; All or an unspecified portion of a county 7; All U.S; Central 48; ",
                eam.getLocationString());
    }

    @Test
    public void satelliteUiValuesMapToLnbValues() {
        Satellite sat = new Satellite("Astra", 0, 19.2, 1);
        // UI value 0 is stored as band 2 and reads back as 0, while UI value 3 reads back as 1, so
        // UI values are not kept verbatim.
        sat.setBandUi(0);
        assertEquals(List.of(2, 0), List.of(sat.getBand(), sat.getBandUi()));
        sat.setBandUi(3);
        assertEquals(1, sat.getBandUi());

        SatelliteOthers lnb = new SatelliteOthers(0, 9750, 10750, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Type 0 with 9750/10750 reads as UI value 1.
        assertEquals(1, lnb.getLnbTypeUi());
        // A UI choice applies when the type is next read.
        lnb.setLnbTypeUi(6);
        assertEquals(1, lnb.getLnbTypeUi());
        // Reading the type applies the UI choice 6: type 2, both LNB frequencies 10750, and UI
        // value 6.
        assertEquals(2, lnb.getLnbType());
        assertEquals(List.of(10750, 10750, 6), List.of(lnb.getLnbLow(), lnb.getLnbHigh(), lnb.getLnbTypeUi()));
        SatelliteOthers custom = new SatelliteOthers(2, 5300, 9000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        custom.setLnbTypeUi(10);
        // UI choice 10 on type 2 gives type 1, and the high frequency becomes 5300, the low value
        // the instance was built with.
        assertEquals(List.of(1, 5300, 10), List.of(custom.getLnbType(), custom.getLnbHigh(), custom.getLnbTypeUi()));
    }

    @Test
    public void regionsByIndex() {
        // Index 35 is France; index 120 has no region and gives null.
        assertEquals(TvRegion.TV_REGION_FRANCE, TvRegion.getTvRegion(35));
        assertNull(TvRegion.getTvRegion(120));
    }
}
