package com.zenbefen.android.factory.views.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * The page events a web component answers, as X5BridgeWebViewClient hands them on. By default a
 * link is handled as the web view would (superResult).
 */
public class HogeX5BridgeWebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url, boolean superResult) {
        return superResult;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
