/*
 * Holds one satellite's LNB and DiSEqC tuning settings as ints and translates the LNB type plus
 * the low and high frequencies to and from a single UI index from 0 to 11. getLnbTypeUi derives
 * the index from the stored fields. setLnbTypeUi only records a pending index, and the next
 * getLnbType call applies it by rewriting type, low and high, then clears it. A caller must
 * therefore call getLnbType after setLnbTypeUi before reading getLnbLow, getLnbHigh or toString,
 * because those read the raw fields.
 */
package com.tordalia.tv.bean;

public class SatelliteOthers {
    private int mLnbType;

    private int mLnbLow;

    private int mLnbHigh;

    private int mChannelId;

    private int mFrequece;

    private int mLnbPower;

    private int mKhz22;

    private int mUnicable;

    private int mIffreq;

    private int mIffreqValue;

    private int mSatposition;

    private int mToneburst;

    private int mDiseqc10;

    private int mDiseqc11;

    /**
     * Pending UI index from setLnbTypeUi; -1 means nothing is pending.
     */
    private int mLnbTypeUi = -1;


    /**
     * Arguments are stored as given and no UI index is pending, so getLnbType returns LnbType
     * unchanged until setLnbTypeUi is called.
     */
    public SatelliteOthers(int LnbType, int LnbLow, int LnbHigh, int ChannelId,
            int Frequece, int LnbPower, int Khz22, int Unicable, int Iffreq,
            int IffreqValue, int Satposition, int Toneburst, int Diseqc10,
            int Diseqc11) {
        this.mLnbType = LnbType;
        this.mLnbLow = LnbLow;
        this.mLnbHigh = LnbHigh;
        this.mChannelId = ChannelId;
        this.mFrequece = Frequece;
        this.mLnbPower = LnbPower;
        this.mKhz22 = Khz22;
        this.mUnicable = Unicable;
        this.mIffreq = Iffreq;
        this.mIffreqValue = IffreqValue;
        this.mSatposition = Satposition;
        this.mToneburst = Toneburst;
        this.mDiseqc10 = Diseqc10;
        this.mDiseqc11 = Diseqc11;
    }

    /**
     * Reads mLnbType directly, so a pending UI index shows up only after getLnbType has applied
     * it. Round trip: index 5, once applied, gives type 2 with low 10600, which maps back to 5.
     */
    public int getLnbTypeUi() {
        int value;
        switch (mLnbType) {
        case 1: // C-band
            // For types 1 and 2 only the low frequency decides, and a value not in the list, such
            // as 5600, gives index 10.
            switch(mLnbLow) {
            case 5150:
                value = 2;
                break;
            case 5750:
                value = 3;
                break;
            default: // CUSTOM
                value = 10;
                break;
            }
            break;
        case 2: // KU-band
            switch(mLnbLow) {
            case 9750:
                value = 4;
                break;
            case 10600:
                value = 5;
                break;
            case 10750:
                value = 6;
                break;
            case 11250:
                value = 7;
                break;
            case 11300:
                value = 8;
                break;
            case 11475:
                value = 9;
                break;
            default: // CUSTOM
                value = 10;
                break;
            }
            break;
        default: // NORMAL-band
            // Any type other than 1 or 2 lands here, and both frequencies must match: low 9750
            // with high 10600 gives 0, low 9750 with high 10750 gives 1, and anything else gives
            // 11.
            if (mLnbLow == 9750 && mLnbHigh == 10600) {
                // NORMAL1
                value = 0;
            } else if (mLnbLow == 9750 && mLnbHigh == 10750) {
                // NORMAL2
                value = 1;
            } else {
                // OWN
                value = 11;
            }
            break;
        }
        return value;
    }

    // setting the index of LnbType from UI
    public void setLnbTypeUi(int value) {
        // Only stored here; type and frequencies stay unchanged until getLnbType runs, and a
        // second call before then replaces the first.
        mLnbTypeUi = value;
    }

    public int getLnbType() {
        // Applies a pending UI index once by writing the fields that index implies; for example,
        // index 3 gives type 1 with low and high both 5750.
        if(mLnbTypeUi != -1) {
            switch(mLnbTypeUi) {
            case 0: // NORMAL1
                mLnbType = 0;
                mLnbLow = 9750;
                mLnbHigh = 10600;
                break;
            case 1: // NORMAL2
                mLnbType = 0;
                mLnbLow = 9750;
                mLnbHigh = 10750;
                break;
            case 2: // C band: 5150
                mLnbType = 1;
                mLnbLow = 5150;
                mLnbHigh = 5150;
                break;
            case 3: // C band: 5750
                mLnbType = 1;
                mLnbLow = 5750;
                mLnbHigh = 5750;
                break;
            case 4: // Ku band: 9750
                mLnbType = 2;
                mLnbLow = 9750;
                mLnbHigh = 9750;
                break;
            case 5: // 10600
                mLnbType = 2;
                mLnbLow = 10600;
                mLnbHigh = 10600;
                break;
            case 6: // 10750
                mLnbType = 2;
                mLnbLow = 10750;
                mLnbHigh = 10750;
                break;
            case 7: // 11250
                mLnbType = 2;
                mLnbLow = 11250;
                mLnbHigh = 11250;
                break;
            case 8: // 11300
                mLnbType = 2;
                mLnbLow = 11300;
                mLnbHigh = 11300;
                break;
            case 9: // Ku band = 11475
                mLnbType = 2;
                mLnbLow = 11475;
                mLnbHigh = 11475;
                break;
            case 10: // Custom: C/Ku according to the LNB value
                // Custom keeps the stored low frequency and picks the band from it: 5600 gives
                // type 1 and 6000 gives type 2, and high is then forced equal to low.
                if (mLnbLow <= 5750) {
                    mLnbType = 1;
                } else {
                    mLnbType = 2;
                }
                mLnbHigh = mLnbLow;
                break;
            case 11: // OWN
                // OWN only sets type 0 and leaves the stored low and high as they are.
                mLnbType = 0;
                break;
            // An index outside 0 to 11 changes no field but is still cleared below.
            default:
                break;
            }
            // Once the pending index is cleared, later calls return the stored type without
            // reapplying it, so setLnbLow or setLnbHigh calls made afterwards are kept.
            mLnbTypeUi = -1;
        }

        return mLnbType;
    }

    /**
     * Writes the raw type but leaves any pending UI index in place, and that index overwrites this
     * value on the next getLnbType call.
     */
    public void setLnbType(int lnbType) {
        this.mLnbType = lnbType;
    }

    public int getLnbLow() {
        return mLnbLow;
    }

    public void setLnbLow(int lnbLow) {
        this.mLnbLow = lnbLow;
    }

    public int getLnbHigh() {
        return mLnbHigh;
    }

    public void setLnbHigh(int lnbHigh) {
        this.mLnbHigh = lnbHigh;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        this.mChannelId = channelId;
    }

    public int getFrequece() {
        return mFrequece;
    }

    public void setFrequece(int frequece) {
        this.mFrequece = frequece;
    }

    public int getLnbPower() {
        return mLnbPower;
    }

    public void setLnbPower(int power) {
        this.mLnbPower = power;
    }

    public int getKhz22() {
        return mKhz22;
    }

    public void setKhz22(int khz22) {
        this.mKhz22 = khz22;
    }

    public int getUnicable() {
        return mUnicable;
    }

    public void setUnicable(int unicable) {
        this.mUnicable = unicable;
    }

    public int getIffreq() {
        return mIffreq;
    }

    public void setIffreq(int iffreq) {
        this.mIffreq = iffreq;
    }

    public int getIffreqValue() {
        return mIffreqValue;
    }

    public void setIffreqValue(int iffreqValue) {
        this.mIffreqValue = iffreqValue;
    }

    public int getSatposition() {
        return mSatposition;
    }

    public void setSatposition(int position) {
        this.mSatposition = position;
    }

    public int getToneburst() {
        return mToneburst;
    }

    public void setToneburst(int tone) {
        this.mToneburst = tone;
    }

    public int getDiseqc10() {
        return mDiseqc10;
    }

    public void setDiseqc10(int dis10) {
        this.mDiseqc10 = dis10;
    }

    public int getDiseqc11() {
        return mDiseqc11;
    }

    public void setDiseqc11(int dis11) {
        this.mDiseqc11 = dis11;
    }

    /**
     * Prints the raw fields, so a pending UI index is not reflected.
     */
    public String toString() {
        String s1 = null;
        s1 = "SatelliteOthers " + "lnb_type=" + this.mLnbType + " "
                + "lnb_low=" + this.mLnbLow + " " + "lnb_high="
                + this.mLnbHigh + " " + "channel_id=" + this.mChannelId + " "
                + "frequece=" + this.mFrequece + " " + "lnb_power="
                + this.mLnbPower + " " + "khz22=" + this.mKhz22 + " "
                + "unicable=" + this.mUnicable + " " + "iffreq="
                + this.mIffreq + " " + "iffreq_value=" + this.mIffreqValue
                + " " + "satposition=" + this.mSatposition + " "
                + "toneburst=" + this.mToneburst + " " + "diseqc10="
                + this.mDiseqc10 + " " + "diseqc11=" + this.mDiseqc11;
        return s1;
    }

}
