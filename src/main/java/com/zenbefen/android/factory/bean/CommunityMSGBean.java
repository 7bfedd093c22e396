package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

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
