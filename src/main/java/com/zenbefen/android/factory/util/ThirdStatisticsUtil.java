package com.zenbefen.android.factory.util;

import android.app.Activity;

import com.zenbefen.android.util.LogUtil;

/** Third-party page statistics: no such SDK is built in, so a page view is only logged. */
public class ThirdStatisticsUtil {
    public static void onResume(Activity activity) {
        LogUtil.d("ThirdStatistics", activity.getClass().getSimpleName());
    }
}
