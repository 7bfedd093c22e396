package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * The base of the app's simple pages: hands them their module (the intent's sign, its config as
 * module_data, its API addresses as api_data) and the intent's "extra" as bundle, and puts the
 * title bar above (or, with overlay, over) the view given to setContentView. A fling to the right
 * (BaseActivity's) calls left2Right, which closes the page unless the page handles it.
 */
public class BaseSimpleActivity extends BaseActivity implements HogeActionBar.OnMenuClickListener {
    protected String sign;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected HogeActionBar actionBar;
    protected SystemBarTintManager tintManager;
    /** The status bar's height when the window draws beneath it, else 0. */
    protected int barHeight;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected TextView mFailureRetryText;
    protected LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);
        sign = getIntent().getStringExtra("sign");
        bundle = getIntent().getBundleExtra("extra");
        bundle = bundle == null ? new Bundle() : bundle;
        bundle.putString("sign", sign);
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "api", ""));
        actionBar = new HogeActionBar(this);
        actionBar.setMenuClickListener(this);
        tintManager = new SystemBarTintManager(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    /** The view under the title bar; then initActionBar. */
    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(actionBar);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        initActionBar();
    }

    /**
     * The layout with the title bar: above it (actionBarAbove), else over its top, so that the
     * layout fills the window.
     */
    public void setContentView(int layoutResID, boolean actionBarAbove) {
        View content = getLayoutInflater().inflate(layoutResID, null);
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            barHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        if (actionBarAbove) {
            setContentView(content);
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(actionBar);
        super.setContentView(root);
        initActionBar();
    }

    /** The module's name as the title, and the back button. */
    protected void initActionBar() {
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
        actionBar.setBackView(R.drawable.nav_back_selector);
    }

    /** The back button closes the page. */
    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == HogeActionBar.BACK) {
            finish();
        }
    }

    /** Leaves the page. */
    public void goBack() {
        finish();
    }

    /** A fling to the right: closes the page. */
    protected void left2Right() {
        finish();
    }

    /** Finds the request (loading) and failure layouts; a failure text retries on a tap. */
    protected void initBaseViews() {
        mRequestLayout = findViewById(R.id.request_layout);
        mLoadingFailureLayout = findViewById(R.id.loading_failure_layout);
        mFailureRetryText = mLoadingFailureLayout instanceof TextView ? (TextView) mLoadingFailureLayout : null;
    }

    /** Shows the request (loading) layout that initBaseViews found, the failure layout hidden. */
    protected void showProgressView(boolean isRefresh, View view) {
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
    }

    /** Hides the request and failure layouts, so the content shows. */
    protected void showContentView(boolean isRefresh, View view) {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
    }

    /** Shows the failure layout, the request layout hidden. */
    protected void showLoadingFailureContainer(boolean isRefresh, View view) {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
    }

    /** Leaves the page (the back of the title bar or of the device). */
    protected void goBackFI_SR() {
        finish();
    }

    public void showToast(String msg, int type) {
        CustomToast.showToast(this, msg, type);
    }

    public void showToast(int resId, int type) {
        CustomToast.showToast(this, resId, type);
    }
}
