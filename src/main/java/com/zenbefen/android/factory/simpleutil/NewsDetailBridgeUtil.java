package com.zenbefen.android.factory.simpleutil;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The detail page's answers to its web page: the page calls these through the bridge object
 * (window.hogeBridge) and the listener hears them on the main thread.
 */
public class NewsDetailBridgeUtil {
    public interface INewsDetailBridge {
        /** The page's subscription state changed ("1" subscribed). */
        void next(Object data);

        void showComment(String data);

        void getSubscribeInfo(String data);
    }

    /** Whether the article is being read aloud. */
    public boolean isPlayed;
    private INewsDetailBridge listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setCallBackListener(INewsDetailBridge listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void subscribe(final String state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.next(state);
                }
            }
        });
    }

    @JavascriptInterface
    public void showComment(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.showComment(data);
                }
            }
        });
    }

    @JavascriptInterface
    public void getSubscribeInfo(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getSubscribeInfo(data);
                }
            }
        });
    }
}
