/*
 * Holds one transponder's frequency, symbol rate and polarity, plus an enable flag, behind plain
 * getters and setters. Equality and hashing use only the three tuning values, so two transponders
 * that differ only in enable state are treated as the same.
 */
package com.tordalia.tv.bean;

public class TransPonder {
    private int mFrequecy;

    private int mSymbol;

    private int mPolarity;

    private boolean mEnable;
    
    /**
     * mEnable is not set here, so it starts false.
     */
    public TransPonder(int frequecy, int symbol, int polarity) {
        this.mFrequecy = frequecy;
        this.mSymbol = symbol;
        this.mPolarity = polarity;
    }

    public int getFrequecy() {
        return mFrequecy;
    }

    public void setFrequecy(int frequecy) {
        this.mFrequecy = frequecy;
    }

    public int getSymbol() {
        return mSymbol;
    }

    public void setSymbol(int symbol) {
        this.mSymbol = symbol;
    }

    public int getPolarity() {
        return mPolarity;
    }

    public void setPolarity(int polarity) {
        this.mPolarity = polarity;
    }

    public boolean getEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    /**
     * Transponders compare equal on polarity, frequency and symbol alone; the enable state does
     * not count. Null gives false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof TransPonder)) {
            return false;
        }
        TransPonder t = (TransPonder) o;
        return (t.mPolarity == mPolarity && t.mFrequecy == mFrequecy && t.mSymbol == mSymbol);
    }

    public int hashCode() {
        // XOR keeps the hash consistent with equals, but swapping the frequency and symbol values
        // gives the same hash. Changing any of the three through a setter also changes the hash.
        return mFrequecy ^ mSymbol ^ mPolarity;
    }

    /**
     * The enable flag is left out of this text.
     */
    public String toString() {
        return "TransPonder " + "frequecy=" + mFrequecy + " " + "symbol="
                + mSymbol + " " + "polarity=" + mPolarity;
    }
}
