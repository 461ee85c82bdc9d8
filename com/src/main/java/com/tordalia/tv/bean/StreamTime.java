/*
 * Carries a stream's UTC time and local offset, optionally with the time of the next offset change
 * and the offset that applies after it, plus a separately set manual offset. Every value is stored
 * exactly as passed in, with no conversion.
 */
package com.tordalia.tv.bean;

public class StreamTime {
    private int mUtcTime;

    private int mTimeOfChange;

    private int mLocalTimeOffset;

    private int mNextTimeOffset;

    /**
     * Stays -1 when the four-argument constructor is used; only the two-argument constructor sets
     * it to 0, and no other method changes it.
     */
    private int mIsDst = -1;

    private int mManualTimeOffset;

    public StreamTime(int utcTime, int localTimeOffset) {
        this.mUtcTime = utcTime;
        this.mLocalTimeOffset = localTimeOffset;
        this.mIsDst = 0;
        mManualTimeOffset = 0;
    }

    public StreamTime(int utcTime, int timeOfChange, int localTimeOffset,
            int nextTimeOffset) {
        this.mUtcTime = utcTime;
        this.mTimeOfChange = timeOfChange;
        this.mLocalTimeOffset = localTimeOffset;
        this.mNextTimeOffset = nextTimeOffset;
        mManualTimeOffset = 0;
    }

    /**
     * Updates only the UTC time and local offset; change time, next offset, manual offset and the
     * DST flag keep their values.
     */
    public void setTime(int utcTime, int localTimeOffset) {
        this.mUtcTime = utcTime;
        this.mLocalTimeOffset = localTimeOffset;
    }

    public int getIsDst() {
        return mIsDst;
    }

    public int getUtcTime() {
        return mUtcTime;
    }

    public int getLocalTimeOffset() {
        return mLocalTimeOffset;
    }

    public int getTimeOfChange() {
        return mTimeOfChange;
    }

    public int getNextTimeOffset() {
        return mNextTimeOffset;
    }

    public void setManualTimeOffset(int timeOffset) {
        mManualTimeOffset = timeOffset;
    }

    public int getBManualTimeOffset() {
        return mManualTimeOffset;
    }

    /**
     * The manual offset and the DST flag are not printed.
     */
    public String toString() {
        String s1 = null;
        s1 = "StreamTime " + "utcTime=" + mUtcTime + ";" + "changeTime="
                + mTimeOfChange + " " + ";" + "localTimeOffset="
                + mLocalTimeOffset + ";" + "nextTimeOffset=" + mNextTimeOffset;
        return s1;
    }

}
