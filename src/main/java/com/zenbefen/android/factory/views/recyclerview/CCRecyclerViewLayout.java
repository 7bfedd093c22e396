package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/** The list of the module home pages: a RecyclerViewLayout that refreshes from the top. */
public class CCRecyclerViewLayout extends RecyclerViewLayout {
    public CCRecyclerViewLayout(Context context) {
        super(context);
    }

    public CCRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The refreshing list itself. */
    public RecyclerViewLayout getxRefreshRecycleView() {
        return this;
    }

    /** Scrolls back to the first row and refreshes, the spinner showing. */
    public void startRefreshWithAnim() {
        getRecyclerview().scrollToPosition(0);
        startRefresh();
    }
}
