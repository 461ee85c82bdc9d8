/*
 * Drives a ClosedCaptionManager, through a CaptionRig, with video-availability, content-block,
 * freeze, seek, stream-time and decoder-port calls. It then checks what the NTSC and ATSC layouts
 * show. Captions arrive as device events, as VBI line-21 pairs or as ATSC user data. They are
 * posted through Tv, and idle() runs the main-looper work those calls queue before the assertions.
 * Each test builds its own rig for one input, and release stops the manager afterwards.
 */
package com.tordalia.tv.closedcaption;

import static com.tordalia.tv.closedcaption.CaptionRig.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The playback-state hooks of ClosedCaptionManager on the NTSC and ATSC paths. */
@RunWith(RobolectricTestRunner.class)
public class CaptionPlaybackStateTest {
    /**
     * Set by each test to a rig tuned to its own input, and released after every test.
     */
    private CaptionRig rig;

    @After
    public void release() {
        rig.manager.release();
    }

    @Test
    public void ntscHidesWhileVideoIsGoneOrContentBlocked() {
        // Tuning the analog input makes captions arrive as VBI pairs and draw in the 608 layout.
        rig = new CaptionRig(CaptionRig.ATV);
        rig.vbi(1, CaptionRig.popOn('H', 'I'));
        rig.manager.onVideoUnavailable();
        idle();
        assertEquals(View.INVISIBLE, rig.ntsc.getVisibility());
        assertEquals("", CaptionRig.row(rig.ntsc, 15));
        // The status listener's latest report pairs type 0 with false.
        assertEquals("0:false", rig.status.get(rig.status.size() - 1));
        assertEquals(0, rig.getSecure("active_cc_index"));
        // Captions keep coming in while blocked, but stay hidden until video is back.
        rig.vbi(1, CaptionRig.popOn('N', 'O'));
        assertEquals(View.INVISIBLE, rig.ntsc.getVisibility());
        rig.manager.onVideoAvailable();
        // Visibility is checked only after a new caption follows the return of video.
        rig.vbi(1, CaptionRig.popOn('O', 'K'));
        assertEquals(View.VISIBLE, rig.ntsc.getVisibility());
        assertEquals("OK", CaptionRig.row(rig.ntsc, 15));
        rig.manager.onContentBlocked();
        idle();
        assertEquals(View.INVISIBLE, rig.ntsc.getVisibility());
    }

    @Test
    public void atscFreezeKeepsTheCaptionUntilResumed() {
        rig = new CaptionRig(CaptionRig.ATSC);
        rig.userData(CaptionRig.cea608(CaptionRig.popOn('H', 'I')));
        rig.manager.handleFreezeKey();
        // This caption arrives while frozen, yet row 15 still shows HI below.
        rig.userData(CaptionRig.cea608(CaptionRig.popOn('N', 'O')));
        // Losing video while frozen leaves the frozen caption on screen.
        rig.manager.onVideoUnavailable();
        idle();
        assertEquals("HI", CaptionRig.row(rig.ntsc, 15));
        assertEquals(View.VISIBLE, rig.ntsc.getVisibility());
        // Resuming drops the stale caption; the next one shows.
        rig.manager.handleFreezeKey();
        idle();
        assertEquals(View.INVISIBLE, rig.ntsc.getVisibility());
        assertEquals("", CaptionRig.row(rig.ntsc, 15));
        rig.userData(CaptionRig.cea608(CaptionRig.popOn('O', 'K')));
        assertEquals("OK", CaptionRig.row(rig.ntsc, 15));
        assertEquals(View.VISIBLE, rig.ntsc.getVisibility());
    }

    @Test
    public void atscResetsOnBlockSeekAndStreamTime() {
        rig = new CaptionRig(CaptionRig.ATSC);
        rig.userData(CaptionRig.window0(0, "HI"));
        rig.manager.onContentBlocked();
        idle();
        assertEquals(View.INVISIBLE, rig.atsc.getVisibility());
        assertEquals("", CaptionRig.drawn(rig.atsc));
        // A seek resets everything, the service list included, and shows captions again.
        Parcel p = Parcel.obtain();
        p.writeInt(1);
        p.writeString("eng");
        // Posts a one-entry service record (a count, a language code and five ints) before the
        // seek, so the empty service list checked afterwards follows the seek.
        p.writeInt(1); p.writeInt(0); p.writeInt(1); p.writeInt(0); p.writeInt(1);
        CaptionRig.post(1, 45, 0, p);
        rig.manager.onTimeShiftSeekComplete(true);
        idle();
        // A reset reports a null bundle to the service listener.
        assertNull(rig.services.get(rig.services.size() - 1));
        assertTrue(rig.manager.getAtscCaptionServiceDataList().isEmpty());
        rig.userData(CaptionRig.window0(1, "OK"));
        assertEquals("OK", CaptionRig.drawn(rig.atsc));
        assertEquals(View.VISIBLE, rig.atsc.getVisibility());
        // The first stream time update after a tune is skipped; later ones reset the captions.
        rig.manager.onStreamTimeUpdated();
        idle();
        // This first update after the tune is skipped, so the text stays.
        assertEquals("OK", CaptionRig.drawn(rig.atsc));
        rig.manager.onStreamTimeUpdated();
        idle();
        assertEquals("", CaptionRig.drawn(rig.atsc));
        // A new video decoder port resets the captions; the same port again changes nothing.
        rig.manager.onVideoAvailable();
        rig.userData(CaptionRig.window0(2, "PT"));
        // Port 0 changes nothing here, so the text stays.
        rig.manager.onVdecPortChanged(0);
        idle();
        assertEquals("PT", CaptionRig.drawn(rig.atsc));
        // A different port resets the captions, so the drawn text is empty.
        rig.manager.onVdecPortChanged(1);
        idle();
        assertEquals("", CaptionRig.drawn(rig.atsc));
    }
}
