package com.zenbefen.android.factory.util;

import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MXUTimeFormatUtil {
    /** Whether the time (ms) falls on today's date. */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A publish time (seconds or ms since the epoch, or "yyyy-MM-dd HH:mm[:ss]") as the lists show
     * it: "刚刚" within a minute, then minutes and hours ago, then "MM-dd" this year, else
     * "yyyy-MM-dd". A time it can't read is shown as it is.
     */
    public static String getChangeChengTime(String time) {
        long ms;
        try {
            if (time.matches("\\d+")) {
                ms = time.length() <= 10 ? Long.parseLong(time) * 1000 : Long.parseLong(time);
            } else {
                ms = new SimpleDateFormat(time.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
            }
        } catch (Exception e) {
            return time;
        }
        long ago = (System.currentTimeMillis() - ms) / 60000;
        if (ago < 1) {
            return "刚刚";
        } else if (ago < 60) {
            return ago + "分钟前";
        } else if (ago < 24 * 60) {
            return ago / 60 + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(then.getTime());
    }

    /** A start time in seconds as "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm"; "" without one. */
    public static String getChangeChengSpotTime(String time) {
        long millis = ConvertUtils.toLong(time) * 1000;
        if (millis <= 0) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return DataConvertUtil.timestampToString(millis, thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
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

    /**
     * The day label of an hourly item (publish time in seconds): none for today, "昨天" for
     * yesterday, else "MM月dd日".
     */
    public static String getChangeChengHourlyTime(String time) {
        long ms;
        try {
            ms = Long.parseLong(time) * 1000;
        } catch (Exception e) {
            return "";
        }
        if (isToday(ms)) {
            return "";
        }
        if (isToday(ms + 24 * 3600 * 1000L)) {
            return "昨天";
        }
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new java.util.Date(ms));
    }
}
