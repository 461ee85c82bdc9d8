/*
 * Describes one satellite by name, direction, orbital angle and band, with an enable flag, and
 * converts the band to and from a two-entry UI index. Equality and hashing use only direction,
 * angle and band, so two entries that differ only in name or enable flag compare equal.
 */
package com.tordalia.tv.bean;

public class Satellite {
    private String mName;

    private int mDirection;

    private double mAngle;

    private int mBand;

    /**
     * The constructor does not set this, so it starts false.
     */
    private boolean mEnable;

    
    public Satellite(String name, int direction, double angle, int band) {
        this.mName = name;
        this.mDirection = direction;
        this.mAngle = angle;
        this.mBand = band;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getDirection() {
        return mDirection;
    }

    public void setDirection(int direction) {
        this.mDirection = direction;
    }

    public double getAngle() {
        return mAngle;
    }

    public void setAngle(double angle) {
        this.mAngle = angle;
    }

    public int getBand() {
        return mBand;
    }

    public void setBand(int band) {
        this.mBand = band;
    }

    public boolean getEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    /**
     * Band 2 shows as index 0, and every other band, for example 1 or 3, shows as index 1.
     */
    public int getBandUi() {
        if (mBand == 2) {
            return 0;
        } else {
            return 1;
        }
    }

    // UI band index 0 maps to band value 2
    public void setBandUi(int band) {
        if (band == 0) {
            this.mBand = 2;
        } else {
            // Any non-zero index is stored as the band itself, so index 1 stores band 1.
            this.mBand = band;
        }
    }

    public String toString() {
        return "Satellite " + "name=" + mName + " " + "direction="
                + mDirection + " " + "angle=" + mAngle + " " + "band=" + mBand;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Satellite)) {
            return false;
        }

        Satellite s = (Satellite) o;
        return (s.mDirection == mDirection && s.mAngle == mAngle && s.mBand == mBand);
    }

    public int hashCode() {
        // In equals, -0.0 == 0.0 is true, but the two have different bit patterns, so -0.0 is
        // folded to 0.0 to keep equal objects on the same hash.
        long bits = Double.doubleToLongBits(mAngle == 0.0 ? 0.0 : mAngle);
        return mDirection ^ mBand ^ ((int)(bits ^
                            (bits >>> 32)));
    }
}
