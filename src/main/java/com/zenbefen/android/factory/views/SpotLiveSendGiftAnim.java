/*
 * Queues gifts and shows them as rows in the given container, which the constructor casts to
 * ViewGroup. addGift appends to the waiting queue and calls showNext. showNext adds a row only
 * while the container has fewer than two children. Each row removes itself after three seconds and
 * calls showNext again, so waiting gifts drain in order as rows free up.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.Util;

import java.util.LinkedList;

/**
 * The gifts sent in the room, each slid in as a row "sender: gift" in the gift area for a few
 * seconds. At most two rows show at once; the rest wait their turn in order.
 */
public class SpotLiveSendGiftAnim {
    private static final int MAX_ROWS = 2;
    private static final int SHOW_TIME = 3000;
    private final Context context;
    private final ViewGroup container;
    private final boolean horizontal;
    private final LinkedList<SpotGiftContentBean> waiting = new LinkedList<>();

    public SpotLiveSendGiftAnim(Context context, View container, boolean horizontal) {
        this.context = context;
        this.container = (ViewGroup) container;
        this.horizontal = horizontal;
    }

    public void addGift(SpotGiftContentBean gift) {
        waiting.add(gift);
        showNext();
    }

    private void showNext() {
        // The limit counts every child of the container, so any other view placed in it leaves
        // fewer free rows.
        if (waiting.isEmpty() || container.getChildCount() >= MAX_ROWS) {
            return;
        }
        SpotGiftContentBean gift = waiting.poll();
        final TextView row = new TextView(context);
        row.setText(context.getString(R.string.spot14_gift_sent, gift.getSend_user_name(), gift.getGoods_name()));
        row.setTextColor(Color.WHITE);
        row.setBackgroundResource(R.drawable.spot14_gift_row_bg);
        // The horizontal layout gets 4dp of vertical and 8dp of horizontal padding; the other
        // layout gets 6dp and 12dp.
        int pad = Util.dip2px(horizontal ? 4 : 6);
        row.setPadding(pad * 2, pad, pad * 2, pad);
        container.addView(row);
        // Slides the row in over 300 ms from 200dp to the left of its place.
        TranslateAnimation in = new TranslateAnimation(-Util.dip2px(200), 0, 0, 0);
        in.setDuration(300);
        row.startAnimation(in);
        row.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removing the row first frees a slot, so the showNext that follows can place the
                // next waiting gift.
                container.removeView(row);
                showNext();
            }
        }, SHOW_TIME);
    }
}
