/*
 * Bundles an image id with one DtvSsuSwInfo and two DtvSsuInnerDescInfo objects. All four are set
 * once in the constructor and read back through getters. toString places each nested object's own
 * toString on its own line.
 */
package com.tordalia.tv.oad;

public class DtvSsuDownloadInfo {
    private int mImageId;
    private DtvSsuSwInfo mSwInfo;
    private DtvSsuInnerDescInfo mSwDescInfo;
    private DtvSsuInnerDescInfo mHwDescInfo;

    /**
     * Argument order differs from field order. swInfo and hwInfo are the two DtvSsuInnerDescInfo
     * values stored in mSwDescInfo and mHwDescInfo, and the DtvSsuSwInfo comes last as info.
     */
    public DtvSsuDownloadInfo(
            int imageId,
            DtvSsuInnerDescInfo swInfo,
            DtvSsuInnerDescInfo hwInfo,
            DtvSsuSwInfo info) {
        mImageId = imageId;
        mSwDescInfo = swInfo;
        mHwDescInfo = hwInfo;
        mSwInfo = info;
    }

    public int getImageId() {
        return mImageId;
    }

    public DtvSsuSwInfo getSwInfo() {
        return mSwInfo;
    }

    public DtvSsuInnerDescInfo getSwDescInfo() {
        return mSwDescInfo;
    }

    public DtvSsuInnerDescInfo getHwDescInfo() {
        return mHwDescInfo;
    }

    @Override
    public String toString() {
        return "DtvSsuDownloadInfo{" +
                "mImageId=" + mImageId +
                ",\n mSwDescInfo=" + mSwDescInfo +
                ",\n mHwDescInfo=" + mHwDescInfo +
                ",\n mSwInfo=" + mSwInfo +
                '}';
    }
}
