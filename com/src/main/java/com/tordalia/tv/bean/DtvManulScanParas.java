/*
 * Bundles manual scan settings as public mutable fields that callers set directly; toString shows
 * only frontendType, frequency and bandwidth.
 */
package com.tordalia.tv.bean;

public class DtvManulScanParas {
    
    public boolean bQuickScan = false;
    public boolean bSkipPMT = false;
    public boolean bUpdateMode=false;
    public boolean bBlindScan = false;
    public boolean bKeepNoSignalMux = false;
    public int standard = -1;//TV standard type
    public int phyChNum = -1;
    /**
     * Has no initializer, so the no-argument constructor leaves it at 0.
     */
    public int frontendType;
    public int frequency = 0;
    public int bandwidth = -1;
    public int symbolRate = -1;
    public int modulation = -1;
    public int spectrumInv = -1;
    /**
     * Starts as the character '0', not the zero char.
     */
    public char polarization = '0';
    public int satelliteIndex = -1;
    public int serviceId = 0;
        
    public DtvManulScanParas(){};
    /**
     * Sets seven fields; the flags, standard, phyChNum, satelliteIndex and serviceId keep their
     * initial values.
     */
    public DtvManulScanParas(int frontendType, int frequency, int bandwidth, int symbolRate,
            int modulation, int spectrumInv, char polarization) {
        this.frontendType = frontendType;
        this.frequency = frequency;
        this.bandwidth = bandwidth;
        this.symbolRate = symbolRate;
        this.modulation = modulation;
        this.spectrumInv = spectrumInv;
        this.polarization = polarization;
    }
    
    @Override
    public String toString() {
        return "DtvManulScanParas " + "frontendType=" + frontendType + ";frequency=" + frequency
                + " ;bandwidth=" + bandwidth;
    } 
}
