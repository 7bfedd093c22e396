/*
 * Turns JSON responses into Mix12Bean list items and related beans (subscriptions, hot keys, ads,
 * cards, cities and share info) for a mixed news list. The feed methods for slides, tops,
 * headlines, the front list and the main list pass each element to getBean. getBean fills one
 * Mix12Bean, resolving image URLs through getIndexPic, video fields through parseVideoInfo and
 * praise state through the local praise database. getMix12List also keeps static state between
 * calls: the paging offset and a dash-delimited string of ids already loaded, so that later pages
 * skip items already shown. Most methods catch parse failures and return whatever has been built
 * so far.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.bean.Mix2LocationCityBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.PinyinUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ModMixListStyle12JsonUtil {

    /**
     * Reads a JSON array of objects and keeps each element's "name". An element that is not an
     * object throws, and the names collected before it are returned.
     */
    public static ArrayList<String> getHotKeysList(String data) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0, l = array.length(); i < l; i++) {
                list.add(array.getJSONObject(i).optString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<Mix12Bean> getSlideList(JSONObject slideObj) {
        ArrayList<Mix12Bean> list = new ArrayList<Mix12Bean>();
        try {
            // The "slide" array is read only when the key gives a non-empty value. A failure while
            // building beans returns the beans built so far.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideObj, "slide"))) {
                JSONArray slideArray = slideObj.optJSONArray("slide");
                for (int i = 0, size = slideArray.length(); i < size; i++) {
                    list.add(getBean(slideArray.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps each element of the "fuse" array to a subscription bean, and a missing array yields an
     * empty list. The server's "name" becomes the title, "is_subscribe" the follow flag and "mdid"
     * the subscribe mdid.
     */
    public static ArrayList<Mix12SubscribeListBean> getSubscribeList(JSONObject o) {
        ArrayList<Mix12SubscribeListBean> mList = new ArrayList<>();
        JSONArray array = o.optJSONArray("fuse");
        if (array != null) {
            for (int i = 0, l = array.length(); i < l; i++) {
                JSONObject object = array.optJSONObject(i);
                Mix12SubscribeListBean bean = new Mix12SubscribeListBean();
                bean.setId(object.optString("id"));
                bean.setSite_id(object.optString("site_id"));
                bean.setTitle(object.optString("name"));
                bean.setBrief(object.optString("brief"));
                bean.setContent(object.optString("content"));
                // indexpic may hold an array, an object or plain text, and getIndexPic reduces any
                // of these to one URL.
                bean.setImgUrl(getIndexPic(JsonUtil.parseJsonBykey(object, "indexpic")));
                bean.setIs_follow(object.optString("is_subscribe"));
                bean.setSubscribe_mdid(object.optString("mdid"));
                bean.setKeywords(object.optString("keywords"));
                bean.setFuse_id(object.optString("fuse_id"));
                mList.add(bean);
            }
        }
        return mList;
    }

    /**
     * Every bean from the "tops" array is flagged as top with "1". Each one carries the
     * response-level "offset" rather than a value of its own.
     */
    public static ArrayList<Mix12Bean> getTopList(String data) {

        ArrayList<Mix12Bean> list = new ArrayList<Mix12Bean>();
        try {
            JSONObject object = new JSONObject(data);
            JSONArray topArray = object.optJSONArray("tops");
            if (topArray != null && topArray.length() > 0) {

                for (int i = 0, size = topArray.length(); i < size; i++) {
                    Mix12Bean bean = getBean(topArray.getJSONObject(i));
                    bean.setOffset(object.optString("offset"));
                    bean.setIsTop("1");
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Collapses the whole "toutiao" array into a single bean whose marquee list holds the entries
     * in pairs. With five entries the loop runs at i = 0, 2 and 4 and yields [e0,e1], [e2,e3] and
     * [e4,null], so a consumer must accept a null second slot. Exceptions are dropped silently, so
     * bad input gives an empty list.
     */
    public static ArrayList<Mix12Bean> getTouTList(String data) {
        ArrayList<Mix12Bean> list = new ArrayList<Mix12Bean>();
        try {
            JSONObject object = new JSONObject(data);
            JSONArray toutiaoArray = object.optJSONArray("toutiao");
            if (toutiaoArray != null && toutiaoArray.length() > 0) {
                // 代表可以作为轮播的数据
                ArrayList<Mix12Bean[]> marqueeList = new ArrayList<>();
                // Steps by two because each pass fills one pair. The i + 1 check stops the last
                // pair of an odd-length array from reading past the end.
                for (int i = 0, size = toutiaoArray.length(); i < size; i += 2) {
                    Mix12Bean[] mars = new Mix12Bean[2];
                    Mix12Bean bean = getBean(toutiaoArray.getJSONObject(i));
                    mars[0] = bean;
                    if (i + 1 < size) {
                        Mix12Bean bean1 = getBean(toutiaoArray.getJSONObject(i + 1));
                        mars[1] = bean1;
                    }
                    marqueeList.add(mars);
                }
                Mix12Bean bean = new Mix12Bean();
                bean.setMarqueeList(marqueeList);
                bean.setOffset(object.optString("offset"));
                // The wrapper gets the fixed cssid "toutiao", and this cssid is the only type
                // information it has. Its own id, title and image stay unset.
                bean.setCssid("toutiao");
                list.add(bean);
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Applies the same grouping rule as getMix12List, but with no duplicate filtering and no
     * change to loadedId or offset. Group beans carry only their cssid and their children.
     */
    public static ArrayList<Mix12Bean> getFrontList(String data) {
        ArrayList<Mix12Bean> list = new ArrayList<Mix12Bean>();
        try {
            JSONObject object = new JSONObject(data);
            JSONArray frontArray = object.optJSONArray("front");
            if (frontArray != null) {
                for (int i = 0; i < frontArray.length(); i++) {
                    JSONObject dataObj = frontArray.getJSONObject(i);
                    String cssid = JsonUtil.parseJsonBykey(dataObj, "cssid");
                    JSONArray childArray = dataObj.optJSONArray("childs_data");
                    // Grouping needs both a group cssid and a non-empty childs_data array. A group
                    // cssid without children falls through and becomes an ordinary bean.
                    if (isGroupItem(cssid) && childArray != null && childArray.length() > 0) {
                        Mix12Bean groupBean = new Mix12Bean();
                        groupBean.setCssid(cssid);

                        List<Mix12Bean> childList = new ArrayList<>(childArray.length());
                        for (int j = 0; j < childArray.length(); j++) {
                            Mix12Bean child = getBean(childArray.getJSONObject(j));
                            if (child != null)
                                childList.add(child);
                        }
                        groupBean.setChild_list_datas(childList);
                        list.add(groupBean);
                    } else {
                        Mix12Bean bean = getBean(frontArray.getJSONObject(i));
                        if (object != null) {
                            bean.setOffset(object.optString("offset"));
                        }
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Builds one feed item from a JSON object, reading dozens of fields mostly through
     * JsonUtil.parseJsonBykey. It works in separate try blocks, so a bad nested part (column info,
     * keywords, subscribe, child images, relations, video) leaves only those fields unset and the
     * bean is still returned. It reads the local praise database to merge praise counts, which
     * happens only for items with a subscribe object, and again to set the praised flag.
     */
    private static Mix12Bean getBean(JSONObject obj) {
        Mix12Bean bean = new Mix12Bean();
        String id = JsonUtil.parseJsonBykey(obj, "id");
        bean.setId(id);
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        try {
            // column_info is read as an object only when the key gives a non-empty value. A
            // failure here skips only the column name.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "column_info"))) {
                JSONObject columnInfoObj = obj.optJSONObject("column_info");
                bean.setColumn_info_name(JsonUtil.parseJsonBykey(columnInfoObj, "name"));
            }
        } catch (Exception e) {
        }
        bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setIs_top(JsonUtil.parseJsonBykey(obj, "is_top"));
        bean.setIs_original(JsonUtil.parseJsonBykey(obj, "is_original"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
        bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));

        try {
            // The keywords text is tokenized again because it may be an encoded JSON array or a
            // plain value. For an array, the first element is kept: ["sports","news"] gives
            // "sports", and an empty array leaves keywords unset. A value that tokenizes to a
            // non-string, such as a number, fails the cast and the catch leaves keywords unset.
            Object object = new JSONTokener(JsonUtil.parseJsonBykey(obj, "keywords")).nextValue();
            if (object instanceof JSONArray) {
                JSONArray keywords = (JSONArray) object;
                if (keywords.length() != 0) {
                    bean.setKeywords((String) keywords.get(0));
                }
            } else {
                String keywords = (String) object;
                bean.setKeywords(keywords);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setShare_num(JsonUtil.parseJsonBykey(obj, "share_num"));
        bean.setOri_url(JsonUtil.parseJsonBykey(obj, "ori_url"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));
        bean.setThird_id(JsonUtil.parseJsonBykey(obj, "third_id"));
        bean.setThird_sec_id(JsonUtil.parseJsonBykey(obj, "third_sec_id"));
        bean.setInfoType(JsonUtil.parseJsonBykey(obj, "type"));
        bean.setLive_status(obj.optString("live_status"));
        bean.setChild_num(obj.optString("child_num"));
        bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "praise_num"));
        bean.setAuthorInfo(JsonUtil.parseJsonBykey(obj, "author_info"));
        bean.setEditor(JsonUtil.parseJsonBykey(obj, "editor"));

        // Falls back to "clicks" when "click_num" gives an empty value, so either server field
        // fills the click count.
        String clickNum = JsonUtil.parseJsonBykey(obj, "click_num");
        if (TextUtils.isEmpty(clickNum)) {
            clickNum = JsonUtil.parseJsonBykey(obj, "clicks");
        }
        bean.setClick_num(clickNum);

        JSONObject extendObj = obj.optJSONObject("_extend");
        bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
        // The extension tag is set only when "_extend" is a JSON object.
        if (extendObj != null) {
            bean.set_ext_tag(extendObj.optString("_ext_tag"));
        }

        try {
            JSONObject subscribeObj = obj.optJSONObject("subscribe");
            // Subscriber fields and the praise merge run only when "subscribe" is an object, so
            // other items keep the raw server praise_num.
            if (subscribeObj != null) {
                bean.setSubscribe_name(subscribeObj.optString("name"));
                bean.setSubscribe_logo(getIndexPic(JsonUtil.parseJsonBykey(subscribeObj, "indexpic")));
                bean.setIsSubscribe(subscribeObj.optString("is_subscribe"));
                bean.setSubscribeTime(subscribeObj.optString("publish_time"));
                bean.setSubscribeBrief(subscribeObj.optString("brief"));
                bean.setSubscribe_id(subscribeObj.optString("site_id"));

                // The praise count becomes the larger of the server count and the locally stored
                // count for the same id and module id. Server "12" with local "15" gives "15", and
                // server "20" with local "15" keeps "20". An empty server value counts as 0.
                int praiseNum = 0;
                String praiseStr = bean.getPraise_num();
                if (!TextUtils.isEmpty(praiseStr)) {
                    praiseNum = ConvertUtils.toInt(praiseStr);
                }

                // The lookup keys are the id and module id set above, so this step must stay after
                // those setters.
                DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
                if (praiseBean != null) {
                    int value = ConvertUtils.toInt(praiseBean.getPraiseNum());
                    praiseNum = Math.max(praiseNum, value);
                }
                bean.setPraise_num(String.valueOf(praiseNum));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The main image is resolved only after the subscribe block and is independent of it.
        bean.setImgUrl(getIndexPic(JsonUtil.parseJsonBykey(obj, "indexpic")));
        //  set video
        parseVideoInfo(obj, bean);

        // Collects one thumbnail URL per childs_data element and skips elements that resolve to
        // nothing. When the array is missing the loop ends in the catch, and an empty list is
        // still set on the bean.
        List<String> child_datas = new ArrayList<String>();
        try {
            JSONArray child_array = obj.optJSONArray("childs_data");
            for (int j = 0, size2 = child_array.length(); j < size2; j++) {
                String indexpic = getIndexPic(child_array.getJSONObject(j).toString());
                if (!TextUtils.isEmpty(indexpic)) {
                    child_datas.add(indexpic);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setChild_datas(child_datas);

        try {
            //  评论
            JSONArray relationsArray = obj.optJSONArray("relations");
            // Each relation becomes a reduced Mix12Bean holding only title, id, counts, image and
            // link fields. The same list instance is stored as both the comment list and the
            // portrait list, so a change to one shows in the other.
            if (relationsArray != null && relationsArray.length() > 0) {
                ArrayList<Mix12Bean> commentList = new ArrayList<>();

                for (int ri = 0, rl = relationsArray.length(); ri < rl; ri++) {
                    JSONObject relationObj = relationsArray.getJSONObject(ri);

                    Mix12Bean commentBean = new Mix12Bean();
                    commentBean.setTitle(relationObj.optString("title"));
                    commentBean.setId(relationObj.optString("id"));
                    commentBean.setComment_num(relationObj.optString("comment_num"));
                    commentBean.setPublish_time(relationObj.optString("publish_time"));
                    commentBean.setImgUrl(getIndexPic(JsonUtil.parseJsonBykey(relationObj, "indexpic")));
                    commentBean.setModule_id(relationObj.optString("module_id"));
                    commentBean.setOutlink(relationObj.optString("outlink"));
                    commentBean.setContent_fromid(relationObj.optString("content_fromid"));

                    commentList.add(commentBean);
                }

                bean.setCommentList(commentList);
                bean.setPortraitList(commentList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bean.setChannelTag(obj.optString("channelTag"));

        bean.setFrom(obj.optString("from"));

        //不感兴趣列表
        JSONArray feedbacksArray = obj.optJSONArray("feedbacks");
        // Feedback entries map "name" to the reason text and "value" to the reason id. When there
        // are no feedbacks, the field is left as the bean's default.
        if (feedbacksArray != null && feedbacksArray.length() > 0) {
            ArrayList<ReasonBean> feedbacks = new ArrayList<>();

            for (int fi = 0, fl = feedbacksArray.length(); fi < fl; fi++) {
                ReasonBean reasonBean = new ReasonBean();
                JSONObject reasonObj = feedbacksArray.optJSONObject(fi);
                reasonBean.setReason(reasonObj.optString("name"));
                reasonBean.setReason_id(reasonObj.optString("value"));
                feedbacks.add(reasonBean);
            }

            bean.setFeedbacks(feedbacks);
        }

        bean.setInfoId(obj.optString("infoId"));
        bean.setRecId(obj.optString("recId"));

        // The praised flag comes from the local database keyed by id and module id, not from any
        // server field.
        bean.setPraise(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id()));
        return bean;
    }

    /**
     * Builds advertisement beans. Each is flagged as an ad, gets module id "ad" and stores the ad
     * "link" as its outlink. Position, cssid and image are filled in separate try blocks, so one
     * missing part does not drop the ad.
     */
    public static ArrayList<Mix12Bean> getAdBeans(String data) {
        ArrayList<Mix12Bean> news = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0, size = array.length(); i < size; i++) {
                Mix12Bean bean = new Mix12Bean();
                bean.setAd(true);
                JSONObject obj = null;
                try {
                    obj = array.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String id = JsonUtil.parseJsonBykey(obj, "id");
                bean.setId(id);
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "link"));
                bean.setModule_id("ad");
                // 自定义Cssid
                try {
                    // Placement data sits under param.pos. Fields are set in order, so a failure
                    // partway keeps those already set: a non-numeric position keeps the cssid but
                    // skips both card mark fields.
                    JSONObject pos = obj.optJSONObject("param").optJSONObject("pos");
                    // cssid
                    String cssid = JsonUtil.parseJsonBykey(pos, "cssid");
                    bean.setCssid(cssid);
                    // 广告的position
                    int position = Integer.parseInt(JsonUtil.parseJsonBykey(pos, "position"));
                    // Converts the 1-based server position to a 0-based index and clamps it at
                    // zero: 3 gives 2, 1 gives 0, and 0 or -2 give 0.
                    bean.setAdPos(position > 0 ? position - 1 : 0);
                    String mark = JsonUtil.parseJsonBykey(pos, "card_mark");
                    bean.setCard_mark(mark);
                    bean.setCard_mark_color(JsonUtil.parseJsonBykey(pos, "card_mark_color"));
                } catch (Exception e) {
                }
                try {
                    // The material value is parsed again as an object, and its host, dir, filepath
                    // and filename are joined with no separator. Any failure leaves the image
                    // unset.
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "material"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host")+ JsonUtil.parseJsonBykey(img_obj, "dir")+JsonUtil.parseJsonBykey(img_obj, "filepath")+JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {

                }
                news.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return news;
    }

    /**
     * Sets the duration from format_duration, then prefers the "video" object for the URL. That
     * URL is host + dir + "/" + filepath + filename, with the slash added only when dir is
     * non-empty: host "h/", dir "v", filepath "p/" and filename "a.mp4" give "h/v/p/a.mp4", while
     * an empty dir gives "h/p/a.mp4".
     */
    private static void parseVideoInfo(JSONObject obj, Mix12Bean bean) {
        try {
            bean.setDuration(JsonUtil.parseJsonBykey(obj, "format_duration"));

            JSONObject videoObj = obj.optJSONObject("video");
            if (videoObj != null) {
                String dirJsonValue = videoObj.optString("dir");
                String s = TextUtils.isEmpty(dirJsonValue) ? "" : dirJsonValue + "/";
                bean.setVideo(videoObj.optString("host") + s + videoObj.optString("filepath") + videoObj.optString("filename"));
                bean.setVideoInfoType(videoObj.optString("infoType"));
            }

            // When no URL was built, the item-level "infoType" overwrites the video info type and
            // the first "videos" entry supplies the URL. Without a "videos" array the call fails,
            // and the catch keeps what was set before.
            if (TextUtils.isEmpty(bean.getVideo())) {
                //  长城视频
                bean.setVideoInfoType(obj.optString("infoType"));
                JSONArray videos = obj.optJSONArray("videos");
                if (videos.length() != 0) {
                    videoObj = (JSONObject) videos.get(0);
                    if (videoObj != null) {
                        bean.setVideo(videoObj.optString("url"));

                        // 直播、长城视频长度
                        if (TextUtils.isEmpty(bean.getDuration())) {
                            // A duration taken from the videos entry is formatted and used only
                            // when format_duration gave nothing.
                            bean.setDuration(MXUTimeFormatUtil.getChangchengDuration(videoObj.optString("duration")));
                        }
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Resolves an indexpic value given as text. A JSON array gives its first element and an object
     * gives its joined URL parts. Any other value that tokenizes is returned unchanged. A parse
     * failure, or a first array element that is not a string, returns null.
     */
    private static String getIndexPic(String in) {
        String imgUrl = null;
        try {
            Object object = new JSONTokener(in).nextValue();
            if (object instanceof JSONArray) {
                JSONArray imgUrls = (JSONArray) object;
                if (imgUrls.length() != 0) {
                    imgUrl = (String) imgUrls.get(0);
                }
            } else if (object instanceof JSONObject) {
                imgUrl = getIndexPic((JSONObject) object);
            } else {
                imgUrl = in;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgUrl;
    }

    /**
     * Joins host, dir, filepath and filename with no separators, so each part must carry its own
     * slashes. A null object gives null.
     */
    private static String getIndexPic(JSONObject obj) {
        if (obj != null) {
            StringBuilder tmp = new StringBuilder();
            tmp.append(obj.optString("host"))
                    .append(obj.optString("dir"))
                    .append(obj.optString("filepath"))
                    .append(obj.optString("filename"));
            return tmp.toString();
        } else {
            return null;
        }
    }

    /**
     * The paging offset is shared by every caller of this class, and -1 means none is known.
     * getMix12List overwrites it only when a response carries a non-empty "offset", and it lowers
     * it by one for each duplicate it skips.
     */
    public static int offset = -1;

    /**
     * 获取下次加载数据起始条数
     */
    public static int getLoadOffset() {
        return offset;
    }

    /**
     * 重置加载下页起始条数
     */
    public static void resetLoadOffset() {
        offset = -1;
    }

    /**
     * Ids already loaded, kept as one string that starts with "-" and ends each id with "-", for
     * example "-5-9-" after ids 5 and 9. The surrounding dashes make the contains check match
     * whole ids only, so id 5 does not match "-15-".
     */
    private static String loadedId = "-";

    public static String getLoadedId() {
        return loadedId;
    }

    /**
     * Accepts either an object holding "offset" and "list" or a bare array. It seeds loadedId from
     * lastLoadedId, with null or empty becoming "-", so passing back getLoadedId() from the
     * previous page carries duplicate filtering across pages. Group items are built from their
     * children as in getFrontList and are never filtered. Other items are skipped when their id
     * already appears.
     */
    public static ArrayList<Mix12Bean> getMix12List(String data, String lastLoadedId) {
        ArrayList<Mix12Bean> list = new ArrayList<Mix12Bean>();
        loadedId = (lastLoadedId == null || "".equals(lastLoadedId)) ? "-" : lastLoadedId;
        try {
            JSONArray array;
            JSONObject o = null;
            if (data.trim().startsWith("{")) {
                o = new JSONObject(data);
                String offsetStr = JsonUtil.parseJsonBykey(o, "offset");
                // An absent or empty offset leaves the previous static value in place. A
                // non-numeric one resets it to -1, and "20" sets it to 20.
                if (!TextUtils.isEmpty(offsetStr)) {
                    try {
                        offset = Integer.parseInt(offsetStr);
                    } catch (NumberFormatException e) {
                        offset = -1;
                    }
                }

                // Copies "list" into a fresh array so both input shapes share the loop below. A
                // missing "list" gives an empty array and therefore an empty result.
                array = new JSONArray();

                JSONArray listArray = o.optJSONArray("list");
                if (listArray != null) {
                    for (int i = 0; i < listArray.length(); i++) {
                        array.put(listArray.getJSONObject(i));
                    }
                }
            } else {
                array = new JSONArray(data);
            }
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject dataObj = array.getJSONObject(i);
                String cssid = JsonUtil.parseJsonBykey(dataObj, "cssid");
                JSONArray childArray = dataObj.optJSONArray("childs_data");
                // Group items and their children are neither checked against loadedId nor appended
                // to it.
                if (isGroupItem(cssid) && childArray != null && childArray.length() > 0) {
                    Mix12Bean groupBean = new Mix12Bean();
                    groupBean.setCssid(cssid);

                    List<Mix12Bean> childList = new ArrayList<>(childArray.length());
                    for (int j = 0; j < childArray.length(); j++) {
                        Mix12Bean child = getBean(childArray.getJSONObject(j));
                        if (child != null)
                            childList.add(child);
                    }
                    groupBean.setChild_list_datas(childList);
                    list.add(groupBean);
                } else {
                    Mix12Bean bean = getBean(array.getJSONObject(i));

                    //过滤重复的数据
                    String id = bean.getId();
                    // With loadedId "-5-9-", offset 20 and incoming ids 9 then 12, item 9 is
                    // skipped and the offset drops to 19. Item 12 is then kept and appended,
                    // giving "-5-9-12-". Items with an empty id are never treated as duplicates.
                    // An offset of 0 or -1 is not lowered.
                    if (!Util.isEmpty(id) && loadedId.contains("-" + id + "-")) {
                        if (offset > 0) {
                            offset--;
                        }
                        continue;
                    }

                    loadedId += id + "-";

                    // Only object responses carry an offset, so items from a bare array keep none.
                    if (o != null) {
                        bean.setOffset(o.optString("offset"));
                    }
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Built on the first call to isGroupItem and then reused. It holds the two cssid values whose
     * items are grouped with their childs_data children.
     */
    private static HashSet<String> groupCssids;

    private static boolean isGroupItem(String cssid) {
        if (groupCssids == null) {
            groupCssids = new HashSet<>();
            groupCssids.add("29");
            groupCssids.add("26");
        }

        // A cssid outside the set, including null, counts as an ordinary item.
        return groupCssids.contains(cssid);
    }


    /**
     * Parses card items directly instead of through getBean, so they get no video, subscribe,
     * relation or local praise data. The object form requires "list": getJSONArray throws when it
     * is missing, and the catch returns an empty list. The praise count comes from "person_num"
     * and the praised flag from "per_is_praise".
     */
    public static ArrayList<Mix12Bean> getMix12CardList(String data) {
        ArrayList<Mix12Bean> list = new ArrayList<Mix12Bean>();
        try {
            JSONArray array;

            if (data.trim().startsWith("{")) {
                array = new JSONObject(data).getJSONArray("list");
            } else {
                array = new JSONArray(data);
            }

            StringBuilder tmp = new StringBuilder();
            for (int i = 0, size = array.length(); i < size; i++) {
                Mix12Bean bean = new Mix12Bean();
                JSONObject obj = array.getJSONObject(i);

                String id = JsonUtil.parseJsonBykey(obj, "id");
                bean.setId(id);
                bean.setPraise_count(JsonUtil.parseJsonBykey(obj, "praise_count"));
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
                bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
                bean.setCreate_user(JsonUtil.parseJsonBykey(obj, "create_user"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "person_num"));
                bean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(obj, "per_is_praise"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setOri_url(JsonUtil.parseJsonBykey(obj, "ori_url"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));
                try {
                    // The indexpic object's four parts are joined with no separator. When indexpic
                    // is not an object, the image stays unset.
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host")+ JsonUtil.parseJsonBykey(img_obj, "dir")+JsonUtil.parseJsonBykey(img_obj, "filepath")+JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {

                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Each city's letter field holds the pinyin of its name, computed from the name set just
     * before. A failure returns the cities added so far.
     */
    public static ArrayList<LocationCityBean> getCityDatas(String data) {
        ArrayList<LocationCityBean> list = new ArrayList<LocationCityBean>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                LocationCityBean bean = new LocationCityBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setCity(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setLetter(PinyinUtils.ccs2Pinyin(bean.getCity()));
                bean.setLatitude(obj.optString("latitude"));
                bean.setLongitude(obj.optString("longitude"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null, not an empty list, when the input is an empty array or cannot be parsed. A
     * failure midway returns the cities added so far. Each city starts with spread set to false
     * and gets child columns from childs_column_data when that key gives a non-empty value.
     */
    public static ArrayList<Mix2LocationCityBean> getNewCityDatas(String data) {
        ArrayList<Mix2LocationCityBean> list = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if(obj != null){
                        Mix2LocationCityBean mix2LocationCityBean = new Mix2LocationCityBean();
                        mix2LocationCityBean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        mix2LocationCityBean.setCity(JsonUtil.parseJsonBykey(obj, "name"));
                        mix2LocationCityBean.setSpread(false);

                        if(!Util.isEmpty(JsonUtil.parseJsonBykey(obj,"childs_column_data"))){
                            // getJSONArray throws when the value is not an array, and the outer
                            // catch then ends parsing of every remaining city.
                            JSONArray childs_column_data = obj.getJSONArray("childs_column_data");

                            if(childs_column_data != null && childs_column_data.length() > 0){
                                ArrayList<LocationCityBean> childs_list = new ArrayList<>();

                                for (int j = 0, length = childs_column_data.length(); j < length; j++) {
                                    JSONObject childs_obj = childs_column_data.getJSONObject(j);

                                    LocationCityBean childs_bean = new LocationCityBean();
                                    childs_bean.setId(JsonUtil.parseJsonBykey(childs_obj,"id"));
                                    childs_bean.setCity(JsonUtil.parseJsonBykey(childs_obj,"name"));
                                    childs_bean.setLetter(PinyinUtils.ccs2Pinyin(childs_bean.getCity()));
                                    childs_bean.setLatitude(childs_obj.optString("latitude"));
                                    childs_bean.setLongitude(childs_obj.optString("longitude"));
                                    JSONObject indexObj = childs_obj.optJSONObject("indexpic");
                                    if(indexObj != null){
                                        // The child image is resolved through JsonUtil.getIndexPic
                                        // only when indexpic is an object, and it stays unset
                                        // otherwise.
                                        childs_bean.setIndexpic(JsonUtil.getIndexPic(indexObj));
                                    }

                                    childs_list.add(childs_bean);
                                }

                                mix2LocationCityBean.setChilds_column_data(childs_list);
                            }
                        }

                        list.add(mix2LocationCityBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Reads share info from an object or from the first element of an array. It always returns a
     * bean, whose fields stay unset when parsing fails, for example on an empty array. The column
     * "name" becomes the title and "linkurl" the content URL.
     */
    public static Mix12Bean getShareColumnBean(String data) {
        Mix12Bean bean = new Mix12Bean();
        try {
            JSONObject object;
            if (data.trim().startsWith("{")) {
                object = new JSONObject(data);
            } else {
                object = new JSONArray(data).getJSONObject(0);
            }

            if (object != null) {
                bean.setTitle(object.optString("name"));
                bean.setBrief(object.optString("brief"));
                bean.setContent_url(object.optString("linkurl"));
                bean.setImgUrl(getIndexPic(JsonUtil.parseJsonBykey(object, "indexpic")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }
}
