/*
 * The touch handlers turn a downward drag into a pixel offset, and moveTo applies that offset to
 * the header and the content together. The state field moves through NONE, PULL, RELEASE,
 * REFRESHING and FINISH, and every change is forwarded to the header. onInterceptTouchEvent claims
 * a gesture only past the touch slop while the content cannot scroll up; onTouchEvent then drives
 * the drag. animateTo is the one path for springing, either back to 0 or to the header height
 * during a refresh.
 */
package com.zenbefen.android.factory.smartrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.listener.SimpleMultiPurposeListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendBaseHeader;

/**
 * The app's pull-to-refresh: pulling the content down while it is at its top moves it by the drag
 * rate and shows the header above it; let go past the header's height it refreshes (the listener's
 * onRefresh) and holds the header until finishRefresh, else it springs back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /**
     * In a pull, PULL holds below the header height and RELEASE at or past it. REFRESHING lasts
     * until finishRefresh, and FINISH stays set after the spring back until the next drag sets
     * PULL.
     */
    public static final int STATE_NONE = 0, STATE_PULL = 1, STATE_RELEASE = 2, STATE_REFRESHING = 3, STATE_FINISH = 4;

    private SmartRecyclerViewExtendBaseHeader header;
    private View content;
    /**
     * By default the content moves half the finger's travel, so a 200px drag moves it 100px.
     */
    private float dragRate = 0.5f;
    private Interpolator reboundInterpolator = new DecelerateInterpolator();
    private SimpleMultiPurposeListener listener;
    /**
     * The distance in pixels the finger must exceed before the layout takes a drag away from its
     * content.
     */
    private final int touchSlop;
    private int state = STATE_NONE;
    /**
     * The current translation in pixels: 0 is at rest, and the header height means the header is
     * fully shown.
     */
    private int offset;
    private float downY;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Installs the default header so that header is never null afterwards, which setState and
        // moveTo rely on.
        setRefreshHeader(null);
    }

    public void setDragRate(float rate) {
        dragRate = rate;
    }

    public void setReboundInterpolator(Interpolator interpolator) {
        reboundInterpolator = interpolator;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
    }

    public void setRefreshContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        // Index 0 puts the content beneath the header in drawing order, so the header stays on
        // top.
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The header above the content; null keeps a plain header of 60dp. */
    public void setRefreshHeader(SmartRecyclerViewExtendBaseHeader view) {
        // A null argument leaves an existing header in place, so only the constructor's call
        // creates the 60dp default.
        if (view == null && header != null) {
            return;
        }
        if (header != null) {
            removeView(header);
        }
        header = view != null ? view : new SmartRecyclerViewExtendBaseHeader(getContext(), Util.toDip(60));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, header.getHeaderHeight(), Gravity.TOP));
        // Reapplies the current offset so a replacement header sits where the old one was.
        moveTo(offset);
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    @Override
    public boolean autoRefresh() {
        // Returns false while already refreshing, so onRefresh does not fire twice.
        if (state == STATE_REFRESHING) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Only a running refresh can finish; in any other state this returns without animating.
        if (state == STATE_REFRESHING) {
            setState(STATE_FINISH);
            animateTo(0);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        // Takes the gesture only for a downward move beyond the slop from the down point, never
        // during a refresh, and only when neither the content nor any visible view inside it can
        // scroll further up.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && state != STATE_REFRESHING
                && ev.getY() - downY > touchSlop && !canScrollUp(content);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down event; returning true keeps the rest of
                // the gesture here.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_REFRESHING) {
                    return true;
                }
                // Upward drags clamp to 0. With dragRate 0.5 and a 120px header, a 240px drag
                // reaches 120 and switches the state to RELEASE.
                moveTo((int) Math.max(0, (ev.getY() - downY) * dragRate));
                setState(offset >= header.getHeaderHeight() ? STATE_RELEASE : STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Letting go in RELEASE refreshes. From PULL, NONE or FINISH the layout springs
                // back to 0, and during a refresh the header is left where it is.
                if (state == STATE_RELEASE) {
                    startRefresh();
                } else if (state != STATE_REFRESHING) {
                    setState(STATE_NONE);
                    animateTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The state is set before the listener runs, so isRefreshing is already true inside onRefresh.
     */
    private void startRefresh() {
        setState(STATE_REFRESHING);
        animateTo(header.getHeaderHeight());
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void setState(int newState) {
        // Only real changes reach the header, so repeated moves within PULL notify it once.
        if (state != newState) {
            state = newState;
            header.onStateChanged(newState);
        }
    }

    private void animateTo(int target) {
        // Cancelling the running spring keeps two animators from writing offset at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setInterpolator(reboundInterpolator);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveTo(int y) {
        offset = y;
        // At offset 0 the header sits a full header height above the top, and at the header height
        // its top meets the layout's top.
        header.setTranslationY(y - header.getHeaderHeight());
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    /** True when the view, or a shown view inside it, can still scroll up. */
    private static boolean canScrollUp(View view) {
        // Views that are not visible are skipped, so a hidden child cannot block the pull.
        // Otherwise any visible descendant that can scroll up counts.
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
