package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A vertical list with pull to refresh and load more, and an optional header view above the rows:
 * a refresh or a scroll to the end asks the load listener for data, which answers with showData
 * or showFailure. The failure view retries on a tap.
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView failureView;
    private RecyclerDataLoadListener loadListener;
    private BaseSimpleRecycleAdapter adapter;
    private View headerView;
    private boolean pullLoadEnable = true;
    private boolean loading;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        failureView = new TextView(context);
        failureView.setId(R.id.list_failure);
        failureView.setText(R.string.load_failure);
        failureView.setGravity(Gravity.CENTER);
        failureView.setVisibility(GONE);
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                failureView.setVisibility(GONE);
                refreshLayout.setRefreshing(true);
                load(true);
            }
        });
        addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
        if (loadListener != null) {
            loadListener.onLoadMore(this, isRefresh);
        }
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        loadListener = listener;
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }
    }

    /** The view shown above the rows, full width, scrolling with them. */
    public void setHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerView = view;
        if (adapter != null) {
            adapter.setHeaderView(view);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    @Override
    public void showData(boolean notify) {
        loading = false;
        refreshLayout.setRefreshing(false);
        failureView.setVisibility(GONE);
        if (notify && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFailure() {
        loading = false;
        refreshLayout.setRefreshing(false);
        failureView.setVisibility(VISIBLE);
    }

    /** The pull-to-refresh container; disabling it stops pulls. */
    public SwipeRefreshLayout getxRefreshRecycleView() {
        return refreshLayout;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    /** Shows the refresh state and loads the first page. */
    public void startRefresh() {
        failureView.setVisibility(GONE);
        refreshLayout.setRefreshing(true);
        load(true);
    }

    /** Asks the load listener for a page, the first one when isRefresh. */
    public void onRefresh(boolean isRefresh) {
        failureView.setVisibility(GONE);
        load(isRefresh);
    }

    /** Nothing to show: leaves the loading states. */
    public void showEmpty() {
        showData(false);
    }
}
