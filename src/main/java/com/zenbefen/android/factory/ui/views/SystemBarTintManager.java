package com.zenbefen.android.factory.ui.views;

import android.app.Activity;
import android.os.Build;

/** Colours the status bar of an activity's window. */
public class SystemBarTintManager {
    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintColor(int color) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
