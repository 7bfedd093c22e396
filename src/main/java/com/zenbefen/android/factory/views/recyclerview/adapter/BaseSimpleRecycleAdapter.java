package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The RecyclerView lists' adapter: holds the rows in items; subclasses make and bind the row views. */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected ArrayList items = new ArrayList();

    public BaseSimpleRecycleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Adds the rows after the present ones; null adds none. */
    public void appendData(List data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }
}
