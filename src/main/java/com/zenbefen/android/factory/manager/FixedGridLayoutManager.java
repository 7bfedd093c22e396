package com.zenbefen.android.factory.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A vertical grid of the span count; a list header (BaseSimpleRecycleAdapter) spans it whole. */
public class FixedGridLayoutManager extends GridLayoutManager {
    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
