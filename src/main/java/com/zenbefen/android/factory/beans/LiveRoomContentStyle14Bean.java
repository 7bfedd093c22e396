/*
 * Holds one past broadcast of a live room as a plain bean, with the room's cover as ImageData and
 * its publisher in a nested SubscribeBean. Every field is null until set and is returned exactly
 * as stored. Counts and statuses are Strings, so callers compare or parse them as text.
 */
package com.zenbefen.android.factory.beans;

import com.zenbefen.android.factory.bean.ImageData;

/** A past broadcast of a star-show live room, with the room's publisher (subscribe). */
public class LiveRoomContentStyle14Bean {
    private String title;
    private String brief;
    private String site_id;
    private String id;
    /**
     * order_id is kept apart from id, and nothing here relates the two.
     */
    private String order_id;
    /**
     * Kept as a String, so status checks are text comparisons, and a null status matches no value.
     */
    private String live_status;
    private String outlink;
    /**
     * A count kept as text; parse it before doing arithmetic.
     */
    private String num;
    /**
     * Publish time as given, with no format checked.
     */
    private String publish_time;
    private ImageData indexpic;
    /**
     * This SubscribeBean is the nested class below, not
     * com.zenbefen.android.factory.bean.SubscribeBean, because the member class name shadows the
     * other within this class; the two are not interchangeable.
     */
    private SubscribeBean subscribe;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public SubscribeBean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(SubscribeBean subscribe) {
        this.subscribe = subscribe;
    }

    /** The room's publisher and whether the user subscribes to it (is_subscribe "1"). */
    public static class SubscribeBean {
        private String brief;
        private String site_id;
        private String name;
        /**
         * A text flag; a caller that changes the follow state writes the new string with
         * setIs_subscribe.
         */
        private String is_subscribe;
        /**
         * Here the publisher picture is an ImageData, whereas the top-level SubscribeBean keeps
         * indexpic as a String.
         */
        private ImageData indexpic;

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getSite_id() {
            return site_id;
        }

        public void setSite_id(String site_id) {
            this.site_id = site_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(String is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public ImageData getIndexpic() {
            return indexpic;
        }

        public void setIndexpic(ImageData indexpic) {
            this.indexpic = indexpic;
        }
    }
}
