/*
 * A plain mutable holder of one play's state, read and written only through its getters and
 * setters; until a setter runs, the address is null and both times are 0.
 */
package com.zenbefen.android.factory.comptencentplayer.bean;

/** The state of a play: its address, duration and position in seconds. */
public class TencentLivePlayInfo {
    private String url;
    private int duration;
    private int currentPosition;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
