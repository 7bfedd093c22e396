package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.GradientDrawable;

/** Rounded rectangles as backgrounds. */
public class ShapeUtil {
    public static GradientDrawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** With an outline of the width and colour. */
    public static GradientDrawable getDrawable(int radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = getDrawable(radius, color);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
