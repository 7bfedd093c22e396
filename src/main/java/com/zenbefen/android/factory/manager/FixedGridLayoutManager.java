/*
 * Replaces the span lookup every time the adapter changes. Header rows of a
 * BaseSimpleRecycleAdapter then take every column, and all other rows take one.
 */
package com.zenbefen.android.factory.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/** A vertical grid of the span count whose list header (BaseSimpleRecycleAdapter's) spans it whole. */
public class FixedGridLayoutManager extends GridLayoutManager {
    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, final RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // The lookup keeps the new adapter and reads getSpanCount on each call, so a later span
        // change still applies. For example, with 3 spans a header fills a whole line and items
        // sit three to a line.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return newAdapter instanceof BaseSimpleRecycleAdapter && ((BaseSimpleRecycleAdapter<?>) newAdapter).isHeader(position)
                        ? getSpanCount() : 1;
            }
        });
    }
}
