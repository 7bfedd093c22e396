package com.zenbefen.android.factory.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The tags a TagCloudView shows: their views, and how popular each is. */
public abstract class TagsAdapter {
    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    /** Tints a tag by how near the front of the cloud it turns. */
    public abstract void onThemeColorChanged(View view, int themeColor, float alpha);

    private Runnable onDataSetChanged;

    void setOnDataSetChanged(Runnable onDataSetChanged) {
        this.onDataSetChanged = onDataSetChanged;
    }

    /** Rebuilds the cloud's tags. */
    public void notifyDataSetChanged() {
        if (onDataSetChanged != null) {
            onDataSetChanged.run();
        }
    }
}
