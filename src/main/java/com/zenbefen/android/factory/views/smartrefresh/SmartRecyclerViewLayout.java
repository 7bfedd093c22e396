package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * A list with pull to refresh and load more: a refresh or a scroll to the end asks the data load
 * listener for data, and the listener answers with showData or showFailure. The failure view
 * retries on a tap.
 */
public class SmartRecyclerViewLayout extends FrameLayout implements SmartRecyclerListener {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView failureView;
    private SmartRecyclerDataLoadListener dataLoadListener;
    private boolean pullLoadEnable = true;
    private boolean loading;

    public SmartRecyclerViewLayout(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        // a vertical list unless the page sets another layout manager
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
                startRefresh();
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
        if (dataLoadListener != null) {
            dataLoadListener.onLoadMore(this, isRefresh);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener listener) {
        dataLoadListener = listener;
    }

    /** Shows the refresh spinner and loads the first page. */
    public void startRefresh() {
        failureView.setVisibility(GONE);
        refreshLayout.setRefreshing(true);
        load(true);
    }

    @Override
    public void showData(boolean notify) {
        loading = false;
        refreshLayout.setRefreshing(false);
        failureView.setVisibility(GONE);
        if (notify && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showFailure() {
        loading = false;
        refreshLayout.setRefreshing(false);
        failureView.setVisibility(VISIBLE);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Ends the refresh spinner and the load in progress. */
    public void stopRefresh() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }
}
