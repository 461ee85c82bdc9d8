/*
 * Builds one DtvM7Region.DTVM7RegionInfo from a region number and service name at construction and
 * always returns that same instance, which DtvM7Region.setDtvM7Regionlist collects.
 */
package com.tordalia.tv.bean;

public class M7RegionBean
{
    private final DtvM7Region.DTVM7RegionInfo
        mDTVM7RegionInfo = new DtvM7Region.DTVM7RegionInfo();

    public M7RegionBean(int RegionNumber, String ServiceName)
    {
        mDTVM7RegionInfo.setRegionNumber(RegionNumber);
        mDTVM7RegionInfo.setServiceName(ServiceName);
    }

    public DtvM7Region.DTVM7RegionInfo getDtvM7RegionInfo() {
        return mDTVM7RegionInfo;
    }
}
