/*
 * Holds the four strings a share needs, each null until set, with no checks or defaults.
 */
package com.zenbefen.android.factory.bean;

/** What a share of a page carries: title, brief, the page's address and a picture. */
public class ShareBean {
    private String title;
    private String brief;
    /**
     * content_url and image_link are addresses kept as plain strings; nothing checks their form,
     * so a malformed one is passed on as given.
     */
    private String content_url;
    private String image_link;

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

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getImage_link() {
        return image_link;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }
}
