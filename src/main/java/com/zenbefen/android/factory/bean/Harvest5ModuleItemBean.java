package com.zenbefen.android.factory.bean;

/** One harvest (style 5) module entry: a site or sort with its icon and link. */
public class Harvest5ModuleItemBean {
    private String site_id;
    private String sort_id;
    private String name;
    private String outlink;
    private String icon;

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
