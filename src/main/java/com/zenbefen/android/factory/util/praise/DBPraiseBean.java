package com.zenbefen.android.factory.util.praise;

/** A praise the user gave, kept on the device by content id and module id. */
public class DBPraiseBean {
    private int id;
    private String content_id;
    private String module_id;

    public String getContent_id() {
        return content_id;
    }

    public String getModule_id() {
        return module_id;
    }
}
