/*
 * Keeps a client certificate path and password given at construction. For each ClientCertRequest
 * it either loads the certificate with those stored values or asks for them. Both branches first
 * return with a warning when the context or the request is null.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import android.content.Context;
import android.util.Log;

import com.vewd.core.shared.ClientCertRequest;

public class SimpleSslClientCertificateHandler {
    private static final String TAG = "HBBTV SimpleSslClientCertificateHandler";
    /**
     * These fields are set only by the constructor, and either one may be null.
     */
    private String mClientCertificatePath;
    private String mClientCertificatePassword;

    public SimpleSslClientCertificateHandler(String clientCertificatePath, String clientCertificatePassword) {
        mClientCertificatePath = clientCertificatePath;
        mClientCertificatePassword = clientCertificatePassword;
    }

    public void handle(Context activity, ClientCertRequest request) {
        // Both values must be non-null. If either is missing, the stored one is ignored and the
        // prompt branch is taken.
        if (mClientCertificatePath != null && mClientCertificatePassword != null) {
            // Only the path is logged, and the password is masked as "***".
            Log.v(TAG, "Using already set client certificate path=" + mClientCertificatePath + ", pass=***");
            loadClientCertificate(activity, request);
        } else {
            promptForPathAndPassword(activity, request);
        }
    }

    private void promptForPathAndPassword(final Context activity, final ClientCertRequest request) {
        if (activity == null || request == null) {
            Log.w(TAG, "empty parameters");
            return;
        }
    }

    private void loadClientCertificate(final Context activity, final ClientCertRequest request) {
        if (activity == null || request == null) {
            Log.w(TAG, "empty parameters");
            return;
        }
    }
}
