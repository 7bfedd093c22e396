/*
 * Reports the start and end of each touch gesture on a ViewPager to an optional listener, before
 * the pager handles the event.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/** A ViewPager that tells a listener when a finger goes down on it and when it leaves. */
public class SlideViewPager extends ViewPager {
    private OnDispatchTouchEventListener onDispatchTouchEventListener;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        onDispatchTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onDispatchTouchEventListener != null) {
            // The masked action ignores pointer bits, and a second finger arrives as
            // ACTION_POINTER_DOWN, so only the first finger fires onTouchDown.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                onDispatchTouchEventListener.onTouchDown();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                onDispatchTouchEventListener.onTouchUp();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnDispatchTouchEventListener {
        void onTouchDown();

        void onTouchUp();
    }
}
