/*
 * Holds a user-defined color temperature as plain mutable integers: red, green and blue gains and
 * offsets, plus a gamma curve index. Setters store any value without range checks, and toString
 * renders all seven values for logging.
 */
package com.tordalia.tv;

/*
 * ColorTempInfo for User Defined ColorTemp.R/G/B-Gain and offset of your own Color Temperature.
 * gamma_curve_index is the index of gamma curve.
 */
public class ColorTempInfo {
    /**
     * Every field starts at zero, so an instance that was never set up reads as zero for all
     * gains, offsets and the gamma index.
     */
    private int mRedGain = 0;
    private int mGreenGain = 0;
    private int mBlueGain = 0;
    private int mRedOffset = 0;
    private int mGreenOffset = 0;
    private int mBlueOffset = 0;
    /**
     * The gamma curve index picks a curve by position; this class holds no list of curves.
     */
    private int mGammaCurveIndex = 0;

    public int getRedGain() {
        return mRedGain;
    }

    /**
     * Like every setter here, this stores the argument as given, so callers must enforce any range
     * limits.
     */
    public void setRedGain(int mRedGain) {
        this.mRedGain = mRedGain;
    }

    public int getGreenGain() {
        return mGreenGain;
    }

    public void setGreenGain(int mGreenGain) {
        this.mGreenGain = mGreenGain;
    }

    public int getBlueGain() {
        return mBlueGain;
    }

    public void setBlueGain(int mBlueGain) {
        this.mBlueGain = mBlueGain;
    }

    public int getRedOffset() {
        return mRedOffset;
    }

    public void setRedOffset(int mRedOffset) {
        this.mRedOffset = mRedOffset;
    }

    public int getGreenOffset() {
        return mGreenOffset;
    }

    public void setGreenOffset(int mGreenOffset) {
        this.mGreenOffset = mGreenOffset;
    }

    public int getBlueOffset() {
        return mBlueOffset;
    }

    public void setBlueOffset(int mBlueOffset) {
        this.mBlueOffset = mBlueOffset;
    }

    public int getGammaCurveIndex() {
        return mGammaCurveIndex;
    }

    public void setGammaCurveIndex(int mGammaCurveIndex) {
        this.mGammaCurveIndex = mGammaCurveIndex;
    }

    @Override
    public String toString() {
        // Labels the gamma index gamma_curve_index, so log searches must use that name, not the
        // field's.
        return "ColorTempInfo [rGain=" + mRedGain + ", gGain=" + mGreenGain + ", bGain=" + mBlueGain + ", rOffset="
                + mRedOffset + ", gOffset=" + mGreenOffset + ", bOffset=" + mBlueOffset + ", gamma_curve_index="
                + mGammaCurveIndex + "]";
    }
}
