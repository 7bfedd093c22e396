/*
 * Callback implementation in which every method is empty, giving a no-op ICompWebCallBack.
 */
package com.zenbefen.android.factory.views.comp.web;

/**
 * Subclasses can extend it and override only the events they need, instead of implementing every
 * ICompWebCallBack method.
 */
public class ICompWebCallBackSimple implements ICompWebCallBack {
    @Override
    public void updateButton() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showFailure() {

    }

    @Override
    public void showData() {

    }

    @Override
    public void enableGoBack(boolean isCanGoBack) {

    }

    @Override
    public void onScrollChanged(int l, int t) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageStarted(String url) {

    }
}
