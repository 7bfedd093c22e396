package com.zenbefen.android.factory.interfaces;

/** The list a load was asked by: the loader tells it how the load ended. */
public interface DataListView {
    /** Leaves the loading state and shows the rows; with true the adapter redraws them. */
    void showData(boolean notify);

    /** Leaves the loading state and shows the failure view. */
    void showFailure();

    /** Whether scrolling to the end asks for the next page. */
    void setPullLoadEnable(boolean enable);

    /** Notes now as the time of the last refresh. */
    void updateRefreshTime();
}
