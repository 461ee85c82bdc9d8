/*
 * Sorts TV input id strings into broadcast and external-source families by testing them against
 * service names and full source ids. Some checks look for a service name anywhere in the id, while
 * others need the whole id to match exactly. A separate set of methods passes on the platform's
 * closed-caption support flags for NTSC, ATSC and ISDB.
 */
package com.tordalia.tv.closedcaption.util;

import androidx.annotation.RequiresApi;

import com.tordalia.system.RtkConfigs;

@RequiresApi(28)
public class Utils {

    private static final String TAG = "Utils";

    private static final boolean DEBUG = false;

    public static final boolean sIsdbCcSupportUserStyle = true;

    public static final String SERVICE_NAME_ATSC = "AtscTvInputService";
    public static final String SERVICE_NAME_ISDB = "IsdbTvInputService";
    public static final String SERVICE_NAME_ATV = "AtvInputService";
    public static final String SERVICE_NAME_DTV = "DTVTvInputService"; // DVB-T/C/S
    public static final String SERVICE_NAME_DTMB = "DtmbTvInputService";
    public static final String SERVICE_NAME_AV = "AVTvInputService";
    public static final String SERVICE_NAME_HDMI = "HDMITvInputService";

    /**
     * Full ids are made of a package and component path, a service name and a hardware suffix;
     * each terrestrial, cable and satellite id shares its suffix with the matching DTMB id.
     */
    public static final String SOURCE_DVB_T = "com.tordalia.dtv/.tvinput." + SERVICE_NAME_DTV + "/HW33685505";
    public static final String SOURCE_DVB_C = "com.tordalia.dtv/.tvinput." + SERVICE_NAME_DTV + "/HW33685504";
    public static final String SOURCE_DVB_S = "com.tordalia.dtv/.tvinput." + SERVICE_NAME_DTV + "/HW33685506";
    public static final String SOURCE_DTMB_T = "com.tordalia.dtmb/.tvinput." + SERVICE_NAME_DTMB + "/HW33685505";
    public static final String SOURCE_DTMB_C = "com.tordalia.dtmb/.tvinput." + SERVICE_NAME_DTMB + "/HW33685504";
    public static final String SOURCE_DTMB_S = "com.tordalia.dtmb/.tvinput." + SERVICE_NAME_DTMB + "/HW33685506";

    /**
     * Returns true as soon as any family check matches, since the checks short-circuit left to
     * right; a null id fails every check, so the result is false. For example, SOURCE_DVB_C
     * contains SERVICE_NAME_DTV, so isDtv already accepts it.
     */
    public static boolean isDtvInputId(String stringUri) {
        if (isDtv(stringUri)
                || isAtscInput(stringUri)
                || isIsdbInput(stringUri)
                || isDtmbT(stringUri)
                || isDtmbC(stringUri)
                || isDtmbS(stringUri)
                || isDvbT(stringUri)
                || isDvbC(stringUri)
                || isDvbS(stringUri)) {
            return true;
        }
        return false;
    }

    /**
     * The match is a case-sensitive substring test, so "DTVTvInputService" and "AVTvInputService"
     * do not match "AtvInputService".
     */
    public static boolean isAtv(String stringUri) {
        return stringUri != null && stringUri.contains(SERVICE_NAME_ATV);
    }

    /**
     * DVB and DTMB ids are both taken as DTV here, whatever their hardware suffix.
     */
    public static boolean isDtv(String stringUri) {
        return stringUri != null
                && (stringUri.contains(SERVICE_NAME_DTV)
                || stringUri.contains(SERVICE_NAME_DTMB));
    }

    public static boolean isAtscInput(String stringUri) {
        return stringUri != null && stringUri.contains(SERVICE_NAME_ATSC);
    }

    public static boolean isIsdbInput(String stringUri) {
        return stringUri != null && stringUri.contains(SERVICE_NAME_ISDB);
    }

    /**
     * Unlike the service-name checks, these need the whole id to be equal, so an id with the DTMB
     * service name but another suffix returns false.
     */
    public static boolean isDtmbT(String stringUri) {
        return stringUri != null && stringUri.equals(SOURCE_DTMB_T);
    }

    public static boolean isDtmbC(String stringUri) {
        return stringUri != null && stringUri.equals(SOURCE_DTMB_C);
    }

    public static boolean isDtmbS(String stringUri) {
        return stringUri != null && stringUri.equals(SOURCE_DTMB_S);
    }

    public static boolean isDvbT(String stringUri) {
        return stringUri != null && stringUri.equals(SOURCE_DVB_T);
    }

    public static boolean isDvbC(String stringUri) {
        return stringUri != null && stringUri.equals(SOURCE_DVB_C);
    }

    public static boolean isDvbS(String stringUri) {
        return stringUri != null && stringUri.equals(SOURCE_DVB_S);
    }

    public static boolean isAv(String stringUri) {
        return stringUri != null && stringUri.contains(SERVICE_NAME_AV);
    }

    public static boolean isHdmi(String stringUri) {
        return stringUri != null && stringUri.contains(SERVICE_NAME_HDMI);
    }

    /**
     * The flag is read from platform configuration on each call rather than kept in this class.
     */
    public static boolean supportNtscCloseCaption() {
        return RtkConfigs.TvConfigs.SUPPORTED_NTSC_CLOSEDCAPTION;
    }

    public static boolean supportAtscCloseCaption() {
        return RtkConfigs.TvConfigs.SUPPORTED_ATSC_CLOSEDCAPTION;
    }

    public static boolean supportIsdbCloseCaption() {
        return RtkConfigs.TvConfigs.SUPPORTED_ISDB_CLOSEDCAPTION;
    }
}
