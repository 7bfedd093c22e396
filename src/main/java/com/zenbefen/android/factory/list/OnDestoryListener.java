package com.zenbefen.android.factory.list;

/** Hears a list's player stop for good, while it still holds its position. */
public interface OnDestoryListener {
    void destory();
}
