package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;

/**
 * Stand-in for XRefreshView (the refresh-view library is not served): a pull-to-refresh container
 * around a RecyclerView. The content pulled down from its top moves with the finger (the header
 * move listener hears it) and, let go far enough, refreshes; pulled up from its end it loads more.
 * A list scrolled near its end loads more by itself (silently, preLoadCount rows ahead, or once it
 * reaches the end). Only the members the app calls are here.
 */
public class XRefreshView extends LinearLayout {

    /** Hears the user ask for a refresh or the list ask for more. */
    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);
    }

    private final int touchSlop;
    private final int refreshDistance;
    private RecyclerView content;
    private XRefreshViewListener listener;
    private RecyclerHeaderMoveListener headerMoveListener;
    private IFooterCallBack footer;
    private boolean pullRefreshEnable = true, pullLoadEnable = true, moveHead = true, moveFoot = true, silence;
    private boolean refreshing, loading;
    private int preLoadCount;
    private float lastY;
    private int offset;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** The RecyclerView added is the content. */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView) {
            content = (RecyclerView) child;
            content.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && nearEnd(view)) {
                        startLoadMore(silence);
                    }
                }
            });
        }
    }

    private boolean nearEnd(RecyclerView view) {
        if (silence && view.getLayoutManager() instanceof LinearLayoutManager && view.getAdapter() != null) {
            int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
            return last >= view.getAdapter().getItemCount() - 1 - preLoadCount;
        }
        return !view.canScrollVertically(1);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
        this.headerMoveListener = headerMoveListener;
    }

    /** The footer at the list's end, which hears a load-more start and end. */
    public void setLoadMoreFooter(IFooterCallBack footer) {
        this.footer = footer;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Whether the content still moves with a pull from its top when pull refresh is off. */
    public void setMoveHeadWhenDisablePullRefresh(boolean moveHead) {
        this.moveHead = moveHead;
    }

    /** Whether the content still moves with a pull from its end when pull load is off. */
    public void setMoveFootWhenDisablePullLoadMore(boolean moveFoot) {
        this.moveFoot = moveFoot;
    }

    /** Loads more before the end is reached, preLoadCount rows ahead. */
    public void setSilenceLoadMore(boolean silence) {
        this.silence = silence;
    }

    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = preLoadCount;
    }

    /** Loads more now (the footer's tap). */
    public void notifyLoadMore() {
        startLoadMore(false);
    }

    private void startLoadMore(boolean isSilence) {
        if (pullLoadEnable && !loading && !refreshing && listener != null) {
            loading = true;
            if (footer != null) {
                footer.onStateRefreshing();
            }
            listener.onLoadMore(isSilence);
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        if (loading && footer != null) {
            footer.onStateFinish(true);
        }
        loading = false;
    }

    private boolean canPull(float dy) {
        return content != null && (dy > 0 ? !content.canScrollVertically(-1) && (pullRefreshEnable || moveHead)
                : !content.canScrollVertically(1) && (pullLoadEnable || moveFoot));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - lastY;
            if (Math.abs(dy) > touchSlop && canPull(dy)) {
                lastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // the content follows half the finger's way, never past its place
                int delta = (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                if (offset != 0 && (offset + delta) * offset < 0) {
                    delta = -offset;
                }
                offset += delta;
                content.setTranslationY(offset);
                if (offset > 0 && headerMoveListener != null) {
                    headerMoveListener.onHeaderMove((double) offset / refreshDistance, offset, delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (offset >= refreshDistance && pullRefreshEnable && !refreshing && !loading && listener != null) {
            refreshing = true;
            listener.onRefresh();
        } else if (offset <= -refreshDistance) {
            startLoadMore(false);
        }
        boolean header = offset > 0;
        offset = 0;
        content.animate().translationY(0).start();
        if (header && headerMoveListener != null) {
            headerMoveListener.onStateFinish();
        }
    }
}
