package com.zenbefen.android.factory.smartrefresh.listener;

/** Hears a SmartCCRecyclerViewLayout end a load: its rows may have been replaced. */
public interface SmartRecycleMoveListener {
    void onStateFinish();
}
