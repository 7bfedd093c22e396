/*
 * Base web component that gathers page configuration and input for subclasses, while implementing
 * most of its interface methods as no-ops or fixed defaults. setAttr has to run first: it stores
 * the activity, sign and action bar, then reads the module data, title flag, background color and
 * refresh style from the config. setData then supplies either a caller's Bundle or one that wraps
 * a single URL. Without an override, webCanGoBack reports false and getWebView returns null, so
 * callers need a null check before using the web view.
 */
package com.zenbefen.android.factory.views.comp.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompWebBase extends FrameLayout implements ICompWeb {

    protected Context mContext;
    protected Activity mActivity;
    protected ICompWebCallBack callBack;
    protected String sign;
    protected String webStyle;
    protected boolean showWebTitle;
    protected HogeActionBar actionBar;
    protected Bundle bundle;
    protected Map<String, String> module_data;

    protected String mUrl;
    protected String mCurrentUrl;
    protected int globalBackground;
    protected String mParams;

    public CompWebBase(Context context) {
        this(context, null);
    }

    public CompWebBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here. This is the only place mContext is set, and
     * showToast relies on it.
     */
    public CompWebBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void setAttr(Activity activity, String sign, HogeActionBar actionBar) {
        this.mActivity = activity;
        this.sign = sign;
        this.actionBar = actionBar;
        this.module_data = ConfigureUtils.getModuleData(sign);
        // The flag is true when the global showWebTitle value is "0", which is also the fallback
        // when the key is absent, or when isSubActivityWeb() is true. A value of "1" on a page
        // that is not a sub-activity gives false.
        this.showWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0")) || isSubActivityWeb();
        globalBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        webStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/webviewDownRefresh", "0");
    }

    @Override
    public void setData(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Builds a fresh Bundle holding the URL under "outLink" and replaces any Bundle set earlier,
     * so the last setData call wins.
     */
    @Override
    public void setData(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("outLink", url);
        this.bundle = bundle;
    }

    @Override
    public void setCallBack(ICompWebCallBack callback) {
        this.callBack = callback;
    }

    @Override
    public void init() {
    }

    @Override
    public void setAFragment(BaseSimpleFragment fragment) {
    }

    @Override
    public void setLoadingProgressBar(ProgressBar mLoadingProgress) {
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
    }

    @Override
    public void showData() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void loadUrl(String url) {
    }

    @Override
    public void fragmentVisible(boolean isVisibleToUser) {
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, but only to registered instances,
     * and this class does not register itself.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
    }

    @Override
    public boolean webCanGoBack() {
        return false;
    }

    @Override
    public void webGoBack() {

    }

    @Override
    public void goShareInvoke() {

    }

    @Override
    public X5BridgeWebView getWebView() {
        return null;
    }

    @Override
    public boolean showWebTitle() {
        return showWebTitle;
    }

    /**
     * A hook read once inside setAttr; a subclass that overrides it to return true forces
     * showWebTitle to true.
     */
    protected boolean isSubActivityWeb() {
        return false;
    }

    protected void showToast(String msg) {
        CustomToast.showToast(mContext, msg);
    }
}
