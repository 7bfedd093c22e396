/*
 * Pairs one user's id, name and ImageData avatar with a list of CommunityBBSBean plates, each held
 * through a plain getter and setter that store values unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A user silenced in some plates, as CommunityJsonParse reads it. */
public class CommunityForbidDataBean implements Serializable {
    private ImageData avatar;
    /**
     * The list is stored and returned by reference and is null until setBbsList runs, so check it
     * before iterating.
     */
    private ArrayList<CommunityBBSBean> bbsList;
    private String user_id;
    private String user_name;

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public ArrayList<CommunityBBSBean> getBbsList() {
        return bbsList;
    }

    public void setBbsList(ArrayList<CommunityBBSBean> bbsList) {
        this.bbsList = bbsList;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
