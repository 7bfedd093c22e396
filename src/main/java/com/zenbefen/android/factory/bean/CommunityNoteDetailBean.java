/*
 * Holds one community post's full detail as mutable fields, each with a plain getter and setter,
 * filled field by field and then read by display code. Most values, including counts and flags,
 * are strings, so parsing and null handling are left to the caller. Images are ImageData objects
 * or lists of them, and videos are CommunityVideoBean lists. Every list and object is stored and
 * returned as the same reference, so a change made through a getter's result changes the bean.
 * Because the class is Serializable, every field type it holds must also be serializable for the
 * bean to pass whole between components.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A community post's detail, as CommunityJsonParse reads it. */
public class CommunityNoteDetailBean implements Serializable {
    private String address;
    private ImageData avatar;
    /**
     * The two coordinates are separate strings, and nothing here keeps them in step. A caller
     * placing the post on a map must parse both and handle either one being null or not numeric.
     */
    private String baidu_latitude;
    private String baidu_longitude;
    private String brief;
    /**
     * The click, comment, praise and second-level comment counts are strings. Showing them needs
     * no conversion, but incrementing one locally means parsing it, adding, and writing the new
     * string back through its setter.
     */
    private String click_num;
    private String comment_num;
    /**
     * The body comes in three independent fields: plain text, HTML and a URL. None is derived from
     * another here, so a caller choosing which one to render must check each for null itself.
     */
    private String content;
    private String content_html;
    private String content_url;
    private String create_time;
    private String disclaimer;
    /**
     * focusUserid and focusname are two parallel lists held separately. Nothing here ties their
     * lengths or order, so code that pairs the i-th id with the i-th name should bound its loop by
     * the shorter list.
     */
    private ArrayList<ImageData> focusPics;
    private ArrayList<String> focusUserid;
    private ArrayList<String> focusname;
    private String forum_id;
    private String forum_title;
    private String id;
    private ImageData indexpic;
    /**
     * The is_ fields are flags held as text, and their values are not checked here. Compare them
     * as strings and treat null as unset.
     */
    private String is_activity;
    private String is_back;
    private String is_essence;
    /**
     * is_have_indexpic, is_have_title and is_have_video are set apart from indexpic, title and
     * videoList. This class does not check a flag against whether its field is null, so relying on
     * one alone can disagree with the other.
     */
    private String is_have_indexpic;
    private String is_have_title;
    private String is_have_video;
    private String is_hot;
    private String is_top;
    /**
     * Both a mobile and a mobile_hide string are held, and this class does no masking itself, so
     * choosing which one to show is up to the caller.
     */
    private String mobile;
    private String mobile_hide;
    private String ouser_id;
    /**
     * picList and the picsnum count are set independently, so picsnum may differ from
     * picList.size(). Code that needs the images actually present should use the list.
     */
    private ArrayList<ImageData> picList;
    private String picsnum;
    private String post_fid;
    private String praise_num;
    private String second_comment_num;
    private String share;
    private String status;
    private String title;
    private String user_id;
    private String user_verify;
    private String username;
    /**
     * The video list may be null or empty, so check for null before iterating. Each
     * CommunityVideoBean carries its own cover image.
     */
    private ArrayList<CommunityVideoBean> videoList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public String getBaidu_latitude() {
        return baidu_latitude;
    }

    public void setBaidu_latitude(String baidu_latitude) {
        this.baidu_latitude = baidu_latitude;
    }

    public String getBaidu_longitude() {
        return baidu_longitude;
    }

    public void setBaidu_longitude(String baidu_longitude) {
        this.baidu_longitude = baidu_longitude;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_html() {
        return content_html;
    }

    public void setContent_html(String content_html) {
        this.content_html = content_html;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public ArrayList<ImageData> getFocusPics() {
        return focusPics;
    }

    public void setFocusPics(ArrayList<ImageData> focusPics) {
        this.focusPics = focusPics;
    }

    public ArrayList<String> getFocusUserid() {
        return focusUserid;
    }

    public void setFocusUserid(ArrayList<String> focusUserid) {
        this.focusUserid = focusUserid;
    }

    public ArrayList<String> getFocusname() {
        return focusname;
    }

    public void setFocusname(ArrayList<String> focusname) {
        this.focusname = focusname;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getForum_title() {
        return forum_title;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public String getIs_back() {
        return is_back;
    }

    public void setIs_back(String is_back) {
        this.is_back = is_back;
    }

    public String getIs_essence() {
        return is_essence;
    }

    public void setIs_essence(String is_essence) {
        this.is_essence = is_essence;
    }

    public String getIs_have_indexpic() {
        return is_have_indexpic;
    }

    public void setIs_have_indexpic(String is_have_indexpic) {
        this.is_have_indexpic = is_have_indexpic;
    }

    public String getIs_have_title() {
        return is_have_title;
    }

    public void setIs_have_title(String is_have_title) {
        this.is_have_title = is_have_title;
    }

    public String getIs_have_video() {
        return is_have_video;
    }

    public void setIs_have_video(String is_have_video) {
        this.is_have_video = is_have_video;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile_hide() {
        return mobile_hide;
    }

    public void setMobile_hide(String mobile_hide) {
        this.mobile_hide = mobile_hide;
    }

    public String getOuser_id() {
        return ouser_id;
    }

    public void setOuser_id(String ouser_id) {
        this.ouser_id = ouser_id;
    }

    public ArrayList<ImageData> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<ImageData> picList) {
        this.picList = picList;
    }

    public String getPicsnum() {
        return picsnum;
    }

    public void setPicsnum(String picsnum) {
        this.picsnum = picsnum;
    }

    public String getPost_fid() {
        return post_fid;
    }

    public void setPost_fid(String post_fid) {
        this.post_fid = post_fid;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getSecond_comment_num() {
        return second_comment_num;
    }

    public void setSecond_comment_num(String second_comment_num) {
        this.second_comment_num = second_comment_num;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getUser_verify() {
        return user_verify;
    }

    public void setUser_verify(String user_verify) {
        this.user_verify = user_verify;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public ArrayList<CommunityVideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<CommunityVideoBean> videoList) {
        this.videoList = videoList;
    }
}
