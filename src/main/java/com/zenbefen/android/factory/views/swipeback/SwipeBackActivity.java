package com.zenbefen.android.factory.views.swipeback;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenbefen.android.factory.base.BaseSimpleActivity;

/** A page that a swipe from left to right closes (left2Right); a page may turn that off. */
public class SwipeBackActivity extends BaseSimpleActivity {
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && e2.getX() - e1.getX() > 2 * Math.abs(e2.getY() - e1.getY()) && velocityX > 0) {
                    left2Right();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** A swipe from left to right: closes the page. */
    protected void left2Right() {
        finish();
    }
}
