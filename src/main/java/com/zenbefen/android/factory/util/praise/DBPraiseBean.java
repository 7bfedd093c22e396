package com.zenbefen.android.factory.util.praise;

import java.io.Serializable;

/** A praise the user gave: the item and its praise count after it. */
public class DBPraiseBean implements Serializable {
    private String id;
    private String praiseNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
}
