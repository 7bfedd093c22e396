package com.zenbefen.android.util;

import java.math.BigDecimal;

/** Lenient conversions of config and JSON values: a null, empty or unreadable value gives the default. */
public class ConvertUtils {

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static int toInt(Object value, int defValue) {
        return (int) toLong(value, defValue);
    }

    public static long toLong(Object value) {
        return toLong(value, 0L);
    }

    private static long toLong(Object value, long defValue) {
        String s = toString(value).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) toDouble(s, defValue);
        }
    }

    public static float toFloat(Object value) {
        return toFloat(value, 0f);
    }

    public static float toFloat(Object value, float defValue) {
        return (float) toDouble(value, defValue);
    }

    public static double toDouble(Object value) {
        return toDouble(value, 0d);
    }

    private static double toDouble(Object value, double defValue) {
        try {
            return Double.parseDouble(toString(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** "1" and "true" are true, "0" and "false" false; anything else gives the default. */
    public static boolean toBoolean(Object value) {
        return toBoolean(value, false);
    }

    public static boolean toBoolean(Object value, boolean defValue) {
        String s = toString(value).trim();
        if (s.equals("1") || s.equalsIgnoreCase("true")) {
            return true;
        }
        if (s.equals("0") || s.equalsIgnoreCase("false")) {
            return false;
        }
        return defValue;
    }

    /** The value's text, or "" for null. */
    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** Rounds half up to the given number of decimals. */
    public static float round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** The first value that is neither null nor empty, else "". */
    public static String outFirstNotEmpty(String... values) {
        for (String v : values) {
            if (v != null && v.length() > 0) {
                return v;
            }
        }
        return "";
    }
}
