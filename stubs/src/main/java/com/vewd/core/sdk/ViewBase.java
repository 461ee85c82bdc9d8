// Stand-in for the browser SDK's view base (no browser engine here): a plain View, for its getters.
package com.vewd.core.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewBase extends View {
    public ViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
