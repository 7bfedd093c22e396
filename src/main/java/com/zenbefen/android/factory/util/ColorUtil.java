package com.zenbefen.android.factory.util;

import android.graphics.Color;

/** Colours from the config's texts. */
public class ColorUtil {
    /** The colour that the text ("#rrggbb" or "#aarrggbb") names; black when it names none. */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
