package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * The base of the app's simple pages: hands them their module (the intent's sign, its config as
 * module_data, its API addresses as api_data), the intent's bundle (its "extra", with "sign") as
 * Go2Util starts them, and a title bar above the content view, with a back button that closes the
 * page.
 */
public class BaseSimpleActivity extends BaseActivity implements HogeActionBar.OnMenuClickListener {
    protected String sign;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected HogeActionBar actionBar;
    protected LayoutInflater mLayoutInflater;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);
        sign = getIntent().getStringExtra("sign");
        bundle = getIntent().getBundleExtra("extra");
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("sign", sign);
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "api", ""));
        actionBar = new HogeActionBar(this);
        actionBar.setMenuClickListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(mLayoutInflater.inflate(layoutResID, null));
    }

    /** The content below the title bar. */
    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (actionBar.getParent() == null) {
            root.addView(actionBar);
        }
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /** The module's name as the title, and the back button. */
    protected void initActionBar() {
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
        actionBar.setBackView(R.drawable.nav_back_selector);
    }

    /** Finds the request (loading) and failure layouts of the content view. */
    protected void initBaseViews() {
        mRequestLayout = findViewById(R.id.request_layout);
        mLoadingFailureLayout = findViewById(R.id.loading_failure_layout);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == HogeActionBar.BACK) {
            goBack();
        }
    }

    /** Leaves the page. */
    public void goBack() {
        finish();
    }

    /** Leaves the page (the back of the title bar or of the device). */
    protected void goBackFI_SR() {
        finish();
    }

    /** Called on a swipe from left to right; pages that allow it leave. */
    protected void left2Right() {
        goBack();
    }

    public void showToast(String msg, int type) {
        CustomToast.showToast(this, msg, type);
    }

    public void showToast(int resId, int type) {
        CustomToast.showToast(this, resId, type);
    }
}
