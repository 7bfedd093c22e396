package com.zenbefen.android.factory.views.swipeback;

import android.app.Activity;
import android.os.Build;

public class SwipeBackUtils {
    /** Lets the page below show through while this one is dragged away. */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
