package com.zenbefen.android.factory.player.bean;

/** What the player plays: the video's address, its title and whether it is a vertical video. */
public class PlayBean {
    private String m3u8;
    private String title;
    private boolean vertical;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
