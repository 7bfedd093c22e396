package com.zenbefen.android.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text. */
public class DataConvertUtil {
    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String timestampToString(long millis, String pattern) {
        return date2String(new Date(millis), pattern);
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
}
