package com.zenbefen.android.factory.util;

import android.graphics.Color;

/** Colours from the config's texts. */
public class ColorUtil {
    /** The colour of a "#rrggbb" or "#aarrggbb" text; transparent when it is none. */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    /** The colour with its alpha replaced (0 to 255). */
    public static int changeAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
