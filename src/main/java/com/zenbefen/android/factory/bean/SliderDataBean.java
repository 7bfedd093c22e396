/*
 * Holds a slider page's ad flag, title, response text and live status, with no logic beyond get
 * and set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A slider page as the ad-aware sliders take it. */
public class SliderDataBean implements Serializable {
    /**
     * ad starts false, so a page reads as not an ad unless setAd(true) is called.
     */
    private boolean ad;
    private String title;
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

    /** A live page's status (0 notice, 1 live, 2 recorded) and its text. */
    private int video_status;
    /**
     * An unset video_status is 0, the same value as notice, so a page whose status was never set
     * reads as a notice. The status text is kept separately and may be null.
     */
    private String video_status_text;

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public String getVideo_status_text() {
        return video_status_text;
    }

    public void setVideo_status_text(String video_status_text) {
        this.video_status_text = video_status_text;
    }
}
