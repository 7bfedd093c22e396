/*
 * Wraps the X5 web view so callers receive page scroll positions without handling its inner view.
 */
package com.zenbefen.android.factory.views.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/** The pages' web view: tells its OnScrollChangedListener where the page has scrolled to. */
public class X5BridgeWebView extends WebView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t);
    }

    public X5BridgeWebView(Context context) {
        super(context);
    }

    public X5BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is set on the view returned by getView, not on this wrapper. A later call
     * replaces the earlier listener, and only the new x and y offsets are passed on.
     */
    public void setOnScrollChangedListener(final OnScrollChangedListener listener) {
        getView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.onScrollChanged(scrollX, scrollY);
            }
        });
    }
}
