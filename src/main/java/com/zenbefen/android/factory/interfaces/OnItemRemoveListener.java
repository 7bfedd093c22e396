package com.zenbefen.android.factory.interfaces;

/** Removes a list row by its index in the adapter's items. */
public interface OnItemRemoveListener {
    void removeItem(int position);
}
