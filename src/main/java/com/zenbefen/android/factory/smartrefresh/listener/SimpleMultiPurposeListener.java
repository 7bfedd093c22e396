package com.zenbefen.android.factory.smartrefresh.listener;

import android.support.annotation.NonNull;

import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;

/** Hears a refresh layout; override what is needed. */
public class SimpleMultiPurposeListener {
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }
}
