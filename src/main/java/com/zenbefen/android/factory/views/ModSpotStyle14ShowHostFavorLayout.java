/*
 * Floats short-lived hearts over this relative layout. Each addHeart call adds a new heart text
 * view at the bottom centre, animates it upward and sideways while fading it out, and removes it
 * when the animation ends.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/** The floating hearts of a like: each addHeart floats one heart up from the bottom and fades it. */
public class ModSpotStyle14ShowHostFavorLayout extends RelativeLayout {
    private static final int[] COLORS = {0xFFFF3B42, 0xFFFF9800, 0xFFE91E63, 0xFF03A9F4};
    private final Random random = new Random();

    public ModSpotStyle14ShowHostFavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(24);
        // Each heart takes one of the four colours at random.
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        heart.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // Rises by 80% of the layout's height as read at call time, so a 500 px layout gives -400
        // px, and before layout the heart only drifts. nextInt(120) yields 0..119, so the sideways
        // drift runs from -60 to 59 px.
        heart.animate().translationY(-getHeight() * 0.8f).translationX(random.nextInt(120) - 60).alpha(0)
                .setDuration(2000).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the heart in the end action keeps finished hearts from piling
                        // up as children.
                        removeView(heart);
                    }
                }).start();
    }

}
