package com.zenbefen.android.factory.interfaces;

/** Loads a list's data: the first page on a refresh, else the next page. */
public interface DataLoadListener {
    void onLoadMore(DataListView listView, boolean isRefresh);
}
