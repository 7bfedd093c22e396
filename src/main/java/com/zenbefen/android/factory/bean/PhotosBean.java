/*
 * Holds a photo set's fields as strings, plus the list of its pictures as ImgBean entries, with no
 * logic beyond get and set. The list is the only field with a starting value, so a new instance
 * has zero pictures rather than null. The bean and its nested ImgBean both implement Serializable,
 * because the picture list is serialized along with the set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A photo set: its fields and its pictures (imgs), each an address with a caption. */
public class PhotosBean implements Serializable {
    /**
     * imgs starts as an empty ArrayList, so getImgs never returns null unless setImgs(null) is
     * called. setImgs replaces the list by reference and getImgs hands back that same list, so
     * adding to it adds to the bean. A set with three pictures has imgs.size() of 3.
     */
    private ArrayList<ImgBean> imgs = new ArrayList<>();
    private String id;
    private String title;
    private String brief;
    private String source;
    /**
     * comment_num is text; parse it before counting, since parsing throws on null or non-numeric
     * values.
     */
    private String comment_num;
    private String module_id;
    private String bundle_id;
    private String content_fromid;
    private String content_url;
    private String subscribe_id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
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

    public ArrayList<ImgBean> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ImgBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * ImgBean is static, so it can be created without a PhotosBean. It must be Serializable
     * because ArrayList serializes each element, and one non-serializable entry would make
     * serializing the whole set fail.
     */
    public static class ImgBean implements Serializable {
        private String url;
        private String brief;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }
    }
}
