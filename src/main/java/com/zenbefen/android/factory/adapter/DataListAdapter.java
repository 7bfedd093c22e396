/*
 * Keeps the rows in one list that appendData grows and clearData empties, and each of the two
 * refreshes the attached view; subclasses draw the rows.
 */
package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/** The base of the list adapters: the rows in items, the chosen row in selected. */
public abstract class DataListAdapter extends BaseAdapter {
    protected ArrayList items = new ArrayList();
    protected int selected = -1;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void appendData(ArrayList data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Only stores the index, with -1 meaning none; nothing is redrawn until the next notify.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }
}
