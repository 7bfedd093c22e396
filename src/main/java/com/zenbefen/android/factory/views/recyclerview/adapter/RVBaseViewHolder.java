package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.text.TextUtils;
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

    public void setTextView(int viewId, String text, int color) {
        setTextView(viewId, text);
        setTexColor(viewId, color);
    }

    public void setTexColor(int viewId, int color) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
    }

    /** Loads the picture at the size into the image view, with the placeholder until it comes (or without one). */
    public void setImageView(int viewId, String url, int width, int height, int placeholder) {
        ImageView view = retrieveView(viewId);
        if (view != null && TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
        } else if (view != null) {
            ImageLoaderUtil.loadingImg(itemView.getContext(), url, view, placeholder, width, height);
        }
    }

    public void setImageView(int viewId, String url, int width, int height) {
        setImageView(viewId, url, width, height, 0);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = retrieveView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    /** Shows (true) or hides (GONE) the view. */
    public void setVisibility(int viewId, boolean visible) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setVisibiity(int viewId, boolean visible) {
        setVisibility(viewId, visible);
    }

}
