/*
 * Pairs a notice type with its total, both kept as strings, so a caller that compares or adds
 * totals must parse them itself.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A count of unread community messages of one kind. */
public class CommunityMSGBean implements Serializable {
    private String noticetype;
    private String total;

    public String getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(String noticetype) {
        this.noticetype = noticetype;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
