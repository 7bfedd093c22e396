/*
 * Holds one community user's profile as mutable fields: an avatar as ImageData, id and name
 * strings, a brief and a sign, and several counts and flags, each with a plain getter and setter.
 * The counts and flags are all strings, so a caller must parse them and decide how to treat null.
 * The class is Serializable so the profile can be passed whole between components.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A community user (a plate's manager, a fan, the signed-in user). */
public class CommunityPeopleBean implements Serializable {
    private ImageData avatar;
    private String brief;
    /**
     * The follow, fan, friend, post and reply counts are strings. Adjusting one after a local
     * action means parsing it, changing it and setting the new string back.
     */
    private String cares_num;
    private String fans_num;
    private String friends_num;
    /**
     * isMyCare, is_manager and is_manager_show are independent text flags that nothing here keeps
     * consistent; for example, is_manager_show is not derived from is_manager.
     */
    private String isMyCare;
    private String is_manager;
    private String is_manager_show;
    private String post_num;
    private String reply_post_num;
    private String sign;
    private String user_id;
    private String user_name;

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

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getFriends_num() {
        return friends_num;
    }

    public void setFriends_num(String friends_num) {
        this.friends_num = friends_num;
    }

    public String getIsMyCare() {
        return isMyCare;
    }

    public void setIsMyCare(String isMyCare) {
        this.isMyCare = isMyCare;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }

    public String getIs_manager_show() {
        return is_manager_show;
    }

    public void setIs_manager_show(String is_manager_show) {
        this.is_manager_show = is_manager_show;
    }

    public String getPost_num() {
        return post_num;
    }

    public void setPost_num(String post_num) {
        this.post_num = post_num;
    }

    public String getReply_post_num() {
        return reply_post_num;
    }

    public void setReply_post_num(String reply_post_num) {
        this.reply_post_num = reply_post_num;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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
