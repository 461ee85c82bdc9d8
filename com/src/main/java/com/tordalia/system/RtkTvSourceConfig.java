/*
 * Turns the project's input-source config string into lookup tables for TV sources. The
 * constructor reads that string from RtkProjectConfigs and parses it into a map from source type
 * to display name, plus an ordered list of visible display names. A second map, from source type
 * to TvInputInfo, starts empty and is filled only through setSourceInputPair. Both maps are shared
 * through the static instance.
 */
package com.tordalia.system;

import android.media.tv.TvInputInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RtkTvSourceConfig {
    private static final String TAG = "RtkTvSourceConfig";
    private boolean DEBUG = true;

    public static final String INI_CONFIG_SOURCE_STR_TV         = "TV";
    public static final String INI_CONFIG_SOURCE_STR_ATV        = "ATV";
    public static final String INI_CONFIG_SOURCE_STR_DTV        = "DTV";
    public static final String INI_CONFIG_SOURCE_STR_DVBC       = "DVBC";
    public static final String INI_CONFIG_SOURCE_STR_DVBT       = "DVBT";
    public static final String INI_CONFIG_SOURCE_STR_DVBS       = "DVBS";
    public static final String INI_CONFIG_SOURCE_STR_AV         = "AV";
    public static final String INI_CONFIG_SOURCE_STR_YPP        = "YPBPR";
    public static final String INI_CONFIG_SOURCE_STR_HDMI1      = "HDMI1";
    public static final String INI_CONFIG_SOURCE_STR_HDMI2      = "HDMI2";
    public static final String INI_CONFIG_SOURCE_STR_HDMI3      = "HDMI3";
    public static final String INI_CONFIG_SOURCE_STR_HDMI4      = "HDMI4";
    public static final String INI_CONFIG_SOURCE_STR_VGA        = "VGA";
    public static final String INI_CONFIG_SOURCE_STR_NULL       = "NULL";


    /**
     * Maps each source type key to its display name and is filled only by parseInputSourceString;
     * a later entry with the same key overwrites the earlier one.
     */
    Map<String, String> mIniConfigDispNameMap = new HashMap<String, String>();
    /**
     * Filled only through setSourceInputPair, so getInputInfo returns null for any type that no
     * caller has registered yet.
     */
    Map<String, TvInputInfo> mSourceInputMap = new HashMap<String, TvInputInfo>();

    /**
     * Holds display names in config order and leaves out NULL in any letter case; duplicates are
     * kept, so the sample string yields Digital TV twice.
     */
    private List<String> mSourceNameList = new ArrayList<String>();
    private static RtkTvSourceConfig mRtkTvSourceConfig = new RtkTvSourceConfig();

    public static RtkTvSourceConfig getInstance() {
        return mRtkTvSourceConfig;
    }

    /* parseInputSourceString splits the ini-config input source string into
    * source type / display name pairs; names other than "NULL" go to the source name list.
    * sample string: TV:Digital TV,ATV:Analog TV,AV1:Composite 1,DVBT:Digital TV
    */

    public RtkTvSourceConfig() {
        String sourceString = RtkProjectConfigs.getInstance().getInputSource();
        parseInputSourceString(sourceString);
    }

    private void parseInputSourceString(String sourceString) {
        List<String> configInputSources = Arrays.asList(sourceString.split(","));
        for (String tmpInputSourceStr : configInputSources) {
            // Only the first two colon-separated parts are used; any further parts are ignored,
            // and entries without a colon are skipped.
            List<String> triplet = Arrays.asList(tmpInputSourceStr.split(":"));
            if(triplet.size() < 2 ) {
                if(DEBUG) Log.d(TAG, "dispNamePair:" + tmpInputSourceStr + " could not convert to pair");
                continue;
            }
            mIniConfigDispNameMap.put(triplet.get(0), triplet.get(1));
            if (!(INI_CONFIG_SOURCE_STR_NULL.equalsIgnoreCase(triplet.get(1)))) {
                mSourceNameList.add(triplet.get(1));
            }
        }

        // For TV_SYSTEM 2 or 3, a TV entry set to NULL takes the DTV display name. This check is
        // case-sensitive, unlike the one above, and if DTV has no entry, TV becomes null.
        if((RtkConfigs.TvConfigs.TV_SYSTEM == 2 || RtkConfigs.TvConfigs.TV_SYSTEM == 3)) {
            if(TextUtils.equals(mIniConfigDispNameMap.get("TV"), "NULL") &&
                    !TextUtils.equals(mIniConfigDispNameMap.get("DTV"), "NULL")) {
                mIniConfigDispNameMap.put("TV", mIniConfigDispNameMap.get("DTV"));
            }
        }

        if(DEBUG) Log.d(TAG, "IniConfigDispNameMap:" + String.valueOf(mIniConfigDispNameMap));
    }

    public String[] getSourceTypeList() {
        // HashMap key order is unspecified, so the returned types need not follow the order of the
        // config string.
        String[] urls = new String[mIniConfigDispNameMap.keySet().size()];
        urls = mIniConfigDispNameMap.keySet().toArray(urls);
        return urls;
    }

    public List<String> getSourceNameList() {
        // Returns the internal list itself, so any change a caller makes alters this shared
        // config.
        return mSourceNameList;
    }

    public String getSourceDispName(String sourceType) {
        return mIniConfigDispNameMap.get(sourceType);
    }

    public void setSourceInputPair(String sourceType, TvInputInfo info) {
        mSourceInputMap.put(sourceType, info);
    }

    public TvInputInfo getInputInfo(String sourceType) {
        return mSourceInputMap.get(sourceType);
    }
}
