/*
 * Holds three strings fixed at construction and returns them through getters with no checks, so a
 * null passes through unchanged.
 */
package com.tordalia.tv.oad;

public class DtvSsuInnerDescInfo {
    private String mVersion;
    private String mModel;
    private String mSubDescriptor;

    public DtvSsuInnerDescInfo(String version, String model, String descriptor) {
        mVersion = version;
        mModel = model;
        mSubDescriptor = descriptor;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getModel() {
        return mModel;
    }


    public String getSubDescriptor() {
        return mSubDescriptor;
    }

    /**
     * Each value is wrapped in single quotes, so an empty string prints as '' and a null prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "DtvSsuInnerDescInfo{" +
                "mVersion='" + mVersion + '\'' +
                ", mModel='" + mModel + '\'' +
                ", mSubDescriptor='" + mSubDescriptor + '\'' +
                '}';
    }
}
