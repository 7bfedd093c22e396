/*
 * Holds one image record as plain mutable state: an id, a name and a URL as strings, plus pixel
 * width and height as ints. It is Serializable so it can be passed whole between components.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** An image that a separate upload answered with. */
public class CommunityImageBean implements Serializable {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * These are primitives, unlike the string fields above, so an image whose size was never set
     * reads as 0 by 0 rather than null.
     */
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
