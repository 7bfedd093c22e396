package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.views.recyclerview.AttachRecyclerView;

/** An XRefreshView around the app's list. */
public class XRefreshRecycleView extends XRefreshView {
    private final AttachRecyclerView recyclerView;

    public XRefreshRecycleView(Context context) {
        super(context);
        recyclerView = new AttachRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AttachRecyclerView getRecyclerview() {
        return recyclerView;
    }
}
