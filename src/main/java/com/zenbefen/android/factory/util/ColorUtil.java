package com.zenbefen.android.factory.util;

import android.graphics.Color;

/** Colours from the config's texts. */
public class ColorUtil {
    /** The colour of "#rrggbb" or "#aarrggbb" (or a colour name); black when it is none. */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color == null ? "" : color.trim());
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
