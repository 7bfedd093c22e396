package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;

import com.zenbefen.android.util.LogUtil;

/** Third-party page statistics: no such SDK is built in, so a page view is only logged. */
public class ThirdStatisticsUtil {
    public static void onResume(Activity activity) {
        LogUtil.d("ThirdStatistics", activity.getClass().getSimpleName());
    }

    /** A video or live stream played: only logged, as no statistics SDK is built in. */
    public static void onVideoClickAction(Context context, CloudStatisticsShareBean bean) {
        LogUtil.d("ThirdStatistics", "video " + bean.getContent_id() + " " + bean.getTitle());
    }
}
