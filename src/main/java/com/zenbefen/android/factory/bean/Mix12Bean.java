/*
 * Holds one item of a mixed content list as mutable fields, each with a getter and a setter, and
 * no method reads one field to work out another. Most fields are text, including ones that hold
 * counts, times or flags such as comment_num, publish_time and isSubscribe, so a caller converting
 * them must handle null and non-numeric text. Several fields hold further Mix12Bean items
 * (commentList, portraitList, recommendList, child_list_datas, marqueeList), so one bean can carry
 * a tree of nested items. Each getter returns the stored reference and each setter stores the
 * given one, so any list passed in or out is shared with the bean.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, writing a bean also writes every nested list and each object
 * in those lists. Any element type placed in these fields, such as ReasonBean or
 * Mix12SubscribeListBean, must be serializable at run time, or writing throws
 * NotSerializableException.
 */
public class Mix12Bean implements java.io.Serializable {
    /**
     * The primitive fields ad, adPos, explosureTime, explosured, fuse, needRefresh and praise
     * start at false or 0. A bean never filled in reads those defaults, with no way to tell an
     * unset field from one set to false or 0.
     */
    private boolean ad;
    private int adPos;
    private String author;
    private String authorInfo;
    private String brief;
    private String bundle_id;
    private String card_mark;
    private String card_mark_color;
    private String channelTag;
    /**
     * child_datas holds plain strings while child_list_datas holds whole items. The two are
     * separate, and setting one leaves the other as it was.
     */
    private List<String> child_datas;
    /**
     * Each child is a full Mix12Bean that can hold its own children, so a recursive walk over them
     * has no depth limit set here.
     */
    private List<Mix12Bean> child_list_datas;
    private String child_num;
    private String click_num;
    private String column_id;
    private String column_info_name;
    private String column_name;
    /**
     * commentList, portraitList and recommendList are declared as ArrayList rather than List, so a
     * caller must pass an ArrayList. Null is allowed and is what a new bean holds.
     */
    private ArrayList<Mix12Bean> commentList;
    private String comment_num;
    private String content;
    private String content_fromid;
    private String content_id;
    private String content_url;
    private String create_user;
    private String cssid;
    private String duanzi_is_praise;
    private String duration;
    private String editor;
    /**
     * explosureTime is a long that starts at 0. Nothing in the class ties it to explosured, so
     * setting one leaves the other unchanged.
     */
    private long explosureTime;
    private boolean explosured;
    /**
     * Holds ReasonBean entries. It is null until setFeedbacks is called, and the list passed in is
     * kept as is rather than copied.
     */
    private ArrayList<ReasonBean> feedbacks;
    private String from;
    private boolean fuse;
    private String id;
    private String imgUrl;
    private String infoId;
    private String infoType;
    private String isSubscribe;
    /**
     * isTop and is_top are two independent fields, so setting one never changes what the other's
     * getter returns.
     */
    private String isTop;
    private String is_original;
    private String is_top;
    private String keywords;
    private String live_status;
    /**
     * Each element is an array of items, so one list entry can carry several items side by side.
     * The arrays are stored as given, so their lengths are whatever the caller built.
     */
    private ArrayList<Mix12Bean[]> marqueeList;
    private String module_id;
    private boolean needRefresh;
    private String offset;
    private String ori_url;
    private String outlink;
    private ArrayList<Mix12Bean> portraitList;
    private boolean praise;
    /**
     * praise_count and praise_num are separate text fields, and writing one leaves the other
     * unchanged.
     */
    private String praise_count;
    private String praise_num;
    private String publish_time;
    private String recId;
    private String share_num;
    private String site_id;
    private String source;
    /**
     * Holds Mix12SubscribeListBean entries. It is null until setSubscribeBeans is called, and the
     * list passed in is shared rather than copied.
     */
    private ArrayList<Mix12SubscribeListBean> subscribeBeans;
    private String subscribeBrief;
    private String subscribeTime;
    private String subscribe_id;
    private String subscribe_logo;
    private String subscribe_name;
    private String third_id;
    private String third_sec_id;
    private String title;
    private String tuji_num;
    private String user_id;
    private String video;
    private String videoInfoType;
    private String watch_time;
    private String _ext_tag;
    /**
     * This is another list of whole items, independent of commentList and portraitList. The same
     * Mix12Bean object can sit in more than one of these lists without being copied.
     */
    private ArrayList<Mix12Bean> recommendList;
    /**
     * Plain text held as given; nothing here parses it into the other fields.
     */
    private String response;

    /**
     * Boolean getters use the is prefix (isAd, isExplosured, isFuse, isNeedRefresh, isPraise).
     * String flags such as isTop keep the get prefix, as in getIsTop.
     */
    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public int getAdPos() {
        return adPos;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(String authorInfo) {
        this.authorInfo = authorInfo;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getCard_mark() {
        return card_mark;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public String getCard_mark_color() {
        return card_mark_color;
    }

    public void setCard_mark_color(String card_mark_color) {
        this.card_mark_color = card_mark_color;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    /**
     * Returns the stored list or null, so a caller that adds to it changes this bean's children
     * directly.
     */
    public List<String> getChild_datas() {
        return child_datas;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public List<Mix12Bean> getChild_list_datas() {
        return child_list_datas;
    }

    public void setChild_list_datas(List<Mix12Bean> child_list_datas) {
        this.child_list_datas = child_list_datas;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_info_name() {
        return column_info_name;
    }

    public void setColumn_info_name(String column_info_name) {
        this.column_info_name = column_info_name;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean's
     * comments. A null result means no list was ever set.
     */
    public ArrayList<Mix12Bean> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<Mix12Bean> commentList) {
        this.commentList = commentList;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getDuanzi_is_praise() {
        return duanzi_is_praise;
    }

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    /**
     * Returns 0 for a bean whose value was never set through setExplosureTime.
     */
    public long getExplosureTime() {
        return explosureTime;
    }

    /**
     * Stores only this value and leaves explosured as it was, so a caller that tracks both must
     * set both.
     */
    public void setExplosureTime(long explosureTime) {
        this.explosureTime = explosureTime;
    }

    public boolean isExplosured() {
        return explosured;
    }

    public void setExplosured(boolean explosured) {
        this.explosured = explosured;
    }

    public ArrayList<ReasonBean> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(ArrayList<ReasonBean> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isFuse() {
        return fuse;
    }

    public void setFuse(boolean fuse) {
        this.fuse = fuse;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIs_original() {
        return is_original;
    }

    public void setIs_original(String is_original) {
        this.is_original = is_original;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    /**
     * Returns the live list, so replacing an element inside one of its arrays also changes what
     * this bean holds.
     */
    public ArrayList<Mix12Bean[]> getMarqueeList() {
        return marqueeList;
    }

    public void setMarqueeList(ArrayList<Mix12Bean[]> marqueeList) {
        this.marqueeList = marqueeList;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    /**
     * Returns false on a new bean; only setNeedRefresh changes the value.
     */
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getOri_url() {
        return ori_url;
    }

    public void setOri_url(String ori_url) {
        this.ori_url = ori_url;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public ArrayList<Mix12Bean> getPortraitList() {
        return portraitList;
    }

    public void setPortraitList(ArrayList<Mix12Bean> portraitList) {
        this.portraitList = portraitList;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the shared list or null, and changes made through it show up in this bean.
     */
    public ArrayList<Mix12SubscribeListBean> getSubscribeBeans() {
        return subscribeBeans;
    }

    public void setSubscribeBeans(ArrayList<Mix12SubscribeListBean> subscribeBeans) {
        this.subscribeBeans = subscribeBeans;
    }

    public String getSubscribeBrief() {
        return subscribeBrief;
    }

    public void setSubscribeBrief(String subscribeBrief) {
        this.subscribeBrief = subscribeBrief;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getSubscribe_logo() {
        return subscribe_logo;
    }

    public void setSubscribe_logo(String subscribe_logo) {
        this.subscribe_logo = subscribe_logo;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTuji_num() {
        return tuji_num;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoInfoType() {
        return videoInfoType;
    }

    public void setVideoInfoType(String videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    /**
     * The field's leading underscore carries into the accessor names get_ext_tag and set_ext_tag,
     * which do not follow the usual getX pattern.
     */
    public String get_ext_tag() {
        return _ext_tag;
    }

    public void set_ext_tag(String _ext_tag) {
        this._ext_tag = _ext_tag;
    }

    public ArrayList<Mix12Bean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(ArrayList<Mix12Bean> recommendList) {
        this.recommendList = recommendList;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Replaces only the response text; fields set earlier keep their values.
     */
    public void setResponse(String response) {
        this.response = response;
    }
}
