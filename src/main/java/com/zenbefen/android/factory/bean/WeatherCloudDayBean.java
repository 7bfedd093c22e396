/*
 * Holds one day's forecast as Strings: high and low temperatures and a day text. Any arithmetic on
 * the temperatures needs parsing first, and null must be handled.
 */
package com.zenbefen.android.factory.bean;

public class WeatherCloudDayBean implements java.io.Serializable {
    private String tmpMax;
    private String tmpMin;
    private String txt_d;

    public String getTmpMax() {
        return tmpMax;
    }

    public void setTmpMax(String tmpMax) {
        this.tmpMax = tmpMax;
    }

    public String getTmpMin() {
        return tmpMin;
    }

    public void setTmpMin(String tmpMin) {
        this.tmpMin = tmpMin;
    }

    public String getTxt_d() {
        return txt_d;
    }

    public void setTxt_d(String txt_d) {
        this.txt_d = txt_d;
    }
}
