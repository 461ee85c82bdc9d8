/*
 * Gathers string keys and integer codes for describing channels: two service-type labels,
 * column-name strings for extra per-channel fields, an invalid input-type marker and channel-type
 * codes.
 */
package com.tordalia.tv;

public final class ChannelsExConstants {

    /**
     * Each service-type label's string value is the same text as its constant name.
     */
    public final static String SERVICE_TYPE_DATA = "SERVICE_TYPE_DATA";
    public final static String SERVICE_TYPE_SCRAMBLED  = "SERVICE_TYPE_SCRAMBLED";

    /**
     * Column names are distinct lower-case snake_case strings, used as the keys for these extra
     * channel fields.
     */
    public final static String  COLUMN_FAVORITE  = "favorite";
    public final static String  COLUMN_SI_BROWSABLE = "si_browsable";

    public final static String  COLUMN_CHANNEL_INDEX  = "channel_index";
    public final static String  COLUMN_SCRAMBLED  = "scrambled";
    public final static String  COLUMN_IS_HD  = "is_hd";

    public final static String  COLUMN_MTS_TYPE  = "mts_type";
    public final static String  COLUMN_INPUT_TYPE = "input_type";

    public final static String  COLUMN_BISS_KEY = "biss_key";

    /**
     * -2 is below every channel-type code defined here, including -1 for passthrough, so it cannot
     * be mistaken for one.
     */
    public final static int  INVALID_INPUT_TYPE = -2;
    /*
     * tunerMode define :
     *    TV_PASSTHROUGH = -1
     *    TV_DTV_CABLE = 0
     *    TV_DTV_ANTENNA = 1
     *    TV_DTV_SATELLITE = 2
     *    TV_ATV = 8
     *    TV_ATV_CABLE = 9
     *    TV_ATSC = 11
     *    TV_ATSC_DIG_ANT = 12
     */
    public final static int  CHANNEL_TYPE_PASSTHROUGH = -1;

    /**
     * Codes 0 to 2, 8 and 9 match the tunerMode table above, and 11 and 12 match its two ATSC
     * entries.
     */
    public final static int  CHANNEL_TYPE_DTV_CABLE = 0;
    public final static int  CHANNEL_TYPE_DTV_ANTENNA = 1;
    public final static int  CHANNEL_TYPE_DTV_SATELLITE = 2;

    public final static int  CHANNEL_TYPE_ATV = 8;
    public final static int  CHANNEL_TYPE_ATV_CABLE = 9;
    /**
     * The table above has no entry for 10, 13 or 14.
     */
    public final static int  CHANNEL_TYPE_OTHERS = 10;

    public final static int  CHANNEL_TYPE_ATSC_CABLE = 11;
    public final static int  CHANNEL_TYPE_ATSC_ANTENNA = 12;
    public final static int  CHANNEL_TYPE_ISDB_CABLE = 13;
    public final static int  CHANNEL_TYPE_ISDB_ANTENNA = 14;

}
