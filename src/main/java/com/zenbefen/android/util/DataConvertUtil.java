package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text. */
public class DataConvertUtil {
    /** The date in the SimpleDateFormat pattern, e.g. "yyyy-MM-dd"; "" for no date. */
    public static String date2String(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
