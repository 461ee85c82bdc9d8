/*
 * Holds the permission string, the intent actions, the extra keys and a few other string values
 * used by the HbbTV manager, plus an enum of HbbTV app states. Senders and receivers must use
 * exactly these values.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

public class HbbTvTifExtensionConstants {

    public static final String PERMISSION_EXTENSION =
            "realtek.dtv.permission.EXTENSION";
    /**
     * The action strings do not all share one prefix, so copy each value as it stands rather than
     * building it from a common prefix.
     */
    public static final String ACTION_REGISTER_HBBTV_TIF_EXTENSION =
            "realtek.dtv.action.REGISTER_HBBTV_TIF_EXTENSION";
    public static final String ACTION_CHANNELS_UPDATED =
            "realtek.dtv.action.CHANNELS_UPDATED";
    public static final String ACTION_CHANNELS_UPDATE_FINISHED =
            "realtek.dtv.action.CHANNELS_UPDATE_FINISHED";
    public static final String ACTION_PROGRAMS_UPDATED =
            "realtek.dtv.action.PROGRAMS_UPDATED";
    public static final String ACTION_PREFERENCE_CHANGED =
            "realtek.dtv.action.PREFERENCE_CHANGED";
    public static final String ACTION_ACTIVATE_OVERLAY =
            "com.tordalia.dtv.action.ACTIVATE_OVERLAY";
    public static final String ACTION_DEACTIVATE_OVERLAY =
            "realtek.dtv.action.DEACTIVATE_OVERLAY";
    public static final String ACTION_RESET_OVERLAY =
            "realtek.dtv.action.RESET_OVERLAY";
    public static final String ACTION_SCHEDULE_BACKGROUND_SCAN =
            "com.tordalia.dtv.action.SCHEDULE_BACKGROUND_SCAN";

    /**
     * These actions start channel and preference syncs or set a single preference.
     * SYNC_PREFERENCES_ACK is the reply action that pairs with SYNC_PREFERENCES.
     */
    public static final String ACTION_SYNC_CHANNELS =
            "realtek.dtv.action.SYNC_CHANNELS";
    public static final String ACTION_SET_PREFERENCE =
            "realtek.dtv.action.SET_PREFERENCE";
    public static final String ACTION_SYNC_PREFERENCES =
            "realtek.dtv.action.SYNC_PREFERENCES";
    public static final String ACTION_SYNC_PREFERENCES_ACK =
            "realtek.dtv.action.SYNC_PREFERENCES_ACK";

    /**
     * These are key names for values carried with the actions above, such as an input ID, a
     * channel ID, or a preference ID and its value.
     */
    public static final String KEY_INPUT_METHOD_MANAGER_PROXY =
            "realtek.dtv.key.INPUT_METHOD_MANAGER_PROXY";
    public static final String KEY_INPUT_CONNECTION_PROXY_FACTORY =
            "realtek.dtv.key.INPUT_CONNECTION_PROXY_FACTORY";
    public static final String KEY_INPUT_ID =
            "realtek.dtv.key.INPUT_ID";
    public static final String KEY_EXTENDED_TV_VIEW =
            "realtek.dtv.key.EXTENDED_TV_VIEW";
    public static final String KEY_CHANNEL_ID =
            "realtek.dtv.key.CHANNEL_ID";
    public static final String KEY_PREFERENCES =
            "realtek.dtv.key.PREFERENCES";
    public static final String KEY_PREFERENCE_ID =
            "realtek.dtv.key.PREFERENCE_ID";
    public static final String KEY_PREFERENCE_VALUE =
            "realtek.dtv.key.PREFERENCE_VALUE";

    public static final String THIRD_PARTY_S = "THIRD_PARTY_S";
    public static final String THIRD_PARTY_V = "THIRD_PARTY_V";
    public static final String THIRD_PARTY_I = "THIRD_PARTY_I";

    /**
     * Two failure states are kept apart, so a start that failed while the overlay was inactive can
     * be told from other start failures. NO_AIT is separate from both.
     */
    public enum HbbTvState {
        UNKNOWN,
        NO_AIT,
        FAILED_TO_START,
        FAILED_TO_START_OVERLAY_INACTIVE,
        STARTED,
        STOPPED,
    }
}
