package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A slider page as the ad-aware sliders take it. */
public class SliderDataBean implements Serializable {
    private boolean ad;
    private String title;
    private String response;

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
