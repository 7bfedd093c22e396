package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** An ad of the app's own, as a page that it opens carries it for the ad statistics. */
public class CustomAdBean implements Serializable {
    private String ad_id;
    private String ad_title;
    private String ad_outlink;
    private String ad_material;

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public String getAd_outlink() {
        return ad_outlink;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public void setAd_outlink(String ad_outlink) {
        this.ad_outlink = ad_outlink;
    }

    /** The ad's picture. */
    public String getAd_material() {
        return ad_material;
    }

    public void setAd_material(String ad_material) {
        this.ad_material = ad_material;
    }
}
