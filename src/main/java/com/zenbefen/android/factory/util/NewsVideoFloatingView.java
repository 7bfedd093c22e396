/*
 * A RelativeLayout that the user can drag around by touch while taps still reach it as clicks.
 * Each move event shifts the view by the raw screen distance since the previous event and adds the
 * absolute distance to running totals. On release, totals under 5 pixels on both axes count as a
 * click; anything larger is intercepted as a drag.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NewsVideoFloatingView extends RelativeLayout {

    private float startX;
    private float startY;
    private float moveX;
    private float moveY;
    private float endX;
    private float endY;

    public NewsVideoFloatingView(Context context) {
        super(context);
    }

    public NewsVideoFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; coordinates
                // relative to the view would shift with it during the drag.
                startX = event.getRawX();
                startY = event.getRawY();
                moveX = 0;
                moveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each event's absolute step is added, so back-and-forth motion accumulates
                // instead of cancelling out: +3 then -3 gives 6, which is no longer a click.
                moveX += Math.abs(event.getRawX() - startX);
                moveY += Math.abs(event.getRawY() - startY);
                float nextX = getX() + event.getRawX() - startX;
                float nextY = getY() + event.getRawY() - startY;
                setX(nextX);
                setY(nextY);
                // The start point is reset to the current position so that the next move applies
                // only the new step.
                startX = event.getRawX();
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                endX = event.getRawX();
                endY = event.getRawY();
                // A click returns false and lets children receive the release; a drag returns
                // true, which makes the framework send children a cancel instead.
                if (isClick()) {
                    performClick();
                } else {
                    isIntercept = true;
                }
                break;
        }
        return isIntercept;
    }

    private boolean isClick() {
        boolean result = false;
        if (moveX < 5 && moveY < 5) {
            result = true;
        }
        return result;
    }
}
