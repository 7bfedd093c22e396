package com.zenbefen.android.factory.bean;

/** A notice: a single notice (title) in the home marquee, or one date of the notice page (date, its name and the count of notices that day). */
public class SpotAnnounceBean {
    private String title;
    private String date;
    private String date_name;
    private String total;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate_name() {
        return date_name;
    }

    public void setDate_name(String date_name) {
        this.date_name = date_name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
