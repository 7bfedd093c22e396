/*
 * Lets the row be dragged left with the finger and reports a close when it is released far enough.
 * onInterceptTouchEvent takes the gesture away from child views once the finger has moved left
 * past the touch slop. onTouchEvent then moves the view with the finger and decides on release.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/** A hint row that is swiped away to the left (when left swipe is on); its listener hears the end. */
public class SpotRewardSwipeMenuLayout extends LinearLayout {
    public interface OnCloseEndListener {
        void onCloseEnd();
    }

    private boolean leftSwipe = true;
    private OnCloseEndListener listener;
    /**
     * X of the last down, stored by both handlers. A gesture taken over from a child delivers its
     * down only to onInterceptTouchEvent.
     */
    private float downX;
    private final int touchSlop;

    public SpotRewardSwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
    }

    public void setOnCloseEndListener(OnCloseEndListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // Only a leftward move beyond the slop is taken; taps and rightward moves stay with the
        // children.
        return leftSwipe && ev.getAction() == MotionEvent.ACTION_MOVE && downX - ev.getX() > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (leftSwipe) {
                    // The min with 0 keeps the row from moving right of its place. A finger 30 px
                    // right of the down point gives 0, and one 50 px left gives -50.
                    setTranslationX(Math.min(0, ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // swiped past a third of its width: it is closed
                if (leftSwipe && downX - ev.getX() > getWidth() / 3f && listener != null) {
                    listener.onCloseEnd();
                } else {
                    // Short swipes, and any swipe with no listener set, spring back to offset 0.
                    // At a width of 300, a 90 px swipe returns and a 120 px swipe closes.
                    setTranslationX(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
