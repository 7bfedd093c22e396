package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DataConvertUtil {
    /** The time read with the first pattern, written with the second; the time as given when unreadable. */
    public static String formatTime(String time, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time));
        } catch (Exception e) {
            return time == null ? "" : time;
        }
    }

    /** The time (ms, as text) written with the pattern. */
    public static String formatTime(String time, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new java.util.Date(Long.parseLong(time)));
        } catch (Exception e) {
            return formatTime(time, "yyyy-MM-dd HH:mm:ss", toPattern);
        }
    }

    /** The time in milliseconds in the pattern, e.g. "yyyy-MM-dd". */
    public static String timestampToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new java.util.Date(time));
    }
}
