/*
 * Holds a navigator column as a mutable bean. title, keyword, channelTag and data_mode are carried
 * along but ignored by equals and hashCode, so tags that differ only in those fields count as the
 * same column.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

/** A navigator column as compared by id, fid, name and link. */
public class TagBean {
    private String id;
    private String fid;
    private String name;
    private String linkUrl;
    private String title;
    private String keyword;
    private String channelTag;
    private String data_mode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getData_mode() {
        return data_mode;
    }

    public void setData_mode(String data_mode) {
        this.data_mode = data_mode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null and for other types, so equals(null) returns false before
        // any cast.
        if (!(o instanceof TagBean)) {
            return false;
        }
        TagBean t = (TagBean) o;
        // TextUtils.equals treats two nulls as equal, so two tags with all four compared fields
        // null are equal.
        return TextUtils.equals(id, t.id) && TextUtils.equals(fid, t.fid) && TextUtils.equals(name, t.name)
                && TextUtils.equals(linkUrl, t.linkUrl);
    }

    @Override
    public int hashCode() {
        // Hashes only id, which equal tags always share, so the contract with equals holds.
        // String.valueOf turns a null id into "null", so a null id hashes like the text "null".
        // Tags with id "5" and different names are unequal but land in the same bucket.
        return String.valueOf(id).hashCode();
    }
}
