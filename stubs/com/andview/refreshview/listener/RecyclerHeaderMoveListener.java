package com.andview.refreshview.listener;

/**
 * Stand-in for XRefreshView's header-move callback (the library is not served): told how far the
 * pull-to-refresh header is pulled down.
 */
public interface RecyclerHeaderMoveListener {
    void onHeaderMove(double headerMovePercent, int offsetY);
}
