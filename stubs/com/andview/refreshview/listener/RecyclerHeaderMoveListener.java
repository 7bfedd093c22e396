package com.andview.refreshview.listener;

/**
 * Stand-in for XRefreshView's header move listener (the refresh-view library is not served):
 * hears the content pulled down from the top and let go.
 */
public interface RecyclerHeaderMoveListener {
    /** percent: the pull over the refresh distance; offsetY: the pull in px; deltaY: its last step. */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    /** The pull was let go and the content is back in place. */
    void onStateFinish();
}
