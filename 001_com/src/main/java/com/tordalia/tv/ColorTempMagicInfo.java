package com.tordalia.tv;

/*
 * Color temperature bias of one source: R/G/B gain and offset added to the user color temp.
 * The native layer fills it for getColorTempBias and reads it for setColorTempBias.
 */
public class ColorTempMagicInfo {
    private int mSource = 0;
    private int mRedGain = 0;
    private int mGreenGain = 0;
    private int mBlueGain = 0;
    private int mRedOffset = 0;
    private int mGreenOffset = 0;
    private int mBlueOffset = 0;

    public int getSource() { return mSource; }

    public void setSource(int mSource) { this.mSource = mSource; }

    public int getRedGain() { return mRedGain; }

    public void setRedGain(int mRedGain) { this.mRedGain = mRedGain; }

    public int getGreenGain() { return mGreenGain; }

    public void setGreenGain(int mGreenGain) { this.mGreenGain = mGreenGain; }

    public int getBlueGain() { return mBlueGain; }

    public void setBlueGain(int mBlueGain) { this.mBlueGain = mBlueGain; }

    public int getRedOffset() { return mRedOffset; }

    public void setRedOffset(int mRedOffset) { this.mRedOffset = mRedOffset; }

    public int getGreenOffset() { return mGreenOffset; }

    public void setGreenOffset(int mGreenOffset) { this.mGreenOffset = mGreenOffset; }

    public int getBlueOffset() { return mBlueOffset; }

    public void setBlueOffset(int mBlueOffset) { this.mBlueOffset = mBlueOffset; }
}
