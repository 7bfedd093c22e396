/*
 * Holds one vote option: id, title and brief, a cover as ImageData, optional videos as
 * CommunityVideoBean, and its counts and rate as strings, all with plain accessors.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** One option of a vote. */
public class CommunityVoteInfoOptionsBean implements Serializable {
    private String brief;
    private String id;
    private ImageData index_pic;
    /**
     * num, total_num and vote_rate are independent strings, and vote_rate is not computed from the
     * other two here. After a local vote the caller must update each one itself; for instance,
     * raising num from 3 to 4 leaves vote_rate as it was.
     */
    private String num;
    private String title;
    private String total_num;
    private ArrayList<CommunityVideoBean> videoList;
    private String vote_rate;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageData getIndex_pic() {
        return index_pic;
    }

    public void setIndex_pic(ImageData index_pic) {
        this.index_pic = index_pic;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public ArrayList<CommunityVideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<CommunityVideoBean> videoList) {
        this.videoList = videoList;
    }

    public String getVote_rate() {
        return vote_rate;
    }

    public void setVote_rate(String vote_rate) {
        this.vote_rate = vote_rate;
    }
}
