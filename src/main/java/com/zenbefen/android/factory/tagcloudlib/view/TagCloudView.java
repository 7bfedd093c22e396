/*
 * setAdapter adds one child per tag, and start posts this Runnable. Each run advances angle and
 * requests a layout, so the turning comes from onLayout placing every child anew every 40ms. The
 * adapter's change hook calls setAdapter again, which rebuilds all children. stop clears the flag
 * and removes pending posts, so a later start begins one fresh loop. Touches are reported to the
 * IOnTouchListener so the parent stops intercepting for the gesture's life.
 */
package com.zenbefen.android.factory.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.constant.IOnTouchListener;

/**
 * A cloud of tags that turns: the adapter's tags stand on a sphere that rotates while started,
 * nearer tags drawn larger and brighter. A touch keeps the gesture from the list around it.
 */
public class TagCloudView extends ViewGroup implements Runnable {
    private static final int FRAME_MS = 40;
    private TagsAdapter adapter;
    private IOnTouchListener touchListener;
    private boolean running;
    private double angle;

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final TagsAdapter adapter) {
        this.adapter = adapter;
        // The hook lets notifyDataSetChanged rebuild the children from the adapter's current
        // count.
        adapter.setOnDataSetChanged(new Runnable() {
            @Override
            public void run() {
                setAdapter(adapter);
            }
        });
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(getContext(), i, this));
        }
        requestLayout();
    }

    public void setTouchListener(IOnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void start() {
        // The flag keeps a second start from posting a second loop, which would double the speed.
        if (!running) {
            running = true;
            post(this);
        }
    }

    public void startWithAnimation() {
        start();
    }

    public void stop() {
        running = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (running) {
            // 0.02 rad every 40ms is 0.5 rad per second, so a full turn takes about 12.6 seconds.
            angle += 0.02;
            requestLayout();
            postDelayed(this, FRAME_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            // True from the down event through the moves and false on up or cancel, so the parent
            // may intercept again after the gesture.
            touchListener.setDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured without constraints, each child takes its natural size, which onLayout centres
        // on its point.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Each tag at its point of a Fibonacci sphere, turned by angle about the vertical axis. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        // The radius is three quarters of the smaller half-size, so a 400x300 view gives centre
        // (200,150) and radius 112.
        int cx = (r - l) / 2, cy = (b - t) / 2, radius = Math.min(cx, cy) * 3 / 4;
        for (int i = 0; i < n; i++) {
            // Spaces the points evenly in height. For n=4, cos phi runs -0.75, -0.25, 0.25, 0.75,
            // from above the centre to below it.
            double phi = Math.acos(-1 + (2.0 * i + 1) / n);
            // The sqrt(n·π) factor winds the points in a spiral around the sphere. Adding angle
            // turns them all together about the vertical axis.
            double theta = Math.sqrt(n * Math.PI) * phi + angle;
            double x = Math.sin(phi) * Math.cos(theta), y = Math.cos(phi), z = Math.sin(phi) * Math.sin(theta);
            View child = getChildAt(i);
            // z runs from -1 at the back to 1 at the front and maps to scale 0.5 to 1.0 and alpha
            // 0 to 1, so a tag at z=0 is drawn at 0.75 size and half brightness.
            float scale = (float) (0.75 + 0.25 * z);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (adapter != null) {
                adapter.onThemeColorChanged(child, 0, (float) ((z + 1) / 2));
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Only x and y place a tag; z changes just its size and tint.
            int px = cx + (int) (x * radius) - w / 2, py = cy + (int) (y * radius) - h / 2;
            child.layout(px, py, px + w, py + h);
        }
    }
}
