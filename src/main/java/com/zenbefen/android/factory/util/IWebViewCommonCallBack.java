package com.zenbefen.android.factory.util;

/** What a page's script tells its web component: whether the back gesture is turned off. */
public interface IWebViewCommonCallBack {
    void interactivePopDisabledCallBack(boolean disabled);
}
