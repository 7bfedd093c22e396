package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.adapter.DataListAdapter;

/** A list that a DataLoadListener fills: its adapter and its loading, data and failure states. */
public interface DataListView {
    DataListAdapter getAdapter();

    void setRefreshTime(String time);

    void updateRefreshTime();

    void showData(boolean scrollToTop);

    void showFailure();

    void setPullLoadEnable(boolean enable);
}
