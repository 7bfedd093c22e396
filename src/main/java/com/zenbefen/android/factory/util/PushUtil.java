package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.support.v4.app.NotificationManagerCompat;

import com.zenbefen.android.util.LogUtil;

/** Push: the app has no push SDK here; it only checks that notifications are allowed. */
public class PushUtil {
    /** No push SDK is built into this app, so there is nothing to start. */
    public static void initPush() {
        LogUtil.i("PushUtil", "no push service");
    }

    public static void mxuCheckPush(Activity activity) {
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            LogUtil.i("PushUtil", "notifications are off");
        }
    }
}
