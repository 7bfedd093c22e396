/*
 * Holds a special's five strings with plain getters and setters.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** One special: its card in the list and the header of its detail page. */
public class SpecialBean implements Serializable {
    /**
     * Every field starts null, and the class has only the default constructor, so callers fill it
     * through the setters.
     */
    private String id;
    private String title;
    private String brief;
    private String indexpic;
    private String content_url;

    /** The picture's address. */
    public String getImgUrl() {
        // getImgUrl and getIndexpic both return indexpic, so setIndexpic changes what either
        // returns, and a null indexpic makes both null.
        return indexpic;
    }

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

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
