package com.zenbefen.android.factory.interfaces;

/** Asked by a list for its data: a refresh from the start, or the next page. */
public interface DataLoadListener {
    void onLoadMore(DataListView listView, boolean isRefresh);
}
