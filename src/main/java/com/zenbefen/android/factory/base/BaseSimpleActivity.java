package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/**
 * The base of the app's simple pages: hands them their module (the intent's sign, its config as
 * module_data, its API addresses as api_data) and the intent's "extra" as bundle, and puts the
 * title bar above the view given to setContentView. A fling to the right calls left2Right, which
 * closes the page unless the page handles it.
 */
public class BaseSimpleActivity extends BaseActivity implements HogeActionBar.OnMenuClickListener {
    protected String sign;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected HogeActionBar actionBar;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sign = getIntent().getStringExtra("sign");
        mLayoutInflater = LayoutInflater.from(this);
        bundle = getIntent().getBundleExtra("extra");
        bundle = bundle == null ? new Bundle() : bundle;
        bundle.putString("sign", sign);
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "api", ""));
        actionBar = new HogeActionBar(this);
        actionBar.setMenuClickListener(this);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e1 == null ? 0 : e2.getX() - e1.getX();
                if (dx > Util.toDip(100) && dx > 2 * Math.abs(e2.getY() - e1.getY())) {
                    left2Right();
                    return true;
                }
                return false;
            }
        });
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Leaves the page. */
    public void goBack() {
        finish();
    }

    /** A fling to the right: closes the page. */
    protected void left2Right() {
        finish();
    }

    protected LayoutInflater mLayoutInflater;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    /** The layout as the content: under the title bar, or with false behind it. */
    public void setContentView(int layoutResID, boolean underActionBar) {
        View view = mLayoutInflater.inflate(layoutResID, null);
        if (underActionBar) {
            setContentView(view);
            return;
        }
        android.widget.FrameLayout root = new android.widget.FrameLayout(this);
        root.addView(view, new android.widget.FrameLayout.LayoutParams(-1, -1));
        root.addView(actionBar);
        super.setContentView(root);
        initActionBar();
    }
}
