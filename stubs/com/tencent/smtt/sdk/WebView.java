/*
 * Calls pass to the inner Android view, and the client callbacks are rewrapped so that the app's
 * clients receive this frame rather than the inner view.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

/**
 * Stand-in for Tencent X5's WebView (the X5 browser engine is not served): a frame holding
 * Android's own WebView, to which every call and client is handed on. There is no X5 core, so
 * getX5WebViewExtension answers null, as X5 does when its core is not loaded.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView view;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return view;
    }

    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(view.getSettings());
        }
        return settings;
    }

    /**
     * Only these four page events reach the client; every other event, such as an SSL error, gets
     * Android's default handling, unlike X5, whose client can override them.
     */
    public void setWebViewClient(final WebViewClient client) {
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView v, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Only progress, custom view and file chooser events reach the client; alerts, titles,
     * permission prompts and the rest get Android's default handling here.
     */
    public void setWebChromeClient(final WebChromeClient client) {
        view.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView v, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onShowCustomView(View customView, CustomViewCallback callback) {
                client.onShowCustomView(customView, callback);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView v, android.webkit.ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // The chooser parameters, such as accepted types and capture mode, are dropped
                // here, unlike X5, which passes them to the client.
                return client.onShowFileChooser(WebView.this, filePathCallback);
            }
        });
    }

    public void setDownloadListener(DownloadListener listener) {
        view.setDownloadListener(listener);
    }

    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    /** A "javascript:" address runs in the page, as X5 does; any other loads. */
    public void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            view.evaluateJavascript(url.substring("javascript:".length()), null);
        } else {
            view.loadUrl(url);
        }
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        view.evaluateJavascript(script, callback);
    }

    public void reload() {
        view.reload();
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public void goBack() {
        view.goBack();
    }

    public String getUrl() {
        return view.getUrl();
    }

    public String getTitle() {
        return view.getTitle();
    }

    public void clearCache(boolean includeDiskFiles) {
        view.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        view.clearHistory();
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = view.getHitTestResult();
        return result == null ? null : new HitTestResult(result);
    }

    public void onResume() {
        view.onResume();
    }

    public void onPause() {
        view.onPause();
    }

    public void destroy() {
        removeView(view);
        view.destroy();
    }

    /** What the last touch hit, as Android's WebView reports it. */
    public static class HitTestResult {
        public static final int UNKNOWN_TYPE = android.webkit.WebView.HitTestResult.UNKNOWN_TYPE;
        private final android.webkit.WebView.HitTestResult result;

        HitTestResult(android.webkit.WebView.HitTestResult result) {
            this.result = result;
        }

        public int getType() {
            return result.getType();
        }
    }
}
