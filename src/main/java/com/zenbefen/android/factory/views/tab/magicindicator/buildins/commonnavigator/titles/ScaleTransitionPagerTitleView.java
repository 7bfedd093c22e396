/*
 * Every pager callback becomes one selected fraction: selection gives 1, deselection 0, leaving
 * gives 1 minus the leave fraction, and entering gives the enter fraction. show turns that
 * fraction into both colour and scale in one step, so the two always move together.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.widget.TextView;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A title whose colour and size follow the pager: the selected colour at maxScale on its page, the
 * normal colour at minScale off it, and between the two while the pager scrolls.
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {
    /**
     * One evaluator serves every title; it returns the blended colour as an Integer.
     */
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();
    /**
     * Both colours start at 0, fully transparent, until their setters run, so an unset colour
     * blends toward transparent.
     */
    private int normalColor;
    private int selectedColor;
    private float minScale = 0.75f;
    private float maxScale = 1f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        show(1);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        show(0);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        show(1 - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        show(enterPercent);
    }

    /** Between normal (0) and selected (1). */
    private void show(float selectedPercent) {
        setTextColor((Integer) ARGB.evaluate(selectedPercent, normalColor, selectedColor));
        // Linear between the bounds: with the defaults 0.75 and 1, a fraction of 0.4 gives 0.75 +
        // 0.25 * 0.4 = 0.85, the same on both axes.
        float scale = minScale + (maxScale - minScale) * selectedPercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
