package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

/** The base of the components of this kind that CompUtil makes by style id. */
public class CompColumnBarBase extends LinearLayout {

    public CompColumnBarBase(Context context) {
        super(context);
    }
}
