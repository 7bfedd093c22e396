/*
 * Holds one list row's playable video as position, url, title, orientation flag and id, each with
 * a getter and a setter.
 */
package com.zenbefen.android.factory.bean;

/** The video of a list row that a tap plays: its row position, address, title and orientation. */
public class ListVideoBean {
    /**
     * Starts at 0, which is also a valid first row, so an unset bean cannot be told apart from one
     * set to row 0.
     */
    private int position;
    private String url;
    private String title;
    private boolean isVertical;
    private String id;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The boolean getter is named getIsVertical instead of isVertical. It returns false until
     * setIsVertical(true) is called.
     */
    public boolean getIsVertical() {
        return isVertical;
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
