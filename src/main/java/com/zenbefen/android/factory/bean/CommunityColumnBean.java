/*
 * Holds one plate as string fields for counts, ids, names and links, plus two ImageData holders,
 * and each getter and setter stores or returns its value unchanged. Nothing is parsed or checked,
 * so counts stay text and every field is null until set. Serializing the object works only if the
 * ImageData values it holds are serializable too.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A plate that a post can be written in, as CommunityJsonParse reads it. */
public class CommunityColumnBean implements Serializable {
    private String all_post_num;
    /**
     * avatar and picUrl are separate ImageData objects: setting one leaves the other as it was,
     * and either can be null.
     */
    private ImageData avatar;
    private String brief;
    private String cares_num;
    /**
     * f_id and id are two separate identifiers held side by side, and this class keeps no relation
     * between them, so pass the one the receiving call expects.
     */
    private String f_id;
    private String id;
    private String is_care;
    private String name;
    private String outlink;
    private ImageData picUrl;
    private String title;
    private String user_id;
    private String user_name;

    public String getAll_post_num() {
        return all_post_num;
    }

    public void setAll_post_num(String all_post_num) {
        this.all_post_num = all_post_num;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCares_num() {
        return cares_num;
    }

    public void setCares_num(String cares_num) {
        this.cares_num = cares_num;
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_care() {
        return is_care;
    }

    public void setIs_care(String is_care) {
        this.is_care = is_care;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public ImageData getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(ImageData picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
