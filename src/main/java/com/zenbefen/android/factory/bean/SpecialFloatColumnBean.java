/*
 * Holds a chip's key, its column's address and top_id as three strings, each null until set, with
 * no logic between them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A column's chip in the detail's floating column bar. */
public class SpecialFloatColumnBean implements Serializable {
    private String key;
    /**
     * special_column_url shares its name with a field of SpecialContent, but the two classes keep
     * separate copies.
     */
    private String special_column_url;
    private String top_id;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSpecial_column_url() {
        return special_column_url;
    }

    public void setSpecial_column_url(String special_column_url) {
        this.special_column_url = special_column_url;
    }

    public String getTop_id() {
        return top_id;
    }

    public void setTop_id(String top_id) {
        this.top_id = top_id;
    }
}
