package com.zenbefen.android.util;

import android.text.TextUtils;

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

    /** A time in seconds (or, with 13 digits, milliseconds) in the pattern; "" without one. */
    public static String setFormatData(String time, String pattern) {
        if (TextUtils.isEmpty(time) || ConvertUtils.toLong(time) <= 0) {
            return "";
        }
        long millis = ConvertUtils.toLong(time);
        return timestampToString(time.length() >= 13 ? millis : millis * 1000, pattern);
    }

    /** A time (milliseconds) as a list or detail shows it: "MM-dd HH:mm". */
    public static String standard_MixDetail(long millis) {
        return timestampToString(millis, "MM-dd HH:mm");
    }

    /** A length in seconds as minutes and seconds: 75 gives "01:15". */
    public static String getAudioTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A time in seconds as a date: "yyyy-MM-dd". */
    public static String afterFormatDate(int seconds) {
        return timestampToString(seconds * 1000L, "yyyy-MM-dd");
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
