/*
 * Shows a message through CustomToast, always passing 0 as its last argument.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;

import com.zenbefen.android.util.CustomToast;

/** A plain short toast. */
public class ToastUtil {
    public static void showToast(Context context, String msg) {
        CustomToast.showToast(context, msg, 0);
    }
}
