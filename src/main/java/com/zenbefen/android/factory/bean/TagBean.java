package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

/** A navigator column as compared by id, fid, name and link. */
public class TagBean {
    private String id;
    private String fid;
    private String name;
    private String linkUrl;
    private String title;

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
        if (!(o instanceof TagBean)) {
            return false;
        }
        TagBean t = (TagBean) o;
        return TextUtils.equals(id, t.id) && TextUtils.equals(fid, t.fid) && TextUtils.equals(name, t.name)
                && TextUtils.equals(linkUrl, t.linkUrl);
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }
}
