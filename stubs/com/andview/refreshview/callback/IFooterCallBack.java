package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

/**
 * Stand-in for XRefreshView's load-more footer (the refresh-view library is not served): the view
 * that the list shows at its end and tells how a load-more goes.
 */
public interface IFooterCallBack {
    /** Loading more waits for a tap on the footer, which calls xRefreshView.notifyLoadMore(). */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    void onStateReady();

    void show(boolean show);

    /** A load-more started. */
    void onStateRefreshing();

    void onReleaseToLoadMore();

    /** The load-more ended. */
    void onStateFinish(boolean hideFooter);

    void onStateComplete();

    boolean isShowing();

    int getFooterHeight();
}
