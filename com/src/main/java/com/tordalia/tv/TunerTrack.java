/*
 * Holds one tuner track's metadata in three descriptors, of which the constructor fills at most
 * one, chosen by the type code, while the other two keep their defaults. The set methods then add
 * flags to the audio, subtitle or teletext descriptor. The get...Track methods copy a descriptor's
 * current values into a new DTVTrack message, so a flag must be set before the message is built to
 * appear in it. The get...Info methods return the descriptors themselves.
 */
package com.tordalia.tv;

import com.tordalia.tv.nano.DTVTrack;

import java.util.Objects;

public class TunerTrack {
    private final TunerChannel.DTVAudioTrack mAudioTrack;
    private final TunerChannel.DTVSubtitleTrack mDTVSubtitleTrack;
    private final TunerChannel.DTVTeleTextTrack mTeleTextTrack;

    // trackType: 0 = audio, 2 = subtitle, 3 = teletext; the language code arrives reversed.
    public TunerTrack(int trackType, final String encodedLanguage, int idx, int pid, int audform) {
        // All three descriptors are created whatever the type, so each getter returns a non-null
        // object; a type code other than 0, 2 or 3 leaves all three unfilled.
        mAudioTrack = new TunerChannel.DTVAudioTrack();
        mDTVSubtitleTrack = new TunerChannel.DTVSubtitleTrack();
        mTeleTextTrack = new TunerChannel.DTVTeleTextTrack();
        if (trackType == 0) {
            // Reversal example: "abc" is stored as "cba". A null encodedLanguage makes the
            // StringBuilder constructor throw a NullPointerException, but only for the three
            // handled type codes.
            mAudioTrack.setLanguage(new StringBuilder(encodedLanguage).reverse().toString());
            mAudioTrack.setIndex(idx);
            mAudioTrack.setChannelCount(pid);
            mAudioTrack.setSampleRate(audform);
        }

        if (trackType == 2) {
            mDTVSubtitleTrack.setLanguage(new StringBuilder(encodedLanguage).reverse().toString());
            mDTVSubtitleTrack.setServiceNumber(idx);
        }

        if (trackType == 3) {
            mTeleTextTrack.setLanguage(new StringBuilder(encodedLanguage).reverse().toString());
            mTeleTextTrack.setServiceNumber(idx);
        }
    }

    /**
     * Every setter here shares this parameter name and passes its value straight into one
     * descriptor field, with no range check.
     */
    public void setAudioTrackIsAD(int trackType) {
        mAudioTrack.setIsAD(trackType);
    }

    public void setAudioTrackHardHearing(int trackType) {
        mAudioTrack.setHardHearing(trackType);
    }

    public void setAudioTrackCodecType(int trackType) {
        mAudioTrack.setCodecType(trackType);
    }

    public void setAudioTrackMessageId(int trackType) {
        mAudioTrack.setMessageId(trackType);
    }

    public void setCaptionTrackType(int trackType) {
        mDTVSubtitleTrack.setSubtitleType(trackType);
    }

    public void setCaptionTrackHardHearing(int trackType) {
        mDTVSubtitleTrack.setHardHearing(trackType);
    }

    public void setTeleTextTrackHardHearing(int trackType) {
        mTeleTextTrack.setHardHearing(trackType);
    }

    /**
     * Returns the live descriptor, not a copy, so later setter calls show through it, and changes
     * the caller makes affect messages built afterward.
     */
    public TunerChannel.DTVAudioTrack getAudioTrackInfo() { return mAudioTrack; }

    public TunerChannel.DTVSubtitleTrack getSubtitleTrackInfo() { return mDTVSubtitleTrack; }

    public TunerChannel.DTVTeleTextTrack getTeleTextTrackInfo() { return mTeleTextTrack; }

    /**
     * Each message is built afresh from its descriptor; the language of a descriptor the
     * constructor left unfilled is null and becomes the message's empty default.
     */
    public DTVTrack.DTVAudioTrack getAudioTrack() {
        DTVTrack.DTVAudioTrack track = new DTVTrack.DTVAudioTrack();
        track.language = Objects.toString(mAudioTrack.language, "");
        // Seven fields are carried into the message; the value from setAudioTrackMessageId stays
        // only on the descriptor that getAudioTrackInfo returns.
        track.index = mAudioTrack.index;
        track.channelCount = mAudioTrack.channelCount;
        track.sampleRate = mAudioTrack.sampleRate;
        track.isAD = mAudioTrack.isAD;
        track.hardHearing = mAudioTrack.hardHearing;
        track.codecType = mAudioTrack.codecType;
        return track;
    }

    public DTVTrack.DTVCaptionTrack getCaptionTrack() {
        DTVTrack.DTVCaptionTrack track = new DTVTrack.DTVCaptionTrack();
        track.language = Objects.toString(mDTVSubtitleTrack.language, "");
        track.serviceNumber = mDTVSubtitleTrack.serviceNumber;
        track.subtitleType = mDTVSubtitleTrack.subtitleType;
        track.hardHearing = mDTVSubtitleTrack.hardHearing;
        return track;
    }

    public DTVTrack.DTVTeleTextTrack getTeleTextTrack() {
        DTVTrack.DTVTeleTextTrack track = new DTVTrack.DTVTeleTextTrack();
        track.language = Objects.toString(mTeleTextTrack.language, "");
        track.serviceNumber = mTeleTextTrack.serviceNumber;
        track.hardHearing = mTeleTextTrack.hardHearing;
        return track;
    }

}
