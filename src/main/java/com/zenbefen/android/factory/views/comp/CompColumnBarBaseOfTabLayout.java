package com.zenbefen.android.factory.views.comp;

import android.content.Context;

/** The column bar of a FragmentStatePagerViewOfTabLayout. */
public class CompColumnBarBaseOfTabLayout extends CompColumnBarBase {
    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
    }
}
