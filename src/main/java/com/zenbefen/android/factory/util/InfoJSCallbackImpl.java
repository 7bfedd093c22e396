package com.zenbefen.android.factory.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * The page's "android" script interface: what a page asks of the app. Calls come on the browser's
 * thread, so each hands its work to the main thread.
 */
public class InfoJSCallbackImpl {
    protected X5WebViewUtil mX5WebViewUtil;

    public InfoJSCallbackImpl(X5WebViewUtil mX5WebViewUtil) {
        this.mX5WebViewUtil = mX5WebViewUtil;
    }

    /** The page asks to be loaded again. */
    @JavascriptInterface
    public void onRefresh() {
        mX5WebViewUtil.post(new Runnable() {
            @Override
            public void run() {
                mX5WebViewUtil.reload();
            }
        });
    }

    /** Shows the place on a map app. */
    @JavascriptInterface
    public void goToMap(String addr, String lat, String lon, String name) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + Uri.encode(addr))));
    }

    /** Opens the dialer with the number. */
    @JavascriptInterface
    public void makeTel(String tel) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /** The page's share data (from its hoge_share_* fields). */
    @JavascriptInterface
    public void getShareContent(final String title, final String brief, final String contentUrl, final String imageLink) {
        mX5WebViewUtil.post(new Runnable() {
            @Override
            public void run() {
                mX5WebViewUtil.page_share_title = title;
                mX5WebViewUtil.page_share_content = brief;
                mX5WebViewUtil.page_share_content_url = contentUrl;
                mX5WebViewUtil.page_share_imgurl = imageLink;
            }
        });
    }

    /** The page's slider bounds (its answer to swiperAdroid()), in dp. */
    @JavascriptInterface
    public void setSliderPosition(int startX, int startY, int endX, int endY) {
        mX5WebViewUtil.setSliderPosition(startX, startY, endX, endY);
    }

    private void startActivity(Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mX5WebViewUtil.getContext().startActivity(intent);
        } catch (Exception e) {
            // no app for it
        }
    }
}
