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

    /** Gradient directions of getRoundDrawable. */
    public static final int LEFT_RIGHT = 1;
    public static final int TOP_BOTTOM = 2;

    /** A rectangle of the colour with corners of the radius (px). */
    public static GradientDrawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * A gradient of the colours in the direction (LEFT_RIGHT or TOP_BOTTOM) with the corner radii
     * (px) top left, top right, bottom right, bottom left.
     */
    public static GradientDrawable getRoundDrawable(int direction, int[] colors, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable(direction == LEFT_RIGHT ? GradientDrawable.Orientation.LEFT_RIGHT
                : GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
