/*
 * Holds channel entries for tuning. FreqTable describes a channel or transponder by number,
 * frequency, bandwidth, index, name and modulation. The nested AtvFreqTable holds an analog
 * channel number and a frequency in Hz.
 */
package com.tordalia.tv;

public class FreqTable {
    public int channelNum;
    public int frequency;
    public int bandwidth;
    public int tpIndex;
    public String channelName; // channel name.
    public int modulation; // Modulation
    /**
     * Only tpIndex comes from the caller; every other field is zero or empty.
     */
    public FreqTable(int index) {
        channelNum = 0;
        frequency = 0;
        bandwidth = 0;
        tpIndex = index;
        channelName = "";
        modulation = 0;
    }

    public FreqTable(int frequency, int bandwidth) {
        this.channelNum = 0;
        this.frequency  = frequency;
        this.bandwidth  = bandwidth;
        this.tpIndex = 0;
        this.channelName = "";
        this.modulation = 0;
    }

    public FreqTable(int channelNum, int frequency, int bandwidth) {
        this.channelNum = channelNum;
        this.frequency  = frequency;
        this.bandwidth  = bandwidth;
        this.tpIndex = 0;
        this.channelName = "";
        this.modulation = 0;
    }

    /**
     * tpIndex and modulation are not assigned, so they keep the int default 0.
     */
    public FreqTable(int channelNum, int frequency, int bandwidth, String channelName) {
        this.channelNum  = channelNum;
        this.frequency   = frequency;
        this.bandwidth   = bandwidth;
        this.channelName = channelName;
    }

    /**
     * tpIndex keeps the int default 0.
     */
    public FreqTable(int channelNum, int frequency, int bandwidth,
        String channelName, int modulation) {
        this.channelNum = channelNum;
        this.frequency = frequency;
        this.bandwidth = bandwidth;
        this.channelName = channelName;
        this.modulation = modulation;
    }
    public String toString() {
        // Prints the stored frequency with no scaling, e.g. 474000 gives "474000mHz".
        return "" + frequency + "mHz";
    }

    public static final class AtvFreqTable {
        public int chNum;
        public int frequency;  // Hz unit
        public String chName;
        /**
         * chName stays null with this constructor.
         */
        public AtvFreqTable(int chNum, int frequency) {
            this.chNum = chNum;
            this.frequency = frequency;
        }
        public AtvFreqTable(int chNum, int frequency, String chName) {
            this.chNum = chNum;
            this.frequency = frequency;
            this.chName = chName;
        }
        public String toString() {
            // Divides Hz by one million as a float, e.g. chNum 3 and frequency 55250000 give
            // "index:3 55.25mHz".
            return "index:" + chNum + " " + frequency / 1000000.0f + "mHz";
        }
    }
}
