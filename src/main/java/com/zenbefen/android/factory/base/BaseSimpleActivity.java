package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * title bar above the view given to setContentView (or, with false, over it), with a loading view
 * and a failure view over the content (showProgressView, showLoadingFailureContainer,
 * showContentView). A fling to the right calls left2Right, which closes the page unless the page
 * handles it (BaseActivity tells a fling).
 */
public class BaseSimpleActivity extends BaseActivity implements HogeActionBar.OnMenuClickListener {
    protected String sign;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected HogeActionBar actionBar;
    protected LayoutInflater mLayoutInflater;
    protected ViewGroup rootLayout;
    /** The height of a status bar that the page draws under; the pages here draw below it. */
    protected int barHeight;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected TextView mFailureRetryText;
    /** The status bar's tint; none here, as the pages draw below the status bar. */
    protected SystemBarTintManager tintManager;
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);
        getModuleData();
        actionBar = new HogeActionBar(this);
        actionBar.setMenuClickListener(this);
        tintManager = new SystemBarTintManager(this);
    }

    /** Reads the sign, its module and API addresses, and the bundle that the page was opened with. */
    protected void getModuleData() {
        sign = getIntent().getStringExtra("sign");
        bundle = getIntent().getBundleExtra("extra");
        bundle = bundle == null ? new Bundle() : bundle;
        bundle.putString("sign", sign);
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "api", ""));
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    /** The layout as the content: under the title bar, or with false behind it. */
    public void setContentView(int layoutResID, boolean underActionBar) {
        setContentView(mLayoutInflater.inflate(layoutResID, null), underActionBar);
    }

    /** The view under the title bar; then initActionBar. */
    @Override
    public void setContentView(View view) {
        setContentView(view, true);
    }

    private void setContentView(View view, boolean underActionBar) {
        FrameLayout content = new FrameLayout(this);
        content.addView(view, new FrameLayout.LayoutParams(-1, -1));
        ProgressBar request = new ProgressBar(this);
        request.setId(R.id.request_layout);
        request.setVisibility(View.GONE);
        content.addView(request, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView failure = new TextView(this);
        failure.setId(R.id.loading_failure_layout);
        failure.setText(R.string.load_failure);
        failure.setGravity(Gravity.CENTER);
        failure.setVisibility(View.GONE);
        content.addView(failure, new FrameLayout.LayoutParams(-1, -1));
        ViewGroup root;
        if (underActionBar) {
            root = new LinearLayout(this);
            ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
            root.addView(actionBar);
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            root = new FrameLayout(this);
            root.addView(content, new FrameLayout.LayoutParams(-1, -1));
            root.addView(actionBar);
        }
        super.setContentView(root);
        initActionBar();
    }

    /** Finds the loading and failure views; a tap on the failure view is the retry. */
    protected void initBaseViews() {
        mRequestLayout = findViewById(R.id.request_layout);
        mLoadingFailureLayout = findViewById(R.id.loading_failure_layout);
        mFailureRetryText = (TextView) mLoadingFailureLayout;
    }

    /** Shows the loading view in place of the content view. */
    protected void showProgressView(boolean anim, View contentView) {
        showState(contentView, View.GONE, View.VISIBLE, View.GONE);
    }

    /** Shows the failure view in place of the content view. */
    protected void showLoadingFailureContainer(boolean anim, View contentView) {
        showState(contentView, View.GONE, View.GONE, View.VISIBLE);
    }

    protected void showContentView(boolean anim, View contentView) {
        showState(contentView, View.VISIBLE, View.GONE, View.GONE);
    }

    private void showState(View contentView, int content, int request, int failure) {
        if (contentView != null) {
            contentView.setVisibility(content);
        }
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(request);
        }
        if (mLoadingFailureLayout != null) {
            mLoadingFailureLayout.setVisibility(failure);
        }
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

    /** Leaves the page (the back of the title bar or of the device). */
    protected void goBackFI_SR() {
        finish();
    }

    public void showToast(String msg) {
        showToast(msg, 0);
    }

    public void showToast(String msg, int type) {
        CustomToast.showToast(this, msg, type);
    }

    public void showToast(int resId, int type) {
        CustomToast.showToast(this, resId, type);
    }
}
