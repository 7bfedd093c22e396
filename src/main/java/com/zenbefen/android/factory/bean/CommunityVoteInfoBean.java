/*
 * Holds a vote's settings and results as strings, plus its options as a list of
 * CommunityVoteInfoOptionsBean, each field with a plain getter and setter. The limits, counts and
 * switches are all text, so any check, such as how many options a voter may pick, has to parse
 * them first. The options list is stored and returned by reference.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** The vote of a voting post, with its options. */
public class CommunityVoteInfoBean implements Serializable {
    private String create_time;
    private String daily_times;
    private String is_bind_mobile;
    private String is_multi_select;
    /**
     * min and max are strings with no ordering check here, and nothing stops min from exceeding
     * max. Code that enforces a selection range should parse both and handle missing values.
     */
    private String max;
    private String min;
    /**
     * option_num is set apart from the options list, so it can differ from options.size(). Iterate
     * the list itself when showing options.
     */
    private String option_num;
    private ArrayList<CommunityVoteInfoOptionsBean> options;
    private String show_progress;
    private String times;
    /**
     * total_num and voter_num are separate totals with no relation kept between them here, and
     * neither is summed from the options' counts.
     */
    private String total_num;
    private String type;
    private String vote_status;
    private String voter_num;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDaily_times() {
        return daily_times;
    }

    public void setDaily_times(String daily_times) {
        this.daily_times = daily_times;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getIs_multi_select() {
        return is_multi_select;
    }

    public void setIs_multi_select(String is_multi_select) {
        this.is_multi_select = is_multi_select;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getOption_num() {
        return option_num;
    }

    public void setOption_num(String option_num) {
        this.option_num = option_num;
    }

    public ArrayList<CommunityVoteInfoOptionsBean> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<CommunityVoteInfoOptionsBean> options) {
        this.options = options;
    }

    public String getShow_progress() {
        return show_progress;
    }

    public void setShow_progress(String show_progress) {
        this.show_progress = show_progress;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVote_status() {
        return vote_status;
    }

    public void setVote_status(String vote_status) {
        this.vote_status = vote_status;
    }

    public String getVoter_num() {
        return voter_num;
    }

    public void setVoter_num(String voter_num) {
        this.voter_num = voter_num;
    }
}
