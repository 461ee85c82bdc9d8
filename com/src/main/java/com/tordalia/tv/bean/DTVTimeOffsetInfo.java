/*
 * Holds a time offset in seconds with a manual-offset flag and a DST value, all as ints; only the
 * seconds can change after construction.
 */
package com.tordalia.tv.bean;

public class DTVTimeOffsetInfo {
    private int seconds;
    private int bManualTimeOffset;
    /**
     * The -1 initializer is always replaced, since the only constructor assigns dst.
     */
    private int isDst = -1;

    public DTVTimeOffsetInfo(int seconds, int offsetflag, int dst) {
        this.seconds = seconds;
        this.bManualTimeOffset = offsetflag;
        this.isDst = dst;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getBManualTimeOffset() {
        return bManualTimeOffset;
    }

    public int getIsDst() {
        return isDst;
    }

    public String getString() {
        return "DTVTimeOffsetInfo seconds=" + seconds + ";bManualTimeOffset=" + bManualTimeOffset +
                ";isDst=" + isDst;
    }

}
