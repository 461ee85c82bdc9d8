/*
 * Holds a channel's frequency, video standard, audio standard and input type. These are set once
 * by a constructor or the nested Builder and then read through getters, since no setters exist
 * outside the Builder. Equality and hashing use only frequency and input type, while ordering
 * compares frequency, then video standard, audio standard and input type.
 */
package com.tordalia.tv;

public class ATVChannelInfo implements Comparable<ATVChannelInfo> {
    private int mFrequency;
    private int mVideoStd;
    private int mAudioStd;
    private int mInputType;

    public ATVChannelInfo(int frequency, int videoStd, int audioStd) {
        this.mFrequency = frequency;
        this.mVideoStd = videoStd;
        this.mAudioStd = audioStd;
        // The three-argument form fixes the input type at 2; use the four-argument form to choose
        // it.
        this.mInputType = 2;
    }

    public ATVChannelInfo(int inputType, int frequency, int videoStd, int audioStd) {
        this.mFrequency = frequency;
        this.mVideoStd = videoStd;
        this.mAudioStd = audioStd;
        this.mInputType = inputType;
    }

    /**
     * Every field starts at -1; the Builder calls this and then writes the new instance's fields
     * directly.
     */
    public ATVChannelInfo() {
        this.mFrequency = -1;
        this.mVideoStd = -1;
        this.mAudioStd = -1;
        this.mInputType = -1;
    }

    @Override
    public String toString() {
        // Input type prints first, so input 2, frequency 55250, video 1, audio 3 gives
        // AtvChannel(2, 55250, 1, 3).
        return "AtvChannel(" + mInputType + ", " + mFrequency + ", " + mVideoStd + ", " + mAudioStd + ")";
    }

    public int getFrequency() {
        return mFrequency;
    }

    public int getVideoStd() {
        return mVideoStd;
    }

    public int getAudioStd() {
        return mAudioStd;
    }

    public int getInputType() {
        return mInputType;
    }

    @Override
    public int hashCode() {
        // Integer hashes equal the int values themselves, so frequency 5 and input type 2 hash to
        // 5 ^ 2 = 7; it uses the same two fields as equals.
        return new Integer(mFrequency).hashCode() ^ new Integer(mInputType).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false.
        if (!(obj instanceof ATVChannelInfo))
            return false;
        ATVChannelInfo channel = (ATVChannelInfo) obj;
        // Video and audio standards are ignored here, so two channels that differ only in those
        // are equal.
        return (channel.mFrequency == this.mFrequency && channel.mInputType == this.mInputType);
    }

    @Override
    public int compareTo(ATVChannelInfo o) {
        int result;
        // Frequency decides first: 100 against 90 gives 10, a positive result, so the later
        // comparisons run only when frequencies match.
        result = this.getFrequency() - o.getFrequency();
        if (result != 0)
            return result;
        result = this.getVideoStd() - o.getVideoStd();
        if (result != 0)
            return result;
        result = this.getAudioStd() - o.getAudioStd();
        if (result != 0)
            return result;
        return this.getInputType() - o.getInputType();
    }


    /**
     * Each field is a boxed Integer so build() can tell an unset value (null) from any int,
     * including -1.
     */
    public static final class Builder {
        private Integer mFrequency;
        private Integer mVideoStd;
        private Integer mAudioStd;
        private Integer mInputType;

        public Builder frequency(int value) {
            mFrequency = value;
            return this;
        }
        public Builder videostd(int value) {
            mVideoStd = value;
            return this;
        }
        public Builder audiostd(int value) {
            mAudioStd = value;
            return this;
        }
        public Builder inputType(int value) {
            mInputType = value;
            return this;
        }
        /**
         * Throws UnsupportedOperationException unless all four setters have been called; calling a
         * setter twice keeps the later value.
         */
        public ATVChannelInfo build() {
            if (mFrequency != null
                    && mVideoStd != null
                    && mAudioStd != null
                    && mInputType != null) {
                ATVChannelInfo info = new ATVChannelInfo();
                info.mFrequency = mFrequency;
                info.mVideoStd = mVideoStd;
                info.mAudioStd = mAudioStd;
                info.mInputType = mInputType;
                return info;
            }
            throw new UnsupportedOperationException();
        }
    }

}
