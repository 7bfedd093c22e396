/*
 * Groups LocationCityBean cities under one parent entry that has its own city name and id, along
 * with a spread flag that starts false.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class Mix2LocationCityBean implements java.io.Serializable {
    private ArrayList<LocationCityBean> childs_column_data;
    private String city;
    private String id;
    /**
     * A plain boolean that stays false until setSpread(true). Changing it does not touch
     * childs_column_data.
     */
    private boolean spread;

    /**
     * Returns the stored list itself, or null if it was never set, so edits made through it change
     * this entry's cities.
     */
    public ArrayList<LocationCityBean> getChilds_column_data() {
        return childs_column_data;
    }

    public void setChilds_column_data(ArrayList<LocationCityBean> childs_column_data) {
        this.childs_column_data = childs_column_data;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSpread() {
        return spread;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }
}
