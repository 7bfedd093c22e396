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
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A RecyclerView list (one column unless a layout manager is set) with pull to refresh and load
 * more: a refresh or a scroll to the end asks the load listener for data, which answers with
 * showData or showFailure. With no rows it shows the empty view; the failure view retries on a tap.
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private final TextView failureView;
    private RecyclerDataLoadListener listLoadCall;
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
        emptyView = overlay(context, R.string.list_empty);
        failureView = overlay(context, R.string.load_failure);
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                load(true);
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

    private TextView overlay(Context context, int text) {
        TextView view = new TextView(context);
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

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        listLoadCall = listener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** The refresh spinner, over the rows there are. */
    public void showLoading() {
        emptyView.setVisibility(GONE);
        failureView.setVisibility(GONE);
        refreshLayout.setRefreshing(true);
    }

    public void showEmpty() {
        loading = false;
        refreshLayout.setRefreshing(false);
        failureView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    @Override
    public void showData(boolean notify) {
        loading = false;
        refreshLayout.setRefreshing(false);
        failureView.setVisibility(GONE);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (notify && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? VISIBLE : GONE);
    }

    @Override
    public void showFailure() {
        loading = false;
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(GONE);
        failureView.setVisibility(VISIBLE);
    }
}
