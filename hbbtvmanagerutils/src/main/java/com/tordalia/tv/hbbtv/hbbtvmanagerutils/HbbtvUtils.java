/*
 * Static helpers behind HbbtvManagerUtils that read and write HbbTV values in Settings.Global and
 * read the FVP info JSON file through RtkProjectConfigs.
 */
package com.tordalia.tv.hbbtv.hbbtvmanagerutils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.tordalia.system.RtkProjectConfigs;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class HbbtvUtils {
    private static final String TAG = "HbbtvUtils";
    private static final String HBBTV_CS_APP_SPLIT = "!";

    private HbbtvUtils() {}

    public static String generateDeviceUniqueValue(Context context) {
        Log.d(TAG, "generateDeviceUniqueValue");
        // Every call makes a new random UUID and overwrites the stored value that
        // HbbtvManagerUtils.getHbbtvDeviceUniqueValue reads.
        String strDUV = UUID.randomUUID().toString();
        Settings.Global.putString(context.getContentResolver(),
            "hbbtv_device_unique_value", strDUV);
        return strDUV;
    }

    public static List<String> loadPreApprovedApps(Context context) {
        String strPreapproveApps = Settings.Global.getString(context.getContentResolver(),
            "hbbtv_hbbtv_pre_approved_apps");
        Log.d(TAG, "strPreapproveApps " + strPreapproveApps);
        try {
            if (strPreapproveApps != null) {
                String[] taskArray =strPreapproveApps.split(HBBTV_CS_APP_SPLIT);
                // Copied into a LinkedList because Arrays.asList is fixed-size, so callers can add
                // or remove entries; the empty string that clearPreApprovedApps writes splits into
                // one empty entry.
                return new LinkedList<>(Arrays.asList(taskArray));
            }
        } catch (Exception exp) {
            Log.e(TAG, "Unable to load mPreapprovedApps ", exp);
        }
        // An unset setting gives an empty list rather than null.
        return new LinkedList<>();
    }

    public static boolean clearPreApprovedApps(Context context) {
        Log.d(TAG, "clearPreApprovedApps ");
        return Settings.Global.putString(context.getContentResolver(),
                                        "hbbtv_hbbtv_pre_approved_apps", "");
    }

    /**
     * Returns null only for a null key array; a missing file gives an empty map, and a JSON error
     * ends the loop and keeps the keys already added.
     */
    public static Map<String, String> getHbbtvInfoData(String[] key) {
        if (key == null) {
             Log.d(TAG, "getHbbtvInfoData: key is null");
             return null;
        }
        String hbbtvFvpInfoPath = RtkProjectConfigs.getInstance().getHBBTVFvpFolderPath()+"/"+"hbbtv_fvp_info.json";
		Map<String, String> map = new HashMap<>();
        byte[] b = RtkProjectConfigs.getInstance().getTvFile(hbbtvFvpInfoPath);
        if (b != null) {
            String hbbtvConfigurationContent = new String(b, StandardCharsets.UTF_8);
            try {
                JSONObject hbbtvConfiguration = new JSONObject(hbbtvConfigurationContent);
                for (String k : key) {
                    // A key missing from the file is skipped, so the map keeps the other keys.
                    if (!hbbtvConfiguration.has(k)) {
                        continue;
                    }
                    String value = hbbtvConfiguration.getString(k);
                    map.put(k,value);
                }
		    } catch (JSONException e) {
                Log.d(TAG, "getHbbtvInfoData: HBBTV configuration content error!");
		    }
        }
        return map;
    }
}
