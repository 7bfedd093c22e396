package com.zenbefen.android.factory.bean;

import java.util.List;

/** A named group of harvest (style 5) module entries. */
public class Harvest5ModuleBean {
    private String name;
    private List<Harvest5ModuleItemBean> modules;

    public void setName(String name) {
        this.name = name;
    }

    public void setModules(List<Harvest5ModuleItemBean> modules) {
        this.modules = modules;
    }

}
