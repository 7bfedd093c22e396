package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

/** Stand-in for Tencent X5's WebChromeClient (not served): the browser events WebView hands on. */
public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public boolean onShowFileChooser(WebView view, android.webkit.ValueCallback<Uri[]> filePathCallback) {
        return false;
    }
}
