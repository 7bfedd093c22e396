package com.zenbefen.android.factory.bean;

/** A spot: a live or recorded event (style "2" is a live broadcast; time_status 0 not started, 1 live, 2 recorded) or a subject (type 2), with its publisher (subscribe). */
public class SpotBean {
    private String id;
    private String title;
    private String brief;
    private ImageData indexPic;
    private String outlink;
    private String module_id;
    private String style;
    private int type;
    private int time_status;
    private String clickCount;
    private String start_time;
    private int is_open_remind;
    private SpotSubscribeBean subscribe;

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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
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

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime_status() {
        return time_status;
    }

    public void setTime_status(int time_status) {
        this.time_status = time_status;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getIs_open_remind() {
        return is_open_remind;
    }

    public void setIs_open_remind(int is_open_remind) {
        this.is_open_remind = is_open_remind;
    }

    public SpotSubscribeBean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(SpotSubscribeBean subscribe) {
        this.subscribe = subscribe;
    }
}
