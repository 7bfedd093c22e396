/*
 * Holds a news detail as strings, each with a getter and setter and no logic, so every value reads
 * back exactly as set, or null. Four fields and their accessors come first, and the remaining
 * fields are declared below them. It implements Serializable without declaring serialVersionUID,
 * so the version is computed from the class's shape. Adding, removing or retyping a field
 * therefore makes copies serialized before the change unreadable.
 */
package com.zenbefen.android.factory.bean;

public class NewsDetailBean implements java.io.Serializable {
    private String column_id;
    /**
     * content and content_read are two separate strings; setting one leaves the other as it was.
     */
    private String content;
    private String content_read;
    private String title;

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_read() {
        return content_read;
    }

    public void setContent_read(String content_read) {
        this.content_read = content_read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String id;
    private String source;
    private String brief;
    private String publish_time;
    /**
     * comment_num is text, so it must be parsed before any arithmetic, and parsing throws on null
     * or non-numeric values.
     */
    private String comment_num;
    private String module_id;
    private String bundle_id;
    private String content_fromid;
    private String content_url;
    /**
     * indexpic and video_url hold addresses as plain strings; nothing checks that they are well
     * formed, and an empty string is stored as given.
     */
    private String indexpic;
    private String video_url;
    private String subscribe_id;
    private String subscribe_name;
    private String subscribe_avatar;
    /**
     * is_subscribe is a string rather than a boolean, so callers test its text, and an unset value
     * is null.
     */
    private String is_subscribe;
    /**
     * PhotosBean and ShortVideo3Bean also declare infoType, infoId, third_id and third_sec_id.
     * Each class keeps its own copy, and nothing links them.
     */
    private String infoType;
    private String infoId;
    private String third_id;
    private String third_sec_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public String getSubscribe_avatar() {
        return subscribe_avatar;
    }

    public void setSubscribe_avatar(String subscribe_avatar) {
        this.subscribe_avatar = subscribe_avatar;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }
}
