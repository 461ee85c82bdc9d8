// Stand-in for the browser SDK's JS dialog result (no browser engine here): the answer has no
// page script to resume.
package com.vewd.core.sdk;

public class JsResult {
    public final void confirm() {
    }

    public final void cancel() {
    }
}
