package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshRecycleView;

/**
 * A list with pull to refresh and load more, over a background list that keeps the old rows in
 * view while a refresh loads. A refresh or a scroll to the end asks the data load listener for
 * data; it answers with showData, showEmpty or showFailure (the failure view retries on a tap).
 */
public class CCRecyclerViewLayout extends RelativeLayout implements RecyclerListener {
    /** The height of the tip that tells how many new items a refresh brought. */
    public static final int TIP_HEIGHT = Util.toDip(30);

    private final RecyclerView recycleViewBg;
    private final XRefreshRecycleView xRefreshRecycleView;
    private final TextView failureView;
    private final TextView tipView;
    private RecyclerDataLoadListener dataLoadListener;
    private BaseSimpleRecycleAdapter adapter;
    private boolean pullLoadEnable = true;
    private boolean loading;

    public CCRecyclerViewLayout(Context context) {
        super(context);
        recycleViewBg = new RecyclerView(context);
        recycleViewBg.setLayoutManager(new LinearLayoutManager(context));
        recycleViewBg.setVisibility(GONE);
        addView(recycleViewBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        xRefreshRecycleView = new XRefreshRecycleView(context);
        final RecyclerView recyclerView = xRefreshRecycleView.getRecyclerview();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(xRefreshRecycleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        failureView = new TextView(context);
        failureView.setId(R.id.list_failure);
        failureView.setGravity(Gravity.CENTER);
        failureView.setVisibility(GONE);
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefreshWithAnim();
            }
        });
        addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setBackgroundColor(Color.parseColor("#E8F3FF"));
        tipView.setTextColor(Color.parseColor("#3397FF"));
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, TIP_HEIGHT));
        xRefreshRecycleView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && pullLoadEnable && !loading && !view.canScrollVertically(1)) {
                    load(false);
                }
            }
        });
    }

    private void load(boolean isRefresh) {
        loading = true;
        if (dataLoadListener != null) {
            dataLoadListener.onLoadMore(this, isRefresh);
        }
    }

    public RecyclerView getRecyclerview() {
        return xRefreshRecycleView.getRecyclerview();
    }

    public XRefreshRecycleView getxRefreshRecycleView() {
        return xRefreshRecycleView;
    }

    public RecyclerView getRecycleViewBg() {
        return recycleViewBg;
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        getRecyclerview().setAdapter(adapter);
    }

    public void setBgAdapter(RecyclerView.Adapter adapter) {
        recycleViewBg.setAdapter(adapter);
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        dataLoadListener = listener;
    }

    public void setChildAttachedListener(final RecyclerChildAttachedListener listener) {
        getRecyclerview().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                listener.onChildAttachedToWindow(getRecyclerview().getChildAdapterPosition(view));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                listener.onChildDetachedFromWindow(getRecyclerview().getChildAdapterPosition(view));
            }
        });
    }

    public void setHeaderView(View headerView) {
        if (adapter != null && adapter.getHeaderView() != headerView) {
            adapter.setHeaderView(headerView);
        }
    }

    public void removeHeaderView() {
        if (adapter != null && adapter.getHeaderView() != null) {
            adapter.setHeaderView(null);
        }
    }

    /** Shows the refresh spinner and loads the first page. */
    public void startRefreshWithAnim() {
        failureView.setVisibility(GONE);
        xRefreshRecycleView.setRefreshing(true);
        load(true);
    }

    public void stopRefresh() {
        loading = false;
        xRefreshRecycleView.setRefreshing(false);
    }

    /** Shows the rows of the cache while the network loads. */
    public void showSuccess() {
        failureView.setVisibility(GONE);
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

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    @Override
    public void showData(boolean notify) {
        stopRefresh();
        failureView.setVisibility(GONE);
        if (notify && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showEmpty() {
        stopRefresh();
        failureView.setText(R.string.no_data);
        failureView.setVisibility(VISIBLE);
    }

    @Override
    public void showFailure() {
        stopRefresh();
        failureView.setText(R.string.load_failure);
        failureView.setVisibility(VISIBLE);
    }
}
