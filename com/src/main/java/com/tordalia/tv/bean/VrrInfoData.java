/*
 * Pairs a vsync mode with a frame rate as a mutable value object whose equality and hash rest on
 * those two ints.
 */
package com.tordalia.tv.bean;

import java.util.Objects;

public class VrrInfoData {

    private int mVsyncMode;
    private int mFrameRate;


    /**
     * The framerate parameter fills mFrameRate; its accessors are spelled getFramerate and
     * setFramerate.
     */
    public VrrInfoData(int vsyncMode, int framerate) {
        this.mVsyncMode = vsyncMode;
        this.mFrameRate = framerate;
    }

    public int getVsyncMode() {
        return mVsyncMode;
    }

    public void setVsyncMode(int vsyncMode) {
        this.mVsyncMode = vsyncMode;
    }

    public int getFramerate() {
        return mFrameRate;
    }

    public void setFramerate(int framerate) {
        this.mFrameRate = framerate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VrrInfoData that = (VrrInfoData) o;
        return mVsyncMode == that.mVsyncMode && mVsyncMode == that.mVsyncMode && Objects.equals(mFrameRate, that.mFrameRate);
    }

    /**
     * Objects.hash boxes both ints into an array and combines them, so a setter call changes the
     * hash of an object already stored in a hash set or map.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mVsyncMode, mFrameRate);
    }

    @Override
    public String toString() {
        return "VrrInfoData{" +
                "mVsyncMode=" + mVsyncMode +
                ", mFrameRate=" + mFrameRate +
                '}';
    }
}
