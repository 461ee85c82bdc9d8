// Stand-in for the browser SDK's input connection factory (no browser engine here): gives a plain
// editable connection over the view that made it.
package com.vewd.core.sdk;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class InputConnectionProxyFactory {
    private final View mView;

    InputConnectionProxyFactory(View view) {
        mView = view;
    }

    public InputConnection onCreateInputConnection(Context context, EditorInfo editorInfo) {
        return new BaseInputConnection(mView, true);
    }
}
