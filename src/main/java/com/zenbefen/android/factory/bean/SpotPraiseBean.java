/*
 * Holds a praise record: an int id that is 0 until set, plus sign, content_id and type kept as
 * Strings.
 */
package com.zenbefen.android.factory.bean;

public class SpotPraiseBean {
    private int id;
    private String sign;
    private String content_id;
    /**
     * type is a String here, so compare it as text rather than as a number.
     */
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
