package com.tordalia.tv;

/**
 * Defines a contract between application and
 * RTK global setting provider.
 * Provides details and reference to the contract.
 *
 */
public final class RtkSettingConstants {
    /**
     * Every String in this class is a key in the RTK global setting provider. Readers and writers
     * must share the same constant, because changing a value here orphans whatever was stored
     * under the old key.
     */
    public static final String HDMI_SYSTEM_AUDIO_ENABLED =
        "hdmi_system_audio_enabled";

    public static final String DEVICE_CONTROL_KEYS =
        "device_control_keys";

    public static final String HDMI_SIGNAL_FORMAT =
        "hdmi_signal_format";

    // Keys for new UI customize
    public static final String CUSTOMIZE_TV_KEY =
            "customize_tv_key";

    public static final String WOLWOW_ENABLE_AVAILABLE =
            "wolwow_enabled_available";

    public static final String WOL_ENABLE_AVAILABLE =
            "wol_enabled_available";

    public static final String WOW_ENABLE_AVAILABLE =
            "wow_enabled_available";

    public static final String WIFI_SCAN_ALWAYS_AVAILABLE =
            "wifi_scan_always_enabled";

    public static final String HDMI_CONTROL_AUTO_DEVICE_OFF_ENABLED =
            "hdmi_control_auto_device_off_enabled";

    public static final String HDMI_CONTROL_ENABLED =
            "hdmi_control_enabled";

    public static final String HDMI_CONTROL_AUTO_WAKEUP_ENABLED =
            "hdmi_control_auto_wakeup_enabled";

    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_IS_TV_MUTE =
            "accessibility_custom_captioning_is_tv_mute";

    public static final String TV_PLACEMENT = "tv_placement";

    public static final String SLEEP_TIMER = "sleep_timer";

    public static final String EXIT_TIMER = "exit_timer";

    public static final String SYSTEM_ENVIRONMENT = "system_environment";

    public static final String SYSTEM_TV_ROTATION = "system_tv_rotation";

    public static final String SHOP_DEMO = "shop_demo";

    public static final String RETAIL_MODE = "retail_mode";
    /**
     * These are the int values stored under RETAIL_MODE. Keep 1 for on and 0 for off so that rows
     * already stored still read the same way.
     */
    public static final int RETAIL_MODE_ON = 1;
    public static final int RETAIL_MODE_OFF = 0;

    /**
     * There is one key per eco preset: standard, dynamic, movie, sport and user. A new preset
     * needs its own key here.
     */
    public static final String ECO_SETTING_STANDARD = "eco_setting_standard";
    public static final String ECO_SETTING_DYNAMIC = "eco_setting_dynamic";
    public static final String ECO_SETTING_MOVIE = "eco_setting_movie";
    public static final String ECO_SETTING_SPORT = "eco_setting_sport";
    public static final String ECO_SETTING_USER = "eco_setting_user";

    public static final String TIMESHIFT_CONFIG = "timeshift_config";

    public static final String PICTURE_WCG_MODE = "picture_wcg_mode";

    // CI_CAM
    public static final String CI_CAM_STATUS = "ci_cam_status";

    // Parental control PIN
    public static final String PARENTAL_CONTROL_PIN = "parental_control_pin";

    // Factory mode
    public static final String FACTORY_MODE =
            "com.android.tv.factory_mode";

    public static final String TV_SIGNAL_TYPE =
            "com.android.tv.tv_signal_type ";

    // For auto scan, after manual scan
    public static final String SCAN_CHANNEL = "scan_channel";

    // Scanned channel counts per delivery system
    public static final String DTV_ANTENNA_SCANNED_CHANNEL_COUNT = "antenna_scanned_channel_count";
    public static final String DTV_CABLE_SCANNED_CHANNEL_COUNT = "cable_scanned_channel_count";
    public static final String DTV_SATELLITE_SCANNED_CHANNEL_COUNT = "satellite_scanned_channel_count";

    // Flag for enable hotel mode
    public static final String HOTEL_ENABLE = "hotel_enable";

    // Flag for hotel channel lock
    public static final String HOTEL_CHANNEL_LOCK = "hotel_channel_lock";

    // Flag for hotel volume Lock
    public static final String HOTEL_MAX_VOLUME = "hotel_max_volume";

    // Flag for hotel panel volume lock
    public static final String HOTEL_PANEL_BUTTON_LOCK = "hotel_panel_button_lock";

    // Flag for enable OFFRS
    public static final String OFFRS_ENABLE = "offrs_enable";

    // Flag for enable JB
    public static final String JB_ENABLE = "jb_enable";

    // Flag for enable OLED menu
    public static final String OLED_MENU_ENABLE = "oled_menu_enable";

    // The interval value for run OFF RS
    public static final String OFFRS_INTERVAL = "offrs_interval";
    /**
     * This is the default paired with OFFRS_INTERVAL. Unlike the JB defaults below, no unit is
     * stated for it, so check how the value is consumed before changing it.
     */
    public static final int OFFRS_DEFAULT_INTERVAL = 4;

    // The interval value (unit:seconds) for run JB (default 20 minutes)
    public static final String JB_INTERVAL = "jb_interval";
    /**
     * This is in seconds: 20 * 60 = 1200, which is 20 minutes. Keep it in seconds to match the
     * unit of JB_INTERVAL.
     */
    public static final int JB_DEFAULT_INTERVAL = 20 * 60;

    // The interval value for run retail JB (default 8.3 minutes)
    public static final String JB_INTERVAL_RETAIL = "jb_retail_interval";
    /**
     * This is also in seconds, like JB_DEFAULT_INTERVAL: 500 / 60 ≈ 8.3 minutes, which matches the
     * note above. It is written as a plain number rather than minutes * 60.
     */
    public static final int JB_DEFAULT_INTERVAL_RETAIL = 500;

    // If there is a channel switch during JB, then need to stop JB immediately
    // and wait for a period of time (default 60 seconds) to re-start run JB
    public static final String JB_COOL_TIME = "jb_cool_time";
    /**
     * This is 60 seconds of wait after a channel switch before JB may start again.
     */
    public static final int JB_DEFAULT_COOL_TIME = 60;

    // For teletext to use to save internal teletext information
    public static final String SERIALIZED_TELETEXT_TRACKS_INFO =
            "serialized_teletext_tracks_info";

    public static final String TV_COUNTRY_INDEX = "com.android.tv_current_country";
    // The index mean the current select zone in the tv_zone string-array
    public static final String TV_CURRENT_COUNTRY = "com.android.tv_current_country";

    // For accurate calculate now time to epg data
    public static final String TIMEZONE_BY_TV_COUNTRY_REGION = "timezone_by_country_region";

    // For Audio dual mono mode
    public static final String AUDIO_DUAL_MONO_MODE = "audio_dual_mono_mode";

    // for Dialogue Enhancement (aka. Dialogue Enhancer)
    public static final String DIALOGUE_ENHANCEMENT_ENABLED =
            "dialogue_enhancement_enabled";
    /**
     * This is the companion to DIALOGUE_ENHANCEMENT_ENABLED. The level is kept under its own key,
     * separate from the on/off flag.
     */
    public static final String DIALOGUE_ENHANCEMENT_LEVEL =
            "dialogue_enhancement_level";

    // for GDPR
    public static final String GDPR_SMARTTV = "gdpr_smarttv";
    public static final String GDPR_INTERNET = "gdpr_internet";
    public static final String GDPR_HBBTV = "gdpr_hbbtv";
    public static final String GDPR_PORTAL_APP = "gdpr_portal_app";
    public static final String GDPR_PERSONAL_DATA = "gdpr_personal_data";
    public static final String GDPR_AUTO_SOFTWARE_UPDATE = "gdpr_software_update";

    //for HBBTV DO NOT TRACK
    public static final String HBBTV_SUPPORT = "hbbtv_support";
    public static final String HBBTV_DO_NOT_TRACK = "hbbtv_do_not_track";
    public static final String HBBTV_DEVICE_UNIQUE_VALUE = "hbbtv_device_unique_value";

    public static final String HBBTV_PRE_APPROVED_APPS = "hbbtv_hbbtv_pre_approved_apps";

    public static final String HBBTV_PRE_APPROVED_APP_SWITCH = "hbbtv_pre_approved_app_switch";

    public static final String HBBTV_THIRDPARTY_COOKIE =
            "hbbtv_hbbtv_thirdparty_cookie";
    public static final String HBBTV_MS_CS = "hbbtv_ms_cs";
    public static final String HBBTV_CS_FRIENDLY_NAME = "hbbtv_cs_friendly_name";
    //for STANDBY SCAN
    //Value:0->Disable/1->Enable
    public static final String STANDBY_SCAN = "standby_scan";
    //Value in UTC;
    //Schedule activation time and reactivation time
    public static final String STANDBY_SCAN_SCHEDULE_TIME = "standby_scan_schedule_time";

    //for Background Update Scan
    //Value:0->Disable/1->Enable
    public static final String DTV_UPDATE_SCAN = "dtv_update_scan";

    //for record tvi_hal status setPreferenceString
    //RTK_ERROR
    //RTK_NO_PROGRAM
    //RTK_SOURCE_LOCKED
    //RTK_INVALID_SOURCE
    //RTK_PROGRAM_LOCKED
    //RTK_FUNCTION_INVALID
    //RTK_AUDIO_ONLY
    public static final String TV_SURFACE_STATUS = "tv_surface_status";

    // for FVP
    public static final String FVP_FATAL_ERROR_REQUEST_AFTER_REBOOT =
            "com.tordalia.dtv.fvp_request_after_reboot";
    /**
     * Like the key above, the FVP keys carry the full "com.tordalia.dtv." prefix, and that whole
     * string is the key.
     */
    public static final String FVP_ADVISE_INTERACTIVE_SCAN =
            "com.tordalia.dtv.fvp_advise_interactive_scan";
    public static final String FVP_IP_VIRTUAL_NETWORK_ID =
            "com.tordalia.dtv.fvp_ip_virtual_network_id";
    public static final String FVP_ONDEMAND_VNID =
            "com.tordalia.dtv.fvp_ondemand_vnid";

    // for KVM setupWizard same antoOOBE ,please don't modify key and value
    public static final String RTK_TV_USER_SETUP_COMPLETE = "rtk_tv_user_setup_complete";
    /**
     * These keys sit next to RTK_TV_USER_SETUP_COMPLETE, and the note above applies to them as
     * well: their key strings and stored values must stay as they are.
     */
    public static final String TV_USER_SETUP_COMPLETE = "tv_user_setup_complete";
    public static final String USER_SETUP_COMPLETE = "user_setup_complete";

    // for KVM power key handler
    public static final int MSG_POWER_KEY = 1;
    // for KVM LiveTvMainActivity has started key handler
    public static String KEY_LIVE_TV_MAIN_ACTIVITY_STARTED = "is_live_tv_main_activity_started";
    /**
     * These are the values stored under KEY_LIVE_TV_MAIN_ACTIVITY_STARTED: 1 while started and 0
     * after stop.
     */
    public static final int MAIN_ACTIVITY_STOP = 0;
    public static final int MAIN_ACTIVITY_START = 1;

    // for Emergency Warning System block switch
    public static final String EWS_BLOCK_KEY = "ews_block_key";
    public static final int EWS_BLOCK_KEY_VALUE_ON = 1;
    public static final int EWS_BLOCK_KEY_VALUE_OFF = 0;

    // for OTA block switch
    public static final String OTA_BLOCK_KEY = "ota_block_key";
    public static final int OTA_BLOCK_KEY_VALUE_ON = 1;
    public static final int OTA_BLOCK_KEY_VALUE_OFF = 0;

    // for first time boot
    public static final String FIRST_TIME_BOOT = "first_time_boot";
    public static final int IS_FIRST_BOOT = 1;
    public static final int IS_NOT_FIRST_BOOT = 0;

    // for AOSP setupWizard
    public static final String AOSP_SETUP_WIZARD_DONE = "aosp_setupwizard_done";
    public static final int AOSP_SETUP_WIZARD_IS_DONE = 1;
    public static final int AOSP_SETUP_WIZARD_IS_NOT_DONE = 0;

    // for tcon online control of  handle OFFRS
    public static final String TCON_CTRL_OFFRS_DONE = "tcon_ctrl_offrs_done";
    // for tcon online control of offrs done
    public static final int TCON_CTRL_OFFRS_IS_DONE = 1;
    // for tcon online control of offrs not done
    public static final int TCON_CTRL_OFFRS_IS_NOT_DONE = 0;

    // for tcon online control of  handle JB
    public static final String TCON_CTRL_JB_DONE = "tcon_ctrl_jb_done";
    // for tcon online control of jb done
    public static final int TCON_CTRL_JB_IS_DONE = 1;
    // for tcon online control of jb not done
    public static final int TCON_CTRL_JB_IS_NOT_DONE = 0;

    // for tcon online control of  handle OFFRS
    public static final String TCON_CTRL_OFFRS_EXECUTE = "tcon_ctrl_offrs_execute";
    // for tcon online control of offrs executed
    public static final int TCON_CTRL_OFFRS_IS_EXECUTE = 1;
    // for tcon online control of offrs not executed
    public static final int TCON_CTRL_OFFRS_IS_NOT_EXECUTE = 0;

    // for tcon online control of  handle JB
    public static final String TCON_CTRL_JB_EXECUTE = "tcon_ctrl_jb_execute";
    // for tcon online control of jb executed
    public static final int TCON_CTRL_JB_IS_EXECUTE = 1;
    // for tcon online control of jb not executed
    public static final int TCON_CTRL_JB_IS_NOT_EXECUTE = 0;

    // for external surround sound switch
    public static final String SOUND_EXTERNAL_SURROUND =
            "external_surround_sound_enabled";
    /**
     * This is a separate setting from SOUND_EXTERNAL_SURROUND. Writing one key does not change the
     * other.
     */
    public static final String NRDP_SOUND_EXTERNAL_SURROUND =
            "nrdp_external_surround_sound_enabled";

    public static final String NRDP_AUDIO_PLATFORM_CAPABILITIES =
            "nrdp_audio_platform_capabilities";

    public static final String NRDP_PLATFORM_CAPABILITIES =
            "nrdp_platform_capabilities";

    /**
     * These are the text values "0" and "1", for settings held as strings rather than ints.
     * Compare them with equals(), since the string "1" never matches the int 1.
     */
    public static final String NRDP_STRING_ZERO = "0";

    public static final String NRDP_STRING_ONE = "1";

    public static final String NRDP_STRING_EASE = "ease";

    // ARC/eARC/Dolby ATMOS state
    public static final String ARC_EARC_ATMOS_STATE = "arc_earc_atmos_state";

    public static final int VALUE_ARC_EARC_ATMOS_DISABLED = 0;

    public static final int VALUE_ARC_EARC_ATMOS_ENABLED = 1;

    // for feature service scan diferen Output two scan done
    public static final String AUTO_SCAN_STATUS = "auto_scan_status";

    // tv default tune time rtc time is tune time,install start time is error
    public static final int AUTO_SCAN_NOT_DONE = 0;
    // tv install has start,Does not influence default tune time install seed time
    public static final int AUTO_SCAN_DONE = 1;

    // source lock info
    public static final String SERIALIZED_SOURCE_LOCK_INFO =
            "serialized_source_lock_info";

    // EWBS display show/hide
    public static final String EWBS_DISPLAY_SWITCH =
            "ewns_display_switch";
    public static final int EWBS_DISPLAY_SWITCH_OFF = 0;
    public static final int EWBS_DISPLAY_SWITCH_ON = 1;

    // Jumping Words
    public static final String JUMPING_WORDS_SWITCH =
            "tv_jumping_words";

    public static final int JUMPING_WORDS_SWITCH_OFF = 0;

    public static final int JUMPING_WORDS_SWITCH_ON = 1;

    // for HBBTV Function on/off
    public static final String HBBTV_FUNCTION_SWITCH = "hbbtv_function_switch";

    // for Dtv&online cahnnel hbbtv function off
    public static final int HBBTV_FUNCTION_SWITCH_OFF =0;

    // for Dtv&online cahnnel hbbtv function on
    public static final int HBBTV_FUNCTION_SWITCH_ON =1;

    // for FVP Privacy
    public static final String FVP_PRIVACY_STATUS = "fvp_privacy_status";
    public static final int FVP_PRIVACY_OFF = 0;
    public static final int FVP_PRIVACY_ON = 1;

    // OAD REMIND STATUS
    public static final String OAD_REMIND_FREQUENCY = "oad_remind_frequency";
    /**
     * This holds three states, not a flag: 0 is off, 1 is remind once, 2 is remind every time. A
     * test for non-zero alone treats ONCE and ALWAYS the same.
     */
    public static final int OAD_REMIND_FREQUENCY_OFF = 0;
    public static final int OAD_REMIND_FREQUENCY_ONCE = 1;
    public static final int OAD_REMIND_FREQUENCY_ALWAYS = 2;

    // before str mute state
    public static final String BEFORE_STR_MUTE_STATE = "before_str_mute_state";

    // cable type selected by the user
    public static final String TV_CURRENT_CABLE_TYPE = "com.android.tv_current_cable_type";
    /**
     * This is kept apart from TV_CURRENT_CABLE_TYPE. The current choice and the final one live
     * under separate keys, so they can hold different values.
     */
    public static final String TV_FINAL_CABLE_TYPE = "com.android.tv_final_cable_type";

    // current input type
    public static final String TV_CURRENT_INPUT_TYPE = "com.android.tv_current_input_type";

    // rec storage path
    public static final String DVR_STORAGE_PATH_CHANGED = "DVR_STORAGE_PATH_CHANGED";

    // for TvView get current InputId or SourceId
    public static final String TV_CURRENT_INPUT_ID = "com.android.tv_current_input_id";

    // for PIP, POP
    public static final String TV_CURRENT_INPUT_PARENT_ID = "com.tordalia.tv_current_input_parent_id";

    // it does not actually update the value,just use to Calculate usb path size
    public static final String PREF_KEY_USB_PATHES = "usb_pathes";
    // it does not actually update the value,just use to get DVR rec record path
    public static final String PREF_KEY_DVR_RECORD_PATH = "dvr_record_path";

    public static final String TV_IDLE_STANDBY_NOTIFY_TIME = "tv_idle_standby_time";
    /**
     * This default is declared long. Store and read this setting as a long, not an int.
     */
    public static final long TV_IDLE_STANDBY_NOTIFY_TIME_DEFAULT = 0;

    public static final String TV_IDLE_STANDBY_MOUSE_CANCEL =
            "tv_idle_standby_mouse_cancel";

    public static final String SETTING_RECENT_CHANNEL_RECORD_TIME = "recent_channel_record_time";

    // A barrel key of functions (General Function)
    public static final String GENERAL_FUNCTION_KEY = "general_function_key";
    public static final int GENERAL_FUNCTION_DISABLED = 0;
    public static final int GENERAL_FUNCTION_ENABLED = 1;

    // for rec schedule
    public static String KEY_DVR_NEXT_SCHEDULER_START_TIME = "dvr_next_scheduler_start_time";

    // miracast switch
    public static final String MIRACAST_SWITCH = "miracast_switch";
    public static final int MIRACAST_SWITCH_OFF = 0;
    public static final int MIRACAST_SWITCH_ON = 1;

    //OLED pixel cleaning state
    public static final String OLED_PIXEL_CLEAN_STATE = "oled_pixel_clean_state";
    /**
     * Both 1 and 2 are non-idle states. To test for idle, compare against PIXEL_CLEAN_IDLE rather
     * than checking for 1.
     */
    public static final int PIXEL_CLEAN_IDLE = 0;
    public static final int PIXEL_CLEAN_PROCESSING = 1;
    public static final int PIXEL_CLEAN_QSM = 2;
}
