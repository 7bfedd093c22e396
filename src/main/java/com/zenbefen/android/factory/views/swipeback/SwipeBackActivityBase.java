package com.zenbefen.android.factory.views.swipeback;

/** A page that closes when it is dragged off to the right from its left edge. */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /** Slides the page off to the right and closes it. */
    void scrollToFinishActivity();
}
