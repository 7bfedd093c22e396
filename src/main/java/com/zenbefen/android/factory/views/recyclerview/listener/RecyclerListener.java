package com.zenbefen.android.factory.views.recyclerview.listener;

import android.support.v7.widget.RecyclerView;

/** The list a load was asked by: its adapter, and how the load ended. */
public interface RecyclerListener {
    RecyclerView.Adapter getAdapter();

    /** Leaves the loading state and shows the rows (or the empty view when there are none). */
    void showData(boolean notify);

    /** Leaves the loading state and shows the failure view. */
    void showFailure();

    /** Whether scrolling to the end asks for the next page. */
    void setPullLoadEnable(boolean enable);
}
