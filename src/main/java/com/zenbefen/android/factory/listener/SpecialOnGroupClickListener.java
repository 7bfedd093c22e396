package com.zenbefen.android.factory.listener;

/** A tap on a group header that SpecialStickyDecoration draws: the list position and the tapped view's id. */
public interface SpecialOnGroupClickListener {
    void onClick(int position, int id);
}
