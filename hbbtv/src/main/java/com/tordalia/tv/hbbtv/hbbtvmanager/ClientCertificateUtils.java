/*
 * Answers a TLS client-certificate request from the browser engine with a key and certificate
 * chain read from PKCS12 key stores. The public entry point settles the key store directory and
 * password from the options Bundle. If no directory is given, it falls back to a client-cert
 * folder under the app's data directory, which is filled from the packaged assets on first use. It
 * then reads a comma-separated list of key store file names from the HbbTV info data and tries
 * each file in turn. Within a file, the first private-key alias whose chain has an issuer named in
 * the request is used to proceed. If no file yields one, the user sees a toast and the request is
 * cancelled.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tordalia.tv.hbbtv.hbbtvmanagerutils.HbbtvManagerUtils;
import com.vewd.core.shared.ClientCertRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

public final class ClientCertificateUtils {

    /**
     * Key under which the comma-separated key store file names are looked up in the HbbTV info
     * data.
     */
    final static String HBBTV_FVP_INFO_KEY_CERT_FILES = "certFiles";
    private static final String TAG = "tvsdk_ClientCertUtils";

    private static final String KEYSTORE_TYPE = "PKCS12";
    /**
     * PKCS12 key stores are opened through the provider registered as BC; KeyStore.getInstance
     * throws NoSuchProviderException if it is absent.
     */
    private static final String KEYSTORE_PROVIDER = "BC";

    private static final String KEY_CLIENT_CERT_PATH = "client-cert-path";
    private static final String KEY_CLIENT_CERT_PASSWORD = "client-cert-password";
    private static final String KEY_CLIENT_CERT_PASSWORD_OLD = "client-cert-pass";
    private static final String DEFAULT_CERT_SUBDIR = "client-cert";

    private ClientCertificateUtils() {
    }

    public static void handleClientCertRequest(Context context, ClientCertRequest request,
                                               Bundle readyOptions) {
        // A null Bundle is replaced by an empty one so that all the lookups below fall through to
        // their defaults.
        if (readyOptions == null) {
            readyOptions = new Bundle();
        }

        Log.d(TAG, "handleClientCertRequest");

        String clientCertificatePath = readyOptions.getString(KEY_CLIENT_CERT_PATH);
        Log.d(TAG, "clientCertificatePath " + clientCertificatePath);
        // Without an explicit path, the default is the data directory plus client-cert; a copy
        // failure is only logged and the default path is still used.
        if (clientCertificatePath == null) {
            clientCertificatePath = getDataDirectory(context) + File.separator +
                    DEFAULT_CERT_SUBDIR;

            Log.d(TAG, "clientCertificatePath " + clientCertificatePath);
            File certPath = new File(clientCertificatePath);
            // Assets are copied only when the folder is missing, so files later added to the
            // packaged assets do not reach an existing folder.
            if (!certPath.exists()) {
                try {
                    initializeDefaultCertificateDirectory(context, certPath);
                } catch (IOException e) {
                    Log.e(TAG, "Unable to handleClientCertRequest: " + e);
                }
            }
        }

        String clientCertificatePassword = readyOptions.getString(KEY_CLIENT_CERT_PASSWORD);
        Log.d(TAG, "clientCertificatePassword " + (clientCertificatePassword != null ? "set" : "null"));
        if (clientCertificatePassword == null) {
            // Support the old key name as well
            clientCertificatePassword = readyOptions.getString(KEY_CLIENT_CERT_PASSWORD_OLD);
        }

        // With neither password key set, the empty password is used to open the key stores and
        // their keys.
        if (clientCertificatePassword == null) {
            clientCertificatePassword = "";
        }

        handleClientCertRequest(context, request, clientCertificatePath, clientCertificatePassword);
    }

    /**
     * Copies only when the asset root lists a client-cert entry; otherwise nothing is created.
     */
    private static void initializeDefaultCertificateDirectory(Context context, File certPath) throws IOException {
        AssetFiler assetFiler = new AssetFiler(context.getAssets(), null);
        if (assetFiler.hasAsset("", DEFAULT_CERT_SUBDIR)) {
            assetFiler.store(DEFAULT_CERT_SUBDIR, certPath.toString());
        }
    }

    private static void handleClientCertRequest(Context context, ClientCertRequest request,
                                                String clientCertificatePath, String clientCertificatePassword) {
        Log.d(TAG, "handleClientCertRequest request " + request);
        Log.d(TAG, "handleClientCertRequest clientCertificatePath " + clientCertificatePath);
        for (Principal p : request.getPrincipals()) {
            Log.i(TAG, "Acceptable issuer: " + p.getName());
        }

        // Example: a certFiles value of a.p12,b.p12 tries path/a.p12 and then path/b.p12, stopping
        // at the first that succeeds; names are not trimmed, so spaces around commas stay part of
        // the file name.
        String[] certFiles = {HBBTV_FVP_INFO_KEY_CERT_FILES};
        Map<String, String> certs = HbbtvManagerUtils.getInstance().getHbbtvInfoData(certFiles);
        // A missing certFiles entry skips every attempt and goes straight to the error below.
        if (certs.get(HBBTV_FVP_INFO_KEY_CERT_FILES) != null) {
            List<String> certFileList = Arrays.asList(certs.get(HBBTV_FVP_INFO_KEY_CERT_FILES)
                    .split(","));
            for (String certFile : certFileList) {
                String certPath = clientCertificatePath + "/" + certFile;
                Log.d(TAG, "handleClientCertRequest clientCertificatePath " + certPath);
                if (tryHandleClientCertRequest(context, request, certPath,
                        clientCertificatePassword)) {
                    return;
                }
            }
        }


        // Reached only when no key store file satisfied the request, so every failed request is
        // both reported and cancelled.
        raiseErrorMessage(context,
                "Unable satisfy a client certificate request for " + request.getUri());
        request.cancel();
    }

    /**
     * Returns true only after calling proceed; any load or key store exception is logged and
     * turned into false so the caller moves to the next file.
     */
    private static boolean tryHandleClientCertRequest(Context context, ClientCertRequest request,
                                                      String clientCertificatePath, String clientCertificatePassword) {
        try {
            if (context == null) {
                Log.w(TAG, "context is null");
            }
            Log.i(TAG, "Loading key store: " + clientCertificatePath +
                    " to satisfy a client certificate request");

            KeyStore store = loadKeyStore(clientCertificatePath, clientCertificatePassword);

            List<String> keyNames = Collections.list(store.aliases());

            String alias = null;
            if (!keyNames.isEmpty()) {
                Log.i(TAG, "Found " + keyNames.size() + " aliases:");
                for (int i = 0; i < keyNames.size(); ++i) {
                    String name = keyNames.get(i);
                    Log.i(TAG, "Alias #" + i + ": " + name + " [" +
                            getEntryTypeFromKeyStore(store, name) + "]");

                    // Update key alias only if it hasn't been found yet.
                    if (alias == null) {
                        // Only private-key entries qualify, since proceed is given both a private
                        // key and its chain.
                        if (store.entryInstanceOf(name, KeyStore.PrivateKeyEntry.class)) {
                            if (certChainMatchesAcceptablePrincipals(
                                    store.getCertificateChain(name), request.getPrincipals())) {
                                KeyStore.PrivateKeyEntry privateKeyEntry = null;
                                try {
                                    // Fetched with no protection parameter only to check
                                    // certificate dates; a failure here is logged and does not
                                    // stop the alias being chosen.
                                    privateKeyEntry = (KeyStore.PrivateKeyEntry) store.getEntry(name, null);
                                    Log.d(TAG, "privateKeyEntry" + privateKeyEntry);

                                } catch (UnrecoverableEntryException e) {
                                    Log.d(TAG, "unable to keyStore.getEntry " + e);
                                }
                                if (privateKeyEntry != null) {
                                    // Validity is only logged: an expired or not-yet-valid
                                    // certificate is still selected.
                                    checkCertificatValidity(privateKeyEntry.getCertificate());
                                }

                                alias = name;
                            }
                        }
                    }
                }
            }

            if (alias == null) {
                Log.w(TAG, "No suitable aliases found");
                return false;
            }

            Log.i(TAG, "Using alias: " + alias);

            // The private key is recovered with the same password that opened the key store.
            request.proceed(getPrivateKeyFromKeyStore(store, alias, clientCertificatePassword),
                    getCertificateChainFromKeyStore(store, alias));

            return true;
        } catch (CertificateException | KeyStoreException | IOException |
                 NoSuchProviderException | NoSuchAlgorithmException |
                 UnrecoverableKeyException e) {
            Log.w(TAG, "Unable to load client certificate: " + e);
            return false;
        }
    }

    /**
     * Any certificate in the chain may match, not only the leaf; the comparison is an exact string
     * match of names, so the same name written in another format does not count.
     */
    private static boolean certChainMatchesAcceptablePrincipals(Certificate[] certChain,
                                                                Principal[] acceptablePrincipals) {
        if (certChain == null) {
            // A client cert without a chain is not considered acceptable.
            return false;
        }

        // Example: a chain whose intermediate was issued by CN=Root CA,O=Example matches a request
        // that lists a principal named exactly CN=Root CA,O=Example.
        for (Certificate cert : certChain) {
            X500Principal issuer = ((X509Certificate) cert).getIssuerX500Principal();
            Log.i(TAG, "Issuer: " + issuer.getName());
            for (Principal principal : acceptablePrincipals) {
                if (principal.getName().equals(issuer.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    private static KeyStore loadKeyStore(String path, String password)
            throws CertificateException, KeyStoreException, IOException,
            NoSuchProviderException, NoSuchAlgorithmException {
        KeyStore store = KeyStore.getInstance(KEYSTORE_TYPE, KEYSTORE_PROVIDER);
        // The whole file is read into memory through HbbtvManagerUtils and parsed from a byte
        // stream.
        byte[] bytes = HbbtvManagerUtils.getInstance().getTvFile(path);
        InputStream inputStream = new ByteArrayInputStream(bytes);
        try {
            // A wrong password makes load throw an IOException, which the caller treats as this
            // file failing.
            store.load(inputStream, password.toCharArray());
        } finally {
            inputStream.close();
        }

        return store;
    }

    /**
     * Used only to label aliases in the log; entryInstanceOf is tried in turn for private-key,
     * secret-key and trusted-certificate entries.
     */
    private static String getEntryTypeFromKeyStore(KeyStore store, String alias)
            throws KeyStoreException {
        if (store.entryInstanceOf(alias, KeyStore.PrivateKeyEntry.class)) {
            return KeyStore.PrivateKeyEntry.class.getSimpleName();
        }

        if (store.entryInstanceOf(alias, KeyStore.SecretKeyEntry.class)) {
            return KeyStore.SecretKeyEntry.class.getSimpleName();
        }

        if (store.entryInstanceOf(alias, KeyStore.TrustedCertificateEntry.class)) {
            return KeyStore.TrustedCertificateEntry.class.getSimpleName();
        }

        return "UnknownEntryType";
    }

    private static X509Certificate[] getCertificateChainFromKeyStore(KeyStore store, String alias)
            throws KeyStoreException {
        Certificate[] chain = store.getCertificateChain(alias);
        // Copies the chain into the X509Certificate array form passed to proceed, casting each
        // entry.
        X509Certificate[] chain509 = new X509Certificate[chain.length];
        for (int i = 0; i < chain.length; i++) {
            chain509[i] = (X509Certificate) chain[i];
        }

        return chain509;
    }

    private static PrivateKey getPrivateKeyFromKeyStore(KeyStore store, String alias,
                                                        String clientCertificatePassword)
            throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException {
        return (PrivateKey) store.getKey(alias, clientCertificatePassword.toCharArray());
    }

    private static void checkCertificatValidity(Certificate cert) {
        // Non-X.509 certificates are skipped without a log line.
        if (cert instanceof X509Certificate) {
            X509Certificate x509Cert = (X509Certificate) cert;
            try {
                x509Cert.checkValidity();
                Log.i(TAG, "Certificate is valid from " +
                        x509Cert.getNotBefore() + " to " + x509Cert.getNotAfter());
            } catch (CertificateExpiredException | CertificateNotYetValidException e) {
                Log.w(TAG, "Certificate appears invalid.  It's valid from " +
                        x509Cert.getNotBefore() + " to " + x509Cert.getNotAfter());
            }
        }
    }

    private static void raiseErrorMessage(Context context, String message) {
        // Shows the message to the user as a long toast as well as logging it.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        Log.e(TAG, message);
    }

    /**
     * Resolves the app's private data directory from its own package info; looking up the app's
     * own package name is not expected to fail, and a failure becomes a RuntimeException.
     */
    private static File getDataDirectory(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            return new File(info.dataDir);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
