package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A reason that a report of a post can give. */
public class ReportReason implements Serializable {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
