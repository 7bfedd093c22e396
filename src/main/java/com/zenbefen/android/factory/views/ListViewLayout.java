package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView list with pull to refresh and load more: a refresh or a scroll to the end asks the
 * load listener for data, which answers with showData or showFailure. The list carries two header
 * rows, so its positions run 2 ahead of the adapter's: the time of the last refresh, and a slot
 * for a page's own header. The failure view retries on a tap.
 */
public class ListViewLayout extends FrameLayout implements DataListView {
    private final SwipeRefreshLayout refreshLayout;
    private final ListView listView;
    private final TextView refreshTimeView;
    private final TextView failureView;
    private DataLoadListener listLoadCall;
    private DataListAdapter adapter;
    private boolean pullLoadEnable = true;
    private boolean loading;

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        refreshTimeView = new TextView(context);
        refreshTimeView.setGravity(Gravity.CENTER);
        refreshTimeView.setVisibility(GONE);
        listView.addHeaderView(refreshTimeView, null, false);
        listView.addHeaderView(new FrameLayout(context), null, false);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        failureView = new TextView(context);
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
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (visible > 0 && first + visible >= total && total > listView.getHeaderViewsCount()
                        && pullLoadEnable && !loading) {
                    load(false);
                }
            }
        });
    }

    private void load(boolean isRefresh) {
        loading = true;
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, isRefresh);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setListLoadCall(DataLoadListener listener) {
        listLoadCall = listener;
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    @Override
    public void updateRefreshTime() {
        refreshTimeView.setText(getContext().getString(R.string.refresh_time,
                new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date())));
        refreshTimeView.setVisibility(VISIBLE);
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
}
