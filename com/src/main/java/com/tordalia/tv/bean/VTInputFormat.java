/*
 * Describes a video input format as color space, width, height, frame rate and interlace flag,
 * plus a boolean result flag. All are public fields, set at construction or overwritten together
 * through setFormat.
 */
package com.tordalia.tv.bean;

public class VTInputFormat {
    public int mColorSpace;
    public int mWidth;
    public int mHeight;
    public int mFps;
    public boolean mIsInterlace;
    public boolean mReturnVal;

    /**
     * Starts every field at zero or false, so an unfilled object reads as a 0x0 format at 0 fps
     * with the result flag false.
     */
    public VTInputFormat() {
        mColorSpace = 0;
        mWidth = 0;
        mHeight = 0;
        mFps = 0;
        mIsInterlace = false;
        mReturnVal = false;
    }

    public VTInputFormat(int ColorSpace, int Width, int Height, int Fps, boolean Interlace, boolean ReturnVal) {
        mColorSpace = ColorSpace;
        mWidth = Width;
        mHeight = Height;
        mFps = Fps;
        mIsInterlace = Interlace;
        mReturnVal = ReturnVal;
    }

    /**
     * Overwrites all six fields in one call, so a single instance can be refilled in place; no
     * argument is checked.
     */
    public void setFormat(int ColorSpace, int Width, int Height, int Fps, boolean Interlace, boolean ReturnVal) {
        mColorSpace = ColorSpace;
        mWidth = Width;
        mHeight = Height;
        mFps = Fps;
        mIsInterlace = Interlace;
        mReturnVal = ReturnVal;
    }

    @Override
    public String toString() {
        return "VTInputFormat{" +
                "mColorSpace=" + mColorSpace +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mFps=" + mFps +
                ", mIsInterlace=" + mIsInterlace +
                ", mReturnVal=" + mReturnVal +
                '}';
    }
}
