package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists' adapter: the rows in items, after an optional header view (getStart() is the number
 * of positions before the first row) and before an optional load-more footer view. Subclasses
 * make and bind the rows by row index; one row may be the selected one.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -1001;
    protected Context mContext;
    protected ArrayList<Object> items = new ArrayList<>();
    private View headerView;
    private View customLoadMoreView;
    /** The row index of the selected row, -1 for none. */
    protected int selected = -1;

    public BaseSimpleRecycleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /** The holder of the header or footer view. */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    /** The view type of the row at the index. */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public void setHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    /** The load-more view, a row after the rows. */
    public void setCustomLoadMoreView(View view) {
        customLoadMoreView = view;
        notifyDataSetChanged();
    }

    public int getStart() {
        return headerView == null ? 0 : 1;
    }

    public boolean isHeader(int position) {
        return position < getStart();
    }

    public boolean isFooter(int position) {
        return customLoadMoreView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : isFooter(position) ? TYPE_FOOTER : getAdapterItemViewType(position - getStart());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER && headerView.getParent() != null) {
            // a header kept across adapters (the list's background copy) leaves its old holder
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        return viewType == TYPE_HEADER ? getViewHolder(headerView) : viewType == TYPE_FOOTER ? getViewHolder(customLoadMoreView)
                : onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!isHeader(position) && !isFooter(position)) {
            onBindViewHolder(holder, position - getStart(), true);
        }
    }

    @Override
    public int getItemCount() {
        return getStart() + items.size() + (customLoadMoreView == null ? 0 : 1);
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    /** Selects the row and binds the rows again. */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /** The number of data rows. */
    public int getAdapterItemCount() {
        return items.size();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Adds the rows after the present ones; null adds none. */
    public void appendData(ArrayList<?> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Replaces the rows with the given ones; null leaves none. */
    public void updateData(ArrayList data) {
        items.clear();
        appendData(data);
    }
}
