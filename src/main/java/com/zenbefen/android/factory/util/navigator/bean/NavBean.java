/*
 * Plain data holder for one navigator with id, name and its columns. nav_urls carries the parsed
 * list and db_nav_urls a text form. The accessors do no conversion between the two, so callers
 * must keep them in step.
 */
package com.zenbefen.android.factory.util.navigator.bean;

import java.util.ArrayList;

/** A navigator: its columns, kept in the database as the JSON text db_nav_urls. */
public class NavBean {
    private String id;
    private String name;
    private ArrayList<NavChildBean> nav_urls;
    private String db_nav_urls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<NavChildBean> getNav_urls() {
        return nav_urls;
    }

    public void setNav_urls(ArrayList<NavChildBean> nav_urls) {
        this.nav_urls = nav_urls;
    }

    public String getDb_nav_urls() {
        return db_nav_urls;
    }

    public void setDb_nav_urls(String db_nav_urls) {
        this.db_nav_urls = db_nav_urls;
    }
}
