/*
 * Tracks a touch from ACTION_DOWN: a down within edgeSize of the left edge starts tracking. A move
 * that goes right more than the touch slop, and more than it goes up or down, turns that into a
 * drag, and from then on the layout takes the events from its children. During a drag the
 * content's translationX follows the finger, never below 0. On release or cancel, slideTo animates
 * it off or back, and only sliding off finishes the activity.
 */
package com.zenbefen.android.factory.views.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.util.Util;

/**
 * Holds an activity's window content. A drag to the right that starts within the edge size of the
 * left side moves the content with the finger; let go past a third of the width (or
 * scrollToFinishActivity) it slides off and the activity finishes, else it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Compared with the content's translation on release: at a width of 1080 px the drag must pass
     * 324 px to finish.
     */
    private static final float FINISH_FRACTION = 0.3f;
    private Activity activity;
    private View content;
    private int edgeSize = Util.dip2px(20);
    private boolean enableGesture = true;
    private final int touchSlop;
    private float downX, downY;
    private boolean tracking, dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Moves the window's content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        // The helper makes the window background transparent, so content with no background gets
        // white and the page below shows only where the content has moved away.
        if (content.getBackground() == null) {
            content.setBackgroundColor(Color.WHITE);
        }
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Tracking needs the gesture enabled, content attached and a down no further right
                // than edgeSize pixels.
                tracking = enableGesture && content != null && downX <= edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // E.g. with a slop of 8 px, a move of 12 px right and 5 px down starts a drag; 12
                // px right and 15 px down does not.
                if (tracking && !dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    SwipeBackUtils.convertActivityToTranslucent(activity);
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children; until then taps and
        // vertical scrolls reach them.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return tracking;
            case MotionEvent.ACTION_MOVE:
                // Events sent here directly skip onInterceptTouchEvent, so the drag test is run
                // again on each move.
                onInterceptTouchEvent(ev);
                if (dragging) {
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (content.getTranslationX() > getWidth() * FINISH_FRACTION) {
                        slideTo(getWidth(), true);
                    } else {
                        slideTo(0, false);
                    }
                }
                tracking = false;
                return true;
            default:
                return tracking;
        }
    }

    public void scrollToFinishActivity() {
        slideTo(getWidth(), true);
    }

    private void slideTo(int x, final boolean finish) {
        content.animate().translationX(x).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skipped if the activity is already finishing; the exit transition is turned off
                // since the slide has already moved the page away.
                if (finish && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        }).start();
    }
}
