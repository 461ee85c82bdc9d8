/*
 * Wraps a list of frequencies; the constructor adopts the caller's list itself, so adds here
 * change that list, and a null argument makes add throw.
 */
package com.tordalia.tv.bean;

import java.util.ArrayList;
import java.util.List;

public class FrequencyList {

    private List<Integer> mAllFrequencyList = new ArrayList<Integer>();

    public FrequencyList(List<Integer> frequencyList) {
        this.mAllFrequencyList = frequencyList;
    }

    public void addFrequencyList(int frequencyItem) {
        mAllFrequencyList.add(frequencyItem);
    }

    public List<Integer> getFrequencyList() {
        return mAllFrequencyList;
    }

}
