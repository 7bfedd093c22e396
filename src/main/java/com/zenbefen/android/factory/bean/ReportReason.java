package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportReason implements Serializable {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
