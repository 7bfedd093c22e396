/*
 * Holds one live message: who posted it, its text, when, and an avatar, with a getter and setter
 * per field and no logic.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class Spot4LiveMessageBean implements Serializable {
    private String id;
    private String user_id;
    private String user_name;
    private String content;
    /**
     * create_time is text, so sorting messages by it needs parsing first.
     */
    private String create_time;
    /**
     * avatar is an ImageData, not a string. Because this class is Serializable, serializing a
     * message with a non-null avatar fails unless ImageData is serializable too.
     */
    private ImageData avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }
}
