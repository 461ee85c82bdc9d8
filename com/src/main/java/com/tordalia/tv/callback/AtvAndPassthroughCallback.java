package com.tordalia.tv.callback;

import android.os.Parcel;

import com.tordalia.tv.Tv;

/**
 * All hooks default to no-ops. Those up to onTvAudioOutputDeviceChanged receive the Tv and the raw
 * Parcel to decode.
 */
public abstract class AtvAndPassthroughCallback {

    public void onAtvTableScanProgress(Tv tv,Parcel rev){}
    public void onAtvSeqScanProgress(Tv tv,Parcel rev){}
    public void onTvTimingInfo(Tv tv,Parcel rev){}
    public void onTvSignal(Tv tv,Parcel rev){}
    public void onTvAudioInfoUpdated(Tv tv,Parcel rev){}
    public void onTvAudioAvrInfoUpdated(Tv tv,Parcel rev){}
    public void onTvAudioAvrChanged(Tv tv,Parcel rev){}
    public void onTvAudioOutputDeviceChanged(Tv tv,Parcel rev){}
    /**
     * This hook receives neither a Tv nor a Parcel.
     */
    public void onTvAudioSifUnmute(){}
    /**
     * Source's HDMI events; the Parcel is a copy that Source recycles after the call.
     */
    public void onHdmiAllm(){}
    public void onImaxEnhanceMode(boolean enable){}
    public void onFilmMakerMode(Parcel rev){}
}
