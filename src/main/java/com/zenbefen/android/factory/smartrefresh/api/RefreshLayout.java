package com.zenbefen.android.factory.smartrefresh.api;

/** A pull-to-refresh layout as its listeners see it. */
public interface RefreshLayout {
    boolean autoRefresh();

    RefreshLayout finishRefresh();
}
