/*
 * Carries one media playback request or event as mutable fields for operation, media id, type,
 * path, PID, stream type and start time. Integer codes for operations, callbacks, received events
 * and stream types are defined alongside. isVideoStreamType and isAudioStreamType classify the
 * stored stream type against those codes. Every int field starts at -1 and the path starts empty
 * until a setter fills it.
 */
package com.tordalia.tv.bean;

public class GingaMediaPlaybackInfo {

    //GINGA_MEDIA Operation
    public final static int GINGA_MEDIA_OPERATION_PLAY = 1;
    /**
     * Operation codes 1 to 10 share their values with the callback codes of the same action below,
     * for example PAUSE is 2 in both sets.
     */
    public final static int GINGA_MEDIA_OPERATION_PAUSE = 2;
    public final static int GINGA_MEDIA_OPERATION_RESUME = 3;
    public final static int GINGA_MEDIA_OPERATION_STOP = 4;
    public final static int GINGA_MEDIA_OPERATION_STOP_FREEZE = 5;
    public final static int GINGA_MEDIA_OPERATION_SET_TIME = 6;
    public final static int GINGA_MEDIA_OPERATION_GET_TOTAL_TIME = 7;
    public final static int GINGA_MEDIA_OPERATION_GET_CURRENT_TIME = 8;
    public final static int GINGA_MEDIA_OPERATION_GET_VOLUME = 9;
    public final static int GINGA_MEDIA_OPERATION_SET_VOLUME = 10;
    /**
     * GINGA_MEDIA_LOAD takes 0, below every other operation code, and has no callback code of the
     * same name.
     */
    public final static int GINGA_MEDIA_LOAD = 0;


    //GINGA_MEDIA Callback
    public final static int GINGA_MEDIA_PLAY = 1;
    public final static int GINGA_MEDIA_PAUSE = 2;
    public final static int GINGA_MEDIA_RESUME = 3;
    public final static int GINGA_MEDIA_STOP = 4;
    public final static int GINGA_MEDIA_STOP_FREEZE = 5;
    public final static int GINGA_MEDIA_SET_TIME = 6;
    public final static int GINGA_MEDIA_GET_TOTAL_TIME = 7;
    public final static int GINGA_MEDIA_GET_CURRENT_TIME = 8;
    public final static int GINGA_MEDIA_GET_VOLUME = 9;
    public final static int GINGA_MEDIA_SET_VOLUME = 10;
    /**
     * Callback codes 11 to 19 cover bass, treble, balance, close and PID calls, which have no
     * operation constant of their own.
     */
    public final static int GINGA_MEDIA_SET_BASS_LEVEL = 11;
    public final static int GINGA_MEDIA_GET_BASS_LEVEL = 12;
    public final static int GINGA_MEDIA_SET_TREBLE_LEVEL = 13;
    public final static int GINGA_MEDIA_GET_TREBLE_LEVEL = 14;
    public final static int GINGA_MEDIA_SET_BALANCE = 15;
    public final static int GINGA_MEDIA_GET_BALANCE = 16;
    public final static int GINGA_MEDIA_CLOSE = 17;
    public final static int GINGA_MEDIA_CHANGE_PID = 18;
    public final static int GINGA_MEDIA_GET_PID = 19;

    //GINGA_MEDIA recv Event
    public final static int GINGA_MEDIA_STARTED = 20;
    /**
     * Event codes continue at 20 after the last callback code 19, so one int can tell a callback
     * from a received event.
     */
    public final static int GINGA_MEDIA_PAUSED = 21;
    public final static int GINGA_MEDIA_STOPPED = 22;
    public final static int GINGA_MEDIA_REACH_END = 23;
    public final static int GINGA_MEDIA_UNKNOWN_ERROR = 24;


    //STREAM TYPE
    public final static int GINGA_STREAM_TYPE_H264 = 0;
    /**
     * Stream type codes 0 to 10 overlap the operation and callback numbers. They are meant for
     * mStreamType, which the two classifier methods read.
     */
    public final static int GINGA_STREAM_TYPE_MPEG4_AAC = 1;
    public final static int GINGA_STREAM_TYPE_MPEGH_AUDIO_MAIN = 2;
    public final static int GINGA_STREAM_TYPE_MPEGH_AUDIO_AUX = 3;
    public final static int GINGA_STREAM_TYPE_EAC3 = 4;
    public final static int GINGA_STREAM_TYPE_MPEG1_VIDEO = 5;
    public final static int GINGA_STREAM_TYPE_MPEG2_VIDEO = 6;
    public final static int GINGA_STREAM_TYPE_MPEG1_AUDIO = 7;
    public final static int GINGA_STREAM_TYPE_MPEG2_AAC = 8;
    public final static int GINGA_STREAM_TYPE_HEVC = 9;
    /**
     * UNKNOWN (10) is classified as neither video nor audio.
     */
    public final static int GINGA_STREAM_TYPE_UNKNOWN = 10;



    /**
     * -1 lies outside every code range above, so both classifier methods return false for a fresh
     * object.
     */
    private int mOperation = -1;
    private int mMediaId = -1;
    private int mType = -1;
    /**
     * Starts empty rather than null, so reads need no null check unless setPath has stored a null.
     */
    private String mPath = "";
    private int mPid = -1;
    private int mStreamType = -1;
    private int mStartTime = -1;


    public int getOperation() {
        return mOperation;
    }

    public void setOperation(int mOperation) {
        this.mOperation = mOperation;
    }

    public int getMediaId() {
        return mMediaId;
    }

    public void setMediaId(int mMediaId) {
        this.mMediaId = mMediaId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public int getPid() {
        return mPid;
    }

    public void setPid(int mPid) {
        this.mPid = mPid;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public void setStreamType(int mStreamType) {
        this.mStreamType = mStreamType;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public void setStartTime(int mStartTime) {
        this.mStartTime = mStartTime;
    }

    /**
     * True only for H264, MPEG1 video, MPEG2 video and HEVC, codes 0, 5, 6 and 9. For example, a
     * stream type of 6 returns true and 4 returns false.
     */
    public boolean isVideoStreamType() {
        if (mStreamType == GINGA_STREAM_TYPE_H264 || mStreamType == GINGA_STREAM_TYPE_MPEG1_VIDEO ||
                mStreamType == GINGA_STREAM_TYPE_MPEG2_VIDEO || mStreamType == GINGA_STREAM_TYPE_HEVC) {
            return true;
        }
        return false;
    }

    /**
     * True only for the six audio codes 1, 2, 3, 4, 7 and 8. No type satisfies both this and
     * isVideoStreamType, while 10 and -1 satisfy neither.
     */
    public boolean isAudioStreamType() {
        if (mStreamType == GINGA_STREAM_TYPE_MPEG4_AAC || mStreamType == GINGA_STREAM_TYPE_MPEGH_AUDIO_MAIN ||
                mStreamType == GINGA_STREAM_TYPE_MPEGH_AUDIO_AUX || mStreamType == GINGA_STREAM_TYPE_EAC3 ||
                mStreamType == GINGA_STREAM_TYPE_MPEG1_AUDIO || mStreamType == GINGA_STREAM_TYPE_MPEG2_AAC) {
            return true;
        }
        return false;
    }
}
