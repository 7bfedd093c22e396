/*
 * Holds one subscribable site as a plain bean of String fields, each null until its setter runs
 * and returned as stored. The follow state is text, so it changes when a new string is written
 * through setIs_subscribe.
 */
package com.zenbefen.android.factory.bean;

/** A subscribable site (account) of the harvest index; is_subscribe is "1" when the user follows it. */
public class SubscribeBean {
    private String site_id;
    private String sort_id;
    private String type_id;
    private String name;
    private String brief;
    /**
     * Null until set, and a null flag equals no literal when the literal's equals is called on it,
     * so a check like "1".equals(is_subscribe) is false.
     */
    private String is_subscribe;
    private String is_member;
    /**
     * Kept as the text given, with no check that it forms a valid address.
     */
    private String content_url;
    private String publish_time;
    /**
     * A plain String here, while the star-show beans hold their pictures as ImageData.
     */
    private String indexpic;
    private String background;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
