package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;

/** Refresh header style 1: the state's word only. */
public class SmartRecyclerViewExtendHeaderStyle1 extends SmartRecyclerViewExtendBaseHeader {

    public SmartRecyclerViewExtendHeaderStyle1(Context context, int headerHeight) {
        super(context, headerHeight);
    }
}
