/*
 * Carries one plate or slide as strings for counts, flags and time parts, plus two ImageData
 * holders and a list of CommunityPeopleBean entries. Each accessor only reads or writes its own
 * field, so nothing is derived, checked or kept in step between fields. Serializing the object
 * succeeds only when the ImageData and CommunityPeopleBean values it holds are serializable too.
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and adding or
 * removing a field makes earlier serialized copies fail to read back.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A community plate (forum) or a slide of the community pages, as CommunityJsonParse reads it. */
public class CommunityBBSBean implements Serializable {
    /**
     * Counts such as this one and cares_num are strings, so any arithmetic needs parsing first:
     * "12" parses to 12, while null or "" makes Integer.parseInt throw NumberFormatException.
     */
    private String all_post_num;
    private String brief;
    private String cares_num;
    private String css_id;
    /**
     * day, hours and minute are three separate strings that this class never combines, so any full
     * time or duration must be built by the caller from all three.
     */
    private String day;
    private String fid;
    private String hours;
    private String id;
    private String is_my_care;
    private String is_open_outlink;
    /**
     * The getter returns this same list, not a copy, so adding to what it returns changes this
     * bean. It is null until setManagerinfo is called.
     */
    private ArrayList<CommunityPeopleBean> managerinfo;
    private String minute;
    private String moduleId;
    private ImageData module_bg_url;
    private String outLink;
    private ImageData picUrl;
    private String post_type;
    private String title;

    public String getAll_post_num() {
        return all_post_num;
    }

    public void setAll_post_num(String all_post_num) {
        this.all_post_num = all_post_num;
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

    public String getCss_id() {
        return css_id;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_my_care() {
        return is_my_care;
    }

    public void setIs_my_care(String is_my_care) {
        this.is_my_care = is_my_care;
    }

    public String getIs_open_outlink() {
        return is_open_outlink;
    }

    public void setIs_open_outlink(String is_open_outlink) {
        this.is_open_outlink = is_open_outlink;
    }

    public ArrayList<CommunityPeopleBean> getManagerinfo() {
        return managerinfo;
    }

    public void setManagerinfo(ArrayList<CommunityPeopleBean> managerinfo) {
        this.managerinfo = managerinfo;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public ImageData getModule_bg_url() {
        return module_bg_url;
    }

    public void setModule_bg_url(ImageData module_bg_url) {
        this.module_bg_url = module_bg_url;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public ImageData getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(ImageData picUrl) {
        this.picUrl = picUrl;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
