/*
 * Describes one operator entry by its network id, name, sublist id, sublist name and country code.
 * The constructor sets all five, and each can be changed through its setter. Two instances are
 * equal when all five fields match, with the strings compared null-safely, and hashCode mixes the
 * same five fields so the type can key hash-based collections.
 */
package com.tordalia.tv.bean;

import java.util.Objects;

public class DtvM7Operator {
    private int mOperatorNid;
    private String mOperatorName;
    private int mOperatorSublistId;
    private String mOperatorSubName;
    private String mCountryCode;

    /**
     * Arguments are stored in field order without checks, so null names or codes are kept as
     * given.
     */
    public DtvM7Operator(int mOperatorNid, String mOperatorName, int mOperatorSublistId, String mOperatorSubName, String mCountryCode) {
        this.mOperatorNid = mOperatorNid;
        this.mOperatorName = mOperatorName;
        this.mOperatorSublistId = mOperatorSublistId;
        this.mOperatorSubName = mOperatorSubName;
        this.mCountryCode = mCountryCode;
    }

    public int getOperatorNid() {
        return mOperatorNid;
    }

    public void setOperatorNid(int mOperatorNid) {
        this.mOperatorNid = mOperatorNid;
    }

    public String getOperatorName() {
        return mOperatorName;
    }

    public void setOperatorName(String mOperatorName) {
        this.mOperatorName = mOperatorName;
    }

    public int getOperatorSublistId() {
        return mOperatorSublistId;
    }

    public void setOperatorSublistId(int mOperatorSublistId) {
        this.mOperatorSublistId = mOperatorSublistId;
    }

    public String getOperatorSubName() {
        return mOperatorSubName;
    }

    public void setOperatorSubName(String mOperatorSubName) {
        this.mOperatorSubName = mOperatorSubName;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    /**
     * The getClass comparison rejects subclasses. The two ints are then compared directly and the
     * three strings with Objects.equals, so two null names count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DtvM7Operator that = (DtvM7Operator) o;
        return mOperatorNid == that.mOperatorNid && mOperatorSublistId == that.mOperatorSublistId && Objects.equals(mOperatorName, that.mOperatorName) && Objects.equals(mOperatorSubName, that.mOperatorSubName) && Objects.equals(mCountryCode, that.mCountryCode);
    }

    /**
     * Uses exactly the fields equals compares, so equal objects hash alike. Changing one of them
     * through a setter while the object sits in a HashSet or as a HashMap key leaves it in the
     * wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mOperatorNid, mOperatorName, mOperatorSublistId, mOperatorSubName, mCountryCode);
    }

    /**
     * Wraps string fields in single quotes, so a null prints as 'null' and an empty string as ''.
     */
    @Override
    public String toString() {
        return "DtvM7Operator{" +
                "mOperatorNid=" + mOperatorNid +
                ", mOperatorName='" + mOperatorName + '\'' +
                ", mOperatorSublistId=" + mOperatorSublistId +
                ", mOperatorSubName='" + mOperatorSubName + '\'' +
                ", mCountryCode='" + mCountryCode + '\'' +
                '}';
    }
}
