package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * The base of the app's simple pages: hands them their module (the intent's "sign", its config as
 * module_data, its API addresses as api_data), the intent's "extra" as bundle, and a title bar
 * whose back button closes the page.
 */
public class BaseSimpleActivity extends BaseActivity implements HogeActionBar.OnMenuClickListener {
    protected String sign;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected HogeActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sign = getIntent().getStringExtra("sign");
        bundle = getIntent().getBundleExtra("extra");
        bundle = bundle == null ? new Bundle() : bundle;
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "api", ""));
        actionBar = new HogeActionBar(this);
        actionBar.setMenuClickListener(this);
    }

    /**
     * The layout with the title bar: above it (actionBarAbove), else over its top, so that the
     * layout fills the window.
     */
    public void setContentView(int layoutResID, boolean actionBarAbove) {
        View content = getLayoutInflater().inflate(layoutResID, null);
        if (actionBarAbove) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(actionBar);
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            FrameLayout root = new FrameLayout(this);
            root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            root.addView(actionBar);
            setContentView(root);
        }
    }

    /** The back button closes the page. */
    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == HogeActionBar.BACK) {
            goBack();
        }
    }

    public void goBack() {
        finish();
    }
}
