package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Calendar;
import java.util.Date;

public class Spot14Util {

    /**
     * Created on the first call and set to the current time on every call, so "today" follows
     * the day of each call.
     */
    private static Calendar currentData;

    public static String getTimeDate(String time, String pattern) {
        String timeDate = null;
        if (!Util.isEmpty(time)) {

            if (currentData == null) {
                currentData = Calendar.getInstance();
            }
            Date predate = new Date(System.currentTimeMillis());
            currentData.setTime(predate);
            // seconds timestamp -> milliseconds
            if (time.length() == 10)
                time += "000";
            Calendar recordData = Calendar.getInstance();
            Date date = new Date(ConvertUtils.toLong(time));
            if (date != null) {
                recordData.setTime(date);
                int yearDiff = recordData.get(Calendar.YEAR) - currentData.get(Calendar.YEAR);
                if (yearDiff == 0 || yearDiff == 1) {
                    // Days are compared within the same calendar year or into the next one. A
                    // record on day 100 with today on day 99 gives 1, which means "tomorrow".
                    // Past days fall to the pattern.
                    int diffDay = recordData.get(Calendar.DAY_OF_YEAR) - currentData.get(Calendar.DAY_OF_YEAR);
                    if (yearDiff == 1)
                        diffDay += currentData.getActualMaximum(Calendar.DAY_OF_YEAR);
                    if (diffDay == 0)
                        timeDate = ResourceUtils.getString(R.string.spot14_date_today_tv);
                    else if (diffDay == 1)
                        timeDate = ResourceUtils.getString(R.string.spot14_date_tomorrow_tv);
                    else if (diffDay == 2)
                        timeDate = ResourceUtils.getString(R.string.spot14_date_after_tv);
                    else
                        timeDate = DataConvertUtil.date2String(date, pattern);

                } else {
                    timeDate = DataConvertUtil.date2String(date, pattern);
                }
            }
        }
        // Returns null when time is empty.
        return timeDate;

    }

}
