/*
 * Holds one subscription entry of the kind kept in Mix12Bean's subscribeBeans list, as ten text
 * fields that each have a getter and a setter which only read or replace the field.
 */
package com.zenbefen.android.factory.bean;

/**
 * Every field is a String, so an instance serializes without extra work and can be written as part
 * of a serialized Mix12Bean.
 */
public class Mix12SubscribeListBean implements java.io.Serializable {
    private String brief;
    private String content;
    private String fuse_id;
    private String id;
    private String imgUrl;
    /**
     * is_follow is a text flag rather than a boolean, so callers compare its text themselves, and
     * null means it was never set.
     */
    private String is_follow;
    private String keywords;
    /**
     * site_id is kept as given and is not checked against the site_id of any Mix12Bean that holds
     * this entry.
     */
    private String site_id;
    private String subscribe_mdid;
    private String title;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFuse_id() {
        return fuse_id;
    }

    public void setFuse_id(String fuse_id) {
        this.fuse_id = fuse_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    /**
     * Returns the stored subscribe_mdid text, or null if setSubscribe_mdid was never called.
     */
    public String getSubscribe_mdid() {
        return subscribe_mdid;
    }

    public void setSubscribe_mdid(String subscribe_mdid) {
        this.subscribe_mdid = subscribe_mdid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
