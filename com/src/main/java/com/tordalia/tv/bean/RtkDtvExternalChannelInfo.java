/*
 * Holds the tuning and service identifiers of one channel as public fields. A single
 * twelve-argument constructor sets them, and toString renders them over two lines.
 */
package com.tordalia.tv.bean;

public class RtkDtvExternalChannelInfo {
    public int frequency;
    public int symbolRate;
    public int bandWidth;
    public int serviceType;
    public int pmtPID;
    public int onid;
    public int tsid;
    public int nid;
    public int sid;
    public int channelNo;
    public boolean isScrambled;
    public String serviceName;

    /**
     * majorNum is stored as channelNo, BW as bandWidth and pmtPId as pmtPID. The other arguments
     * go to the fields of the same name, in order.
     */
    public RtkDtvExternalChannelInfo(int freq, int symRate, int BW, int serviceType, int pmtPId,
                                     int onid, int tsid, int nid, int sid, int majorNum,
                                     boolean scrambled, String serviceName) {
        this.frequency = freq;
        this.symbolRate = symRate;
        this.bandWidth = BW;
        this.serviceType = serviceType;
        this.pmtPID = pmtPId;
        this.onid = onid;
        this.tsid = tsid;
        this.nid = nid;
        this.sid = sid;
        this.channelNo = majorNum;
        this.isScrambled = scrambled;
        this.serviceName = serviceName;
    }

    /**
     * Builds the text with a StringBuilder: tuning values on the first line, then a newline and a
     * space before the service identifiers. Some labels differ from the field names, for example
     * ServiceType for serviceType and ServiceName for serviceName.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("frequency:").append(frequency)
                .append(" symbolRate:").append(symbolRate)
                .append(" bandWidth:").append(bandWidth)
                .append(" ServiceType:").append(serviceType)
                .append(" pmtPID:").append(pmtPID);
        stringBuilder.append("\n onid:").append(onid)
                .append(" tsid:").append(tsid)
                .append(" sid:").append(sid)
                .append(" channelNo:").append(channelNo)
                .append(" isScrambled:").append(isScrambled)
                .append(" ServiceName:").append(serviceName);
        return stringBuilder.toString();
    }
}
