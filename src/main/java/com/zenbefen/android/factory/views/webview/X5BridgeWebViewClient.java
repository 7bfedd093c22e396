/*
 * Adapts the X5 WebViewClient callbacks to the component's client. It always passes the wrapper
 * web view given at construction, not the view the callback names. For link loading it first asks
 * the base class and hands that answer on as superResult.
 */
package com.zenbefen.android.factory.views.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** The web view's client: hands each page event of its web view on to the component's client. */
public class X5BridgeWebViewClient extends WebViewClient {
    private final X5BridgeWebView webView;
    private final HogeX5BridgeWebViewClient client;

    public X5BridgeWebViewClient(X5BridgeWebView webView, HogeX5BridgeWebViewClient client) {
        this.webView = webView;
        this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // super is evaluated first; the component's client gives the final answer, where true
        // means the web view does not load the url itself.
        return client.shouldOverrideUrlLoading(webView, url, super.shouldOverrideUrlLoading(view, url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        client.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedError(webView, errorCode, description, failingUrl);
    }
}
