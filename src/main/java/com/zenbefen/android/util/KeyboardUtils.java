package com.zenbefen.android.util;

import android.view.View;

import com.zenbefen.android.factory.util.Util;

/** The soft keyboard. */
public class KeyboardUtils {
    /** Hides the keyboard that the view's window shows. */
    public static void hideSoftInput(View view) {
        Util.hideSoftInput(view);
    }
}
