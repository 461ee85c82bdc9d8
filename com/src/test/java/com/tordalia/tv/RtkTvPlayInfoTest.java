/*
 * Round-trips each kind of RtkTvPlayInfo tune request through a Parcel and checks how requests may
 * be built. assertTravels writes a request between two marker ints, rebuilds it with CREATOR, and
 * compares the copy with the original both by toString and by marshalled bytes. Reading the second
 * marker right after the request proves that the creator consumed exactly what writeToParcel
 * wrote. The second test expects null for a request whose type does not match the one info it
 * carries. It also expects NullPointerException from two short factory overloads.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.tordalia.common.RtkTvPlayInfo;
import com.tordalia.common.RtkTvPlayInfo.AppCommonTuner;
import com.tordalia.common.RtkTvPlayInfo.AtvChannelInfo;
import com.tordalia.common.RtkTvPlayInfo.Builder;
import com.tordalia.common.RtkTvPlayInfo.DtvChannelInfo;
import com.tordalia.common.RtkTvPlayInfo.StCISetTuner;
import com.tordalia.common.RtkTvPlayInfo.StCISetTunerEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tune requests are built and travel as a Parcelable among other data. */
@RunWith(RobolectricTestRunner.class)
public class RtkTvPlayInfoTest {

    /**
     * Marshals one request alone into a fresh Parcel, so two requests can be compared byte for
     * byte. marshall returns a copy, so the Parcel can be recycled before returning.
     */
    static byte[] bytes(RtkTvPlayInfo info) {
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        byte[] b = p.marshall();
        p.recycle();
        return b;
    }

    /** Written between two ints and read back, the request and the data after it come back whole. */
    static void assertTravels(RtkTvPlayInfo info) {
        Parcel p = Parcel.obtain();
        p.writeInt(42);
        info.writeToParcel(p, 0);
        p.writeInt(99);
        // Rewinds to read from the first marker.
        p.setDataPosition(0);
        assertEquals(42, p.readInt());
        RtkTvPlayInfo back = RtkTvPlayInfo.CREATOR.createFromParcel(p);
        assertEquals(99, p.readInt());
        p.recycle();
        assertEquals(info.toString(), back.toString());
        // Comparing the re-marshalled bytes also catches fields that toString leaves out.
        assertArrayEquals(bytes(info), bytes(back));
    }

    @Test
    public void everyKindOfRequestTravels() {
        // Each request pairs a TYPE_ constant with the info class of that type. Only the round
        // trip of the values is checked.
        assertTravels(RtkTvPlayInfo.createTvPlayInfo(RtkTvPlayInfo.TYPE_TUNE_COMMON, 0,
                AppCommonTuner.generateTuner(2, 0, 1, 1, 7, 6, 1, true, false, true, false, "content://ch/7")));
        assertTravels(RtkTvPlayInfo.createTvPlayInfo(RtkTvPlayInfo.TYPE_TUNE_DTV_SPECIFIC_CHANNEL, 0,
                new StCISetTuner(1, 474000, 1, 8, 2, 64, 0, 0, 6900, 0, 1, true, false)));
        assertTravels(RtkTvPlayInfo.createTvPlayInfo(RtkTvPlayInfo.TYPE_TUNE_DTV_SPECIFIC_CHANNEL_EX, 0,
                new StCISetTunerEx(1, 11494, 1, 0, 3, 2, 0, 0, 22000, 1, 0, 1, 2, 19.2, 1, 3, false, true)));
        assertTravels(RtkTvPlayInfo.createTvPlayInfo(RtkTvPlayInfo.TYPE_PLAY_ATV_CHANNEL, 0,
                new AtvChannelInfo(175250, 1, 2)));
        // generateInfo takes the request type again as its first argument.
        assertTravels(RtkTvPlayInfo.createTvPlayInfo(RtkTvPlayInfo.TYPE_PLAY_DTV_CHANNEL_BY_ONID, 0,
                DtvChannelInfo.generateInfo(RtkTvPlayInfo.TYPE_PLAY_DTV_CHANNEL_BY_ONID, 0x233a, 0x1004, 0x10bf,
                        true, false, true)));
    }

    @Test
    public void aRequestNeedsTheInfoOfItsType() {
        AtvChannelInfo atv = new AtvChannelInfo(175250, 1, 2);
        // A DTV channel type carrying ATV info builds as null.
        assertNull(RtkTvPlayInfo.createTvPlayInfo(RtkTvPlayInfo.TYPE_PLAY_DTV_CHANNEL, 0, atv));
        assertNull(new Builder().setType(13).setAtvChannelInfo(atv).build());
        // The matching ATV info is refused as soon as a DTV info is set as well.
        assertNull(new Builder().setType(RtkTvPlayInfo.TYPE_PLAY_ATV_CHANNEL).setAtvChannelInfo(atv)
                .setDtvChannelInfo(DtvChannelInfo.generateInfo(RtkTvPlayInfo.TYPE_PLAY_DTV_NEXT_CHANNEL)).build());
        assertThrows(NullPointerException.class, () -> AppCommonTuner.generateTuner(1, 0, "content://x"));
        assertThrows(NullPointerException.class,
                () -> DtvChannelInfo.generateInfo(RtkTvPlayInfo.TYPE_PLAY_DTV_VIDEO, 5, true));
    }
}
