package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/** The list a load was asked by (RecyclerViewLayout): the loader tells it how the load ended. */
public interface RecyclerListener extends SmartRecyclerListener {
}
