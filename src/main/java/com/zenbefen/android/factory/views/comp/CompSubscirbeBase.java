package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

/** The base of the subscription component styles. */
public abstract class CompSubscirbeBase extends FrameLayout {
    public CompSubscirbeBase(Context context) {
        super(context);
    }
}
