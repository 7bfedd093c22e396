package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

/** Stand-in for X5's core extension (not served); WebView.getX5WebViewExtension answers null. */
public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);

    void scrollTo(int x, int y);
}
