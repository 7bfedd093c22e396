package com.zenbefen.android.factory.views.comp.web;

/** What a web component tells the page that holds it. */
public interface ICompWebCallBack {
    void updateButton();

    void showLoading();

    void showFailure();

    void showData();

    void enableGoBack(boolean isCanGoBack);

    void onScrollChanged(int l, int t);

    void onPageFinished(String url);

    void onPageStarted(String url);
}
