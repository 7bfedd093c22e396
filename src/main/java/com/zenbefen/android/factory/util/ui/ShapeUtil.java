package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.GradientDrawable;

/** Rounded rectangles drawn in code. */
public class ShapeUtil {
    /** A rectangle with the corner radius, fill colour and a stroke of the width and colour. */
    public static GradientDrawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static GradientDrawable getDrawable(int radius, int fillColor) {
        return getDrawable(radius, fillColor, 0, 0);
    }
}
