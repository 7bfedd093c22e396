package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;

/**
 * A RecyclerViewLayout with a load-more footer of the page's own and row attach callbacks, over a
 * background list that keeps the old rows in view while a refresh loads, and a tip that tells how
 * many new items a refresh brought.
 */
public class CCRecyclerViewLayout extends RecyclerViewLayout {
    /** The height of the tip that tells how many new items a refresh brought. */
    public static final int TIP_HEIGHT = Util.toDip(30);

    private RecyclerView recycleViewBg;
    private TextView tipView;
    private RecyclerDataLoadListener dataLoadListener;

    public CCRecyclerViewLayout(Context context) {
        super(context);
        init(context);
    }

    public CCRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        recycleViewBg = new RecyclerView(context);
        recycleViewBg.setLayoutManager(new LinearLayoutManager(context));
        recycleViewBg.setVisibility(GONE);
        addView(recycleViewBg, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setBackgroundColor(Color.parseColor("#E8F3FF"));
        tipView.setTextColor(Color.parseColor("#3397FF"));
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, TIP_HEIGHT, Gravity.TOP));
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

    @Override
    public void setListLoadCall(RecyclerDataLoadListener listener) {
        super.setListLoadCall(listener);
        dataLoadListener = listener;
    }

    public RecyclerView getRecycleViewBg() {
        return recycleViewBg;
    }

    public void setBgAdapter(RecyclerView.Adapter bgAdapter) {
        recycleViewBg.setAdapter(bgAdapter);
    }

    /** Shows the refresh state and loads the first page. */
    public void startRefreshWithAnim() {
        showLoading();
        if (dataLoadListener != null) {
            dataLoadListener.onLoadMore(this, true);
        }
    }

    /** Shows the rows there are (e.g. cached ones) in place of the failure view. */
    public void showSuccess() {
        findViewById(R.id.list_failure).setVisibility(GONE);
    }

    private final Runnable hideTip = new Runnable() {
        @Override
        public void run() {
            tipView.setVisibility(GONE);
        }
    };

    /** The tip over the list with the refresh's message (e.g. how many new items) for 2 s; none when empty. */
    public void showRefreshNum(String message) {
        tipView.setText(message);
        tipView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        tipView.removeCallbacks(hideTip);
        tipView.postDelayed(hideTip, 2000);
    }
}
