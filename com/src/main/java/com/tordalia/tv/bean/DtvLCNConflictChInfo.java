/*
 * Holds a channel's service type, name and two logical channel numbers, an orglogical one and a
 * current one; each is set at construction, can be changed through its own setter, and is printed
 * by toString.
 */
package com.tordalia.tv.bean;

public class DtvLCNConflictChInfo {
    private int mServiceType;
    /**
     * Kept apart from mLogicalChNum, so setting one never changes the other.
     */
    private int mOrgLogicalChNum;
    private int mLogicalChNum;
    private String mChannelName;

    public DtvLCNConflictChInfo(int serviceType, int orglogicalChNum, int logicalChNum,
            String channelName) {
        mServiceType = serviceType;
        mOrgLogicalChNum = orglogicalChNum;
        mLogicalChNum = logicalChNum;
        mChannelName = channelName;
    }

    public void setServiceType(int serviceType) {
        mServiceType = serviceType;
    }

    public int getServiceType(){
        return mServiceType;
    }

    public void setChannelName(String chName) {
        mChannelName = chName;
    }

    public String getChannelName(){
        return mChannelName;
    }

    public void setOrglogicalChNum(int num) {
        mOrgLogicalChNum = num;
    }

    public int getOrglogicalChNum() {
        return mOrgLogicalChNum;
    }

    public void setLogicalChNum(int num) {
        mLogicalChNum = num;
    }

    public int getLogicalChNum() {
        return mLogicalChNum;
    }

    @Override
    public String toString() {
        // Prints the name first, then both numbers, then the service type, which differs from the
        // constructor's order.
        return "DtvLCNConflictChInfo " + "channelName=" + mChannelName +
            " orglogicalChNum=" + mOrgLogicalChNum + " logicalChNum=" + mLogicalChNum +
            " serviceType=" + mServiceType;
    }
}
