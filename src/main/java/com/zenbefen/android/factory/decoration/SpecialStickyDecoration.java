package com.zenbefen.android.factory.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zenbefen.android.factory.listener.SpecialOnGroupClickListener;
import com.zenbefen.android.factory.views.recyclerview.sticky.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Group headers for a list whose rows the PowerGroupListener names groups of: each group's first
 * row gets room above it for the group's view, and the group of the top row stays drawn at the
 * top (pushed up by the next group's header). The first headerCount positions have no group. A
 * tap on a drawn header goes to the click listener with the position of the row under it.
 */
public class SpecialStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener groupListener;
    private boolean cacheEnable;
    private int headerCount;
    private int groupHeight;
    private final Paint background = new Paint();
    private SpecialOnGroupClickListener clickListener;
    private final Map<String, View> cache = new HashMap<>();
    /** The headers drawn last, by the position of the row each belongs to. */
    private final SparseArray<Rect> drawnRects = new SparseArray<>();
    private final SparseArray<View> drawnViews = new SparseArray<>();
    private boolean touchAttached;

    private SpecialStickyDecoration(PowerGroupListener groupListener) {
        this.groupListener = groupListener;
    }

    private String groupName(int position) {
        return position < headerCount || position == RecyclerView.NO_POSITION ? null : groupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = groupName(position);
        return name != null && !name.equals(groupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isFirstInGroup(parent.getChildAdapterPosition(view))) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attachTouch(parent);
        drawnRects.clear();
        drawnViews.clear();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = groupName(position);
            if (name == null || (i != 0 && !isFirstInGroup(position))) {
                continue;
            }
            int bottom = Math.max(groupHeight, child.getTop());
            // the sticky header leaves with its group's last row
            if (i == 0 && !name.equals(groupName(position + 1)) && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            View view = groupView(position, name);
            view.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, right - left, groupHeight);
            Rect rect = new Rect(left, bottom - groupHeight, right, bottom);
            c.drawRect(rect, background);
            c.save();
            c.translate(rect.left, rect.top);
            view.draw(c);
            c.restore();
            drawnRects.put(position, rect);
            drawnViews.put(position, view);
        }
    }

    private View groupView(int position, String name) {
        View view = cacheEnable ? cache.get(name) : null;
        if (view == null) {
            view = groupListener.getGroupView(position);
            if (cacheEnable) {
                cache.put(name, view);
            }
        }
        return view;
    }

    /** A tap (no move past the touch slop) on a drawn header is the header's; the rows get none of it. */
    private void attachTouch(RecyclerView parent) {
        if (touchAttached) {
            return;
        }
        touchAttached = true;
        final int slop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float downX, downY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = e.getX();
                    downY = e.getY();
                } else if (e.getAction() == MotionEvent.ACTION_UP && clickListener != null
                        && Math.abs(e.getX() - downX) < slop && Math.abs(e.getY() - downY) < slop) {
                    for (int i = 0; i < drawnRects.size(); i++) {
                        Rect rect = drawnRects.valueAt(i);
                        if (rect.contains((int) e.getX(), (int) e.getY())) {
                            View hit = hitView(drawnViews.valueAt(i), (int) e.getX() - rect.left, (int) e.getY() - rect.top);
                            clickListener.onClick(drawnRects.keyAt(i), hit.getId());
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /** The innermost view with an id under the point, else the view itself. */
    private static View hitView(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                    View hit = hitView(child, x - child.getLeft(), y - child.getTop());
                    if (hit.getId() != View.NO_ID) {
                        return hit;
                    }
                }
            }
        }
        return view;
    }

    public static class Builder {
        private final SpecialStickyDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new SpecialStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        /** Keeps each group's view once made, by group name. */
        public Builder setCacheEnable(boolean enable) {
            decoration.cacheEnable = enable;
            return this;
        }

        /** The number of positions before the grouped rows (a header view). */
        public Builder setHeaderCount(int count) {
            decoration.headerCount = count;
            return this;
        }

        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setGroupBackground(int color) {
            decoration.background.setColor(color);
            return this;
        }

        public Builder setOnClickListener(SpecialOnGroupClickListener listener) {
            decoration.clickListener = listener;
            return this;
        }

        public SpecialStickyDecoration build() {
            return decoration;
        }
    }
}
