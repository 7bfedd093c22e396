/*
 * Holds one post row as a wide set of fields: text, counts and flags as strings, ImageData
 * pictures, lists of images, videos and report items, a vote-info object, and status as the only
 * int. Each getter returns its field and each setter replaces it, with no parsing, checks or
 * syncing between fields, so paired fields such as create_time and create_time_format can
 * disagree. Lists and nested objects are shared by reference, not copied. The class is
 * Serializable with no declared serialVersionUID, so the runtime computes one from the fields, and
 * changing the field set stops earlier serialized copies from reading back.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A community post (or a report of one) in a list, as CommunityJsonParse reads it. */
public class CommunityDataBean implements Serializable {
    /**
     * act_address and address are two independent strings: setting one leaves the other unchanged,
     * so a screen must choose which to show.
     */
    private String act_address;
    private String act_title;
    private String address;
    private ImageData avatar;
    /**
     * Latitude and longitude are held as strings and must be parsed before use as a coordinate:
     * Double.parseDouble("31.2") gives 31.2, while a null value makes that call throw
     * NullPointerException.
     */
    private String baidu_latitude;
    private String baidu_longitude;
    private String brief;
    private String cares_num;
    private String charge_type;
    /**
     * click_num, comment_num, enroll_num, fans_num and the other _num fields are counts kept as
     * text, so arithmetic needs parsing first, and null or "" makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String click_num;
    private String comment_num;
    /**
     * The field, its getter and its setter all share this spelling. Renaming the field also
     * changes the serialized form of the class. The list is null until set.
     */
    private ArrayList<CommunityReportItemBean> compalin_arr;
    private String content;
    private String content_url;
    /**
     * create_time and create_time_format are set separately and never derived from one another, so
     * after one changes, the other still holds its old value.
     */
    private String create_time;
    private String create_time_format;
    private String css_id;
    private String enroll_num;
    private String fans_num;
    private String forum_id;
    private String forum_title;
    /**
     * id and post_id are two separate strings with no link kept here; the bean never copies one
     * into the other.
     */
    private String id;
    /**
     * The getter returns this list itself, so sorting or clearing it through the getter changes
     * the bean. It is null until setImages is called.
     */
    private ArrayList<ImageData> images;
    /**
     * index_pic, avatar and videoImg are three independent ImageData references: any of them may
     * be null, and none falls back to another.
     */
    private ImageData index_pic;
    /**
     * isVerify and user_verify are two separate strings, and this class keeps no rule tying them
     * together.
     */
    private String isVerify;
    /**
     * Flags such as is_activity, is_top and is_hot are plain strings whose values are not checked
     * here, so a test must compare them with equals, because == compares references.
     */
    private String is_activity;
    private String is_back;
    private String is_care;
    private String is_essence;
    private String is_hot;
    private String is_manager;
    private String is_top;
    /**
     * mobile and mobile_hide are held side by side and neither setter touches the other, so
     * updating mobile leaves mobile_hide as it was.
     */
    private String mobile;
    private String mobile_hide;
    private String outlink;
    private String per_capita;
    private String pics_num;
    private String post_fid;
    private String post_id;
    private String post_num;
    private String praise_num;
    /**
     * reply_content and reply_post_num are independent, so setting new reply text does not change
     * the count.
     */
    private String reply_content;
    private String reply_post_num;
    /**
     * report_status and report_status_show are set separately, and nothing keeps the shown text in
     * step with the status value.
     */
    private String report_status;
    private String report_status_show;
    private String source;
    private String start_time;
    /**
     * time_status and time_status_text are independent too, so setting a new time_status alone
     * leaves the old text in place.
     */
    private String time_status;
    private String time_status_text;
    private String title;
    private String user_info_id;
    private String user_info_user_id;
    private String user_verify;
    private String username;
    private ImageData videoImg;
    /**
     * Returned by reference like the other lists, so adding a video through the getter changes
     * this post. It is null until setVideoList runs.
     */
    private ArrayList<CommunityVideoBean> videoList;
    /**
     * Null when never set, so code that reads vote fields must check it first. The object is
     * shared, not copied.
     */
    private CommunityVoteInfoBean vote_info;
    /**
     * status is the only int field, so it starts at 0 rather than null when never set, and a
     * reader cannot tell an unset status from one set to 0.
     */
    private int status;

    public String getAct_address() {
        return act_address;
    }

    public void setAct_address(String act_address) {
        this.act_address = act_address;
    }

    public String getAct_title() {
        return act_title;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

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

    public String getCares_num() {
        return cares_num;
    }

    public void setCares_num(String cares_num) {
        this.cares_num = cares_num;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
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

    public ArrayList<CommunityReportItemBean> getCompalin_arr() {
        return compalin_arr;
    }

    public void setCompalin_arr(ArrayList<CommunityReportItemBean> compalin_arr) {
        this.compalin_arr = compalin_arr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getCreate_time_format() {
        return create_time_format;
    }

    public void setCreate_time_format(String create_time_format) {
        this.create_time_format = create_time_format;
    }

    public String getCss_id() {
        return css_id;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public String getEnroll_num() {
        return enroll_num;
    }

    public void setEnroll_num(String enroll_num) {
        this.enroll_num = enroll_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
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

    public ArrayList<ImageData> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageData> images) {
        this.images = images;
    }

    public ImageData getIndex_pic() {
        return index_pic;
    }

    public void setIndex_pic(ImageData index_pic) {
        this.index_pic = index_pic;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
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

    public String getIs_care() {
        return is_care;
    }

    public void setIs_care(String is_care) {
        this.is_care = is_care;
    }

    public String getIs_essence() {
        return is_essence;
    }

    public void setIs_essence(String is_essence) {
        this.is_essence = is_essence;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getPer_capita() {
        return per_capita;
    }

    public void setPer_capita(String per_capita) {
        this.per_capita = per_capita;
    }

    public String getPics_num() {
        return pics_num;
    }

    public void setPics_num(String pics_num) {
        this.pics_num = pics_num;
    }

    public String getPost_fid() {
        return post_fid;
    }

    public void setPost_fid(String post_fid) {
        this.post_fid = post_fid;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_num() {
        return post_num;
    }

    public void setPost_num(String post_num) {
        this.post_num = post_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getReply_post_num() {
        return reply_post_num;
    }

    public void setReply_post_num(String reply_post_num) {
        this.reply_post_num = reply_post_num;
    }

    public String getReport_status() {
        return report_status;
    }

    public void setReport_status(String report_status) {
        this.report_status = report_status;
    }

    public String getReport_status_show() {
        return report_status_show;
    }

    public void setReport_status_show(String report_status_show) {
        this.report_status_show = report_status_show;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTime_status() {
        return time_status;
    }

    public void setTime_status(String time_status) {
        this.time_status = time_status;
    }

    public String getTime_status_text() {
        return time_status_text;
    }

    public void setTime_status_text(String time_status_text) {
        this.time_status_text = time_status_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_info_id() {
        return user_info_id;
    }

    public void setUser_info_id(String user_info_id) {
        this.user_info_id = user_info_id;
    }

    public String getUser_info_user_id() {
        return user_info_user_id;
    }

    public void setUser_info_user_id(String user_info_user_id) {
        this.user_info_user_id = user_info_user_id;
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

    public ImageData getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(ImageData videoImg) {
        this.videoImg = videoImg;
    }

    public ArrayList<CommunityVideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<CommunityVideoBean> videoList) {
        this.videoList = videoList;
    }

    public CommunityVoteInfoBean getVote_info() {
        return vote_info;
    }

    public void setVote_info(CommunityVoteInfoBean vote_info) {
        this.vote_info = vote_info;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Takes an int, unlike the other setters, so a text value from elsewhere must be parsed first,
     * for example "2" to 2.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
