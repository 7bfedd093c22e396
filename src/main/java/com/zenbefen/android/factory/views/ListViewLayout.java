/*
 * Stacks four children in one RelativeLayout, drawn in the order added: the list, the empty view,
 * the loading spinner and the failure text, each later one over the earlier. The loading flag on
 * XListView keeps an end-of-list scroll from asking the listener again until showData or
 * showFailure clears it. Data is asked for through onLoadMore, with false from the scroll trigger
 * and true from a tap on the failure text. The code constructor takes margins, the first loading
 * state and module data; the layout constructor adds two header rows on top.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * A list page: the list (its header view, and a footer that asks for the next page when the list
 * is scrolled to its end), a loading view while the first load runs, a failure view and an empty
 * view with text and an image. The DataLoadListener is asked for data.
 */
public class ListViewLayout extends RelativeLayout implements DataListView {
    /**
     * Inner, not static, so its scroll check reads this layout's listener and adapter.
     */
    private final XListView listView;
    /** The page header's place and the refresh time, as rows above the list's own. */
    private TextView refreshTimeView;
    private FrameLayout headerSlot;
    private final View mRequestLayout;
    private final TextView mFailureLayout;
    private final LinearLayout emptyLayout;
    private final TextView emptyText;
    private final ImageView emptyImage;
    private DataListAdapter adapter;
    private DataLoadListener listener;
    private String refreshTime;

    public ListViewLayout(Context context, AttributeSet attrs, int marginTop, int marginBottom, boolean showLoading, Map<String, String> module_data) {
        super(context, attrs);
        listView = new XListView(context);
        listView.setDividerHeight(0);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.topMargin = marginTop;
        lp.bottomMargin = marginBottom;
        // The margins apply to the list alone; the overlays below fill the whole layout.
        addView(listView, lp);
        emptyLayout = new LinearLayout(context);
        emptyLayout.setOrientation(LinearLayout.VERTICAL);
        emptyLayout.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyImage.setVisibility(GONE);
        emptyText = new TextView(context);
        emptyText.setTextColor(Color.GRAY);
        emptyLayout.addView(emptyImage);
        emptyLayout.addView(emptyText);
        emptyLayout.setVisibility(GONE);
        addView(emptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(context);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        mRequestLayout = progress;
        // showLoading decides whether the spinner shows before any data arrives.
        mRequestLayout.setVisibility(showLoading ? VISIBLE : GONE);
        addView(mRequestLayout, center);
        mFailureLayout = new TextView(context);
        mFailureLayout.setGravity(Gravity.CENTER);
        mFailureLayout.setText(Util.getString(R.string.load_failure));
        mFailureLayout.setVisibility(GONE);
        mFailureLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry swaps the failure text for the spinner before asking for data again.
                mFailureLayout.setVisibility(GONE);
                mRequestLayout.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onLoadMore(ListViewLayout.this, true);
                }
            }
        });
        addView(mFailureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The list as a layout file places it: it has two header rows, so its positions run 2 ahead of
     * the adapter's: the time of the last refresh, and a slot for a page's own header.
     */
    public ListViewLayout(Context context, AttributeSet attrs) {
        // No margins, no spinner and no module data; the header rows are added afterwards, the
        // refresh time first, so it sits above the slot.
        this(context, attrs, 0, 0, false, null);
        refreshTimeView = new TextView(context);
        refreshTimeView.setGravity(Gravity.CENTER);
        refreshTimeView.setVisibility(GONE);
        listView.addHeaderView(refreshTimeView);
        headerSlot = new FrameLayout(context);
        listView.addHeaderView(headerSlot);
    }

    public void setListLoadCall(DataLoadListener listener) {
        this.listener = listener;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    public XListView getListView() {
        return listView;
    }

    public void setHeaderView(View header) {
        // Without the slot each call adds another header row; with it, a new header replaces the
        // old one.
        if (headerSlot == null) {
            listView.addHeaderView(header);
        } else {
            headerSlot.removeAllViews();
            headerSlot.addView(header);
        }
    }

    public View getmRequestLayout() {
        return mRequestLayout;
    }

    public View getmFailureLayout() {
        return mFailureLayout;
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setEmptyTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it can't read, such as
        // "#12345".
        emptyText.setTextColor(Color.parseColor(color));
    }

    public void setEmptyHeadImage(int resId) {
        emptyImage.setImageResource(resId);
        // The image starts gone and shows only once one is set.
        emptyImage.setVisibility(VISIBLE);
    }

    public void setDividerPadding(int height) {
        listView.setDividerHeight(height);
    }

    @Override
    public void setRefreshTime(String time) {
        // Only stores the value; the shown time changes only in updateRefreshTime.
        refreshTime = time;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    @Override
    public void updateRefreshTime() {
        // The stored value is epoch milliseconds as text, while the header row shows the clock
        // time as HH:mm.
        refreshTime = String.valueOf(System.currentTimeMillis());
        if (refreshTimeView != null) {
            refreshTimeView.setText(getContext().getString(R.string.refresh_time,
                    new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date())));
            refreshTimeView.setVisibility(VISIBLE);
        }
    }

    /** Ends the loading state: the list, or the empty view when the adapter holds no rows. */
    @Override
    public void showData(boolean scrollToTop) {
        mRequestLayout.setVisibility(GONE);
        mFailureLayout.setVisibility(GONE);
        // Clearing the flag lets the next scroll to the end ask for another page.
        listView.loading = false;
        boolean empty = adapter == null || adapter.getCount() == 0;
        // The empty view shows only with no rows and no header content. With the slot, the list
        // always has two header rows, so the slot's children decide; without it, any header row
        // hides the empty view. Example: no rows and a banner in the slot keep the empty view
        // hidden, so the banner stays visible.
        emptyLayout.setVisibility(empty && (headerSlot == null ? listView.getHeaderViewsCount() == 0 : headerSlot.getChildCount() == 0) ? VISIBLE : GONE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (scrollToTop) {
            listView.setSelection(0);
        }
    }

    @Override
    public void showFailure() {
        mRequestLayout.setVisibility(GONE);
        listView.loading = false;
        // With rows already shown, a failed page leaves them in place and shows no failure text;
        // the cleared flag lets the next scroll retry.
        if (adapter == null || adapter.getCount() == 0) {
            mFailureLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    /** The list: scrolled to its end with loading on, it asks the listener for the next page. */
    public class XListView extends ListView implements AbsListView.OnScrollListener {
        /**
         * On by default; setPullLoadEnable turns the end-of-list request off.
         */
        private boolean pullLoad = true;
        private boolean loading;

        public XListView(Context context) {
            super(context);
            setOnScrollListener(this);
        }

        public void setPullLoadEnable(boolean enable) {
            pullLoad = enable;
        }

        public boolean isPullLoadEnable() {
            return pullLoad;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            // total counts the header rows too: 20 rows and 2 headers give 22, so with 15 first
            // and 7 visible, 22 >= 22 fires. An empty adapter or a list with no laid-out children
            // never fires.
            if (pullLoad && !loading && listener != null && adapter != null && adapter.getCount() > 0
                    && total > 0 && first + visible >= total && getChildCount() > 0) {
                // Set before the call, so scroll events during the request don't ask again.
                loading = true;
                listener.onLoadMore(ListViewLayout.this, false);
            }
        }
    }
}
