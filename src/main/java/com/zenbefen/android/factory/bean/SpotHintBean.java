/*
 * Holds one hint message as Strings set and read without checks: an id, the user name, the text
 * and its duration.
 */
package com.zenbefen.android.factory.bean;

public class SpotHintBean {
    private String id;
    private String user_name;
    private String content;
    /**
     * The duration is kept as text, so a caller that times the hint must parse it and handle null.
     */
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
