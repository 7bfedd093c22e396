package com.zenbefen.android.factory.util;

import android.os.Bundle;
import android.content.Context;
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

    /** Tells the third-party statistics that a list video started; none is set up here. */
    public static void onListVideoPlayAction(Context context, Bundle bundle) {
    }

    /** Umeng's SDK is not built in: the module's use is only logged. */
    public static void onEventUmeng(android.content.Context context, String sign) {
        LogUtil.d("ThirdStatistics", "module " + sign);
    }

    /** A content event ("comment" on opening, "leave" on closing) with the page's id and url. */
    public static void onEventSHW(android.os.Bundle bundle, String event) {
        LogUtil.d("ThirdStatistics", event + " " + bundle.getString("id") + " " + bundle.getString("url"));
    }
}
