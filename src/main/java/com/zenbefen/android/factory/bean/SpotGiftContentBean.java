/*
 * Holds one sent gift as a plain bean of String fields: who sent it (send_user_id,
 * send_user_name), when (create_time) and which goods. Each field is returned and replaced as
 * stored.
 */
package com.zenbefen.android.factory.bean;

public class SpotGiftContentBean {
    private String id;
    private String send_user_id;
    private String send_user_name;
    /**
     * Creation time is kept as text, and no format is checked here.
     */
    private String create_time;
    private String goods_id;
    private String goods_name;
    /**
     * A String here, while SpotLiveGiftBean keeps goods_value as an int, so moving a value between
     * the two needs a parse or a conversion.
     */
    private String goods_value;
    /**
     * Kept as a plain String, not as an ImageData like the pictures in SpotBean.
     */
    private String goods_icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_value() {
        return goods_value;
    }

    public void setGoods_value(String goods_value) {
        this.goods_value = goods_value;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public void setGoods_icon(String goods_icon) {
        this.goods_icon = goods_icon;
    }
}
