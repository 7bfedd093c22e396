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
}
