package com.tordalia.tv;

/**
 * MuxInfo instance are used to carry info about a mux.
 */
public class MuxInfo {

    /**
     * Fields are set only in the constructor and have no setters, so an instance never changes
     * after creation.
     */
    private int mNetworkID;
    private int mOnid;
    private int mTsid;
    private int mSQI;

    /**
     * Values are stored as given, with no range checks.
     */
    public MuxInfo(int NetworkID, int ONID, int TSID, int SQI) {
        this.mNetworkID = NetworkID;
        this.mOnid = ONID;
        this.mTsid = TSID;
        this.mSQI = SQI;
    }

    /**
     * @return network id.
     */
    public int getNetworkId() {
        return mNetworkID;
    }

    /**
     * @return onid.
     */
    public int getOnid() {
        return mOnid ;
    }

    /**
     * @return tsid.
     */
    public int getTsid() {
        return mTsid ;
    }

    /**
     * @return signal quality.
     */
    public int getSQI() {
        return mSQI;
    }

    /**
     * @return description.
     */
    @Override
    public String toString() {
        return String.format(
                "MuxInfo NetworkId: %d ONID: %d TSID: %d, SQI: %d",
                mNetworkID, mOnid, mTsid, mSQI);
    }
}
