package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A list with pull to refresh, load more and an optional header view: a refresh or a scroll to
 * the end asks the list load call for data, and it answers with showData, showEmpty or
 * showFailure. The failure view retries on a tap.
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView failureView;
    private final TextView emptyView;
    private RecyclerDataLoadListener listLoadCall;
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
        emptyView = stateView(context, R.id.list_empty, R.string.no_data);
        failureView = stateView(context, R.id.list_failure, R.string.load_failure);
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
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

    private TextView stateView(Context context, int id, int text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void load(boolean isRefresh) {
        loading = true;
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, isRefresh);
        }
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        if (headerView != null) {
            setHeaderView(headerView);
        }
    }

    /** The view above the rows (the adapter's header); it scrolls with them. */
    public void setHeaderView(View view) {
        headerView = view;
        if (recyclerView.getAdapter() instanceof BaseSimpleRecycleAdapter) {
            ((BaseSimpleRecycleAdapter<?>) recyclerView.getAdapter()).setHeaderView(view);
        }
    }

    public void removeHeaderView() {
        setHeaderView(null);
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        listLoadCall = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    /** Allows or stops pull to refresh for now (as while a header above is collapsed). */
    public void enableRefresh(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Shows the refresh spinner and loads the first page. */
    public void startRefresh() {
        failureView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        refreshLayout.setRefreshing(true);
        load(true);
    }

    @Override
    public void showData(boolean notify) {
        loading = false;
        refreshLayout.setRefreshing(false);
        failureView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        if (notify && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void showEmpty() {
        loading = false;
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(VISIBLE);
    }

    @Override
    public void showFailure() {
        loading = false;
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(GONE);
        failureView.setVisibility(VISIBLE);
    }
}
