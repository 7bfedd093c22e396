package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.ArrayList;

/**
 * Turns through a list of items one at a time, each drawn by the IMarqueeItem callback; stops
 * while its page is hidden.
 */
public class MarqueeView extends ViewFlipper {
    public interface IMarqueeItem {
        View getItemView(int position, Object data);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private static final int INTERVAL_MS = 3000;
    private ArrayList<?> list = new ArrayList<>();
    private IMarqueeItem marqueeItem;
    private OnItemClickListener itemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
    }

    public void setNewsList(ArrayList<?> list) {
        this.list = list;
    }

    public void setIMarqueeCallback(IMarqueeItem marqueeItem) {
        this.marqueeItem = marqueeItem;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Builds one child per item and turns through them when there are more than one. */
    public void start() {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final View view = marqueeItem.getItemView(i, list.get(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, view);
                    }
                }
            });
            addView(view);
        }
        if (list.size() > 1) {
            startFlipping();
        }
    }

    /** 0: the page shows again, so turning goes on; else it stops. */
    public void setOnWindowVisibilityChanged(int visibility) {
        if (visibility == 0 && getChildCount() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }
}
