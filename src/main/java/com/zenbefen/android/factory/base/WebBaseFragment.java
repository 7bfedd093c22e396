package com.zenbefen.android.factory.base;

import com.zenbefen.android.factory.util.X5WebViewUtil;

/**
 * The base of the web pages that drive their web view through an X5WebViewUtil; the one of the
 * page in front is mWebViewUtil, so that its holder can close a full-screen video on back.
 */
public abstract class WebBaseFragment extends BaseSimpleFragment {
    public static X5WebViewUtil mWebViewUtil;

    /** Steps back in the page's history; false when there is none. */
    public abstract boolean webGoBack();
}
