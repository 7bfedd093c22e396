package com.zenbefen.android.factory.views.recyclerview.listener;

/** A row (by adapter position) came on or went off the screen. */
public interface RecyclerChildAttachedListener {
    void onChildAttachedToWindow(int position);

    void onChildDetachedFromWindow(int position);
}
