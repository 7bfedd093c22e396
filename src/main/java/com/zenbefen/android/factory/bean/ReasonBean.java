/*
 * Holds one reason's text and id as strings.
 */
package com.zenbefen.android.factory.bean;

public class ReasonBean implements java.io.Serializable {
    private String reason;
    private String reason_id;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    /** The reason's name: the tag a dislike sends. */
    @Override
    public String toString() {
        // Returns null while reason is unset, so a caller that shows toString must handle that
        // case.
        return reason;
    }
}
