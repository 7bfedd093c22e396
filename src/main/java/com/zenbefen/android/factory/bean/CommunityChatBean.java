/*
 * Holds one chat message or friend-request row as string fields plus a list of image strings, and
 * each getter and setter stores or returns its value unchanged. No field is derived from another,
 * so pairs such as send_uid and uid, or nickname and send_uname, are separate values and the
 * caller must pick the one it needs. The class is Serializable with no declared serialVersionUID,
 * so the runtime computes one from the fields, and changing the field set stops earlier serialized
 * copies from reading back.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A message of a community chat or a friend (request), as CommunityJsonParse reads it. */
public class CommunityChatBean implements Serializable {
    private String apply_id;
    private String audio;
    /**
     * The duration is kept as a string, so a player or label has to parse it first. It is null
     * until setAudio_duration is called.
     */
    private String audio_duration;
    private String avatar;
    private String friend_user_id;
    /**
     * Returned as the same list object, so changes made through the getter alter this message. It
     * is null until set, so check it before iterating.
     */
    private ArrayList<String> imgs;
    private String message;
    private String message_id;
    private String mtype;
    private String nickname;
    private String send_time;
    private String send_uavatar;
    private String send_uid;
    private String send_uname;
    /**
     * status and status_text are stored independently, and setting one never updates the other, so
     * a status and its text can disagree if only one of them is set.
     */
    private String status;
    private String status_text;
    private String text;
    private String uid;
    /**
     * An unread count kept as text: "3" must go through Integer.parseInt before it can be compared
     * with zero, and a null value makes that call throw NumberFormatException.
     */
    private String unread_num;
    private String user_id;

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFriend_user_id() {
        return friend_user_id;
    }

    public void setFriend_user_id(String friend_user_id) {
        this.friend_user_id = friend_user_id;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getSend_uavatar() {
        return send_uavatar;
    }

    public void setSend_uavatar(String send_uavatar) {
        this.send_uavatar = send_uavatar;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public String getSend_uname() {
        return send_uname;
    }

    public void setSend_uname(String send_uname) {
        this.send_uname = send_uname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(String unread_num) {
        this.unread_num = unread_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * This field is declared apart from the others and is never derived from send_time here. It
     * stays null until setLastSendTime is called, so a reader that compares it with another time
     * must handle null.
     */
    private String lastSendTime;

    /** The send time of the message before this one, to tell whether to show this one's time. */
    public String getLastSendTime() {
        return lastSendTime;
    }

    public void setLastSendTime(String lastSendTime) {
        this.lastSendTime = lastSendTime;
    }
}
