/*
 * Holds a count and two untyped lists that are returned by reference, so callers fill and read
 * them directly. The count is set separately and is never checked against either list's size.
 */
package com.tordalia.tv;

import java.util.ArrayList;

public class SoundEqualList {

    public static final String TAG = "SoundEqualList";

    private ArrayList mFreq = new ArrayList();
    private ArrayList mGain = new ArrayList();
    private int mCount;

    public SoundEqualList() {
        mCount = 0;
    }

    public SoundEqualList(int c) {
        mCount = c;
    }

    public void setCount(int c) {
        mCount = c;
    }

    public int getCount() {
        return mCount;
    }

    public ArrayList getFreqList() {
        return mFreq;
    }

    public ArrayList getGainList() {
        return mGain;
    }
}
