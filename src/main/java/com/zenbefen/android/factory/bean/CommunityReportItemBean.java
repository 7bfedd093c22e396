/*
 * Holds one report entry: the reporting user's id, name and avatar, the report text, and its time
 * in two forms, each with a plain getter and setter.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** One report (complaint) of a post. */
public class CommunityReportItemBean implements Serializable {
    private ImageData avatar;
    private String content;
    /**
     * create_time and create_time_show are stored separately, and neither is computed from the
     * other here. Updating one does not change the other, so both must be set from the source.
     */
    private String create_time;
    private String create_time_show;
    private String user_id;
    private String user_name;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time_show() {
        return create_time_show;
    }

    public void setCreate_time_show(String create_time_show) {
        this.create_time_show = create_time_show;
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
