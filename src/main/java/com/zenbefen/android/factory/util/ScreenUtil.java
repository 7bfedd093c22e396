/*
 * Reads display metrics from a context's resources, either stored once in Variable globals or
 * returned fresh on each call, and looks up the status bar height by its resource name.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.variable.Variable;

public class ScreenUtil {
    /** Stores the screen's size and density in Variable. */
    public static void initScreenProperties(Context context) {
        DisplayMetrics dm = metrics(context);
        // These stored values are not updated when the screen size changes; getScreenWidth and
        // getScreenHeight give the current ones.
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        Variable.DESITY = dm.density;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** The height of the status bar in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(android.app.Activity activity) {
        // getIdentifier returns 0 when no such resource exists, which the id > 0 test below
        // catches.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
