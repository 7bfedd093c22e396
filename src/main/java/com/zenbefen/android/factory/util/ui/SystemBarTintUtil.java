package com.zenbefen.android.factory.util.ui;

import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

/** Status bar colours. */
public class SystemBarTintUtil {
    /** Colours the status bar; a page without a tint manager keeps its colour. */
    public static void setSystemBarTintManagerColor(SystemBarTintManager tintManager, int color) {
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(color);
        }
    }
}
