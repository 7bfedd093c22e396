package com.zenbefen.android.factory.views.comp.web;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;

/** A web component: the page it loads, its host's lifecycle, and its back navigation. */
public interface ICompWeb {
    void setAttr(Activity activity, String sign, HogeActionBar actionBar);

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

    boolean webCanGoBack();

    void webGoBack();

    void goShareInvoke();

    X5BridgeWebView getWebView();

    boolean showWebTitle();

    void onEventMainThread(com.zenbefen.android.library.bean.EventBean eventBean);
}
