package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;

/** Rounded backgrounds drawn in code. */
public class ViewBackGroundUtil {
    /** A rounded rectangle (radius in px) filled with fillColor, its border strokeWidth px of strokeColor. */
    public static GradientDrawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        return myCustomShape(radius, fillColor, strokeWidth, 0, strokeColor);
    }

    /** As above; a dashWidth above 0 draws the border dashed. */
    public static GradientDrawable myCustomShape(int radius, int fillColor, double strokeWidth, int dashWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke((int) Math.ceil(strokeWidth), strokeColor, dashWidth, dashWidth);
        return drawable;
    }
}
