/*
 * Holds the single text value adLocalImg in a serializable bean with one getter and one setter.
 */
package com.zenbefen.android.factory.bean;

public class LauncherAdBean implements java.io.Serializable {
    private String adLocalImg;

    public String getAdLocalImg() {
        return adLocalImg;
    }

    public void setAdLocalImg(String adLocalImg) {
        this.adLocalImg = adLocalImg;
    }
}
