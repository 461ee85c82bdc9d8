/*
 * Sends settings and file requests to the separate browser service as broadcast intents. Each
 * public method builds an intent with a com.vewd.core.service action and its extras. setPref only
 * broadcasts, while the others also wait for a REQUEST_PROCESSED broadcast in reply. Before
 * sending, the intent is aimed at a receiver in the browser service package named in the app's
 * manifest metadata. This happens only once the Browser SDK is initialized; before that the intent
 * goes out with its action alone.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.vewd.core.sdk.Browser;

public final class GlobalBrowserParamsHelper {
    private static final String TAG = "GlobalBrowserParamsHelper";
    /**
     * Example: with a 10 ms poll and a 2000 ms limit, a silent service costs the calling thread
     * about 200 waits before it gives up.
     */
    private static final int TOTAL_TIMEOUT_MS = 2000;
    private static final int POLL_TIMEOUT_MS = 10;

    private GlobalBrowserParamsHelper() {
    }

    /**
     * Sends global browser parameter requests to the browser service. Most requests
     * wait up to {@link #TOTAL_TIMEOUT_MS} for a com.vewd.core.service.REQUEST_PROCESSED
     * broadcast confirming that the request was processed.
     */

    public static void clearWebFormsData(Context context) {
        Intent request = new Intent(
                "com.vewd.core.service.CLEAR_WEB_FORMS_DATA");

        sendRequestAndVerifyResponse(context, request);
    }

    /**
     * Fire-and-forget: returns right after the broadcast with no confirmation that the preference
     * was applied.
     */
    public static void setPref(Context context, String name, String value) {
        Intent request = new Intent("com.vewd.core.service.SET_PREF");
        request.putExtra("name", name);
        request.putExtra("value", value);

        sendRequest(context, request);
    }

    public static void setUseCustomRootCertificates(Context context, boolean useCustom) {
        Intent request = new Intent(
                "com.vewd.core.service.SET_USE_CUSTOM_ROOT_CERTIFICATES");
        request.putExtra("useCustom", useCustom);

        sendRequestAndVerifyResponse(context, request);
    }

    public static void addCustomRootCertificate(Context context, byte[] rootCertBytes) {
        Intent request = new Intent(
                "com.vewd.core.service.ADD_CUSTOM_ROOT_CERTIFICATE");
        request.putExtra("rootCertBytes", rootCertBytes);

        sendRequestAndVerifyResponse(context, request);
    }

    public static void clearCustomRootCertificates(Context context) {
        Intent request = new Intent(
                "com.vewd.core.service.CLEAR_CUSTOM_ROOT_CERTIFICATES");

        sendRequestAndVerifyResponse(context, request);
    }

    public static void createFileInBrowserHome(Context context, String path, byte[] payload) {
        Intent request = new Intent("com.vewd.core.service.CREATE_FILE_IN_BROWSER_HOME");
        request.putExtra("path", path);
        request.putExtra("payload", payload);

        sendRequestAndVerifyResponse(context, request);
    }

    public static void deleteFileFromBrowserHome(Context context, String path) {
        Intent request = new Intent("com.vewd.core.service.DELETE_FILE_FROM_BROWSER_HOME");
        request.putExtra("path", path);

        sendRequestAndVerifyResponse(context, request);
    }

    private static void sendRequest(Context context, Intent request) {
        Log.d(TAG, "sendRequest " + request);

        setIntentTarget(context, request);
        context.sendBroadcast(request);
    }

    private static void sendRequestAndVerifyResponse(Context context,
                                                     Intent request) {
        // A one-element array serves both as the box the receiver fills from another thread and as
        // the monitor both sides lock on.
        final Intent[] responseIntent = new Intent[1];
        BroadcastReceiver responseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive " + intent);
                synchronized (responseIntent) {
                    responseIntent[0] = intent;
                    responseIntent.notifyAll();
                }
            }
        };

        // The receiver is registered before the request goes out so that a fast reply cannot
        // arrive unheard.
        context.registerReceiver(responseReceiver,
                new IntentFilter("com.vewd.core.service.REQUEST_PROCESSED"));

        long startTime = System.currentTimeMillis();
        Log.d(TAG, "sendRequestAndVerifyResponse " + request);

        setIntentTarget(context, request);
        context.sendBroadcast(request);

        // The loop re-checks the result after each wait, so a notify from onReceive ends it early,
        // and a spurious wake-up just waits again until the 2000 ms total passes.
        synchronized (responseIntent) {
            while (responseIntent[0] == null &&
                    System.currentTimeMillis() - startTime < TOTAL_TIMEOUT_MS) {
                try {
                    // An interrupt is ignored and the loop keeps waiting until a reply or the
                    // timeout.
                    responseIntent.wait(POLL_TIMEOUT_MS);
                } catch (InterruptedException e) {
                }
            }
        }

        // Whether or not a reply came, the receiver is removed and the method returns normally;
        // the outcome is only logged.
        context.unregisterReceiver(responseReceiver);

        Log.d(TAG, "sendRequestAndVerifyResponse responseIntent[0] " +
                responseIntent[0]);
    }

    private static void setIntentTarget(Context context, Intent intent) {
        // Returning early leaves the intent without a component, so the broadcast reaches any
        // receiver that matches its action.
        if (!Browser.getInstance().isInitialized()) {
            Log.d(TAG, "Browser not initialized, intent = " + intent);
            return;
        }

        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // Should never happen
            throw new RuntimeException(e);
        }

        // The target package comes from the com.vewd.core.browser_service_package meta-data entry,
        // and the receiver class is that package name plus .GlobalParamsReceiverForTesting.
        String browserServicePackage = appInfo.metaData.getString(
                "com.vewd.core.browser_service_package");

        intent.setClassName(browserServicePackage,
                browserServicePackage + ".GlobalParamsReceiverForTesting");

        // resolveActivity is called only to log what the intent would resolve to; it does not
        // change the target.
        Log.d(TAG, "resolveActivity " +
                intent.resolveActivity(context.getPackageManager()));

        Log.d(TAG, "setIntentTarget " + intent);
    }
}
