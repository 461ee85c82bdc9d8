/*
 * Identifies a region by a pair of ints, region id and sub-region number, with value equality over
 * both so it can serve as a key in hash maps and sets.
 */
package com.tordalia.tv.bean;

import java.util.Objects;

public final class DtvM7RegionId {
    public int mRegionId;

    public int mSubRegionNo;

    public int getRegionId() {
        return mRegionId;
    }

    public void setRegionId(int mRegionId) {
        this.mRegionId = mRegionId;
    }

    public int getSubRegionNo() {
        return mSubRegionNo;
    }

    public void setSubRegionNo(int mSubRegionNo) {
        this.mSubRegionNo = mSubRegionNo;
    }

    public DtvM7RegionId(int mRegionId, int mSubRegionNo) {
        this.mRegionId = mRegionId;
        this.mSubRegionNo = mSubRegionNo;
    }

    /**
     * Equal only when both ints match. The fields are public and mutable, so a key changed after
     * insertion into a hash collection can no longer be found there.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DtvM7RegionId that = (DtvM7RegionId) o;
        return mRegionId == that.mRegionId && mSubRegionNo == that.mSubRegionNo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRegionId, mSubRegionNo);
    }

    @Override
    public String toString() {
        return "DtvM7RegionId{" +
                "mRegionId=" + mRegionId +
                ", mSubRegionNo=" + mSubRegionNo +
                '}';
    }
}
