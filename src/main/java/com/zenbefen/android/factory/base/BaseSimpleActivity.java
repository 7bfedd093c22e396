package com.zenbefen.android.factory.base;

import android.os.Bundle;

/**
 * The base of the app's simple pages: hands them the page's sign and its bundle (the intent's
 * "extra", with "sign"), as Go2Util starts them.
 */
public class BaseSimpleActivity extends BaseActivity {
    protected String sign;
    protected Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sign = getIntent().getStringExtra("sign");
        bundle = getIntent().getBundleExtra("extra");
        bundle = bundle == null ? new Bundle() : bundle;
        bundle.putString("sign", sign);
    }

    /** Leaves the page. */
    public void goBack() {
        finish();
    }
}
