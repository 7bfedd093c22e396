package com.zenbefen.android.factory.bean;

/** A cached detail response, kept by its request URL: the shape of a cached list, in a table of its own. */
public class DBDetailBean extends DBListBean {
}
