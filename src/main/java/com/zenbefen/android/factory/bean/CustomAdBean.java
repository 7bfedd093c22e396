package com.zenbefen.android.factory.bean;

public class CustomAdBean implements java.io.Serializable {
    private String ad_material;
    private String ad_outlink;
    private String ad_title;

    public String getAd_material() {
        return ad_material;
    }

    public void setAd_material(String ad_material) {
        this.ad_material = ad_material;
    }

    public String getAd_outlink() {
        return ad_outlink;
    }

    public void setAd_outlink(String ad_outlink) {
        this.ad_outlink = ad_outlink;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }
}
