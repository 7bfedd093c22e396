package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. The type (0 plain, 100 information, 101 failure, 102 success) only chooses the
 * wording's weight in the original design; all are shown as a plain toast here.
 */
public class CustomToast {
    public static void showToast(Context context, String msg, int type) {
        showToast(context, msg, type, 0);
    }

    public static void showToast(Context context, int resId, int type) {
        if (context != null) {
            showToast(context, context.getString(resId), type, 0);
        }
    }

    public static void showToast(Context context, String msg, int type, int duration) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, 0, 0);
    }

    public static void showToast(Context context, int resId, int type, int duration) {
        if (context != null) {
            showToast(context, context.getString(resId), type, duration);
        }
    }
}
