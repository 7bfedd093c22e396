package com.zenbefen.android.factory.util;

import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Calendar;

public class MXUTimeFormatUtil {
    /** Whether the time (ms) falls on today's date. */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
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
}
