/*
 * Stacks three children in a FrameLayout: the refreshable list, an empty view and a failure view,
 * added in that order so each later one draws over the earlier. A pull, a load-more and a tap on
 * the failure view all go through load(), which does nothing without a listener. This layout never
 * fetches data itself; the listener answers through the RecyclerListener methods, which stop the
 * refresh animations and pick which overlay shows. The header view is stored here as well as in
 * the adapter, so it can be given before or after the adapter.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshRecycleView;

/**
 * A vertical list in an XRefreshView, with an optional header view above the rows: a pull from
 * the top (a refresh) or a scroll to the end asks the load listener for data, which answers with
 * showData or showFailure. showData with no rows shows the empty image and tip; the failure view
 * retries on a tap.
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener {
    private final XRefreshRecycleView xRefreshRecycleView;
    private final LinearLayout emptyLayout;
    private final ImageView emptyImg;
    private final TextView emptyTip;
    private final TextView failureView;
    /**
     * Null until setListLoadCall; until then every load request is dropped.
     */
    private RecyclerDataLoadListener loadListener;
    /**
     * Protected so subclasses can reach the adapter directly, as CCRecyclerViewLayout does to add
     * its footer.
     */
    protected BaseSimpleRecycleAdapter adapter;
    private View headerView;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        xRefreshRecycleView = new XRefreshRecycleView(context);
        addView(xRefreshRecycleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyLayout = new LinearLayout(context);
        emptyLayout.setOrientation(LinearLayout.VERTICAL);
        emptyLayout.setGravity(Gravity.CENTER);
        emptyLayout.setVisibility(GONE);
        emptyImg = new ImageView(context);
        emptyLayout.addView(emptyImg);
        emptyTip = new TextView(context);
        emptyTip.setGravity(Gravity.CENTER);
        emptyLayout.addView(emptyTip);
        addView(emptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        failureView = new TextView(context);
        // The id lets subclasses find and hide this view by findViewById, as
        // CCRecyclerViewLayout.showSuccess does.
        failureView.setId(R.id.list_failure);
        failureView.setText(R.string.load_failure);
        failureView.setGravity(Gravity.CENTER);
        failureView.setVisibility(GONE);
        // A tap hides the failure view and retries as a refresh, starting again from the first
        // page.
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                failureView.setVisibility(GONE);
                load(true);
            }
        });
        addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        xRefreshRecycleView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                load(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // isSilence is ignored: every load-more asks for the next page, never a refresh.
                load(false);
            }
        });
    }

    private void load(boolean isRefresh) {
        if (loadListener != null) {
            loadListener.onLoadMore(this, isRefresh);
        }
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        loadListener = listener;
    }

    public XRefreshRecycleView getxRefreshRecycleView() {
        return xRefreshRecycleView;
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        getRecyclerview().setAdapter(adapter);
        // A header given before any adapter is applied here, so the two setters can be called in
        // either order.
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }
    }

    /** The view shown above the rows, full width, scrolling with them. */
    public void setHeaderView(View view) {
        // Default params are set only when the view has none, giving it full width and its own
        // height; params the caller already set are kept.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerView = view;
        if (adapter != null) {
            adapter.setHeaderView(view);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRecyclerview().setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        getRecyclerview().setItemAnimator(animator);
    }

    public AttachRecyclerView getRecyclerview() {
        return xRefreshRecycleView.getRecyclerview();
    }

    /** The list's own background. */
    public void setViewBackGround(int color) {
        getRecyclerview().setBackgroundColor(color);
    }

    /** The empty view's background in place of its own (0: none, the list's shows). */
    public void hideEmptyLayoutBg(int color) {
        emptyLayout.setBackgroundColor(color);
    }

    public void setEmpty_Img(int resId) {
        emptyImg.setImageResource(resId);
    }

    public void setEmpty_tip(String tip) {
        emptyTip.setText(tip);
    }

    public void setPullRefreshEnable(boolean enable) {
        xRefreshRecycleView.setPullRefreshEnable(enable);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        xRefreshRecycleView.setPullLoadEnable(enable);
    }

    public void removeHeaderView() {
        // Both references are cleared, so a later setAdapter does not put the old header back.
        headerView = null;
        if (adapter != null) {
            adapter.setHeaderView(null);
        }
    }

    public void enableRefresh(boolean enable) {
        setPullRefreshEnable(enable);
    }

    /** Loads the first page as a refresh. */
    public void startRefresh() {
        // Clears both overlays before loading, so the list shows while the request runs.
        failureView.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        load(true);
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return adapter;
    }

    /** The refresh state over the rows there are. */
    public void showLoading() {
        emptyLayout.setVisibility(GONE);
        failureView.setVisibility(GONE);
    }

    /** The empty view (until the next load shows rows). */
    public void showEmpty() {
        stopRefresh();
        failureView.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
    }

    /** Leaves the refresh and load-more states. */
    public void stopRefresh() {
        xRefreshRecycleView.stopRefresh();
        xRefreshRecycleView.stopLoadMore();
    }

    @Override
    public void showData(boolean notify) {
        stopRefresh();
        failureView.setVisibility(GONE);
        if (adapter != null) {
            // With false the caller has already notified the adapter, for example through
            // appendData, which notifies on its own.
            if (notify) {
                adapter.notifyDataSetChanged();
            }
            // The empty view shows only with no data rows and no header. For example, with a
            // header and 0 items getStart() is 1, so it stays GONE and the header stays visible.
            // With no header and 0 items it is VISIBLE. Without an adapter, the empty view is left
            // as it was.
            emptyLayout.setVisibility(adapter.getAdapterItemCount() == 0 && adapter.getStart() == 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public void showFailure() {
        stopRefresh();
        emptyLayout.setVisibility(GONE);
        failureView.setVisibility(VISIBLE);
    }

    /** Asks the load listener for a page, the first one when isRefresh. */
    public void onRefresh(boolean isRefresh) {
        // Unlike startRefresh, this leaves the empty view as it is.
        failureView.setVisibility(GONE);
        load(isRefresh);
    }
}
