/*
 * Holds five device description strings. They come either from the five-argument constructor or
 * are all set to empty by the no-argument one, and the getters return them with no further
 * processing.
 */
package com.tordalia.tv.oad;

public class PlatformInfo {
    private String mDevOui;
    private String mDevHwModel;
    private String mDevHwVersion;
    private String mDevSwModel;
    private String mDevSwVersion;

    public PlatformInfo(String oui, String hwModel, String hwVersion, String swModel, String swVersion) {
        mDevOui = oui;
        mDevHwModel = hwModel;
        mDevHwVersion = hwVersion;
        mDevSwModel = swModel;
        mDevSwVersion = swVersion;
    }
    /**
     * Uses empty strings rather than null, so every getter on a default instance returns "" and
     * toString shows ''.
     */
    public PlatformInfo()
    {
        mDevOui = "";
        mDevHwModel = "";
        mDevHwVersion = "";
        mDevSwModel = "";
        mDevSwVersion = "";
    }

    public String getDevOui() {
        return mDevOui;
    }

    public String getDevHwModel() {
        return mDevHwModel;
    }

    public String getDevHwVersion() {
        return mDevHwVersion;
    }

    public String getDevSwModel() {
        return mDevSwModel;
    }

    public String getDevSwVersion() {
        return mDevSwVersion;
    }


    /**
     * Quotes each value, so an empty field reads as '' and a null passed to the five-argument
     * constructor reads as 'null'.
     */
    @Override
    public String toString() {
        return "PlatformInfo{" +
                "mDevOui='" + mDevOui + '\'' +
                ", mDevHwModel='" + mDevHwModel + '\'' +
                ", mDevHwVersion='" + mDevHwVersion + '\'' +
                ", mDevSwModel='" + mDevSwModel + '\'' +
                ", mDevSwVersion='" + mDevSwVersion + '\'' +
                '}';
    }
}
