/*
 * Detects taps on the chat list while keeping normal scrolling. It records where a touch went down
 * and, on the up, calls the listener only when the finger moved less than the touch slop on both
 * axes.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** The chat list over the live video; a tap on it (not a scroll) is handed to its listener. */
public class SpotShowHostChatRecyclerView extends RecyclerView {
    public interface OnclickClistener {
        void onClick();
    }

    private OnclickClistener listener;
    private float downX, downY;
    private final int touchSlop;

    public SpotShowHostChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnclickClistener(OnclickClistener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && listener != null
                && Math.abs(e.getX() - downX) < touchSlop && Math.abs(e.getY() - downY) < touchSlop) {
            listener.onClick();
        }
        // Every event still goes to RecyclerView, so scrolling works whether or not a tap is
        // reported.
        return super.onTouchEvent(e);
    }
}
