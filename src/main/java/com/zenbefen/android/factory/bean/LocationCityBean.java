/*
 * Holds one city entry: its name and id, coordinates kept as text, an index picture, a letter, and
 * an int history flag.
 */
package com.zenbefen.android.factory.bean;

public class LocationCityBean implements java.io.Serializable {
    private String city;
    private String id;
    /**
     * Latitude and longitude are strings, so a caller that needs numbers must parse them and
     * handle null or bad text. For example, Double.parseDouble("abc") throws
     * NumberFormatException.
     */
    private String latitude;
    private String longitude;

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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    private String indexpic;
    private String letter;

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /** 1 for a city chosen before (listed under the history title). */
    private int isHistory;

    /**
     * Returns 0 for a bean never set through setIsHistory, and 0 is not the value 1 that marks
     * history.
     */
    public int getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(int isHistory) {
        this.isHistory = isHistory;
    }
}
