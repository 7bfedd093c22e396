/*
 * Groups three lists for one page: two lists of posts as CommunityDataBean and a grid list of
 * plates as CommunityBBSBean. Each setter stores the list it is given, and each getter returns it
 * without copying or null checks.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** The life page's data: its plates (the grid), hot posts and good posts. */
public class CommunityLifeBean implements Serializable {
    /**
     * Any list left unset stays null, so readers must check before iterating.
     */
    private ArrayList<CommunityDataBean> goodPostList;
    private ArrayList<CommunityBBSBean> gridList;
    private ArrayList<CommunityDataBean> hotPostList;

    public ArrayList<CommunityDataBean> getGoodPostList() {
        return goodPostList;
    }

    public void setGoodPostList(ArrayList<CommunityDataBean> goodPostList) {
        this.goodPostList = goodPostList;
    }

    public ArrayList<CommunityBBSBean> getGridList() {
        return gridList;
    }

    public void setGridList(ArrayList<CommunityBBSBean> gridList) {
        this.gridList = gridList;
    }

    public ArrayList<CommunityDataBean> getHotPostList() {
        return hotPostList;
    }

    public void setHotPostList(ArrayList<CommunityDataBean> hotPostList) {
        this.hotPostList = hotPostList;
    }
}
