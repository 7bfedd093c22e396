/*
 * Collects one content item's fields into a single mutable object as they are read, through
 * setters. Only id, site_id and module_id have getters; every other field is write-only in this
 * class. Most values, including counts and times, are strings, while praise is a boolean and
 * child_datas is a list of strings.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/** A content item of a harvest (style 5) site, as Harvest5JsonUtil reads it. */
public class Harvest5ItemBean {
    private String id;
    private String site_id;
    private String title;
    private String brief;
    private String module_id;
    private String content_id;
    private String outlink;
    /**
     * publish_time and duration are held as text with no parsing, so their format is whatever the
     * caller passes in.
     */
    private String publish_time;
    private String source;
    private String cssid;
    private String origin_id;
    private String content_fromid;
    private String column_name;
    private String column_id;
    private String bundle_id;
    private String author;
    /**
     * The comment, click, share and praise counts are strings, not numbers, so empty or
     * non-numeric values are kept exactly as given.
     */
    private String comment_num;
    private String click_num;
    private String keywords;
    private String share_num;
    private String praise_num;
    private String isTop;
    private String duration;
    /**
     * praise is the one primitive flag here and defaults to false, while the string isTop stays
     * null until it is set.
     */
    private boolean praise;
    private String content_url;
    /**
     * extend_tag_lt, imgUrl, video and videoInfoType are separate strings. None is derived from
     * another here, so each must be set on its own.
     */
    private String extend_tag_lt;
    private String imgUrl;
    private String video;
    private String videoInfoType;
    /**
     * child_datas is stored by reference, so later changes to the list passed in also show up in
     * this item. It stays null until set.
     */
    private List<String> child_datas;
    /**
     * The SubscribeBean is stored as the same reference that was passed in, with no copy.
     */
    private SubscribeBean subscribeBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setExtend_tag_lt(String extend_tag_lt) {
        this.extend_tag_lt = extend_tag_lt;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoInfoType(String videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

}
