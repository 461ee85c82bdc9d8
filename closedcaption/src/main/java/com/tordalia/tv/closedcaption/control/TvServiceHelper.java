/*
 * Connects caption components to one shared Tv object in both directions. Caption controls of four
 * kinds (Atsc, Ntsc, Isdb, Ewbs) register in per-kind lists through the set*ClosedCaptionControl
 * methods. The set*CloseCaptionCallback and setDTVCallbacks methods attach this class's two
 * callback objects to mTv using reference counts, so only the first enable and the last disable
 * change the registration. When mTv invokes those callbacks, the incoming Parcel is copied once
 * for each registered control and posted to it with sendMessage. The enable*CC,
 * selectCaptionTrack, setIsCCShow and isTimeShift methods forward straight to mTv, and when mTv is
 * null they do nothing or return false.
 */
package com.tordalia.tv.closedcaption.control;

import android.os.Build;
import android.os.Parcel;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.tordalia.tv.Tv;
import com.tordalia.tv.callback.CloseCaptionCallback;
import com.tordalia.tv.callback.DTVCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RequiresApi(api = Build.VERSION_CODES.P)
public final class TvServiceHelper {
    private static final boolean DEBUG = true;
    private static final String TAG = "ClosedCaption_TvServiceHelper";

    private Tv mTv;
    /**
     * Process-wide instance, created lazily under the class lock in getInstance.
     */
    private static TvServiceHelper mTvServiceHelper;
    /**
     * Single callback objects reused for every registration, so repeated enables pass mTv the same
     * instance rather than a new one.
     */
    private MyDTVCallback mDTVCallback = new MyDTVCallback();
    private MyCloseCaptionCallback mCloseCaptionCallback = new MyCloseCaptionCallback();
    /**
     * Number of outstanding enables for each callback kind. The registration on mTv changes only
     * when a count reaches 1 on enable or 0 on disable.
     */
    private AtomicInteger mDTVCallbacksNum;
    private AtomicInteger mCloseCaptionCallbacksNum;
    /**
     * Receivers for the callback dispatch below. A control added twice appears twice and gets
     * every message twice, and remove drops only its first occurrence.
     */
    private final List<AtscClosedCaptionControl> mAtscClosedCaptionControls = new ArrayList<>();
    private final List<NtscClosedCaptionControl> mNtscClosedCaptionControls = new ArrayList<>();
    private final List<IsdbClosedCaptionControl> mIsdbClosedCaptionControls = new ArrayList<>();
    private final List<EwbsClosedCaptionControl> mEwbsClosedCaptionControls = new ArrayList<>();

    /**
     * The tv argument is used only by the first call. Later calls return the existing instance and
     * ignore their argument, so a null passed first leaves mTv null for the life of the process
     * and turns every forwarding method into a no-op.
     */
    public static synchronized TvServiceHelper getInstance(Tv tv) {
        if (mTvServiceHelper == null) {
            mTvServiceHelper = new TvServiceHelper(tv);
        }
        return mTvServiceHelper;
    }

    private TvServiceHelper(Tv tv) {
        mTv = tv;
        mDTVCallbacksNum = new AtomicInteger(0);
        mCloseCaptionCallbacksNum = new AtomicInteger(0);
        if (DEBUG) Log.d(TAG, "mtv: " + mTv);
    }

    /**
     * This method is reference-counted. Two enables raise the count to 2 but register mDTVCallback
     * only when the count reaches 1. The first disable lowers it to 1 and keeps the callback
     * registered, and the second brings it to 0 and passes null to mTv.setDTVCallback. Callers
     * must therefore pair each enable with exactly one disable.
     */
    public void setDTVCallbacks(boolean enable) {
        if (mTv == null) {
            if (DEBUG) Log.d(TAG, "setDTVCallbacks fail");
            return;
        }
        if (enable) {
            int dtvCallbackNum = mDTVCallbacksNum.incrementAndGet();
            if (DEBUG) Log.d(TAG, "enable DTVCallbacks, number = " + dtvCallbackNum);
            if (dtvCallbackNum == 1) {
                if (DEBUG) Log.d(TAG, "set dtv callbacks");
                mTv.setDTVCallback(mDTVCallback);
            }
        } else {
            int dtvCallbackNum = mDTVCallbacksNum.decrementAndGet();
            if (DEBUG) Log.d(TAG, "disable DTVCallbacks, number = " + dtvCallbackNum);
            if (mDTVCallbacksNum.get() == 0) {
                if (DEBUG) Log.d(TAG, "clear dtv callbacks");
                mTv.setDTVCallback(null);
            }
        }
    }

    /**
     * Builds a separate Parcel that holds length bytes of original starting at offset, rewound to
     * position 0 so the receiver reads from the start. Each receiver gets its own copy, so reading
     * one does not move the position of original or of the other copies. The returned Parcel is
     * not recycled here.
     */
    private Parcel copyFromParcel(Parcel original, int offset, int length) {
        Parcel dest = Parcel.obtain();
        dest.appendFrom(original, offset, length);
        dest.setDataPosition(0);
        return dest;
    }

    /**
     * A null control is not stored, but the call is still logged. The three methods below follow
     * the same add and remove pattern for the other kinds.
     */
    public void setNtscClosedCaptionControl(NtscClosedCaptionControl ntscClosedCaptionControl, boolean added) {
        if (ntscClosedCaptionControl != null) {
            if (added) {
                mNtscClosedCaptionControls.add(ntscClosedCaptionControl);
            } else {
                mNtscClosedCaptionControls.remove(ntscClosedCaptionControl);
            }
        }
        if (DEBUG) Log.d(TAG, "setNtscClosedCaptionControl size " + mNtscClosedCaptionControls.size()
                + " added " + added + " ntscClosedCaptionControl " + ntscClosedCaptionControl);
    }

    public void setAtscClosedCaptionControl(AtscClosedCaptionControl atscClosedCaptionControl, boolean added) {
        if (atscClosedCaptionControl != null) {
            if (added) {
                mAtscClosedCaptionControls.add(atscClosedCaptionControl);
            } else {
                mAtscClosedCaptionControls.remove(atscClosedCaptionControl);
            }
        }
        if (DEBUG) Log.d(TAG, "setAtscClosedCaptionControl size " + mAtscClosedCaptionControls.size()
                + " added " + added + " closedCaptionControl " + atscClosedCaptionControl);
    }


    public void setIsdbClosedCaptionControl(IsdbClosedCaptionControl isdbClosedCaptionControl, boolean added) {
        if (isdbClosedCaptionControl != null) {
            if (added) {
                mIsdbClosedCaptionControls.add(isdbClosedCaptionControl);
            } else {
                mIsdbClosedCaptionControls.remove(isdbClosedCaptionControl);
            }
        }
        if (DEBUG) Log.d(TAG, "setISDBClosedCaptionControl size " + mIsdbClosedCaptionControls.size()
                + " added " + added + " IsdbClosedCaptionControl " + isdbClosedCaptionControl);
    }

    public void setEwbsClosedCaptionControl(EwbsClosedCaptionControl ewbsClosedCaptionControl, boolean added) {
        if (ewbsClosedCaptionControl != null) {
            if (added) {
                mEwbsClosedCaptionControls.add(ewbsClosedCaptionControl);
            } else {
                mEwbsClosedCaptionControls.remove(ewbsClosedCaptionControl);
            }
        }
        if (DEBUG) Log.d(TAG, "setISDBClosedCaptionControl size " + mEwbsClosedCaptionControls.size()
                + " added " + added + " ewbsClosedCaptionControl " + ewbsClosedCaptionControl);
    }

    /**
     * One counter is shared by all caption types. mCloseCaptionCallback is therefore registered
     * with the captionType of whichever caller enables first and cleared with the type of
     * whichever caller disables last. For example, an Atsc enable takes the count to 1 and
     * registers with type 2, while a following Isdb enable only raises the count to 2.
     */
    public void setCloseCaptionCallbacks(boolean enable, int captionType) {
        if (mTv == null) {
            if (DEBUG) Log.d(TAG, "setCloseCaptionCallbacks fail");
            return;
        }

        if (enable) {
            int tvPlayerCallbackNum = mCloseCaptionCallbacksNum.incrementAndGet();
            if (DEBUG) Log.d(TAG, "enable CloseCaptionCallbacks, number = " + tvPlayerCallbackNum);
            if (tvPlayerCallbackNum == 1) {
                if (DEBUG) Log.d(TAG, "set closecaption callbacks");
                mTv.setCloseCaptionCallback(mCloseCaptionCallback, captionType);
            }
        } else {
            int tvPlayerCallbackNum = mCloseCaptionCallbacksNum.decrementAndGet();
            if (DEBUG) Log.d(TAG, "disable CloseCaptionCallbacks, number = " + tvPlayerCallbackNum);
            if (mCloseCaptionCallbacksNum.get() == 0) {
                if (DEBUG) Log.d(TAG, "clear closecaption callbacks");
                mTv.setCloseCaptionCallback(null, captionType);
            }
        }

        // Runs on every enable and disable for the given type, whatever the count, unlike the
        // registration step above.
        mTv.RequestCCResPermission(captionType, enable);
    }

    /**
     * The type codes passed by these four wrappers (1 for Ntsc, 2 for Atsc, 3 for Isdb, 4 for
     * Ewbs) are the same codes the enable*CC methods pass to mTv.EnableCC.
     */
    public void setNtscCloseCaptionCallback(boolean enable) {
        if (DEBUG) Log.d(TAG, "setNtscCloseCaptionCallback:" + enable);
        setCloseCaptionCallbacks(enable, 1);
    }

    public void setAtscCloseCaptionCallback(boolean enable) {
        if (DEBUG) Log.d(TAG, "setAtscCloseCaptionCallback:" + enable);
        setCloseCaptionCallbacks(enable, 2);
    }

    public void setIsdbCloseCaptionCallback(boolean enable) {
        if (DEBUG) Log.d(TAG, "setIsdbCloseCaptionCallback:" + enable);
        setCloseCaptionCallbacks(enable, 3);
    }

    public void setEwbsCloseCaptionCallback(boolean enable) {
        if (DEBUG) Log.d(TAG, "setEwbsCloseCaptionCallback:" + enable);
        setCloseCaptionCallbacks(enable, 4);
    }

    public void enableNtscCC(boolean enable) {
        if (mTv != null) {
            if (DEBUG) Log.d(TAG, "enableNtscCC:" + enable);
            mTv.EnableCC(1, enable, 0);
        }
    }

    /**
     * Only the Atsc variant forwards a programId; the other enable methods pass 0 in that
     * position.
     */
    public void enableAtscCC(boolean enable, int programId) {
        if (mTv != null) {
            if (DEBUG) Log.d(TAG, "enableAtscCC:" + enable);
            mTv.EnableCC(2, enable, programId);
        }
    }

    public void enableIsdbCC(boolean enable) {
        if (mTv != null) {
            if (DEBUG) Log.d(TAG, "enableIsdbCC:" + enable);
            mTv.EnableCC(3, enable, 0);
        }
    }

    public void enableEwbsCC(boolean enable) {
        if (mTv != null) {
            if (DEBUG) Log.d(TAG, "enableEwbsCC:" + enable);
            mTv.EnableCC(4, enable, 0);
        }
    }

    public boolean selectCaptionTrack(int trackId, int type) {
        if (DEBUG) Log.d(TAG, "selectCaptionTrack, source is:" + type);
        if (mTv != null) {
            return mTv.SelectDtvSubtitle(trackId, type);
        }
        return false;
    }

    public void setIsCCShow(boolean isShown) {
        if (mTv != null) {
            mTv.setIsCCShow(isShown);
        }
    }

    public boolean isTimeShift() {
        if (mTv != null) {
            return mTv.IsTimeshift();
        }
        return false;
    }

    /**
     * Port changes are forwarded only to Atsc controls, with port boxed as an Integer payload;
     * flow is only logged.
     */
    private class MyDTVCallback extends DTVCallback {

        @Override
        public void onDTVVdecPortChanged(Tv tv, int flow, int port) {
            if (DEBUG) Log.d(TAG, "onDTVVdecPortChanged flow: " + flow + ", port: " + port);
            for (AtscClosedCaptionControl atscClosedCaptionControl : mAtscClosedCaptionControls) {
                if (atscClosedCaptionControl != null) {
                    atscClosedCaptionControl.sendMessage(AtscClosedCaptionControl.MSG_DTV_VDEC_PORT_CHANGED, Integer.valueOf(port));
                }
            }
        }
    }

    /**
     * Sends each caption event only to the control kinds that consume it. Null parcels and
     * negative timings are dropped before any dispatch.
     */
    private class MyCloseCaptionCallback extends CloseCaptionCallback {
        @Override
        public void onCloseCaptionDataUpdate(Tv tv, Parcel p) {
            // Caption data goes to Atsc, Isdb and Ntsc controls, and each gets a fresh copy of the
            // whole parcel (offset 0, p.dataSize() bytes). Ewbs controls receive their data only
            // through onEwbsCloseCaptionDataUpdate.
            if (p != null) {
                //send to AtscClosedCaptionControl
                for (AtscClosedCaptionControl atscClosedCaptionControl : mAtscClosedCaptionControls) {
                    if (atscClosedCaptionControl != null) {
                        atscClosedCaptionControl.sendMessage(AtscClosedCaptionControl.MSG_ATSC_CLOSED_CAPTION_DATA_RECEIVED,
                                copyFromParcel(p, 0, p.dataSize()));
                    }
                }
                //send to IsdbClosedCaptionControl
                for (IsdbClosedCaptionControl isdbClosedCaptionControl : mIsdbClosedCaptionControls) {
                    if (isdbClosedCaptionControl != null) {
                        isdbClosedCaptionControl.sendMessage(IsdbClosedCaptionControl.MSG_ISDB_CLOSED_CAPTION_DATA_RECEIVED,
                                copyFromParcel(p, 0, p.dataSize()));
                    }
                }
                //send to NtscClosedCaptionControl
                for (NtscClosedCaptionControl ntscClosedCaptionControl : mNtscClosedCaptionControls) {
                    if (ntscClosedCaptionControl != null) {
                        ntscClosedCaptionControl.sendMessage(NtscClosedCaptionControl.MSG_NTSC_CLOSED_CAPTION_DATA_RECEIVED,
                                copyFromParcel(p, 0, p.dataSize()));
                    }
                }
            }
        }

        @Override
        public void onCloseCaptionTimingUpdate(Tv tv, long timing) {
            // Timing values reach only Isdb controls, boxed as a Long, and a negative timing is
            // discarded.
            if (timing >= 0) {
                // send to IsdbClosedCaptionControl.
                for (IsdbClosedCaptionControl isdbClosedCaptionControl : mIsdbClosedCaptionControls) {
                    if (isdbClosedCaptionControl != null) {
                        isdbClosedCaptionControl.sendMessage(IsdbClosedCaptionControl.MSG_ISDB_PTS_RECEIVED, Long.valueOf(timing));
                    }
                }
            }
        }

        @Override
        public void onCaptionServiceUpdate(Tv tv, Parcel p) {
            // Caption service updates are sent to Atsc controls only.
            if (p != null) {
                //send to AtscClosedCaptionControl
                for (AtscClosedCaptionControl atscClosedCaptionControl : mAtscClosedCaptionControls) {
                    if (atscClosedCaptionControl != null) {
                        atscClosedCaptionControl.sendMessage(AtscClosedCaptionControl.MSG_ATSC_CAPTION_SERVICE_UPDATED,
                                copyFromParcel(p, 0, p.dataSize()));
                    }
                }
            }
        }

        @Override
        public void onEwbsCloseCaptionDataUpdate(Tv tv, Parcel p) {
            if (p != null) {
                //send to EwbsClosedCaptionControl
                for (EwbsClosedCaptionControl ewbsClosedCaptionControl : mEwbsClosedCaptionControls) {
                    // This logs once for each list entry, including null entries that are then
                    // skipped.
                    if (DEBUG)
                        Log.d(TAG, "onEwbsCloseCaptionDataUpdate ewbsClosedCaptionControl MSG_EWBS_CLOSED_CAPTION_DATA_RECEIVED");
                    if (ewbsClosedCaptionControl != null) {
                        ewbsClosedCaptionControl.sendMessage(EwbsClosedCaptionControl.MSG_EWBS_CLOSED_CAPTION_DATA_RECEIVED,
                                copyFromParcel(p, 0, p.dataSize()));
                    }
                }
            }
        }
    }
}
