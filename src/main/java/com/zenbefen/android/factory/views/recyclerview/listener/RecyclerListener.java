package com.zenbefen.android.factory.views.recyclerview.listener;

/** The list a load was asked by: the loader tells it how the load ended. */
public interface RecyclerListener {
    /** Leaves the loading state and shows the rows; with true the adapter redraws them. */
    void showData(boolean notify);

    /** Leaves the loading state and shows the failure view. */
    void showFailure();

    /** Whether scrolling to the end asks for the next page. */
    void setPullLoadEnable(boolean enable);
}
