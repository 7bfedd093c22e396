/*
 * Hides the state word and keeps the spinner showing in every state, since onStateChanged is not
 * overridden to change it.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;

/** Refresh header style 3: a spinner only. */
public class SmartRecyclerViewExtendHeaderStyle3 extends SmartRecyclerViewExtendBaseHeader {

    public SmartRecyclerViewExtendHeaderStyle3(Context context, int headerHeight) {
        super(context, headerHeight);
        text.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
    }
}
