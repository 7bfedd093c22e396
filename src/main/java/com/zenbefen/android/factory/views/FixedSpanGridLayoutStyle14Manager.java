package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A vertical grid of a fixed number of columns; the page sets which rows span it whole. */
public class FixedSpanGridLayoutStyle14Manager extends GridLayoutManager {
    public FixedSpanGridLayoutStyle14Manager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
