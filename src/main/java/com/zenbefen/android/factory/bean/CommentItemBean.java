/*
 * Holds one notice as six plain strings, and each getter and setter returns or stores its value
 * unchanged, with no checks or conversion. A field stays null until its setter runs, so callers
 * that show or compare these values must handle null themselves.
 */
package com.zenbefen.android.factory.bean;

/** One notice of the moments module: someone's reply to the user's moment. */
public class CommentItemBean {
    private String id;
    private String userName;
    private String avatar;
    private String content;
    /**
     * Kept as text and never parsed here, so sorting notices by time needs the caller to parse the
     * string first.
     */
    private String createTime;
    private String momentContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMomentContent() {
        return momentContent;
    }

    public void setMomentContent(String momentContent) {
        this.momentContent = momentContent;
    }
}
