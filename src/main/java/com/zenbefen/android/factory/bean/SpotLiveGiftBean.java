/*
 * Describes one gift that can be sent in a live room: goods id, name, value, icon, and a nested
 * Score with a slug and a name. All are read and written as plain bean fields.
 */
package com.zenbefen.android.factory.bean;

public class SpotLiveGiftBean {
    private String goods_id;
    private String goods_name;
    /**
     * An int that reads 0 when never set, unlike SpotGiftContentBean, where the same name holds a
     * String.
     */
    private int goods_value;
    private String goods_icon;
    private SpotLiveGiftBean.Score score;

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

    public int getGoods_value() {
        return goods_value;
    }

    public void setGoods_value(int goods_value) {
        this.goods_value = goods_value;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public void setGoods_icon(String goods_icon) {
        this.goods_icon = goods_icon;
    }

    public SpotLiveGiftBean.Score getScore() {
        return score;
    }

    public void setScore(SpotLiveGiftBean.Score score) {
        this.score = score;
    }

    /**
     * A static nested class, so a Score can be made without a gift; its slug and name are Strings
     * held as given.
     */
    public static class Score {
        private String slug;
        private String name;

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
