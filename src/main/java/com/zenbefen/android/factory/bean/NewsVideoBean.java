package com.zenbefen.android.factory.bean;

/** A video item of a slide. */
public class NewsVideoBean extends NewsBean {
}
