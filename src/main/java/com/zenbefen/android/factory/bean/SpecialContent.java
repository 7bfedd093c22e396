/*
 * Adds a special's row fields to CloudStatisticsShareBean. It reads and writes the inherited
 * column name and id through its own aliases, so both names act on one value.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/** A row of a special's content: the column it belongs to (name, id, outlink), how it is laid out (cssid) and what it shows. */
public class SpecialContent extends CloudStatisticsShareBean {
    private String special_column_url;
    private String topic_column_id;
    private String column_num;
    /**
     * list_num is an int that starts at 0 and lastItem a boolean that starts false; all other
     * fields declared here start null.
     */
    private int list_num;
    private boolean lastItem;
    private String cssid;
    private String indexpic;
    private String source;
    private String outlink;
    /**
     * child_datas is stored by reference: the list passed to the setter is the one the getter
     * returns, so a change through either shows in the bean.
     */
    private List<String> child_datas;
    private String duration;

    /** The name of the row's column. */
    public String getSpecialContentColumn() {
        // Calls the inherited getColumn_name, so it returns exactly what was set through the
        // superclass, or null.
        return getColumn_name();
    }

    /** The picture's address. */
    public String getImgUrl() {
        // This is the class's only read of indexpic, and it returns null until setIndexpic is
        // called.
        return indexpic;
    }


    public String getSpecial_column_url() {
        return special_column_url;
    }

    public void setSpecial_column_url(String special_column_url) {
        this.special_column_url = special_column_url;
    }

    public String getTopic_column_id() {
        return topic_column_id;
    }

    public void setTopic_column_id(String topic_column_id) {
        this.topic_column_id = topic_column_id;
    }

    public String getColumnId() {
        // getColumnId and setColumnId forward to the inherited column id, so setColumnId("5")
        // makes getColumn_id() return "5" as well.
        return getColumn_id();
    }

    public void setColumnId(String columnId) {
        setColumn_id(columnId);
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public List<String> getChild_datas() {
        return child_datas;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
