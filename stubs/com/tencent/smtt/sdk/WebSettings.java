/*
 * Each setter writes straight through to the Android settings object passed in at construction,
 * and nothing is stored here.
 */
package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's WebSettings (not served): hands each setting on to Android's. */
public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings settings) {
        s = settings;
    }

    public void setUseWideViewPort(boolean b) {
        s.setUseWideViewPort(b);
    }

    public void setSupportMultipleWindows(boolean b) {
        s.setSupportMultipleWindows(b);
    }

    public void setLoadWithOverviewMode(boolean b) {
        s.setLoadWithOverviewMode(b);
    }

    public void setBuiltInZoomControls(boolean b) {
        s.setBuiltInZoomControls(b);
    }

    public void setDisplayZoomControls(boolean b) {
        s.setDisplayZoomControls(b);
    }

    public void setDomStorageEnabled(boolean b) {
        s.setDomStorageEnabled(b);
    }

    public void setCacheMode(int mode) {
        s.setCacheMode(mode);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) {
        s.setJavaScriptCanOpenWindowsAutomatically(b);
    }

    public void setJavaScriptEnabled(boolean b) {
        s.setJavaScriptEnabled(b);
    }

    public void setDatabaseEnabled(boolean b) {
        s.setDatabaseEnabled(b);
    }

    public void setGeolocationDatabasePath(String path) {
        s.setGeolocationDatabasePath(path);
    }

    public void setAppCachePath(String path) {
        s.setAppCachePath(path);
    }

    public void setDatabasePath(String path) {
        s.setDatabasePath(path);
    }

    public void setGeolocationEnabled(boolean b) {
        s.setGeolocationEnabled(b);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean b) {
        s.setAllowUniversalAccessFromFileURLs(b);
    }

    public void setAllowFileAccess(boolean b) {
        s.setAllowFileAccess(b);
    }

    public void setAllowFileAccessFromFileURLs(boolean b) {
        s.setAllowFileAccessFromFileURLs(b);
    }

    /**
     * Android's WebView has ignored this setting since API 18, so passwords are never saved
     * through this stub.
     */
    public void setSavePassword(boolean b) {
        s.setSavePassword(b);
    }

    public String getUserAgentString() {
        return s.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        s.setUserAgentString(ua);
    }
}
