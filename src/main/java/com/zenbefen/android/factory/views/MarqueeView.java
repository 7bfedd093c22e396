package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical marquee: one row at a time, each made by the IMarqueeItem callback from an item of
 * the news list, the next sliding up in every three seconds while there are two or more. A tap
 * on a row tells the OnItemClickListener its position.
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private List<?> newsList = new ArrayList<>();
    private IMarqueeItem marqueeCallback;
    private OnItemClickListener onItemClickListener;

    public interface IMarqueeItem {
        View getItemView(int position, Object data);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setNewsList(List<?> newsList) {
        this.newsList = newsList == null ? new ArrayList<>() : newsList;
    }

    public void setIMarqueeCallback(IMarqueeItem marqueeCallback) {
        this.marqueeCallback = marqueeCallback;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Makes the rows of the news list anew and starts flipping them. */
    public void start() {
        stopFlipping();
        removeAllViews();
        if (marqueeCallback == null) {
            return;
        }
        for (int i = 0; i < newsList.size(); i++) {
            final int position = i;
            View item = marqueeCallback.getItemView(i, newsList.get(i));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(item);
        }
        if (newsList.size() > 1) {
            startFlipping();
        }
    }

    /** Flips while the window shows it (0, VISIBLE) and there is more than one item. */
    public void setOnWindowVisibilityChanged(int visibility) {
        if (visibility == 0 && getChildCount() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }
}
