/*
 * Holds one spot record as a plain mutable bean: each getter returns its field as stored, and each
 * setter replaces it with no checks, parsing or defaults beyond Java's own. Object and list fields
 * start as null and int fields start at 0 until a setter runs, so readers must handle both. Nested
 * data sits in ImageData, SpotSubscribeBean and SpotLiveInfo objects, which are held by reference.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/** A spot: a live or recorded event (style "2" is a live broadcast; time_status 0 not started, 1 live, 2 recorded) or a subject (type 2), with its publisher (subscribe). */
public class SpotBean {
    private String id;
    private String title;
    private String brief;
    private ImageData indexPic;
    private String outlink;
    private String module_id;
    /**
     * Kept as a String, so style must be compared as text, e.g. "2".equals(style), which is false
     * while style is null.
     */
    private String style;
    private int type;
    /**
     * Reads 0 when never set, the same as the not-started value, so an unset status cannot be told
     * apart from a real 0.
     */
    private int time_status;
    /**
     * A count kept as text; any arithmetic or sorting on it needs parsing first, and it may be
     * null.
     */
    private String clickCount;
    private String start_time;
    private int is_open_remind;
    private SpotSubscribeBean subscribe;
    private String create_time;
    private String top;
    private String topic_title;
    private String username;
    private ImageData avatar;
    private String content;
    /**
     * This image list and the URL list below are separate fields; nothing here keeps them the same
     * length or in step.
     */
    private ArrayList<ImageData> material;
    private ArrayList<String> picsUrlList;
    /**
     * One entry per live stream of the spot; it may be null or empty, so callers must check it
     * before taking an element.
     */
    private ArrayList<SpotLiveInfo> spot_live_infos;
    /**
     * isAudio, is_comment and is_reward are flags kept as text, so each must be compared as a
     * string.
     */
    private String isAudio;
    private String is_comment;
    private String is_reward;
    private String content_url;
    private String share_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime_status() {
        return time_status;
    }

    public void setTime_status(int time_status) {
        this.time_status = time_status;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getIs_open_remind() {
        return is_open_remind;
    }

    public void setIs_open_remind(int is_open_remind) {
        this.is_open_remind = is_open_remind;
    }

    /**
     * Returns the publisher object by reference; it is null when no publisher was set.
     */
    public SpotSubscribeBean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(SpotSubscribeBean subscribe) {
        this.subscribe = subscribe;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this bean's data.
     */
    public ArrayList<ImageData> getMaterial() {
        return material;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getMaterial.
     */
    public void setMaterial(ArrayList<ImageData> material) {
        this.material = material;
    }

    public ArrayList<String> getPicsUrlList() {
        return picsUrlList;
    }

    public void setPicsUrlList(ArrayList<String> picsUrlList) {
        this.picsUrlList = picsUrlList;
    }

    public ArrayList<SpotLiveInfo> getSpot_live_infos() {
        return spot_live_infos;
    }

    /**
     * Keeps the given list by reference, as the other list setters here do.
     */
    public void setSpot_live_infos(ArrayList<SpotLiveInfo> spot_live_infos) {
        this.spot_live_infos = spot_live_infos;
    }

    public String getIsAudio() {
        return isAudio;
    }

    public void setIsAudio(String isAudio) {
        this.isAudio = isAudio;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(String is_reward) {
        this.is_reward = is_reward;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
