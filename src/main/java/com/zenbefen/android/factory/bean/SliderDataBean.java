package com.zenbefen.android.factory.bean;

/** A slider page's data as a module hands it to the slider. */
public class SliderDataBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
