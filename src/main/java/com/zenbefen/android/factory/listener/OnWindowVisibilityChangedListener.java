package com.zenbefen.android.factory.listener;

/** Tells a row that its page became visible (0) or hidden (1). */
public interface OnWindowVisibilityChangedListener {
    void setOnWindowVisibilityChangedListener(int visibility);
}
