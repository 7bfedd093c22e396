package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** An ad of the app's own, as a page that it opens carries it for the ad statistics. */
public class CustomAdBean implements Serializable {
    private String ad_id;
    private String ad_title;
    private String ad_outlink;

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public String getAd_outlink() {
        return ad_outlink;
    }
}
