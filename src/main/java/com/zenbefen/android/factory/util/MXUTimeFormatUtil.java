package com.zenbefen.android.factory.util;

import java.util.Calendar;

public class MXUTimeFormatUtil {
    /** Whether the time (ms) falls on today's date. */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A publish time ("yyyy-MM-dd HH:mm:ss" or seconds) as the lists show it: "刚刚" within a
     * minute, "n分钟前" within an hour, "n小时前" today, else "MM-dd"; an unreadable time as given.
     */
    public static String getChangeChengTime(String time) {
        if (time == null || time.length() == 0) {
            return "";
        }
        long ms;
        try {
            ms = time.matches("\\d+") ? Long.parseLong(time) * (time.length() <= 10 ? 1000 : 1)
                    : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return time;
        }
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60000L) {
            return "刚刚";
        } else if (diff < 3600000L) {
            return diff / 60000L + "分钟前";
        } else if (isToday(ms)) {
            return diff / 3600000L + "小时前";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.CHINA).format(new java.util.Date(ms));
    }

    /** A duration in seconds as "mm:ss" (or "h:mm:ss"); other text as given. */
    public static String getChangchengDuration(String seconds) {
        if (seconds == null || !seconds.matches("\\d+")) {
            return seconds == null ? "" : seconds;
        }
        long s = Long.parseLong(seconds);
        return s >= 3600 ? String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
