/*
 * Holds one harvest account as fifteen text fields, each written by its own setter. The class has
 * no getters and no logic, so values are only stored here.
 */
package com.zenbefen.android.factory.bean;

/** A harvest account (site) as listed under its sort. */
public class ModHarvestDetailBean {
    private String id;
    private String sort_id;
    private String name;
    private String css_id;
    /**
     * current_num and is_subscribe are text rather than a number and a boolean, so each keeps
     * exactly what its setter was given, including null.
     */
    private String current_num;
    private String is_subscribe;
    private String app_uuid;
    private String account_name;
    /**
     * linkurl, mcrosite_url and is_outlink are separate fields, and setting one does not change
     * the others.
     */
    private String linkurl;
    private String mcrosite_url;
    private String is_outlink;
    private String indexpic;
    private String lastest_content;
    /**
     * lastest_time_text keeps the text as given and is never parsed into a time.
     */
    private String lastest_time_text;
    private String title;

    /**
     * Each setter replaces its field with the value passed in, so a later call overwrites an
     * earlier one.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setApp_uuid(String app_uuid) {
        this.app_uuid = app_uuid;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setMcrosite_url(String mcrosite_url) {
        this.mcrosite_url = mcrosite_url;
    }

    public void setIs_outlink(String is_outlink) {
        this.is_outlink = is_outlink;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public void setLastest_content(String lastest_content) {
        this.lastest_content = lastest_content;
    }

    public void setLastest_time_text(String lastest_time_text) {
        this.lastest_time_text = lastest_time_text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
