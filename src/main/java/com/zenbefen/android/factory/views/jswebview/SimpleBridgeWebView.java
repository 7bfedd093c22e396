/*
 * Turns on JavaScript and DOM storage at construction. The page's script can reach an object only
 * after registerBridge exposes it. The scroll override forwards vertical offsets to a single
 * optional listener.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The detail pages' web view: scripts on, the page's bridge object as window.hogeBridge, and a
 * listener of the page's scrolling.
 */
public class SimpleBridgeWebView extends WebView {
    public interface OnScrollListener {
        void onScrollChanged(int t, int oldt);
    }

    private OnScrollListener scrollListener;

    public SimpleBridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public SimpleBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    @SuppressLint("JavascriptInterface")
    public void registerBridge(Object bridge) {
        // Page scripts reach the object under this name; registering again replaces it under the
        // same name.
        addJavascriptInterface(bridge, "hogeBridge");
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first so the view's own scroll handling is done before the listener
        // hears of it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the vertical offsets are passed on; the horizontal ones are dropped.
            scrollListener.onScrollChanged(t, oldt);
        }
    }
}
