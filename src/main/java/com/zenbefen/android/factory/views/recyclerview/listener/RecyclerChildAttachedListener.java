package com.zenbefen.android.factory.views.recyclerview.listener;

/** Hears a list's rows come on and go off the window, by adapter position. */
public interface RecyclerChildAttachedListener {
    void onChildAttachedToWindow(int pos);

    void onChildDetachedFromWindow(int pos);
}
