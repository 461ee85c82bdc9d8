/*
 * Broadcasts scan lifecycle intents so other apps can follow a scan. A start action is sent when a
 * scan begins; at the end, a finished action is sent first, then a result action carrying a
 * boolean extra. Both helpers keep no state and return without sending anything when the context
 * is null.
 */
package com.tordalia.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class ScanUtils {
    private static final String TAG = "ScanUtils";

    public static final String BROADCAST_INTENT_TO_THIRD_PARTIES_SCAN_START_ACTION = "com.tordalia.common.RtkTvCommon.SCAN_STARTED";

    public static final String BROADCAST_INTENT_TO_THIRD_PARTIES_SCAN_END_ACTION = "com.tordalia.common.RtkTvCommon.SCAN_FINISHED";

    public static final String BROADCAST_INTENT_TO_THIRD_PARTIES_SCAN_RESULT_ACTION = "com.tordalia.common.RtkTvCommon.SCAN_RESULT";

    /**
     * Extra key under which the result broadcast carries its boolean; notifyThirdPartiesScanEnd
     * always puts true here.
     */
    public static final String SCAN_RESULT_STATE = "SCAN_RESULT";

    private ScanUtils() {
        // Disable default constructor for this utility class
    }

    public static void notifyThirdPartiesScanStart(Context context) {
        if (context == null) {
            return;
        }

        Intent scanStartSatatus = new Intent();
        scanStartSatatus.setAction(BROADCAST_INTENT_TO_THIRD_PARTIES_SCAN_START_ACTION);
        context.sendBroadcast(scanStartSatatus);
        Log.d(TAG, "notifyThirdPartiesScanStart Action SCAN_STARTED");
    }

    public static void notifyThirdPartiesScanEnd(Context context) {
        if (context == null) {
            return;
        }

        Intent scanEndSatatus = new Intent();
        scanEndSatatus.setAction(BROADCAST_INTENT_TO_THIRD_PARTIES_SCAN_END_ACTION);
        context.sendBroadcast(scanEndSatatus);
        Log.d(TAG, "notifyThirdPartiesScanEnd Action SCAN_FINISHED");

        // Sent second, after the finished broadcast, with SCAN_RESULT fixed to true, so nothing
        // here reports a failed scan.
        Intent scanResult = new Intent();
        scanResult.setAction(BROADCAST_INTENT_TO_THIRD_PARTIES_SCAN_RESULT_ACTION);
        scanResult.putExtra(SCAN_RESULT_STATE, true);
        context.sendBroadcast(scanResult);
        Log.d(TAG, "notifyThirdPartiesScanEnd Action SCAN_RESULT");
    }
}
