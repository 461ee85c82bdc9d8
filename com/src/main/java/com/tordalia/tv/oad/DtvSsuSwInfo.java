/*
 * Immutable record of fifteen values, set once by the constructor in parameter order. Seven have
 * getters: frequency, program number, version and the four long time values. The other eight reach
 * callers only through toString. No value is validated or converted on the way in or out.
 */
package com.tordalia.tv.oad;

public class DtvSsuSwInfo {
    private int mFrequency;
    private int mBandwidth;
    private int mFreqOffset;
    private int mProfile;
    private int mProgramNum;
    private int mSsuEsPid;
    /**
     * mDiiTransactionId and the four time fields below are long, so values beyond the int range
     * are kept exactly as passed.
     */
    private long mDiiTransactionId;
    private String mUpdateReasonIso636;
    private String mUpdateReasonText;
    private int mAssocTag;
    private long mStartDateTime;
    private long mEndDateTime;
    private long mPeriod;
    private long mDuration;
    private int mVersion;

    /**
     * Fifteen positional arguments with runs of adjacent ints and longs, so a swapped pair still
     * compiles; callers must keep the argument order aligned with the field list.
     */
    public DtvSsuSwInfo(
            int frequency,
            int bandwidth,
            int freqOffset,
            int profile,
            int programNum,
            int ssuEsPid,
            long diiTransactionId,
            String updateReasonIso636,
            String updateReasonText,
            int assocTag,
            long startDateTime,
            long endDateTime,
            long period,
            long duration,
            int version) {
        mFrequency = frequency;
        mBandwidth = bandwidth;
        mFreqOffset = freqOffset;
        mProfile = profile;
        mProgramNum = programNum;
        mSsuEsPid = ssuEsPid;
        mDiiTransactionId = diiTransactionId;
        mUpdateReasonIso636 = updateReasonIso636;
        mUpdateReasonText = updateReasonText;
        mAssocTag = assocTag;
        mStartDateTime = startDateTime;
        mEndDateTime = endDateTime;
        mPeriod = period;
        mDuration = duration;
        mVersion = version;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public int getProgramNum() {
        return mProgramNum;
    }

    public int getVersion() {
        return mVersion;
    }

    public long getStartDateTime() {
        return mStartDateTime;
    }

    public long getEndDateTime() {
        return mEndDateTime;
    }

    public long getPeriod() {
        return mPeriod;
    }

    public long getDuration() {
        return mDuration;
    }

    /**
     * Prints every field, including those without getters. The two strings appear in single
     * quotes, so an empty reason shows as '' and a null one as 'null'.
     */
    @Override
    public String toString() {
        return "DtvSsuSwInfo{" +
                "mFrequency=" + mFrequency +
                ", mBandwidth=" + mBandwidth +
                ", mFreqOffset=" + mFreqOffset +
                ", mProfile=" + mProfile +
                ", mProgramNum=" + mProgramNum +
                ", mSsuEsPid=" + mSsuEsPid +
                ", mDiiTransactionId=" + mDiiTransactionId +
                ", mUpdateReasonIso636='" + mUpdateReasonIso636 + '\'' +
                ", mUpdateReasonText='" + mUpdateReasonText + '\'' +
                ", mAssocTag=" + mAssocTag +
                ", mStartDateTime=" + mStartDateTime +
                ", mEndDateTime=" + mEndDateTime +
                ", mPeriod=" + mPeriod +
                ", mDuration=" + mDuration +
                ", mVersion=" + mVersion +
                '}';
    }
}
