package com.zenbefen.android.factory.views.webview;

import android.content.Context;
import android.webkit.WebView;

/** The app's web view with its JavaScript bridge; here Android's WebView. */
public class X5BridgeWebView extends WebView {
    public X5BridgeWebView(Context context) {
        super(context);
    }
}
