package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists' adapter: holds the rows in items; subclasses make and bind the row views. A list may
 * add a load-more footer row after the items (setCustomLoadMoreView); the rows before the items
 * (getStart) are none here.
 */
public abstract class BaseSimpleSmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_FOOTER = -2;
    protected Context mContext;
    protected ArrayList<T> items = new ArrayList<>();
    private View customLoadMoreView;

    public BaseSimpleSmartRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    /** The holder of a row view that the list adds itself (the load-more footer). */
    @SuppressWarnings("unchecked")
    public VH getViewHolder(View view) {
        return (VH) new RVBaseViewHolder(view);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_FOOTER ? getViewHolder(customLoadMoreView) : onCreateViewHolder(parent, viewType, true);
    }

    /** Binds an item row with its index in items; the footer row is not bound. */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!isHeader(position) && !isFooter(position)) {
            onBindViewHolder(holder, position - getStart(), true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return getStart() + items.size() + (customLoadMoreView == null ? 0 : 1);
    }

    /** The number of data rows. */
    public int getAdapterItemCount() {
        return items.size();
    }

    /** The adapter position of the first item. */
    public int getStart() {
        return 0;
    }

    public boolean isHeader(int position) {
        return position < getStart();
    }

    public boolean isFooter(int position) {
        return customLoadMoreView != null && position == getItemCount() - 1;
    }

    public void setCustomLoadMoreView(View footer) {
        customLoadMoreView = footer;
        notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Adds the rows after the present ones; null adds none. */
    public void appendData(List<? extends T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }
}
