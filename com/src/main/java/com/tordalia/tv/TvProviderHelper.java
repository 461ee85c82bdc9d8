/*
 * Adds extra columns to the TV provider's channels table and can clear its rows.
 * checkChannelTableAndAddColumns asks the provider for the current column names through the
 * get_columns call method. It then issues one add_column call, with SQL type and optional default,
 * for each column that is missing. Existing columns are skipped, so once every column is present a
 * repeated run adds nothing. The method is synchronized, so within this process two threads cannot
 * both find a column missing and both add it.
 */
package com.tordalia.tv;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.media.tv.TvContract.Channels;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TvProviderHelper {
    private static final String TAG = "TvProviderHelper";

    private static final int AUDIO_MTS_TYPE_AUTO = 9;

    private TvProviderHelper() {
        // Hides constructor for utility class.
    }

    public static synchronized void checkChannelTableAndAddColumns(Context context) {
        Log.d(TAG, "checkChannelTableAndAddColumns begin.");

        // An empty set here, from a failed or empty query, makes every check below true, so all
        // eight add_column calls are attempted.
        Set<String> existingColumns = getExistingColumns(context, Channels.CONTENT_URI);

        // Favorite Channel
        if (!existingColumns.contains("favorite")) {
            addColumnToTable(context, Channels.CONTENT_URI, "favorite", "INTEGER", "0");
        }

        // Service Visible Type
        if (!existingColumns.contains("si_browsable")) {
            addColumnToTable(context, Channels.CONTENT_URI, "si_browsable", "INTEGER", "1");
        }

        // Channel Index
        if (!existingColumns.contains("channel_index")) {
            addColumnToTable(context, Channels.CONTENT_URI, "channel_index", "INTEGER", "0");
        }

        // Scrambled Flag
        if (!existingColumns.contains("scrambled")) {
            addColumnToTable(context, Channels.CONTENT_URI, "scrambled", "INTEGER", "0");
        }

        // HD Flag
        if (!existingColumns.contains("is_hd")) {
            addColumnToTable(context, Channels.CONTENT_URI, "is_hd", "INTEGER", "0");
        }

        // MTS Type
        if (!existingColumns.contains("mts_type")) {
            addColumnToTable(context, Channels.CONTENT_URI, "mts_type",
                    "INTEGER", String.valueOf(AUDIO_MTS_TYPE_AUTO));
        }

        // For current input Type
        if (!existingColumns.contains("input_type")) {
            addColumnToTable(context, Channels.CONTENT_URI, "input_type",
                    "INTEGER", String.valueOf(10));
        }

        // biss_key
        if (!existingColumns.contains("biss_key")) {
            addColumnToTable(context, Channels.CONTENT_URI, "biss_key",
                    "TEXT", null);
        }

        Log.d(TAG, "checkChannelTableAndAddColumns end.");
    }

    private static Set<String> getExistingColumns(Context context, Uri uri) {
        Bundle bundle = null;
        try {
            // The provider's call method gets the uri string as its argument. Only SQLiteException
            // is caught; that exception and a missing column array both fall through to the empty
            // set.
            bundle = context.getContentResolver().call(uri, "get_columns",
                    uri.toString(), null);
        } catch (SQLiteException e) {
            Log.e(TAG, "Error trying to get existing columns.");
        }

        if (bundle != null) {
            String[] columnNames =
                    bundle.getStringArray("android.media.tv.extra.EXISTING_COLUMN_NAMES");
            if (columnNames != null) {
                return new HashSet<>(Arrays.asList(columnNames));
            }
        }

        Log.d(TAG, "Query existing column names from " + uri + " returned null");
        return Collections.emptySet();
    }

    private static boolean addColumnToTable(Context context, Uri uri, String columnName,
            String dataType, String defaultValue) {
        Bundle params = new Bundle();
        params.putCharSequence("android.media.tv.extra.COLUMN_NAME", columnName);
        params.putCharSequence("android.media.tv.extra.DATA_TYPE", dataType);
        // A null default, as for biss_key, leaves the extra out entirely, so the column is added
        // without a default.
        if (defaultValue != null) {
            params.putCharSequence("android.media.tv.extra.DEFAULT_VALUE", defaultValue);
        }

        Bundle result = null;
        try {
            result = context.getContentResolver().call(uri, "add_column",
                    uri.toString(), params);
        } catch (SQLiteException e) {
            Log.e(TAG, "Error trying to add column.");
        }

        if (result == null) {
            Log.e(TAG, "Adding new column failed. Uri=" + uri);
        }

        // Success means only that the provider returned a non-null Bundle. The caller ignores this
        // result, so a failed add is just logged, and the next run tries again because the column
        // is still missing.
        return result != null;
    }

    public static void clearChanelDataBase(Context context) {
        // Passes no selection, so every row the provider exposes under Channels.CONTENT_URI is
        // deleted.
        context.getContentResolver().delete(Channels.CONTENT_URI, null, null);
    }
}
