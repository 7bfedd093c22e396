package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

/** The base of the ad components that CompUtil makes by style id, given their ad unit id. */
public class CompGoogleAdBase extends FrameLayout {
    protected String ad_unit_id;

    public CompGoogleAdBase(Context context) {
        super(context);
    }

    public void initView(String ad_unit_id) {
        this.ad_unit_id = ad_unit_id;
    }
}
