package com.tencent.smtt.sdk;

import android.content.Context;

/** Stand-in for Tencent X5's CookieSyncManager (not served): sync flushes Android's cookies. */
public class CookieSyncManager {
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    public static CookieSyncManager createInstance(Context context) {
        return INSTANCE;
    }

    public static CookieSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
