/*
 * Extends NewsBean with more fields, each a getter and setter pair with no logic, so one instance
 * carries both the inherited news fields and these. The praise, explosured and explosureTime
 * fields are primitives, so they start as false, false and 0 rather than null. subscribeBean is
 * held by reference, so a change to the object returned by getSubscribeBean shows in this bean.
 */
package com.zenbefen.android.factory.bean;

/**
 * A short video (style 3): a news item with its site, praise, feed (channelTag, infoId) and
 * subscription fields, the history link and watch time stored with it, and its exposure state.
 */
public class ShortVideo3Bean extends NewsBean {
    private String site_id;
    private String keywords;
    /**
     * praise_num is separate from the inherited praise_count; setting one does not change the
     * other. Both are text and need parsing before arithmetic.
     */
    private String praise_num;
    private String isTop;
    private String from;
    private String channelTag;
    /**
     * third_id, third_sec_id, infoId and infoType are declared here, not in NewsBean, so NewsBean
     * and NewsVideoBean have none of them.
     */
    private String third_id;
    private String third_sec_id;
    private String infoId;
    private String infoType;
    /**
     * praise starts false, so a new instance reads as not praised until setPraise(true) is called.
     */
    private boolean praise;
    private SubscribeBean subscribeBean;
    private String special_outlink;
    private String user_id;
    /**
     * watch_time is text, not a number; a caller comparing or summing it must parse it first.
     */
    private String watch_time;
    /**
     * explosureTime stays 0 and explosured stays false until their setters are called, so a fresh
     * instance always has 0 and false.
     */
    private long explosureTime;
    private boolean explosured;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    public String getSpecial_outlink() {
        return special_outlink;
    }

    public void setSpecial_outlink(String special_outlink) {
        this.special_outlink = special_outlink;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public long getExplosureTime() {
        return explosureTime;
    }

    public void setExplosureTime(long explosureTime) {
        this.explosureTime = explosureTime;
    }

    public boolean isExplosured() {
        return explosured;
    }

    public void setExplosured(boolean explosured) {
        this.explosured = explosured;
    }
}
