/*
 * Process-wide singleton that records the latest video availability, picture details and signal
 * details so other code can poll them. Writers call the availability setters, updatePicInfo and
 * updateSignalInfo, and each update also raises its ready flag. reset() clears every flag and sets
 * the values back to fixed defaults. Only getInstance is synchronized; the setters and getters are
 * not.
 */
package com.tordalia.tv;

public class DTVVideoAvailability {
    /**
     * Check isPicInfoReady or isSignalReady before trusting the matching getters, which otherwise
     * return defaults.
     */
    private boolean mVideoAvailable = false;
    private boolean mPicInfoReady = false;
    private boolean mSignalReady = false;
    
    /**
     * Until reset() or an update runs, these fields hold Java's default 0, not the -1 values that
     * reset() writes.
     */
    private int mWidth;
    private int mHeight;
    private int mProgressive;
    private int mVideoCodec;
    private float mFrameRate;
    private int mHdrType;

    private int mSignalStatus;
    private int mSignalType;
    private int mFlowType;
    
    private static DTVVideoAvailability mDTVVideoAvailability = null;
    /**
     * Creates the single instance on the first call; being synchronized, two first callers still
     * receive the same object.
     */
    public static synchronized DTVVideoAvailability getInstance() {
        if(mDTVVideoAvailability == null) {
            mDTVVideoAvailability = new DTVVideoAvailability();
        }
        return mDTVVideoAvailability;
    }

    /**
     * Signal type goes back to 0 and frame rate to 0.0, while the other codes go to -1.
     */
    public void reset() {
        mVideoAvailable = false;
        mPicInfoReady = false;
        mWidth = 0;
        mHeight = 0;
        mProgressive = -1;
        mVideoCodec = -1;
        mFrameRate = 0;
        mHdrType = -1;
        mSignalReady = false;
        mSignalStatus = -1;
        mSignalType = 0;
        mFlowType = -1;
    }

    public void setVideoAvailable() {
        mVideoAvailable = true;
    }

    public void setVideoUnavailable() {
        mVideoAvailable = false;
    }

    public boolean isVideoAvailable() {
        return mVideoAvailable;
    }

    /**
     * Stores all six values together; isPicInfoReady stays true until reset(), even after
     * setVideoUnavailable.
     */
    public void updatePicInfo(int width, int height, int progressive, int videoCodec, float frameRate, int hdrType) {
        mPicInfoReady = true;
        mWidth = width;
        mHeight = height;
        mProgressive = progressive;
        mVideoCodec = videoCodec;
        mFrameRate = frameRate;
        mHdrType = hdrType;
    }

    public boolean isPicInfoReady() {
        return mPicInfoReady;
    }

    /**
     * As with picture info, the signal ready flag stays true until reset().
     */
    public void updateSignalInfo(int signalStatus, int signalType, int flowType) {
        mSignalReady = true;
        mSignalStatus = signalStatus;
        mSignalType = signalType;
        mFlowType = flowType;
    }

    public boolean isSignalReady() {
        return mSignalReady;
    }

    public int getSignalStatus() {
        return mSignalStatus;
    }

    public int getSignalType() {
        return mSignalType;
    }

    public int getFlowType() {
        return mFlowType;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getProgressive() {
        return mProgressive;
    }

    public int getVideoCodec() {
        return mVideoCodec;
    }

    public float getFrameRate() {
        return mFrameRate;
    }

    public int getHdrType() {
        return mHdrType;
    }

}
