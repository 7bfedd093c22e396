/*
 * Lets a hosting page treat web components of different kinds alike. The page passes in its
 * activity, action bar, fragment and progress bar, gives the content either as a Bundle or as a
 * URL, and registers an ICompWebCallBack to hear loading and navigation state. The page forwards
 * its own lifecycle, configuration, result, permission and event callbacks through the matching
 * methods.
 */
package com.zenbefen.android.factory.views.comp.web;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.library.bean.EventBean;

/** A web component: the page that holds it sets it up, drives it and hands it its lifecycle. */
public interface ICompWeb {
    void setAttr(Activity activity, String sign, HogeActionBar actionBar);

    /**
     * Two ways to hand in content: a Bundle of arguments here, or a URL string directly in the
     * overload below.
     */
    void setData(Bundle bundle);

    void setData(String url);

    void setCallBack(ICompWebCallBack callback);

    void init();

    void setAFragment(BaseSimpleFragment fragment);

    void setLoadingProgressBar(ProgressBar mLoadingProgress);

    void setDynamicBundle(Bundle bundle);

    void showData();

    void reload();

    void loadUrl(String url);

    void fragmentVisible(boolean isVisibleToUser);

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onEventMainThread(EventBean eventBean);

    /**
     * The holder can check this before webGoBack to decide whether back steps through web history
     * or leaves the page.
     */
    boolean webCanGoBack();

    void webGoBack();

    void goShareInvoke();

    X5BridgeWebView getWebView();

    boolean showWebTitle();
}
