package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

/** The base of the column bar styles without a tab layout. */
public abstract class CompColumnBarBase extends LinearLayout {
    public CompColumnBarBase(Context context) {
        super(context);
    }
}
