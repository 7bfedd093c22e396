package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/** The gold mall home: its sections, and what sharing the mall carries. */
public class GoldMallHomeBean {
    private ShareBean share_info;
    private ArrayList<GoldMallHomeListBean> list;

    public ShareBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareBean share_info) {
        this.share_info = share_info;
    }

    public ArrayList<GoldMallHomeListBean> getList() {
        return list;
    }

    public void setList(ArrayList<GoldMallHomeListBean> list) {
        this.list = list;
    }
}
