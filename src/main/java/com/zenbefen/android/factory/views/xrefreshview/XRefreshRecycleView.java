package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.view.MotionEvent;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.views.recyclerview.AttachRecyclerView;

/** An XRefreshView around the app's list. */
public class XRefreshRecycleView extends XRefreshView {
    private final AttachRecyclerView recyclerView;
    private boolean disallowIntercept;

    public XRefreshRecycleView(Context context) {
        super(context);
        recyclerView = new AttachRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AttachRecyclerView getRecyclerview() {
        return recyclerView;
    }

    /** A nested horizontal view keeps the gesture from the pull (true) until it lets go (false). */
    public void disallowInterceptTouchEvent(boolean value) {
        disallowIntercept = value;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !disallowIntercept && super.onInterceptTouchEvent(ev);
    }
}
