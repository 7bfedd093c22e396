package com.zenbefen.android.factory.bean;

/** A news entry of a list: title, link, picture and its module. */
public class NewsBean {
    private String outlink;
    private String module_id;
    private String title;
    private String imgUrl;
    private boolean module;

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setModule(boolean module) {
        this.module = module;
    }
}
