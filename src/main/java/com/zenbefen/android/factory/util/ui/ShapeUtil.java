package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.GradientDrawable;

/** Rounded rectangles for backgrounds. */
public class ShapeUtil {
    public static GradientDrawable getDrawable(int radius, int fillColor) {
        return getDrawable(radius, fillColor, 0, 0);
    }

    public static GradientDrawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
