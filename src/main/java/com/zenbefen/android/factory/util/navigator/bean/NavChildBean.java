/*
 * Plain data holder for one navigator column: id, fid, name and linkurl. All are strings with
 * unchecked getters and setters, and any may be null until set.
 */
package com.zenbefen.android.factory.util.navigator.bean;

/** One column of a navigator. */
public class NavChildBean {
    private String id;
    private String fid;
    private String name;
    private String linkurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
