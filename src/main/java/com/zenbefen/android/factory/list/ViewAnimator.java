/*
 * Wraps one view so that translations can be chained. Each call sets the offset on the view
 * immediately, with no animation or duration.
 */
package com.zenbefen.android.factory.list;

import android.view.View;

/** Moves a view at once: ViewAnimator.putOn(view).translationY(y). */
public class ViewAnimator {
    private final View view;

    /**
     * The constructor is private, so instances come only from putOn.
     */
    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float x) {
        view.setTranslationX(x);
        return this;
    }

    public ViewAnimator translationY(float y) {
        view.setTranslationY(y);
        return this;
    }
}
