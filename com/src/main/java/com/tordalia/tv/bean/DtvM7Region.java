/*
 * Groups a region id and name with a list of per-region info records fed in from M7RegionBean
 * objects. setDtvM7Regionlist appends the info object each bean holds to a private inner list, and
 * getDtvM7Regionlist exposes that list read-only. The inner list wrapper extends BaseJsonInfo, and
 * DTVM7RegionInfo carries the region number and service name of each record.
 */
package com.tordalia.tv.bean;

import com.tordalia.tv.BaseJsonInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DtvM7Region implements Comparable<DtvM7Region> {
    private int mRegionId;
    private String mRegionName;
    private DtvM7Regionlist mDtvM7Regionlist;

    public int getRegionId() {
        return mRegionId;
    }

    public void setRegionId(int mRegionId) {
        this.mRegionId = mRegionId;
    }

    public String getRegionName() {
        return mRegionName;
    }

    public void setRegionName(String mRegionName) {
        this.mRegionName = mRegionName;
    }

    /**
     * The only constructor, and it always creates an empty inner list, so objects built here never
     * take the null branches in the list getter and setter.
     */
    public DtvM7Region(int mRegionId, String mRegionName) {
        this.mRegionId = mRegionId;
        this.mRegionName = mRegionName;
        this.mDtvM7Regionlist = new DtvM7Regionlist();
    }

    @Override
    public int compareTo(DtvM7Region o) {
        return 0;
    }

    /**
     * Returns an unmodifiable view, not a copy. Callers cannot add or remove entries, but entries
     * appended later by setDtvM7Regionlist show through a view obtained earlier, and the
     * DTVM7RegionInfo objects inside stay mutable through their setters.
     */
    public List<DtvM7Region.DTVM7RegionInfo> getDtvM7Regionlist() {

        if (mDtvM7Regionlist != null) {
            return Collections.unmodifiableList(mDtvM7Regionlist.mM7RegionInfoList);
        } else {
            return null;
        }
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list stores every entry
     * twice. A null or empty argument changes nothing. The stored objects are the same instances
     * the beans hold, so later changes made to them through a bean's info object appear here too.
     */
    public void setDtvM7Regionlist(List<M7RegionBean> mM7RegionList) {
        if ((mDtvM7Regionlist != null)
                && (mM7RegionList != null)
                && !mM7RegionList.isEmpty()) {
            for (M7RegionBean regionBean : mM7RegionList) {
                mDtvM7Regionlist.mM7RegionInfoList.add(regionBean.getDtvM7RegionInfo());
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DtvM7Region that = (DtvM7Region) o;
        return mRegionId == that.mRegionId && Objects.equals(mRegionName, that.mRegionName) && Objects.equals(mDtvM7Regionlist, that.mDtvM7Regionlist);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRegionId, mRegionName, mDtvM7Regionlist);
    }

    @Override
    public String toString() {
        return "DtvM7Region{" +
                "mRegionId=" + mRegionId +
                ", mRegionName='" + mRegionName + '\'' +
                ", mDtvM7Regionlist=" + mDtvM7Regionlist +
                '}';
    }

    /**
     * Private wrapper, so only DtvM7Region reads and writes mM7RegionInfoList directly; it extends
     * BaseJsonInfo and is Serializable.
     */
    private static class DtvM7Regionlist extends BaseJsonInfo implements Serializable {
        private List<DtvM7Region.DTVM7RegionInfo> mM7RegionInfoList = new ArrayList<>();


        /**
         * Passes the JSON text and this class as target type to BaseJsonInfo.fromJsonString and
         * casts the returned object to DtvM7Regionlist.
         */
        public static DtvM7Regionlist fromJsonString(String mRegionlistJsonString) {
            return (DtvM7Regionlist) BaseJsonInfo.fromJsonString(mRegionlistJsonString, DtvM7Regionlist.class);
        }

        @Override
        public String toString() {
            return "DtvM7Regionlist{" +
                    "mM7RegionInfoList=" + mM7RegionInfoList +
                    '}';
        }
    }

    /**
     * One record of a region list: a region number and a service name, exposed both as public
     * fields and through accessors.
     */
    public static class DTVM7RegionInfo implements Serializable {
        /**
         * A fixed serialVersionUID of 1 means Java serialization does not derive one from the
         * class shape.
         */
        private static final long serialVersionUID = 1L;
        public int regionNumber;
        public String serviceName;

        public int getRegionNumber() {
            return regionNumber;
        }

        public void setRegionNumber(int regionNumber) {
            this.regionNumber = regionNumber;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        @Override
        public String toString() {
            return "DTVM7RegionInfo{" +
                    "regionNumber=" + regionNumber +
                    ", serviceName='" + serviceName + '\'' +
                    '}';
        }
    }
}
