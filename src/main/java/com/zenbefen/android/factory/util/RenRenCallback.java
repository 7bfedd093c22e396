/*
 * An ItemTouchHelper callback for a stack of cards that can be swiped away in any direction but
 * not dragged. A swipe moves the first data item to the end of the list, refreshes the whole
 * adapter and passes position 0 to the click listener. While a card is being swiped, the other
 * visible children are rotated according to how far it has travelled. setData must be called with
 * a non-empty list before the first swipe.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.zenbefen.android.factory.interfaces.OnItemClickListener;

import java.util.List;

public class RenRenCallback extends ItemTouchHelper.SimpleCallback {

    protected List mDatas;
    protected RecyclerView mRv;
    protected RecyclerView.Adapter mAdapter;
    public OnItemClickListener itemClickListener;

    public RenRenCallback(RecyclerView mRv, RecyclerView.Adapter mAdapter) {
        // 0 drag directions turns dragging off; all four swipe directions are enabled.
        this(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, mRv, mAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public RenRenCallback(int dragDirs, int swipeDirs, RecyclerView mRv, RecyclerView.Adapter mAdapter) {
        super(dragDirs, swipeDirs);
        this.mRv = mRv;
        this.mAdapter = mAdapter;
    }

    public void setData(List data) {
        this.mDatas = data;
    }

    /**
     * 滑动阈值
     */
    public float getThreshold(RecyclerView.ViewHolder viewHolder) {
        // Half the RecyclerView's width; at 1080 pixels a card counts as fully travelled after
        // 540.
        return mRv.getWidth() * 0.5f;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /***
     * 换一组数据
     * @param position
     */
    public void next(int position) {
        // Rotates the list so that [A, B, C] becomes [B, C, A]; the swiped card reappears at the
        // back of the stack.
        Object remove = mDatas.remove(0);
        //放到最后
        mDatas.add(mDatas.size(), remove);
        // Every position shifts by one, so the whole data set is refreshed rather than a single
        // item.
        mAdapter.notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.setOnItemClickListener(position);
        }
    }


    /**
     * 滑出后就会消失
     * @param viewHolder
     * @param direction
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        next(0);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Straight-line distance of the swipe offset, so diagonal swipes count their full length.
        double swipValue = Math.sqrt(dX * dX + dY * dY);
        double fraction = swipValue / getThreshold(viewHolder);
        if (fraction > 1) {
            // Capped at 1 so that rotations stop changing once the threshold is passed.
            fraction = 1;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (i < childCount - 1) {
                // This equals -3 × ((2 - i) - fraction) degrees: child 0 goes from -6 at rest to
                // -3 at the threshold, and child 1 from -3 to 0. The last child is not rotated.
                float ratio = (float) (-3 * (1 - fraction / (2 - i)) * (2 - i));
                //旋转
                child.setRotation(ratio);
            }
        }
    }

}
