/*
 * Holds one sort's id, name, order_id, outlink and indexpic as text; each value has a setter and
 * the class has no getters.
 */
package com.zenbefen.android.factory.bean;

/** A sort (category) of the harvest subscription index. */
public class Harvest5SubscribeSortBean {
    private String id;
    private String name;
    private String order_id;
    private String outlink;
    private String indexpic;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

}
