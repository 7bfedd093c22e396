package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

/** The base of the ad banner styles: shows the ad of one ad unit. */
public abstract class CompGoogleAdBase extends FrameLayout {
    public CompGoogleAdBase(Context context) {
        super(context);
    }

    public abstract void initView(String adUnitId);
}
