package com.zenbefen.android.factory.views.comp;

import android.content.Context;

/** The column bar in its tab-layout form, made by CompUtil from the column bar's style id. */
public class CompColumnBarBaseOfTabLayout extends CompColumnBarBase {

    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
    }
}
