package com.zenbefen.android.factory.bean;

/** A slider page's data as a module hands it to the slider. */
public class SliderDataBean implements java.io.Serializable {
    private String title;
    private boolean ad;
    private String response;

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
