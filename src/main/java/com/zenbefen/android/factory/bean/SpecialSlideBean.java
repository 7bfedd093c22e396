package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/** A page of specials (a detail is a page of one). */
public class SpecialSlideBean implements Serializable {
    private List<SpecialBean> list;

    public List<SpecialBean> getList() {
        return list;
    }

    public void setList(List<SpecialBean> list) {
        this.list = list;
    }
}
