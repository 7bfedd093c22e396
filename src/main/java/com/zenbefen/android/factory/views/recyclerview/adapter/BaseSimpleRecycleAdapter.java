package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/** The adapter of a RecyclerViewLayout: rows of any kind, one of which may be the selected one. */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends BaseSimpleSmartRecyclerAdapter<Object, VH> {
    /** The item index of the selected row, -1 for none. */
    protected int selected = -1;

    public BaseSimpleRecycleAdapter(Context mContext) {
        super(mContext);
    }

    /** Selects the row and binds the rows again. */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }
}
