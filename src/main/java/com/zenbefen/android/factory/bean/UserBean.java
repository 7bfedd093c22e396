/*
 * Holds the logged-in member's profile and access token as plain String fields, each null until
 * set and returned as stored.
 */
package com.zenbefen.android.factory.bean;

/** The logged-in member, kept in the database between starts. */
public class UserBean {
    private String id;
    private String member_id;
    private String nick_name;
    private String avatar;
    private String mobile;
    /**
     * Stored as plain text and handed out unchanged by getAccess_token.
     */
    private String access_token;
    /**
     * A text flag, so a bound-mobile check is a string comparison.
     */
    private String is_bind_mobile;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }
}
