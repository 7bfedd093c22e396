/*
 * Holds one live room as a plain bean whose getters return fields as stored and whose setters
 * replace them, with no checks.
 */
package com.zenbefen.android.factory.beans;

import com.zenbefen.android.factory.bean.ImageData;

/** A star-show live room: its site, title, viewer count and live status ("1" not started, "2" live). */
public class LiveRoomStyle14Bean {
    private String name;
    private String site_id;
    /**
     * The viewer count is text; parse it before comparing or adding.
     */
    private String num;
    /**
     * A String, so status values are matched as text, e.g. "2".equals(live_status), which is false
     * while it is null.
     */
    private String live_status;
    private String outlink;
    private String title;
    /**
     * The cover picture as an ImageData, null until set.
     */
    private ImageData indexpic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }
}
