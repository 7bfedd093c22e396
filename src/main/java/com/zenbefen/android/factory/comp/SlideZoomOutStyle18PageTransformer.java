/*
 * Shrinks pages vertically as they move away from the centre, never below a minimum scale given to
 * the constructor.
 */
package com.zenbefen.android.factory.comp;

import android.support.v4.view.ViewPager;
import android.view.View;

public class SlideZoomOutStyle18PageTransformer implements ViewPager.PageTransformer {

    private float MIN_SCALE = 0.944f;

    /**
     * A scaleheight of 0 sets the minimum to 1, which turns shrinking off.
     */
    public SlideZoomOutStyle18PageTransformer(int scaleheight,float imageSideHeightRate) {
        MIN_SCALE = imageSideHeightRate;
        if (scaleheight == 0) {
            MIN_SCALE = 1;
        }
    }

    @Override
    public void transformPage(View page, float position) {
        // Scale is 1 minus the distance from the centre, floored at MIN_SCALE: with 0.94, a page
        // at 0.03 gets 0.97 and one at 0.5 gets 0.94.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        if (position <= -1) {
            page.setScaleY(MIN_SCALE);
        } else if (position < 0) {
            page.setScaleY(scaleFactor);
        } else if (position >= 0 && position < 1) {
            page.setScaleY(scaleFactor);
        } else if (position >= 1) {
            page.setScaleY(scaleFactor);
        }
    }
}
