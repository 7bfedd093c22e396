/*
 * Holds a column's id, name and extension type as strings, with setters only, so the values are
 * not read back through this class.
 */
package com.zenbefen.android.factory.bean;

/** A column of a harvest (style 5) special. */
public class Harvest5ColumnBean {
    private String id;
    private String name;
    private String ext_type;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExt_type(String ext_type) {
        this.ext_type = ext_type;
    }

}
