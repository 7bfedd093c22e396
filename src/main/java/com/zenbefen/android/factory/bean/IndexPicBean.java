/*
 * Holds one image as text, with host, dir, filepath and filename kept apart next to a separate
 * url, and height and width stored as strings.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** An image with the parts of its address kept apart (host, dir, filepath, filename). */
public class IndexPicBean implements Serializable {
    private String dir;
    private String filename;
    private String filepath;
    private String host;
    /**
     * imgheight and imgwidth are strings, so a caller that needs pixel numbers must parse them.
     * Integer.parseInt on null or "" throws NumberFormatException.
     */
    private String imgheight;
    private String imgwidth;
    /**
     * url is stored on its own. Setting host, dir, filepath or filename never updates it, and
     * setting url never splits it into those parts.
     */
    private String url;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
