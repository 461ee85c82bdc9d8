package com.tordalia.tv.closedcaption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.tordalia.tv.closedcaption.control.AtscCaptionServiceData;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ATSC 608-in-DTV and CEA-708 from MPEG user data, through ClosedCaptionManager. */
@RunWith(RobolectricTestRunner.class)
public class AtscClosedCaptionTest {
    private CaptionRig rig;

    @Before
    public void tune() {
        rig = new CaptionRig(CaptionRig.ATSC);
    }

    @After
    public void release() {
        if (rig != null) {
            rig.manager.release();
        }
    }

    @Test
    public void serviceBlockTextIsDrawnInA708Window() {
        rig.userData(CaptionRig.window0(0, "HI"));
        assertEquals("HI", CaptionRig.drawn(rig.atsc));
        assertEquals(View.VISIBLE, rig.atsc.getVisibility());
        assertTrue(rig.status.contains("1:true"));
        assertEquals(1 + 8, rig.getSecure("active_cc_index"));
        // A quick change away and back: both tunes come before their completions.
        rig.manager.onTune(CaptionRig.ATV, false);
        rig.manager.onTuneChannelCompleted();
        rig.manager.onTune(CaptionRig.ATSC, false);
        rig.manager.onTuneChannelCompleted();
        rig.manager.onVideoAvailable();
        rig.userData(CaptionRig.window0(0, "NO"));
        assertEquals("NO", CaptionRig.drawn(rig.atsc));
    }

    @Test
    public void aWindowGrownInRowsAndColumnsKeepsItsGrid() {
        // Window 0 of 1 row and 4 columns, then the same window as 2 rows of 6 columns.
        rig.userData(CaptionRig.dtvcc(0, 0x98, 0x38, 0, 0, 0, 3, 0x09, 'A', 'B'));
        assertEquals("AB", CaptionRig.drawn(rig.atsc));
        rig.userData(CaptionRig.dtvcc(1, 0x98, 0x38, 0, 0, 1, 5, 0x09, 'C', 'D', 0x0d, 'E', 'F'));
        assertEquals("CD\nEF", CaptionRig.drawn(rig.atsc));
    }

    @Test
    public void cea608InUserDataLandsInTheRows() {
        rig.userData(CaptionRig.cea608(CaptionRig.popOn('H', 'I')));
        assertEquals("HI", CaptionRig.row(rig.ntsc, 15));
        assertEquals(View.VISIBLE, rig.ntsc.getVisibility());
        assertEquals(1, rig.getSecure("active_cc_index"));
    }

    @Test
    public void packetsOfOtherServicesOrAfterASequenceGapAreDropped() {
        rig.userData(CaptionRig.window0(0, "HI"));
        // A block of service 2 (its header is the second byte of the packet) is not for the
        // selected service 1.
        byte[] other = CaptionRig.dtvcc(1, 'X');
        other[2] = (byte) (2 << 5 | 1);
        rig.userData(other);
        assertEquals("HI", CaptionRig.drawn(rig.atsc));
        // Sequence 3 after 1 means packets were lost: the windows are deleted.
        rig.userData(CaptionRig.dtvcc(3, 'Y'));
        assertEquals("", CaptionRig.drawn(rig.atsc));
    }

    @Test
    public void serviceListReachesTheListenerAndTheList() {
        Parcel p = Parcel.obtain();
        p.writeInt(2);
        // {lang, type 0 608 / 1 708, field, service, easy reader, wide aspect ratio}
        p.writeString("eng");
        p.writeInt(0); p.writeInt(0); p.writeInt(1); p.writeInt(0); p.writeInt(0);
        p.writeString("spa");
        p.writeInt(1); p.writeInt(0); p.writeInt(2); p.writeInt(1); p.writeInt(1);
        CaptionRig.post(1 /* DTV */, 45 /* caption service */, 0, p);
        Bundle services = rig.services.get(0);
        assertEquals(2, services.getInt("ccServiceCount"));
        assertEquals("spa", services.getString("lang1"));
        assertEquals(1, services.getInt("type1"));
        assertEquals(2, services.getInt("serviceNum1"));
        assertEquals(1, services.getInt("easyReader1"));
        assertEquals(1, services.getInt("wideAspectRatio1"));
        List<AtscCaptionServiceData> list = rig.manager.getAtscCaptionServiceDataList();
        assertEquals("eng", list.get(0).getLanguage());
        assertEquals(0, list.get(0).getAspecRatio());
        assertEquals(2, list.get(1).getServiceNumber());
        // The 4:3 analog service of CC1 narrows the 608 rows to the 4:3 centre.
        TextView row15 = (TextView) rig.ntsc.getChildAt(14);
        CaptionRig.layout(rig.ntsc);
        assertEquals(0.75f, row15.getTextScaleX(), 0);
        // An extra scale set by the app (a zoomed picture) ends the narrowing.
        rig.manager.setExtraScale(1.5f);
        CaptionRig.layout(rig.ntsc);
        assertEquals(1f, row15.getTextScaleX(), 0);
        rig.manager.release();
        assertNull(rig.services.get(1));
        rig = null;
    }
}
