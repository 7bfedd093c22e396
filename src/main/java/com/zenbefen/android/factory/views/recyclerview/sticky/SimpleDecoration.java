/*
 * Computes group boundaries by comparing each row's group name with the previous row's, using the
 * listener. getItemOffsets reserves groupHeight above each group's first row. onDrawOver then
 * draws each title view into that gap and draws the topmost visible group's title at the top. That
 * pinned title is pushed up when the next group's band reaches it. Titles are drawn by measuring
 * and laying out the listener's view each time, so they need no parent.
 */
package com.zenbefen.android.factory.views.recyclerview.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.sticky.listener.PowerGroupListener;

/**
 * Group titles for a vertical list: the first row of each group (by the listener's group name)
 * gets a title band above it, and the current group's title stays pinned at the top.
 */
public class SimpleDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;
    private int groupHeight;
    private int groupBackground;

    private SimpleDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    /**
     * An empty or null name means the row belongs to no group and gets no title. For example,
     * names A, A, B make positions 0 and 2 group starts.
     */
    private boolean isFirstInGroup(int position) {
        String name = listener.getGroupName(position);
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return position == 0 || !name.equals(listener.getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows being removed report NO_POSITION and get no offset.
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            // This gap is where drawGroup later paints the title band.
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the rows are drawn, so titles cover rows scrolled under them.
        int width = parent.getWidth();
        boolean pinned = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || TextUtils.isEmpty(listener.getGroupName(position))) {
                continue;
            }
            int top;
            // The first grouped child in layout order is the topmost visible one, so it alone
            // takes the pinned slot.
            if (!pinned) {
                // The topmost grouped row pins its title, pushed up by the next group's title.
                top = Math.max(0, child.getTop() - groupHeight);
                if (!isFirstInGroup(position)) {
                    // Mid-group rows have no band of their own, so the group's title is pinned at
                    // the very top.
                    top = 0;
                }
                int next = position + 1;
                if (i + 1 < parent.getChildCount() && isFirstInGroup(next)) {
                    // The next group's band spans nextTop - groupHeight to nextTop, so the pinned
                    // title must end above it. For example, with groupHeight 40 and the next row
                    // at 70, top becomes min(0, -10) = -10, which pushes the title 10 px up.
                    top = Math.min(top, parent.getChildAt(i + 1).getTop() - 2 * groupHeight);
                }
                pinned = true;
            } else if (isFirstInGroup(position)) {
                // Later group starts draw their title in the gap reserved above them.
                top = child.getTop() - groupHeight;
            } else {
                continue;
            }
            drawGroup(c, position, width, top);
        }
    }

    private void drawGroup(Canvas c, int position, int width, int top) {
        View view = listener.getGroupView(position);
        // A null view means this position has no title to draw.
        if (view == null) {
            return;
        }
        view.setBackgroundColor(groupBackground);
        // The view is not attached to any parent, so it is sized exactly to width × groupHeight
        // before every draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, groupHeight);
        // Saving and restoring keeps the translation from shifting later drawing on the canvas.
        c.save();
        c.translate(0, top);
        view.draw(c);
        c.restore();
    }

    public static class Builder {
        /**
         * The setters change this one instance, and build returns it. groupHeight stays 0 unless
         * set, which reserves no space and draws a zero-height title.
         */
        private final SimpleDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new SimpleDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setGroupBackground(int color) {
            decoration.groupBackground = color;
            return this;
        }

        public SimpleDecoration build() {
            return decoration;
        }
    }
}
