/*
 * A single shared instance forwards each call and keeps no cookie state of its own.
 */
package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's CookieManager (not served): hands on to Android's CookieManager. */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }

    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }

    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}
