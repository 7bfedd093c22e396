package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** A row holder that finds its views by id once and keeps them. */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Sets the text of the TextView of that id, "" for a null one. */
    public void setTextView(int viewId, String text) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public void setTexColor(int viewId, int color) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
    }
}
