package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * A SmartRecyclerViewLayout (a vertical list) that tells a move listener when a load ended and
 * shows a refresh's message ("N new videos") in a strip over the list's top for two seconds.
 */
public class SmartCCRecyclerViewLayout extends SmartRecyclerViewLayout {
    private static final long TIP_TIME = 2000;
    private final TextView refreshTip;
    private SmartRecycleMoveListener smartRecycleMoveListener;

    public SmartCCRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartCCRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshTip = new TextView(context);
        refreshTip.setGravity(Gravity.CENTER);
        refreshTip.setTextColor(Color.WHITE);
        refreshTip.setBackgroundColor(Variable.MAIN_COLOR);
        refreshTip.setVisibility(GONE);
        addView(refreshTip, new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(32), Gravity.TOP));
    }

    public void setSmartRecycleMoveListener(SmartRecycleMoveListener listener) {
        smartRecycleMoveListener = listener;
    }

    /** Shows the rows there are (e.g. cached ones) in place of the failure view. */
    public void showSuccess() {
        findViewById(R.id.list_failure).setVisibility(GONE);
    }

    /** Refreshes as a pull would: the spinner shows and the first page loads. */
    public void autoRefresh() {
        startRefresh();
    }

    /** Shows the message over the list's top for a while; an empty one shows nothing. */
    public void showRefreshNum(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        refreshTip.setText(message);
        refreshTip.setVisibility(VISIBLE);
        removeCallbacks(hideTip);
        postDelayed(hideTip, TIP_TIME);
    }

    private final Runnable hideTip = new Runnable() {
        @Override
        public void run() {
            refreshTip.setVisibility(GONE);
        }
    };

    @Override
    public void showData(boolean notify) {
        super.showData(notify);
        loadFinished();
    }

    @Override
    public void showFailure() {
        super.showFailure();
        loadFinished();
    }

    private void loadFinished() {
        if (smartRecycleMoveListener != null) {
            smartRecycleMoveListener.onStateFinish();
        }
    }
}
