package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/** The base of the ListView adapters: subclasses keep the rows that appendData hands them. */
public abstract class DataListAdapter extends BaseAdapter {

    public void appendData(ArrayList list) {
    }

    public void clearData() {
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
