/*
 * Defines the integer and string codes the TV layer shares, grouped into families such as
 * broadcast types, modulations, input sources, timeshift and recording errors, operators, EPG
 * kinds, colours, video standards and wide modes. Families reuse the same numbers, so an int means
 * something only once you know which family it came from. Nothing here checks which family a value
 * belongs to. TvSource relies on the TV_SOURCE_* group and TV_SOURCE_MAX_NUM to decide which
 * source codes it keeps.
 */
package com.tordalia.tv;

public class TVMediaType
{
    /**
     * Broadcast type codes run contiguously from 0 to 11, and RT_DTV_TYPE_MAX is one past the
     * last. A valid type t therefore satisfies 0 <= t < RT_DTV_TYPE_MAX, and a table indexed by
     * type needs 12 slots.
     */
    public static final int RT_DTV_TYPE_UNKNOWN = 0;
    public static final int RT_DTV_TYPE_DVB_SATELLITE   = 1;
    public static final int RT_DTV_TYPE_DVB_CABLE   = 2;
    public static final int RT_DTV_TYPE_DVB_TERRESTRIAL = 3;
    public static final int RT_DTV_TYPE_DVB_T2  = 4;
    public static final int RT_DTV_TYPE_ISDB    = 5;
    public static final int RT_DTV_TYPE_DMBTH   = 6;
    public static final int RT_DTV_TYPE_ATSC    = 7;
    public static final int RT_DTV_TYPE_OPCABLE = 8;
    public static final int RT_DTV_TYPE_ANALOG  = 9;
    public static final int RT_DTV_TYPE_ABS_S      = 10;
    public static final int RT_DTV_TYPE_RTSP      = 11;
    public static final int RT_DTV_TYPE_MAX     = 12;

    /**
     * Modulation codes run contiguously from 0 to 24 and have no MAX marker. MOD_RESERVED is the
     * highest value, so a range check must compare against it inclusively.
     */
    public static final int MOD_UNKNOWN = 0;
    public static final int MOD_ATV = 1;
    public static final int MOD_OQPSK = 2;
    public static final int MOD_VSB8 = 3;
    public static final int MOD_VSB16 = 4;
    public static final int MOD_QAM_AUTO = 5;
    public static final int MOD_QAM4 = 6;
    public static final int MOD_QAM16 = 7;
    public static final int MOD_QAM32 = 8;
    public static final int MOD_QAM64 = 9;
    public static final int MOD_QAM128 = 10;
    public static final int MOD_QAM256 = 11;
    public static final int MOD_QAM512 = 12;
    public static final int MOD_QAM1024 = 13;
    public static final int MOD_QPSK = 14;
    public static final int MOD_BPSK = 15;
    public static final int MOD_OFDM = 16;
    public static final int MOD_ISDB_AUTO = 17;
    public static final int MOD_DVB_AUTO = 18;
    public static final int MOD_DTMB_AUTO = 19;
    public static final int MOD_ABS_AUTO = 20;
    public static final int MOD_DVB_S = 21;
    public static final int MOD_DVB_S2 = 22;
    public static final int MOD_DVB_S_AUTO = 23;
    public static final int MOD_RESERVED = 24;

    /**
     * Source codes run from 0 to 10, and TV_SOURCE_MAX_NUM sits one past the last real source.
     * TvSource.IsLegal compares candidates against this bound.
     */
    public static final int TV_SOURCE_NULL    = 0;
    public static final int TV_SOURCE_ATV     = 1;
    public static final int TV_SOURCE_DTV     = 2;
    public static final int TV_SOURCE_IDTV    = 3;
    public static final int TV_SOURCE_AV      = 4;
    public static final int TV_SOURCE_SV      = 5;
    public static final int TV_SOURCE_YPP     = 6;
    public static final int TV_SOURCE_VGA     = 7;
    public static final int TV_SOURCE_HDMI    = 8;
    public static final int TV_SOURCE_SCART   = 9;
    public static final int TV_SOURCE_TIMESHIFT  = 10;
    public static final int TV_SOURCE_MAX_NUM = 11;

    /**
     * This two-value signal family uses the same numbers as TV_SIGNAL_NULL and TV_SIGNAL_NORMAL
     * below. The shared values cannot tell you which group a code came from.
     */
    public static final int SIGNAL_NONE = 0;
    public static final int SIGNAL_NORMAL = 1;

    /**
     * Selects the main or the sub video path. The values are 0 and 1, so they can be used directly
     * as a two-slot index.
     */
    public static final int TV_SOURCE_PATH_MAIN  = 0;
    public static final int TV_SOURCE_PATH_SUB    = 1;

    public static final int RT_SERVICE_TYPE_UNKNOWN = 0;
    public static final int RT_SERVICE_TYPE_ATV = 1;
    public static final int RT_SERVICE_TYPE_DTV = 2;
    public static final int RT_SERVICE_TYPE_AUDIO = 3;
    public static final int RT_SERVICE_TYPE_DATA = 4;
    public static final int RT_SERVICE_TYPE_NVOD = 5;
    public static final int RT_SERVICE_TYPE_OTHERS = 6;

    /**
     * Timeshift error codes run from 0 to 5.
     */
    public static final int TIMESHIFT_ERROR_UNKNOWN = 0;
    public static final int TIMESHIFT_ERROR_CATCH_RECORD = 1;
    public static final int TIMESHIFT_ERROR_EOF = 2;
    public static final int TIMESHIFT_ERROR_RESET_SPEED = 3;
    public static final int TIMESHIFT_ERROR_SEEK_DONE = 4;
    public static final int TIMESHIFT_ERROR_SI_MISMATCH = 5;
    /**
     * A separate playback-result family starts again at 0, so PVR_PLAYBACK_FAIL has the same value
     * as TIMESHIFT_ERROR_UNKNOWN.
     */
    public static final int PVR_PLAYBACK_FAIL   = 0;
    public static final int PVR_PLAYBACK_NORMAL = 1;
    public static final int PVR_PLAYBACK_AUDIO_ONLY = 2;

    /**
     * Recorded-file condition codes run from 0 to 2, from unplayable to intact.
     */
    public static final int PVR_UNABLE_TO_PLAY = 0;
    public static final int PVR_CORRUPTED = 1;
    public static final int PVR_PERFECT = 2;

    public static final int RECORD_ERROR_UNKNOWN = 0;
    public static final int RECORD_VOLUME_FULL = 1;
    public static final int RECORD_DISC_WRITE_ERROR = 2;

    /**
     * Four-level signal state. This family and SIGNAL_NONE/SIGNAL_NORMAL both use 0 and 1.
     */
    public static final int TV_SIGNAL_NULL = 0;
    public static final int TV_SIGNAL_NORMAL = 1;
    public static final int TV_SIGNAL_WEAK = 2;
    public static final int TV_SIGNAL_UNSUPPORT = 3;

    /**
     * Input kinds start at 1 and have no 0 entry, so a zero-initialized field matches none of
     * them. Their values 1 to 3 equal the satellite, cable and terrestrial RT_DTV_TYPE codes.
     */
    public static final int TV_INPUT_SATELLITE = 1;
    public static final int TV_INPUT_CABLE     = 2;
    public static final int TV_INPUT_AIR       = 3;
    
    /**
     * Operator codes carry inclusive START/END markers that alias real entries: the cable range is
     * 1..10 and the satellite range is 11..12. For example, 10 passes 1 <= 10 <= 10 as cable, and
     * 11 falls in satellite. SI_OPERATOR_OTHERS (0) lies outside both ranges.
     */
    public static final int SI_OPERATOR_OTHERS         = 0;
    public static final int SI_OPERATOR_DVB_C_START    = 1;
    public static final int SI_OPERATOR_KABEL_DEUTSCHLAND = 1;
    public static final int SI_OPERATOR_UNITYMEDIA     = 2;
    public static final int SI_OPERATOR_UPC            = 3;
    public static final int SI_OPERATOR_COMHEM         = 4;
    public static final int SI_OPERATOR_CABLE_HD_READY = 5;
    public static final int SI_OPERATOR_YOUSEE         = 6;
    public static final int SI_OPERATOR_STOFA          = 7;
    public static final int SI_OPERATOR_CANAL_DIGITAL  = 8;
    public static final int SI_OPERATOR_TELENET        = 9;
    public static final int SI_OPERATOR_ZIGGO          = 10;
    public static final int SI_OPERATOR_DVB_C_END      = 10;
    public static final int SI_OPERATOR_DVB_S_START   = 11;
    public static final int SI_OPERATOR_HD_PLUS        = 11;
    public static final int SI_OPERATOR_ORF            = 12;
    public static final int SI_OPERATOR_DVB_S_END     = 12;

    /**
     * Three small groups share this prefix and overlap. TS config uses 0 and 1, auto date-time
     * uses 0 to 2 (declared in descending order), and TYPE_TELETEXT takes 3. As a result,
     * TYPE_TS_CONFIG_ON equals TYPE_AUTO_DATE_TIME_TS.
     */
    public static final int TYPE_TS_CONFIG_OFF = 0;
    public static final int TYPE_TS_CONFIG_ON = 1;
    public static final int TYPE_AUTO_DATE_TIME_NTP = 2;
    public static final int TYPE_AUTO_DATE_TIME_TS = 1;
    public static final int TYPE_AUTO_DATE_TIME_OFF = 0;
    public static final int TYPE_TELETEXT = 3;

    /**
     * Ownership codes run contiguously from 0 to 5.
     */
    public static final int OWNERSHIP_TELETEXT = 0;
    public static final int OWNERSHIP_MHEG5 = 1;
    public static final int OWNERSHIP_GINGA = 2;
    public static final int OWNERSHIP_CI = 3;
    public static final int OWNERSHIP_DTV_SUBTITLE = 4;
    public static final int OWNERSHIP_PVR_PLAYBACK_SUBTITLE = 5;

    /**
     * Reason codes start at 5, run to 13, skip 14 to 19 and end at 20. They are not a dense range,
     * so they must be matched individually rather than used as an array index.
     */
    public static final int VIDEO_UNAVAILABLE_REASON_SCRAMBLED = 5;
    public static final int VIDEO_UNAVAILABLE_REASON_DATA_SERVICE = 6;
    public static final int VIDEO_UNAVAILABLE_REASON_DEMOD_UNLOCK = 7;
    public static final int VIDEO_UNAVAILABLE_REASON_IN_BACKGROUND = 8;
    public static final int VIDEO_UNAVAILABLE_REASON_DATA_APP_RUNNING = 9;
    public static final int VIDEO_UNAVAILABLE_REASON_STILLIMG_PLAYING = 10;
    public static final int VIDEO_UNAVAILABLE_REASON_SERVICE_IS_UNAVAILABLE = 11;
    public static final int VIDEO_UNAVAILABLE_REASON_WAIT_AVSYNC = 12;
    public static final int VIDEO_UNAVAILABLE_REASON_NO_VIDEO_DATA = 13;
    public static final int VIDEO_UNAVAILABLE_REASON_SIGNAL_UNSUPPORT = 20;

    /**
     * Selects between live decoding and the two playback flows, coded 0 to 2.
     */
    public static final int DTV_FLOW_LIVE = 0;
    public static final int DTV_FLOW_DPVR_PLAYBACK = 1;
    public static final int DTV_FLOW_APVR_PLAYBACK = 2;
	
    /**
     * These three keys hold the same strings as the first three SESSION_CALLBACK_STRING_
     * constants. A key built from either set compares equal with String.equals.
     */
    public static final String STRING_PLAY_FIRST_DTV_CHANNEL="play_first_dtv_channel";
    public static final String STRING_MHEG5_CHANGE_CHANNEL="mheg5_change_channel";
    public static final String STRING_RECORD_TIME_UPDATE = "record_time_update_second";

    /**
     * Keys for session callbacks. They are compared as exact strings, so each receiver must use
     * the literal exactly as written here.
     */
    public static final String SESSION_CALLBACK_STRING_PLAY_FIRST_DTV_CHANNEL="play_first_dtv_channel";
    public static final String SESSION_CALLBACK_STRING_MHEG5_CHANGE_CHANNEL="mheg5_change_channel";
    public static final String SESSION_CALLBACK_STRING_RECORD_TIME_UPDATE = "record_time_update_second";
    public static final String SESSION_CALLBACK_STRING_TELETEXT_TRACK_UPDATE = "teletext_track_list_notify";
    public static final String SESSION_CALLBACK_STRING_DTV_EWS_INFO_UPDATE = "dtv_ews_info_update";
    public static final String SESSION_CALLBACK_STRING_TIMESHIFT_POSTION_UPDATE = "timeshift_postion_update";
    public static final String SESSION_CALLBACK_STRING_TIMESHIFT_POSTION_VALUE = "timeshift_positon_value"; 
    public static final String SESSION_CALLBACK_STRING_TIMESHIFT_ACTION = "timeshift_action"; 
    public static final String SESSION_CALLBACK_STRING_TIMESHIFT_OPERATION = "timeshift_operation";
    public static final String SESSION_CALLBACK_STRING_TIMESHIFT_OPERATION_RESULT = "timeshift_operation_result";
    public static final String SESSION_CALLBACK_STRING_TIMESHIFT_PLAY_TO_LIVE = "timeshift_play_to_live";
    public static final String SESSION_CALLBACK_STRING_TIMESHIFT_PAUSE_WAIT_TO_PLAY = "timeshift_pause_wait_to_play";
    public static final String SESSION_CALLBACK_STRING_TIMESHIFT_SEEK_WAIT_TO_ENABLE = "timeshift_seek_wait_to_enable";
    public static final String SESSION_CALLBACK_STRING_TIMESHIFT_SET_PLAYBACK_PARAMS = "timeshift_set_playback_params";
    public static final String SESSION_CALLBACK_STRING_TIMESHIFT_CONFIG_RESULT = "timeshift_config_result";

    
    /**
     * String key that carries a network-change notice with a channel-scan update.
     */
    public static final String EXTRA_INPUT_NETWORK_CHANGE="dtv_network_change_update_scan_channel";
    
    /**
     * Key under which a no-signal background colour is passed. The colour values themselves are
     * the VSC_WIN_BLANK_COLOR codes below.
     */
    public static final String STRING_NO_SIGNAL_BG_COLOR = "no_signal_bg_color";

 	/**
 	 * Page length for dividing channel lists. For example, 120 channels split by this size give
 	 * pages of 50, 50 and 20.
 	 */
 	public static final int CHANNEL_DIVIDED_PAGE_SIZE = 50;
    
// constant about program info
    public static final int EPG_TYPE_NONE = 0;
    /**
     * EPG request kinds run from 0 to 3: none, current event, next event, full schedule.
     */
    public static final int EPG_TYPE_CURRENT = 1;
    public static final int EPG_TYPE_NEXT = 2;
    public static final int EPG_TYPE_SCHEDULE = 3;

    /**
     * Blank-window colours run from 0 to 4, with black as 0, so a zero-initialized value selects
     * black.
     */
    public static final int  VSC_WIN_BLANK_COLOR_BLACK = 0;
    public static final int  VSC_WIN_BLANK_COLOR_BLUE  = 1;
    public static final int  VSC_WIN_BLANK_COLOR_RED   = 2;
    public static final int  VSC_WIN_BLANK_COLOR_WHITE = 3;
    public static final int  VSC_WIN_BLANK_COLOR_GREEN = 4;
    
    /**
     * Channel option selectors are sequential values 0 to 3, not bit masks. They cannot be
     * combined with OR.
     */
    public static final int CHANNEL_OPTIONS_USER_SKIP = 0;
    public static final int CHANNEL_OPTIONS_USER_FAVORITE = 1;
    public static final int CHANNEL_OPTIONS_USER_LOCK = 2;
    public static final int CHANNEL_OPTIONS_USER_DELETE = 3;

    /**
     * Although written in hex, these are not independent bits: 0x03 equals 0x01 | 0x02. Treat them
     * as plain codes and compare with ==, not with a mask.
     */
    public static final int TVFLAG_AUDIO = 0x01;
    public static final int TVFLAG_SOURCE = 0x02;
    public static final int TVFLAG_PVR = 0x03;

    /**
     * Analog video standards run from 0 to 10, and AVD_VIDEO_STD_MAX is one past the last, giving
     * 11 entries.
     */
    public static final int AVD_VIDEO_STD_UNKNOWN     = 0;
    public static final int AVD_VIDEO_STD_NTSC        = 1;
    public static final int AVD_VIDEO_STD_PAL         = 2;
    public static final int AVD_VIDEO_STD_PAL_NC_358  = 3;
    public static final int AVD_VIDEO_STD_PAL_M       = 4;
    public static final int AVD_VIDEO_STD_SECAM       = 5;
    public static final int AVD_VIDEO_STD_NTSC_443    = 6;
    public static final int AVD_VIDEO_STD_PAL_60      = 7;
    public static final int AVD_VIDEO_STD_UNKNOWN_525 = 8;
    public static final int AVD_VIDEO_STD_UNKNOWN_625 = 9;
    public static final int AVD_VIDEO_STD_SECAM_LL    = 10;
    public static final int AVD_VIDEO_STD_MAX         = 11;

    /**
     * Wide modes run from 0 to 5. WIDE_ZOOM is 0, so a zero-initialized field reads as wide zoom,
     * not normal.
     */
    public static final int TV_WIDE_MODE_WIDE_ZOOM = 0;
    public static final int TV_WIDE_MODE_NORMAL = 1;
    public static final int TV_WIDE_MODE_FULL = 2;
    public static final int TV_WIDE_MODE_ZOOM = 3;
    public static final int TV_WIDE_MODE_NATIVE = 4;
    public static final int TV_WIDE_MODE_4_3 = 5;
}
