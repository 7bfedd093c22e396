package com.zenbefen.android.factory.base;

/** The base of the app's simple pages. */
public class BaseSimpleActivity extends BaseActivity {
}
