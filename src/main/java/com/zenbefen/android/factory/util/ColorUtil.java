package com.zenbefen.android.factory.util;

import android.graphics.Color;

public class ColorUtil {
    /** The colour of "#rrggbb" or "#aarrggbb"; black for text that is none. */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
