/*
 * Carries one notice as five strings: its id, title, content, the author's user name and its
 * create time, each with a plain getter and setter. Nothing is parsed or validated here, so the
 * create time stays whatever string was set, and unset fields read as null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A notice of a community plate. */
public class CommunityModuleNoticeBean implements Serializable {
    private String content;
    private String create_time;
    private String id;
    private String title;
    private String user_name;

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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
