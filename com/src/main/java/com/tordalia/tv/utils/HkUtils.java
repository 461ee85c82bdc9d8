/*
 * Collects static helpers for a TV system. It names the known TV input ids and their lock keys,
 * and stores and reads the current input in SharedPreferences and Settings.Global. It keeps
 * recording and USB paths in the default preferences, maps tuner and system types to numeric
 * codes, and reads hotel mode switches from system properties and Settings.System. Input ids are
 * classified by substring tests on the service names, and the lock map turns an input id into the
 * Settings.System key used by isSourceLocked and setSourceLocked. Apart from getInstance, every
 * method is static, and the class holds no instance state.
 */
package com.tordalia.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.tordalia.system.RtkConfigs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HkUtils {
    private static final String TAG = "HkUtils";

    private static HkUtils sInstance = null;
    /**
     * Creates the single instance on the first call; the instance carries no state, since every
     * other method is static.
     */
    public static HkUtils getInstance() {
        Log.d(TAG, "HkUtils:" + sInstance);
        if (sInstance == null)
            sInstance = new HkUtils();
        return sInstance;
    }

    /**
     * Numeric HDR codes. Only HDR_TYPE_DOLBY is compared, in isDolby.
     */
    private enum HdrType {

        // normal case.
        HDR_TYPE_NORMAL(0),
        // HDR10 case.
        HDR_TYPE_HDR10(1),
        // HLG case.
        HDR_TYPE_HLG(2),
        // prime case.
        HDR_TYPE_PRIME(3),
        // dolby case.
        HDR_TYPE_DOLBY(4),
        // SDR case.
        HDR_TYPE_SDR(5);

        private int value;

        /**
         * constructor.
         *
         * @param value value
         */
        HdrType(int value) {
            this.value = value;
        }

        /**
         * hdr mode.
         *
         * @return integer type
         */
        private int getValue() {
            return this.value;
        }
    }

    /**
     * These service names are embedded in the input ids below, and the is* checks search for them.
     */
    public static final String SERVICE_NAME_ATV = "AtvInputService";

    public static final String SERVICE_NAME_DTV = "DTVTvInputService";

    public static final String SERVICE_NAME_HDMI = "HDMITvInputService";

    public static final String SERVICE_NAME_AV = "AVTvInputService";

    public static final String SERVICE_NAME_VGA = "VGATvInputService";

    public static final String SERVICE_NAME_YPBPR = "YPPTvInputService";

    private static final String PACKAGE_NAME_GOOGLEPLAY = "com.google.android.videos";

    /**
     * Each full input id ends with a hardware suffix; the is* checks ignore it and look only for
     * the service name.
     */
    public static final String INPUT_ID_ATV = "com.tordalia.tv.atv/.atvinput." + SERVICE_NAME_ATV + "/HW33619968";

    public static final String INPUT_ID_DTV_C = "com.tordalia.dtv/.tvinput." + SERVICE_NAME_DTV + "/HW33685504";

    public static final String INPUT_ID_DTV_S = "com.tordalia.dtv/.tvinput." + SERVICE_NAME_DTV + "/HW33685506";

    public static final String INPUT_ID_DTV_T = "com.tordalia.dtv/.tvinput." + SERVICE_NAME_DTV + "/HW33685505";

    public static final String INPUT_ID_HDMI1 = "com.tordalia.tv.passthrough/.hdmiinput." + SERVICE_NAME_HDMI + "/HW151519232";

    public static final String INPUT_ID_HDMI2 = "com.tordalia.tv.passthrough/.hdmiinput." + SERVICE_NAME_HDMI + "/HW151519488";

    public static final String INPUT_ID_HDMI3 = "com.tordalia.tv.passthrough/.hdmiinput." + SERVICE_NAME_HDMI + "/HW151519744";

    public static final String INPUT_ID_HDMI4 = "com.tordalia.tv.passthrough/.hdmiinput." + SERVICE_NAME_HDMI + "/HW151520000";

    public static final String INPUT_ID_YPBPR = "com.tordalia.tv.passthrough/.yppinput." + SERVICE_NAME_YPBPR + "/HW101056512";

    public static final String INPUT_ID_AV = "com.tordalia.tv.passthrough/.avinput." + SERVICE_NAME_AV + "/HW50593792";

    public static final String INPUT_ID_VGA = "com.tordalia.tv.passthrough/.vgainput." + SERVICE_NAME_VGA + "/HW117899264";


    public static final String SOURCE_LOCK_ATV = "source.lock.atv";

    public static final String SOURCE_LOCK_DVB_C = "source.lock.dvbc";

    public static final String SOURCE_LOCK_DVB_T = "source.lock.dvbt";

    public static final String SOURCE_LOCK_DVB_S = "source.lock.dvbs";

    public static final String SOURCE_LOCK_HDMI1 = "source.lock.hdmi1";

    public static final String SOURCE_LOCK_HDMI2 = "source.lock.hdmi2";

    public static final String SOURCE_LOCK_HDMI3 = "source.lock.hdmi3";

    public static final String SOURCE_LOCK_HDMI4 = "source.lock.hdmi4";

    public static final String SOURCE_LOCK_AV = "source.lock.av";

    public static final String SOURCE_LOCK_VGA = "source.lock.vga";

    public static final String SOURCE_LOCK_YPBPR = "source.lock.ypbpr";

    /**
     * Filled once by the static block with eleven entries; any other input id maps to null.
     */
    private static Map<String, String> sourceLockIdKeyMap;

    static {
        sourceLockIdKeyMap = new HashMap<String, String>();
        sourceLockIdKeyMap.put(INPUT_ID_ATV, SOURCE_LOCK_ATV);
        sourceLockIdKeyMap.put(INPUT_ID_DTV_C, SOURCE_LOCK_DVB_C);
        sourceLockIdKeyMap.put(INPUT_ID_DTV_S, SOURCE_LOCK_DVB_S);
        sourceLockIdKeyMap.put(INPUT_ID_DTV_T, SOURCE_LOCK_DVB_T);
        sourceLockIdKeyMap.put(INPUT_ID_HDMI1, SOURCE_LOCK_HDMI1);
        sourceLockIdKeyMap.put(INPUT_ID_HDMI2, SOURCE_LOCK_HDMI2);
        sourceLockIdKeyMap.put(INPUT_ID_HDMI3, SOURCE_LOCK_HDMI3);
        sourceLockIdKeyMap.put(INPUT_ID_HDMI4, SOURCE_LOCK_HDMI4);
        sourceLockIdKeyMap.put(INPUT_ID_YPBPR, SOURCE_LOCK_YPBPR);
        sourceLockIdKeyMap.put(INPUT_ID_AV, SOURCE_LOCK_AV);
        sourceLockIdKeyMap.put(INPUT_ID_VGA, SOURCE_LOCK_VGA);
    }

    /**
     * name of the SharedPreferences file holding the current input
     */
    private static final String PREF_PATH_GLOBAL_SHARED_CURRENT_INPUT =
            "global_shared_current_input";

    /**
     * the key of current input id in SharedPreference, store in global_shared_current_input
     */
    private static final String PREF_KEY_CURRENT_INPUT = "current_input";

    /**
     * the key of current input type in SharedPreference, store in global_shared_current_input
     */
    private static final String PREF_KEY_CURRENT_INPUT_TYPE = "current_input_type";

    /**
     * the key of dvr record path in SharedPreference, store in default
     */
    private static final String PREF_KEY_DVR_RECORD_PATH = "dvr_record_path";

    /**
     * the key of dvr record channel in SharedPreference, store in default
     */
    private static final String PREF_KEY_DVR_RECORD_CHANNEL = "dvr_record_channel";

    /**
     * the key of dvr record input in SharedPreference, store in default
     */
    private static final String PREF_KEY_DVR_RECORD_INPUT = "dvr_record_input";

    private static final String PREF_KEY_USB_PATHES = "usb_pathes";
    /**
     * Key: save last watched channel id of each input.
     */
    private static final String PREF_KEY_LAST_WATCHED_CHANNEL_ID_FOR_INPUT
            = "last_watched_channel_id_for_input_";

    public static void setCurrentInputIdAndType(Context context, String inputId, int type) {
        SharedPreferences sp =
                context.getSharedPreferences(PREF_PATH_GLOBAL_SHARED_CURRENT_INPUT,
                        Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
        // The id and the type are written in two separate edits, each applied on its own.
        sp.edit().putString(PREF_KEY_CURRENT_INPUT, inputId).apply();
        sp.edit().putInt(PREF_KEY_CURRENT_INPUT_TYPE, type).apply();
        Log.d(TAG, "setCurrentInputIdAndType inputId:" + inputId + " type:" + type);

        // also store it in global settings
        Settings.Global.putString(context.getContentResolver(),
                "com.android.tv_current_input_id", inputId);
        Settings.Global.putInt(context.getContentResolver(),
                "com.android.tv_current_input_type", type);
    }

    public static String getLastInputId(Context context) {
        SharedPreferences sp =
                context.getSharedPreferences(
                        "global_shared_lastChannel", Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
        // Reads from a different preference file than the one setCurrentInputIdAndType writes;
        // returns null when no value is stored under this key.
        return sp.getString(PREF_KEY_LAST_WATCHED_CHANNEL_ID_FOR_INPUT, null);
    }

    public static int getCurrentInputSetupType(Context context) {
        // Defaults to 1 when the setting has never been written.
        return Settings.Global.getInt(context.getContentResolver(),
                "com.android.tv_current_input_setup_type", 1);

    }

    public static int getAtvChannelInputType(Context context) {
        int type = HkUtils.getCurrentInputSetupType(context);
        // Setup type 0 gives 9, and any other value gives 8, so an unset setting (default 1) gives
        // 8.
        if (type == 0) {
            return 9;
        } else {
            return 8;
        }
    }

    public static int getInputTypeByInputString(String inputSource) {
        int inputType = -1;

        if (inputSource == null) {
            return inputType;
        }

        // Exact, case-sensitive match: atsc_air gives 1, atsc_cable gives 0, and anything else,
        // including null, gives -1.
        if (inputSource.equals("atsc_air")) {
            inputType = 1;
        } else if (inputSource.equals("atsc_cable")) {
            inputType = 0;
        }

        return inputType;
    }

    /**
     * save the path of the video file you want to record
     *
     * @param context
     * @param path
     */
    public static void setDvrRecordPath(Context context, String path) {
        // Stored in the default preferences with apply, so the disk write happens in the
        // background; getDvrRecordPath returns an empty string when nothing is set.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(PREF_KEY_DVR_RECORD_PATH, path).apply();
    }

    public static String getDvrRecordPath(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(PREF_KEY_DVR_RECORD_PATH, "");
    }

    public static void setRecordingChannelUri(Context context, String channelUri) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(PREF_KEY_DVR_RECORD_CHANNEL, channelUri).apply();
    }

    public static String getRecordingChannelUri(Context context) {
        // Returns null when no recording channel was saved; getRecordingInput likewise returns
        // null when unset.
        return PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(PREF_KEY_DVR_RECORD_CHANNEL, null);
    }

    public static void setRecordingInput(Context context, String inputId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(PREF_KEY_DVR_RECORD_INPUT, inputId).apply();
    }

    public static String getRecordingInput(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(PREF_KEY_DVR_RECORD_INPUT, null);
    }

    public static void setUsbPathes(Context context, String usbPathes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(PREF_KEY_USB_PATHES, usbPathes).apply();
    }

    public static String getUsbPathes(Context context) {
        // Returns an empty string rather than null when unset, like the record path.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_KEY_USB_PATHES, "");
    }

    /**
     *
     * @return inputId or null
     */
    public static String getCurrentInputId(Context context) {
        // Returns null when the setting is absent.
        return Settings.Global.getString(context.getContentResolver(),
                "com.android.tv_current_input_id");
    }

    /**
     *
     * @return input type, 0 if not set
     */
    public static int getCurrentInputType(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                "com.android.tv_current_input_type", 0);
    }

    public static boolean isATV(String inputId) {
        // Case-sensitive substring test against the service name: any id that contains it matches,
        // and null returns false. The same holds for the checks below.
        return inputId == null ? false : inputId.contains(SERVICE_NAME_ATV);
    }

    public static boolean isDTV(String inputId) {
        return inputId == null ? false : inputId.contains(SERVICE_NAME_DTV);
    }

    public static boolean isHDMI(String inputId) {
        return inputId == null ? false : inputId.contains(SERVICE_NAME_HDMI);
    }

    public static boolean isAV(String inputId) {
        return inputId == null ? false : inputId.contains(SERVICE_NAME_AV);
    }

    public static boolean isVGA(String inputId) {
        return inputId == null ? false : inputId.contains(SERVICE_NAME_VGA);
    }

    public static boolean isYPBPR(String inputId) {
        return inputId == null ? false : inputId.contains(SERVICE_NAME_YPBPR);
    }

    public static boolean isGooglePlay(String pkgName) {
        // Matches any package name that contains the constant, not only an exact name.
        return pkgName == null ? false : pkgName.contains(PACKAGE_NAME_GOOGLEPLAY);
    }

    public static boolean isDolby(int hdrType) {
        Log.d(TAG, "hdrType = " + hdrType);
        // True only for 4, the HDR_TYPE_DOLBY value.
        return hdrType == HdrType.HDR_TYPE_DOLBY.getValue();
    }

    public static boolean isISDB() {
        // These three checks compare the single TV_SYSTEM value against 3, 2 and 1, so at most one
        // of them is true.
        return RtkConfigs.TvConfigs.TV_SYSTEM == 3;
    }

    public static boolean isATSC() {
        return RtkConfigs.TvConfigs.TV_SYSTEM == 2;
    }

    public static boolean isDVB() {
        return RtkConfigs.TvConfigs.TV_SYSTEM == 1;
    }

    public static int parceFTTypeFromDtvType(int type) {
        // Starts at 0, which is returned when TV_SYSTEM matches none of the three checks.
        int ftType = 0;

        if (isDVB()) {
            // In DVB mode, type 0 gives 2, type 2 gives 1, and any other type, such as 1, gives 3.
            switch(type) {
                case 0:
                    ftType = 2;
                    break;
                case 2:
                    ftType = 1;
                    break;
                default:
                    ftType = 3;
            }
        }

        if (isISDB()) {
            // Every type gives 5 when isISDB holds.
            ftType = 5;
        }

        if (isATSC()) {
            // In ATSC mode, type 0 gives 8 and any other type gives 7. Since only one system check
            // can hold, the three ifs never overwrite each other.
            switch(type) {
                case 0:
                    ftType = 8;
                    break;
                default:
                    ftType = 7;
            }
        }

        return ftType;
    }

    /**********Hotel Mode**********/
    public static void setProp(final String key, final String value) {
        // Sets a system property; getProp reads one back with a default, and the hotel mode checks
        // below rely on both.
        SystemProperties.set(key, value);
    }

    public static String getProp(final String key, final String defaultValue) {
        return SystemProperties.get(key, defaultValue);
    }

    public static void Settings_System_putInt(Context context, final String key, int value) {
        Settings.System.putInt(context.getContentResolver(), key, value);
    }

    public static int Settings_System_getInt(Context context, final String key, int defValue) {
        return Settings.System.getInt(context.getContentResolver(), key, defValue);
    }

    public static boolean isOpenHotelMode() {
        // The hotel mode checks form a chain. This master switch must read 1; isHotelModeOn also
        // needs its own switch; and each lock or input switch below needs isHotelModeOn plus its
        // own flag. Any value other than the exact string 1 counts as off.
        return HkUtils.getProp("hikeen.open.hotelmode", "0").equals("1");
    }

    public static boolean isHotelModeOn() {
        return isOpenHotelMode()
                && HkUtils.getProp("persist.sys.hotel.mode.switch", "0").equals("1");
    }

    public static boolean isMenuLocked() {
        return isHotelModeOn()
                && HkUtils.getProp("persist.sys.lock.menu.switch", "0").equals("1");
    }

    public static boolean isKeypadLocked() {
        return isHotelModeOn()
                && HkUtils.getProp("persist.sys.keypad.lock.switch", "0").equals("1");
    }

    public static boolean isChannelScanLocked(Context context) {
        // Unlike the other locks, this flag is read from Settings.System rather than from a system
        // property, with 0 as the default.
        return isHotelModeOn()
                && HkUtils.Settings_System_getInt(context, "channel.lock.switch", 0) == 1;
    }

    public static boolean isHotelMenuSetInputSwitchOpen() {
        return isHotelModeOn()
                && HkUtils.getProp("persist.sys.source.switch", "0").equals("1");
    }

    public static int getHotelModeDefaultSourceIndex() {
        // Integer.parseInt throws NumberFormatException if the property holds anything but a
        // decimal integer; an unset property gives 0.
        return Integer.parseInt(HkUtils.getProp("persist.sys.default.source", "0"));
    }
    /**********Hotel Mode**********/

    /**
     * forget the saved Wifi connection info.
     */
    public static void forgetAllWifiConfiguration(Context context) {
        Log.d(TAG, "forgetAllWifiConfiguration");
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on before the saved networks are read.
        wifiMan.setWifiEnabled(true);
        List<WifiConfiguration> configs = wifiMan.getConfiguredNetworks();
        if (configs == null) {
            Log.e(TAG, "failed to get configured networks");
        }else{
            // Each saved network is forgotten by its id with no result listener; null entries are
            // skipped.
            for (final WifiConfiguration wc : configs) {
                if (wc != null) {
                    wifiMan.forget(wc.networkId, null);
                    Log.d(TAG, "forgot network config: " + wc.toString());
                }
            }
        }
    }

    public static void setSystemVolume(Context context, int value) {
        Log.d(TAG, "setSystemVolume, value = " + value);
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Writes only when the volume changes; flag 0 requests no volume UI.
        if (curVolume != value)
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
    }

    public static boolean isSourceLocked(Context context, String inputId) {
        // The input id is first turned into its Settings.System key through sourceLockIdKeyMap. A
        // stored 1 means locked, and an unset key reads as 0, unlocked.
        boolean result = (HkUtils.Settings_System_getInt(context, sourceLockIdKeyMap.get(inputId), 0) == 1);
        Log.d(TAG, "isSourceLocked, inputId = " + inputId + ", result = " + result);
        return result;
    }

    public static void setSourceLocked(Context context, String inputId, int value) {
        Log.d(TAG, "setSourceLocked, inputId = " + inputId + ", value = " + value);
        // Writes the raw value, so only a value of 1 makes isSourceLocked report the input as
        // locked.
        HkUtils.Settings_System_putInt(context, sourceLockIdKeyMap.get(inputId), value);
    }
}
