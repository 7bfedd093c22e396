package com.zenbefen.android.factory.bean;

/** A harvest sort by id and title. */
public class ModHarvestSortBean {
    private String id;
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
