package com.tordalia.tv;

import android.os.SystemProperties;

/**
 * Every property field is a static final read once at class initialization. Later property changes
 * are not seen.
 */
public class RtkBuild {
    private static final String TAG = "Build";
    public static final String UNKNOWN = "unknown";

    private static String getString(String property) {
        // An unset property yields "unknown".
        return SystemProperties.get(property, UNKNOWN);
    }

    private static boolean getBoolean(String property) {
        return SystemProperties.getBoolean(property, false);
    }

    private static int getInt(String property) {
        return SystemProperties.getInt(property, 0);
    }

    /**
     * An unset rtk.tv.tvsystem reads as 0, which matches none of these values.
     */
    public static class TVSYSTEM {
        public static final int DVB = 1;    // DTV: DVBC
        public static final int ATSC = 2;   // DTV: ATSC
        public static final int ISDB = 3;   // DTV: ISDB
    }

    /**
     * An unset rtk.tv.atvsystem reads as 0, which is PAL.
     */
    public static class ATVSYSTEM {
        public static final int PAL = 0;
        public static final int NTSC = 1;
    }

    /** ****************************************************************************************************** **/
    /** *** Begin system property set by build config.                                                     *** **/
    /** ****************************************************************************************************** **/

    /*
     * Present DTV TV system: DVBC/ATSC/ISDB
     */
    public static final int TV_SYSTEM = getInt("rtk.tv.tvsystem");      // 1: DVBC / 2: ATSC / 3:ISDB

    /*
     * Present ATV TV system: PAL/NTSC
     */
    public static final int ATV_SYSTEM = getInt("rtk.tv.atvsystem");    // 0: PAL / 1: NTSC

    /*
     * Satellite
     */
    public static final int SUPPORTED_SATELLITE = getInt("rtk.tv.tvsystem.satellite");  // 0:FALSE / 1:TRUE

    /* ***************************************************************************************************** **/
    /* *** Begin tv property set by build config.                                                        *** **/
    /* ***************************************************************************************************** **/

    /*
     * Tv common feature
     * Common boolean properties for TV use.
     */
    // True means support; false means not.
    public static final boolean SUPPORTED_CI = getBoolean("rtk.tv.enable_ci");
    /**
     * These feature flags read as false when their property is unset.
     */
    public static final boolean SUPPORTED_PIP = getBoolean("rtk.media.pip");
    public static final boolean SUPPORTED_MHEG5 = getBoolean("rtk.tv.enable_mheg5") ;
    public static final boolean SUPPORTED_GINGA = getBoolean("rtk.tv.enable_ginga") ;
    public static final boolean SUPPORTED_TELTEX = getBoolean("rtk.tv.enable_tt");
    public static final boolean SUPPORTED_CLOSECAPTION = getBoolean("rtk.tv.enable_cc");
    public static final boolean SUPPORTED_NTSC_CLOSEDCAPTION = getBoolean("rtk.tv.enable_ntsc_cc");
    public static final boolean SUPPORTED_ATSC_CLOSEDCAPTION = getBoolean("rtk.tv.enable_atsc_cc");
    public static final boolean SUPPORTED_ISDB_CLOSEDCAPTION = getBoolean("rtk.tv.enable_isdb_cc");

    /**
     * VGA is the only feature flag that defaults to true when its property is unset.
     */
    public static final boolean SUPPORTED_VGA = SystemProperties.getBoolean("rtk.tv.enable_vga",true ) ;

    /*
     * ATV AIR/CABLE exist
     * The default technology for ATV
     */
    public static final boolean HAS_ATV_AIR = true; //having air->true; no air->false
    /**
     * Cable is on for ATSC or ISDB, or for DVB with NTSC analog. DVB with PAL (1, 0) gives false,
     * and so does an unset TV system (0).
     */
    public static final boolean HAS_ATV_CABLE = (TV_SYSTEM ==  TVSYSTEM.ATSC ||
    		TV_SYSTEM == TVSYSTEM.ISDB ||
    		(TV_SYSTEM == TVSYSTEM.DVB && ATV_SYSTEM == ATVSYSTEM.NTSC));  //having cable->true; no cable->false

}
