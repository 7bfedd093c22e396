/*
 * Forms a tree of television entries: each node carries its own text fields and an optional
 * childList of the same type, so a column holds its channels as children. A node without children
 * has a null or empty childList, and any walk over the tree must treat both as a leaf.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/** A television entry: a slide, a hot channel, or a column (name, id) with its channels (childList). */
public class SpotTelevisionBean {
    private String id;
    private String title;
    private String name;
    private String brief;
    /**
     * The cover picture is kept as a String, not as an ImageData.
     */
    private String indexpic;
    private String outlink;
    private String module_id;
    /**
     * Has the same type as the enclosing class, so nesting can go to any depth; the getter returns
     * this list itself, not a copy.
     */
    private ArrayList<SpotTelevisionBean> childList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public ArrayList<SpotTelevisionBean> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<SpotTelevisionBean> childList) {
        this.childList = childList;
    }
}
