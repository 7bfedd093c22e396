package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** An image: its address and its size in pixels (0 when unknown). */
public class ImageData implements Serializable {
    public int height;
    private String module_id;
    public String url;
    public int width;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
