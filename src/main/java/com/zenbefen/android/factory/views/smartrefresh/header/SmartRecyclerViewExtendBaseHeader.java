/*
 * Lays out a centred row of a spinner, hidden at first, and a text, and shows the word for
 * SmartRefreshLayout.STATE_NONE from the start. Subclasses change which parts show, and
 * onStateChanged is the hook they override to follow the layout's state.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.smartrefresh.SmartRefreshLayout;

/** The header that a SmartRefreshLayout shows above its content: a spinner and the state's word. */
public class SmartRecyclerViewExtendBaseHeader extends LinearLayout {
    protected final int headerHeight;
    protected final ProgressBar progress;
    protected final TextView text;

    public SmartRecyclerViewExtendBaseHeader(Context context, int headerHeight) {
        super(context);
        this.headerHeight = headerHeight;
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        // The spinner is a square half the header's height, e.g. 60 px for a 120 px header.
        addView(progress, new LayoutParams(headerHeight / 2, headerHeight / 2));
        text = new TextView(context);
        addView(text);
        onStateChanged(SmartRefreshLayout.STATE_NONE);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    /** Shows the word for the layout's state (SmartRefreshLayout.STATE_...). */
    public void onStateChanged(int state) {
        // The state is the index into these five words, so it must lie from 0 to 4; indexes 0 and
        // 1 both show the pull word.
        int[] words = {R.string.srl_header_pull, R.string.srl_header_pull, R.string.srl_header_release,
                R.string.srl_header_refreshing, R.string.srl_header_finish};
        text.setText(words[state]);
    }
}
