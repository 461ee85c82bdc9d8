// Stand-in for the browser SDK's distinctive-identifier answer (no browser engine here): a host
// creates one, hands it in and reads the answer.
package com.vewd.core.sdk;

public class HbbTvRequestAccessToDistinctiveIdentifierCallback {
    public boolean denied;

    public void deny() {
        denied = true;
    }
}
