package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;

/**
 * The list with pull to refresh: its RecyclerView is its only child. A nested horizontal view can
 * keep a gesture from it (disallowInterceptTouchEvent).
 */
public class XRefreshRecycleView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;
    private boolean disallowIntercept;
    private RecyclerHeaderMoveListener headerMoveListener;

    public XRefreshRecycleView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    public void disallowInterceptTouchEvent(boolean value) {
        disallowIntercept = value;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !disallowIntercept && super.onInterceptTouchEvent(ev);
    }

    public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
        this.headerMoveListener = headerMoveListener;
    }
}
