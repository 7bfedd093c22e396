/*
 * Holds a weather result: the current temperature as text and one WeatherCloudDayBean per day.
 * Both classes implement Serializable, so the whole object can go through Java serialization.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class WeatherCloudBean implements java.io.Serializable {
    private ArrayList<WeatherCloudDayBean> dailyBean;
    private String now_tmp;

    public ArrayList<WeatherCloudDayBean> getDailyBean() {
        return dailyBean;
    }

    public void setDailyBean(ArrayList<WeatherCloudDayBean> dailyBean) {
        this.dailyBean = dailyBean;
    }

    public String getNow_tmp() {
        return now_tmp;
    }

    public void setNow_tmp(String now_tmp) {
        this.now_tmp = now_tmp;
    }
}
