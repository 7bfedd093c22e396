package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times for display. */
public class DataConvertUtil {
    /** The time in milliseconds in the pattern, e.g. "yyyy-MM-dd". */
    public static String timestampToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * How long ago the time (milliseconds) was: 刚刚 within a minute, N分钟前 within an hour, N小时前
     * within a day, else the time in the pattern.
     */
    public static String getRefrshTime(long time, String pattern) {
        long ago = System.currentTimeMillis() - time;
        if (ago >= 0 && ago < 60 * 1000L) {
            return "刚刚";
        } else if (ago >= 0 && ago < 3600 * 1000L) {
            return ago / 60000 + "分钟前";
        } else if (ago >= 0 && ago < 24 * 3600 * 1000L) {
            return ago / 3600000 + "小时前";
        }
        return timestampToString(time, pattern);
    }

    public static String date2String(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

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
            return timestampToString(Long.parseLong(time), toPattern);
        } catch (Exception e) {
            return formatTime(time, "yyyy-MM-dd HH:mm:ss", toPattern);
        }
    }
}
