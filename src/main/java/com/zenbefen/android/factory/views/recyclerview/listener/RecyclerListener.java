package com.zenbefen.android.factory.views.recyclerview.listener;

/** The list a load was asked by: the loader tells it how the load ended. */
public interface RecyclerListener {
    void showData(boolean notify);

    void showFailure();

    void setPullLoadEnable(boolean enable);
}
