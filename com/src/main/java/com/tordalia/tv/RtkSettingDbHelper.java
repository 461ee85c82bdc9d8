/*
 * Static helpers that read and write setting rows (id, private id, key, value) through the
 * platform ContentResolver. Each insert, update and delete method turns its input into a list of
 * ContentProviderOperation objects and hands it to updateRtkSettinglToDB. That method applies the
 * list as one applyBatch call and returns how many results came back, or 0 on null input or
 * failure. The query methods load every row from the settings URI and then filter them in Java,
 * not with a selection clause. The only shared state is the two constant column projections.
 */
package com.tordalia.tv;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RtkSettingDbHelper {
    private static final String TAG = "RtkSettingDbHelper";

    /**
     * Always true, so every Log.d call runs, including those that print each setting's key and
     * value.
     */
    private static final boolean DEBUG = true;

    /**
     * Projection for full reads. The readers below fetch columns by position 0 to 3, so this order
     * must match those indices.
     */
    private final static String[] RTK_SETTING_DATA_SELECTION_ARGS = new String[] {
            "setting_id",
            "setting_private_id",
            "setting_key",
            "setting_value",
    };

    /**
     * Single-column projection used only for counting; no column value is ever read from it.
     */
    private final static String[] RTK_SETTING_COUNT_SELECTION_ARGS = new String[] {
            "setting_id"
    };

    /**
     * Wraps one setting in a one-element list so single and bulk inserts share one path. A null
     * setting returns 0 without touching the provider.
     */
    public static int handleInsertSetting(Context context, RTKSetting setting) {
        if(setting != null) {
            List<RTKSetting> settings = new ArrayList<>();
            settings.add(setting);
            return handleInsertSettingList(context, settings);
        } else {
            return 0;
        }
    }


    /**
     * Returns the number of results from the batch, one per insert on success, so two settings
     * give 2. An empty list builds no operations and returns 0. setting_id is never written, so
     * the provider chooses the row id. A null element throws NullPointerException at the logging
     * getter call.
     */
    public static int handleInsertSettingList(Context context, List<RTKSetting> settings) {
        if(settings == null) {
            if(DEBUG) Log.d(TAG, "rtkSettings is null");
            return 0;
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        if(DEBUG) Log.d(TAG, "handle insert rtkSettings list size:" + settings.size());
        for(RTKSetting setting: settings) {
            if(DEBUG) Log.d(TAG, "handle rinsert rtkSetting private_id:" + setting.getSettingprivateId()
                    + ";key="+setting.getSettingKey()+";value="+setting.getSettingValue());
            ops.add(ContentProviderOperation.newInsert(RtkSettingContractHelper.buildSettingUri())
                    .withValue("setting_private_id", setting.getSettingprivateId())
                    .withValue("setting_key", setting.getSettingKey())
                    .withValue("setting_value", setting.getSettingValue())
                    .build());
        }

        return updateRtkSettinglToDB(context, ops);
    }


    /**
     * Rewrites the row addressed by the setting's id with its private id and key, but with
     * updateValue in place of its own value. The RTKSetting object itself is left unchanged.
     */
    public static int handleUpdateSetting(Context context, RTKSetting setting, String updateValue) {
        if(setting == null) {
            if(DEBUG) Log.d(TAG, "handleUpdateSetting rtkSetting is null");
            return 0;
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        if(DEBUG) Log.d(TAG, "handleUpdateSetting rtkSetting setting_id:" + setting.getSettingId()
                + "private_id:" + setting.getSettingprivateId()
                + ";key="+setting.getSettingKey()+";value="+setting.getSettingValue());
        ops.add(ContentProviderOperation.newUpdate(RtkSettingContractHelper.buildSettingUri(setting.getSettingId()))
                .withValue("setting_private_id", setting.getSettingprivateId())
                .withValue("setting_key", setting.getSettingKey())
                .withValue("setting_value", updateValue)
                .build());

        return updateRtkSettinglToDB(context, ops);
    }


    /**
     * Same as the overload above, except that it writes the value the object already holds.
     */
    public static int handleUpdateSetting(Context context, RTKSetting setting) {
        if(setting == null) {
            if(DEBUG) Log.d(TAG, "handleUpdateSetting rtkSetting is null");
            return 0;
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        if(DEBUG) Log.d(TAG, "handleUpdateSetting rtkSetting setting_id:" + setting.getSettingId()
                + "private_id:" + setting.getSettingprivateId()
                + ";key="+setting.getSettingKey()+";value="+setting.getSettingValue());
        ops.add(ContentProviderOperation.newUpdate(RtkSettingContractHelper.buildSettingUri(setting.getSettingId()))
                .withValue("setting_private_id", setting.getSettingprivateId())
                .withValue("setting_key", setting.getSettingKey())
                .withValue("setting_value", setting.getSettingValue())
                .build());

        return updateRtkSettinglToDB(context, ops);
    }


    /**
     * Sets every listed row to the same updateValue, one update operation per setting, all in one
     * batch. For example, three settings give three operations and, on success, a return of 3.
     */
    public static int handleUpdateSettingList(Context context, List<RTKSetting> settings, String updateValue) {
        if(settings == null) {
            if(DEBUG) Log.d(TAG, "handleUpdateSettingList rtkSettings is null");
            return 0;
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        if(DEBUG) Log.d(TAG, "handleUpdateSettingList rtkSettings list size:" + settings.size());
        for(RTKSetting setting: settings) {
            if(DEBUG) {
                Log.d(TAG, "handleUpdateSettingList rtkSetting setting_id:" + setting.getSettingId()
                        + "private_id:" + setting.getSettingprivateId()
                        + ";key=" + setting.getSettingKey()
                        + ";value=" + setting.getSettingValue());
            }
            ops.add(ContentProviderOperation.newUpdate(RtkSettingContractHelper.buildSettingUri(setting.getSettingId()))
                    .withValue("setting_private_id", setting.getSettingprivateId())
                    .withValue("setting_key", setting.getSettingKey())
                    .withValue("setting_value", updateValue)
                    .build());
        }

        return updateRtkSettinglToDB(context, ops);
    }


    /**
     * Deletes by setting id only; the other fields appear only in the log line.
     */
    public static int handleDeleteSetting(Context context, RTKSetting setting) {
        if(setting == null) {
            if(DEBUG) Log.d(TAG, "handleDeleteSetting rtkSetting is null");
            return 0;
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        if(DEBUG) Log.d(TAG, "handleDeleteSetting rtkSetting setting_id:" + setting.getSettingId()
                + "private_id:" + setting.getSettingprivateId()
                + ";key="+setting.getSettingKey()+";value="+setting.getSettingValue());
        ops.add(ContentProviderOperation.newDelete(RtkSettingContractHelper.buildSettingUri(setting.getSettingId()))
                .build());

        return updateRtkSettinglToDB(context, ops);
    }


    /**
     * Builds one delete per setting and sends them as a single batch. An empty list returns 0.
     */
    public static int handleDeleteSettingList(Context context, List<RTKSetting> settings) {
        if(settings == null) {
            if(DEBUG) Log.d(TAG, "handleDeleteSettingList rtkSettings is null");
            return 0;
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        if(DEBUG) Log.d(TAG, "handleDeleteSettingList rtkSettings list size:" + settings.size());
        for(RTKSetting setting: settings) {
            if(DEBUG) {
                Log.d(TAG, "handleDeleteSettingList rtkSetting setting_id:" + setting.getSettingId()
                        + "private_id:" + setting.getSettingprivateId()
                        + ";key=" + setting.getSettingKey()
                        + ";value=" + setting.getSettingValue());
            }
            ops.add(ContentProviderOperation.newDelete(RtkSettingContractHelper.buildSettingUri(setting.getSettingId()))
                    .build());
        }

        return updateRtkSettinglToDB(context, ops);
    }


    /**
     * Applies all operations in one applyBatch call against the provider authority. The return
     * value is the length of the result array, which counts operations, not rows changed.
     * RemoteException and OperationApplicationException are logged and yield 0.
     */
    public static int updateRtkSettinglToDB(Context context, ArrayList<ContentProviderOperation> ops) {
        int size = 0;
        // A null or empty list skips the provider call entirely and returns 0.
        if(ops == null || ops.size() == 0) {
            if(DEBUG) Log.d(TAG, "updateRtkSettinglToDB: ops is null");
            return size;
        }
        try {
            ContentProviderResult[] results = context.getContentResolver().applyBatch("com.tordalia.rtkproviders.tv", ops);
            size = results.length;
            if(DEBUG) Log.d(TAG, "handle settings good : ops size " + ops.size() + "; applyBatch success size=" + size);
        } catch (RemoteException | OperationApplicationException e) {
            Log.e(TAG, "Error handle settings ", e);
        }
        return size;
    }

    /**
     * Reads every row in cursor order into a new list. Returns an empty list, never null, when the
     * cursor is null or has no rows. try-with-resources closes the cursor.
     */
    public static ArrayList<RTKSetting> getRTKSettingList(Context context) {
        ArrayList<RTKSetting> settinglist = new ArrayList<>();

        try(Cursor cursor = context.getContentResolver().query(
            RtkSettingContractHelper.buildSettingUri(),
                RTK_SETTING_DATA_SELECTION_ARGS,
                null,
                null,
                null)) {
            // moveToFirst returns false on an empty cursor, so the do-while body runs only when a
            // first row exists.
            if(cursor != null && cursor.moveToFirst()) {
                if(DEBUG) Log.d(TAG, "getChannelList count=" + cursor.getCount());
                do {
                    // Indices follow RTK_SETTING_DATA_SELECTION_ARGS: 0 id, 1 private id, 2 key, 3
                    // value.
                    long setting_id = cursor.getLong(0);
                    long setting_private_id = cursor.getLong(1);
                    String setting_key = cursor.getString(2);
                    String setting_value = cursor.getString(3);

                    RTKSetting setting = new RTKSetting(setting_id, setting_private_id,
                            setting_key, setting_value);
                    settinglist.add(setting);

                } while (cursor.moveToNext());
            }
        }
        return settinglist;
    }

    /**
     * Fetches all rows and keeps those that match queryKey under queryType: 0 compares with
     * setting_id, 1 with setting_private_id, 2 with setting_key. Any other type matches nothing
     * and returns an empty list. Types 0 and 1 run Long.parseLong on each row, so a null or
     * non-numeric key throws NumberFormatException, but only if at least one row exists.
     */
    public static ArrayList<RTKSetting> getRTKSettingListByQueryParams(Context context, int queryType, String queryKey) {
        ArrayList<RTKSetting> settinglist = new ArrayList<>();

        try(Cursor cursor = context.getContentResolver().query(
                RtkSettingContractHelper.buildSettingUri(),
                RTK_SETTING_DATA_SELECTION_ARGS,
                null,
                null,
                null)) {
            if(cursor != null && cursor.moveToFirst()) {
                if(DEBUG) Log.d(TAG, "getChannelList count=" + cursor.getCount());
                do {
                    long setting_id = cursor.getLong(0);
                    long setting_private_id = cursor.getLong(1);
                    String setting_key = cursor.getString(2);
                    String setting_value = cursor.getString(3);

                    // Reset for each row so a match on one row never carries into the next.
                    boolean cmpFlag = false;
                    // 0: by setting id, 1: by private id, 2: by key
                    switch (queryType) {
                        case 0:
                            // For example, queryKey "42" parses to 42 and matches only the row
                            // whose setting_id is 42.
                            long keyId = Long.parseLong(queryKey);
                            if (keyId == setting_id) cmpFlag = true;
                            break;
                        case 1:
                            long keyPrivateId = Long.parseLong(queryKey);
                            if(keyPrivateId == setting_private_id) cmpFlag = true;
                            break;
                        case 2:
                            // In key mode a null or empty queryKey matches no row, not even one
                            // whose key is empty.
                            if(queryKey != null && !queryKey.isEmpty()) {
                                if(queryKey.equals(setting_key)) {
                                    cmpFlag = true;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    if(cmpFlag) {
                        RTKSetting setting = new RTKSetting(setting_id, setting_private_id, setting_key, setting_value);
                        settinglist.add(setting);
                    }
                } while (cursor.moveToNext());
            }
        }
        return settinglist;
    }

    /**
     * Uses the same matching as getRTKSettingListByQueryParams but returns only the first matching
     * row in cursor order. Returns null when nothing matches or the cursor is null.
     */
    public static RTKSetting getRTKSettingByQueryParams(Context context, int queryType, String queryKey) {
        RTKSetting setting = null;

        try(Cursor cursor = context.getContentResolver().query(
                RtkSettingContractHelper.buildSettingUri(),
                RTK_SETTING_DATA_SELECTION_ARGS,
                null,
                null,
                null)) {
            if(cursor != null && cursor.moveToFirst()) {
                if(DEBUG) Log.d(TAG, "getChannelList count=" + cursor.getCount());
                do {
                    long setting_id = cursor.getLong(0);
                    long setting_private_id = cursor.getLong(1);
                    String setting_key = cursor.getString(2);
                    String setting_value = cursor.getString(3);

                    // Logs every row visited, not only the matching one.
                    if(DEBUG) Log.d(TAG, "getRTKSettingByQueryParams settingKey=" + setting_key + ";queryKey=" + queryKey + ";");
                    boolean cmpFlag = false;

                    // 0: by setting id, 1: by private id, 2: by key
                    switch (queryType) {
                        case 0:
                            long keyId = Long.parseLong(queryKey);
                            if (keyId == setting_id) cmpFlag = true;
                            break;
                        case 1:
                            long keyPrivateId = Long.parseLong(queryKey);
                            if(keyPrivateId == setting_private_id) cmpFlag = true;
                            break;
                        case 2:
                            if(queryKey != null && !queryKey.isEmpty()) {
                                if(queryKey.equals(setting_key)) {
                                    cmpFlag = true;
                                }
                            }
                            break;
                        default:
                            break;
                    }


                    if(cmpFlag) {
                        setting = new RTKSetting(setting_id, setting_private_id, setting_key, setting_value);
                        // The switch has already ended, so this break leaves the do-while. Later
                        // rows with the same key are ignored, and try-with-resources still closes
                        // the cursor.
                        break;
                    }

                } while (cursor.moveToNext());
            }
        }
        return setting;
    }


    /**
     * Counts rows by querying only the id column. Returns 0 when the resolver returns a null
     * cursor.
     */
    public static int getRTKSettingDbCount(Context context) {
        try (Cursor cursor = context.getContentResolver().query(
                RtkSettingContractHelper.buildSettingUri(),
                RTK_SETTING_COUNT_SELECTION_ARGS,
                null,
                null,
                null)) {
            if (cursor == null) return 0;
            if(DEBUG) Log.d(TAG, "getChannelList count=" + cursor.getCount());
            return cursor.getCount();
        }
    }
}
