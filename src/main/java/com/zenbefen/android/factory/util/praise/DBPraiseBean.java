package com.zenbefen.android.factory.util.praise;

/** A praise the user gave, kept on the device by content id and module id. */
public class DBPraiseBean {
    private int id;
    private String content_id;
    private String module_id;
    private String praiseNum;

    public String getContent_id() {
        return content_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    /** The praise count after the user's praise. */
    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
}
