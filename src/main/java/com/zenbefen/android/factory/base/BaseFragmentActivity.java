package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenbefen.android.factory.util.Util;

/**
 * Hosts one page fragment that Go2Util names: the class in the intent's FRAGMENT, its arguments
 * the intent's "extra" bundle with "sign".
 */
public class BaseFragmentActivity extends BaseActivity {
    public static final String FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = (Fragment) Util.getInstance(getIntent().getStringExtra(FRAGMENT), new Class[0], new Object[0]);
            Bundle args = getIntent().getBundleExtra("extra");
            args = args == null ? new Bundle() : args;
            args.putString("sign", getIntent().getStringExtra("sign"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    /** The swipe back goes to the page fragment. */
    @Override
    protected void left2Right() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof BaseSimpleFragment) {
            ((BaseSimpleFragment) fragment).left2Right();
        }
    }
}
