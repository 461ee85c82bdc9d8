// Stand-in for the browser SDK's TLS client certificate request (no browser engine here): a host
// creates one, hands it to ViewClient.onReceivedClientCertRequest and reads the answer.
package com.vewd.core.shared;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class ClientCertRequest {
    private final Principal[] mPrincipals;
    private final String mUri;
    public PrivateKey privateKey;
    public X509Certificate[] chain;
    public boolean cancelled;

    public ClientCertRequest(Principal[] principals, String uri) {
        mPrincipals = principals;
        mUri = uri;
    }

    public Principal[] getPrincipals() {
        return mPrincipals;
    }

    public String getUri() {
        return mUri;
    }

    public void proceed(PrivateKey key, X509Certificate[] chain) {
        privateKey = key;
        this.chain = chain;
    }

    public void cancel() {
        cancelled = true;
    }
}
