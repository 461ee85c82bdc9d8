package com.tordalia.tv;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Builds content URIs for the RTK setting provider at AUTHORITY. A row is addressed either by id,
 * as a path segment, or by private id or key, as query parameters.
 */
public final class RtkSettingContractHelper {
    /**
     * The authority for the global provider.
     */
    public static final String AUTHORITY = "com.tordalia.rtkproviders.tv";

    /**
     * These are three distinct selector values, 0, 1 and 2, one for each way of addressing a row.
     * Keep them distinct.
     */
    public static final int BUILD_URI_BY_ID = 0;

    public static final int BUILD_URI_BY_PRIVATE_ID = 1;

    public static final int BUILD_URI_BY_KEY = 2;

    /**
     * Permission required for read system global setting fields and columns.
     */
    public static final String PERMISSION_READ_TV_LISTINGS =
            "android.permission.READ_TV_LISTINGS";

    /**
     * This single path segment is shared by CONTENT_URI, CONTENT_TYPE and CONTENT_ITEM_TYPE, so
     * changing it changes all three.
     */
    private static final String PATH_RTK_SETTING =
            "rtk_setting";

    /**
     * Query parameter for setting id
     */
    public static final String PARAM_SETTING_ID =
            RtkSettingUtils.COLUMN_SETTING_ID;

    /**
     * Query parameter for setting private id
     */
    public static final String PARAM_SETTING_PRIVATE_ID =
            RtkSettingUtils.COLUMN_SETTING_PRIVATE_ID;

    /**
     * Query parameter for setting key
     */
    public static final String PARAM_SETTING_KEY =
            RtkSettingUtils.COLUMN_SETTING_KEY;

    /**
     * Builds a URI that points to system global setting data.
     *
     * @return the URI to the item
     */
    public static Uri buildSettingUri() {
        // Every builder starts from this shared URI. Uri is immutable, so buildUpon() yields new
        // URIs and never alters CONTENT_URI.
        return RtkSettingUtils.CONTENT_URI;
    }

    public static Uri buildSettingUri(long setting_id) {
        return ContentUris.withAppendedId(buildSettingUri(), setting_id);
    }

    public static Uri buildSettingUriByprivateId(long private_id) {
        // The private id becomes a query parameter, for example
        // .../rtk_setting?setting_private_id=7. Private ids are not always unique, so this URI can
        // match several rows.
        return buildSettingUri().buildUpon()
            .appendQueryParameter(PARAM_SETTING_PRIVATE_ID,
                String.valueOf(private_id))
            .build();
    }

    public static Uri buildSettingUriByKey(String key) {
        // The key becomes a query parameter encoded by the builder: "sleep_timer" gives
        // .../rtk_setting?setting_key=sleep_timer.
        return buildSettingUri().buildUpon()
            .appendQueryParameter(PARAM_SETTING_KEY, key).build();
    }

    /** Do not instantiate. */
    private RtkSettingContractHelper() { }

    /**
     * The query parameter names in the outer class reuse these column names, so renaming a column
     * renames its parameter too. They are compile-time constants and are inlined.
     */
    public static final class RtkSettingUtils {
        private RtkSettingUtils() {
        }

        /**
         * The content:// style URL for system global setting feeds.
         */
        public static final Uri CONTENT_URI =
                Uri.parse("content://" + AUTHORITY + "/" + PATH_RTK_SETTING);

        /**
         * This is the MIME type for a result of several rows. CONTENT_ITEM_TYPE below is the form
         * for a single row.
         */
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/" + PATH_RTK_SETTING;

        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + PATH_RTK_SETTING;

        /**
         * Column name for setting_id, it's unique.
         */
        public static final String COLUMN_SETTING_ID =
                "setting_id";

        /**
         * Column name for setting_private_id, it maybe unique sometimes.
         */
        public static final String COLUMN_SETTING_PRIVATE_ID =
                "setting_private_id";

        /**
         * Column name for setting_key, it's unique.
         */
        public static final String COLUMN_SETTING_KEY =
                "setting_key";

        /**
         * Column name for setting_value.
         */
        public static final String COLUMN_SETTING_VALUE =
                "setting_value";
    }
}
