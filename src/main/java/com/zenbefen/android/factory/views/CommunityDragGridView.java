/*
 * dragPosition is the only drag state: set by a long press, moved along as the finger crosses
 * cells, and reset on lift or cancel. While it is set, move, up and cancel events are handled here
 * and never reach GridView's own handling. The adapter must be the editor's GridViewAdapter, since
 * hiding, swapping and showing the cell are asked of it.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenbefen.android.factory.ModCommunityStyle1EditActivity;

/**
 * The attachments' grid of the post editor, all rows at full height. A long press picks up a cell
 * (it is hidden); moving over another cell moves it there; lifting the finger shows it again.
 */
public class CommunityDragGridView extends GridView {
    private int dragPosition = INVALID_POSITION;

    public CommunityDragGridView(Context context) {
        this(context, null);
    }

    public CommunityDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                adapter().hideView(position);
                return true;
            }
        });
    }

    private ModCommunityStyle1EditActivity.GridViewAdapter adapter() {
        return (ModCommunityStyle1EditActivity.GridViewAdapter) getAdapter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int over = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Each crossing swaps the dragged cell with the one under the finger and
                    // follows it, so a cell moves one step per crossing; a point between cells
                    // gives INVALID_POSITION and is ignored.
                    if (over != INVALID_POSITION && over != dragPosition) {
                        adapter().swapView(dragPosition, over);
                        dragPosition = over;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = INVALID_POSITION;
                    adapter().showHideView();
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large lets GridView measure every row; the shift keeps it within
        // a MeasureSpec's size bits, the top two bits holding the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
