// Stand-in for the browser SDK's JS prompt result (no browser engine here); only the type is used.
package com.vewd.core.sdk;

public class JsPromptResult extends JsResult {
}
