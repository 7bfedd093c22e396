package com.zenbefen.android.factory.util;

import android.graphics.Color;

/** Colours from their "#rrggbb" or "#aarrggbb" text. */
public class ColorUtil {
    /** The colour of the text; text that is no colour gives transparent. */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
