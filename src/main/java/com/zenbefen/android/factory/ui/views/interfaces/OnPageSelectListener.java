package com.zenbefen.android.factory.ui.views.interfaces;

/** Hears which page (or tab) of a pager was chosen. */
public interface OnPageSelectListener {
    void onPageSelect(int position);
}
