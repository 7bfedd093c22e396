package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.andview.refreshview.callback.IFooterCallBack;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;

/** A RecyclerViewLayout with a load-more footer of the page's own and row attach callbacks. */
public class CCRecyclerViewLayout extends RecyclerViewLayout {

    public CCRecyclerViewLayout(Context context) {
        super(context);
    }

    public CCRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildAttachedListener(RecyclerChildAttachedListener listener) {
        getRecyclerview().setChildAttachedListener(listener);
    }

    /** The footer row at the list's end (after setAdapter); an IFooterCallBack hears load-mores. */
    public void setCustomLoadMoreView(View footer) {
        adapter.setCustomLoadMoreView(footer);
        if (footer instanceof IFooterCallBack) {
            getxRefreshRecycleView().setLoadMoreFooter((IFooterCallBack) footer);
        }
    }

    /** Scrolls back to the first row and refreshes, the spinner showing. */
    public void startRefreshWithAnim() {
        getRecyclerview().scrollToPosition(0);
        startRefresh();
    }
}
