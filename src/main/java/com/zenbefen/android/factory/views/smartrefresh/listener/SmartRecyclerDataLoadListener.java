package com.zenbefen.android.factory.views.smartrefresh.listener;

/** Loads a list's data: the first page on a refresh, else the next page. */
public interface SmartRecyclerDataLoadListener {
    void onLoadMore(SmartRecyclerListener smartRecycleListener, boolean isRefresh);
}
