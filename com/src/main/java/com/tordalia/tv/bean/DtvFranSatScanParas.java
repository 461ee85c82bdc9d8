/*
 * Holds the tuning parameters for one satellite scan entry as plain public fields. They are filled
 * directly or through the five-argument constructor, and toString prints them as a name=value
 * list.
 */
package com.tordalia.tv.bean;

public class DtvFranSatScanParas {
    /**
     * The no-argument constructor leaves these initial values: frequency 0, symbolRate, modulation
     * and satelliteIndex -1, and polarization the character '0' rather than the null char.
     */
    public int frequency = 0;
    public int symbolRate = -1;
    public int modulation = -1;
    public char polarization = '0';
    public int satelliteIndex = -1;

    public DtvFranSatScanParas() {
    }

    public DtvFranSatScanParas(int freq,
                               int symbolRate,
                               int mod,
                               char pol,
                               int satIdx) {
        this.frequency = freq;
        this.symbolRate = symbolRate;
        this.modulation = mod;
        this.polarization = pol;
        this.satelliteIndex = satIdx;
    }

    @Override
    public String toString() {
        return "DtvFranSatScanParas{" +
                "frequency=" + frequency +
                ", symbolRate=" + symbolRate +
                ", modulation=" + modulation +
                ", polarization=" + polarization +
                ", satelliteIndex=" + satelliteIndex +
                '}';
    }
}
