package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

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

    /** Loads the picture at the address into the image view of the id, at the size. */
    public void setImageView(int viewId, String url, int width, int height) {
        ImageLoaderUtil.loadingImg(itemView.getContext(), url, (ImageView) retrieveView(viewId), width, height);
    }
}
