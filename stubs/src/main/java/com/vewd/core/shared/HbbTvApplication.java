// Stand-in for the browser SDK's AIT application entry (no browser engine here): a host creates
// these for HbbTvClient.onAitUpdated.
package com.vewd.core.shared;

public class HbbTvApplication {
    private final int mId;
    private final int mOrgId;
    private final int mUsageType;

    public HbbTvApplication(int id, int orgId, int usageType) {
        mId = id;
        mOrgId = orgId;
        mUsageType = usageType;
    }

    public int getId() {
        return mId;
    }

    public int getOrgId() {
        return mOrgId;
    }

    public int getUsageType() {
        return mUsageType;
    }
}
