package com.zenbefen.android.util;

/** Config and JSON text to numbers and flags, with a fallback for text that is not one. */
public class ConvertUtils {
    /** "1" and "true" (any case) are true; anything else is false. */
    public static boolean toBoolean(String s) {
        return s != null && ("1".equals(s.trim()) || "true".equalsIgnoreCase(s.trim()));
    }

    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float toFloat(String s, float defaultValue) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
