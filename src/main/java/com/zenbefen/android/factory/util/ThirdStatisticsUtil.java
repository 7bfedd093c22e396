package com.zenbefen.android.factory.util;

import android.os.Bundle;
import android.content.Context;
import android.app.Activity;

import com.zenbefen.android.util.LogUtil;

/** Third-party page statistics: no such SDK is built in, so a page view is only logged. */
public class ThirdStatisticsUtil {
    public static void onResume(Activity activity) {
        LogUtil.d("ThirdStatistics", activity.getClass().getSimpleName());
    }

    /** Tells the third-party statistics that a list video started; none is set up here. */
    public static void onListVideoPlayAction(Context context, Bundle bundle) {
    }
}
