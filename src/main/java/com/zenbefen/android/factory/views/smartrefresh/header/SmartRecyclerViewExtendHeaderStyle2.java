/*
 * Keeps the base header's words and shows the spinner only in SmartRefreshLayout.STATE_REFRESHING,
 * hiding it in every other state.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;

import com.zenbefen.android.factory.smartrefresh.SmartRefreshLayout;

/** Refresh header style 2: the state's word, with a spinner while refreshing. */
public class SmartRecyclerViewExtendHeaderStyle2 extends SmartRecyclerViewExtendBaseHeader {

    public SmartRecyclerViewExtendHeaderStyle2(Context context, int headerHeight) {
        super(context, headerHeight);
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // This also runs from the base constructor with STATE_NONE, after progress is made there,
        // so the spinner starts hidden.
        progress.setVisibility(state == SmartRefreshLayout.STATE_REFRESHING ? VISIBLE : GONE);
    }
}
