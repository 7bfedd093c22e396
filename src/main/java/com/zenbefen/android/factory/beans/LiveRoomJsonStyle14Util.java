/*
 * Turns server JSON strings into style-14 live-room beans. Two methods parse arrays into lists of
 * room and content beans, and one parses a single object into a description bean. Every string
 * field is copied through JsonUtil.parseJsonBykey. Each nested image object (indexpic, background)
 * goes through parseImages, which joins its address parts into one URL and reads optional size
 * fields. Parsing errors are caught and printed rather than thrown, so callers get a list or bean
 * back in every case, possibly partial or empty.
 */
package com.zenbefen.android.factory.beans;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRoomJsonStyle14Util {

    /**
     * Parses a JSON array of rooms, one bean per element. If the array itself fails to parse, the
     * result is an empty list. If an element fails midway, beans already added stay in the list
     * and the remaining elements are skipped.
     */
    public static ArrayList<LiveRoomStyle14Bean> getLiveRoomList(String data) {
        ArrayList<LiveRoomStyle14Bean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                LiveRoomStyle14Bean bean = new LiveRoomStyle14Bean();
                JSONObject obj = array.getJSONObject(i);
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                bean.setNum(JsonUtil.parseJsonBykey(obj, "num"));
                bean.setLive_status(JsonUtil.parseJsonBykey(obj, "live_status"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                // The image step has its own try, so a bad indexpic drops only the image and not
                // the whole room. For example, a plain string under indexpic passes the empty
                // check, but getJSONObject throws and indexpic stays unset.
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                        JSONObject indexPicObj = obj.getJSONObject("indexpic");
                        if (indexPicObj != null) {
                            bean.setIndexpic(parseImages(indexPicObj));
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same array walk as getLiveRoomList, but for content entries, which carry an optional nested
     * subscribe object. The subscribe block is guarded separately, so if it fails, subscribe stays
     * unset and the entry is still added.
     */
    public static ArrayList<LiveRoomContentStyle14Bean> getLiveRoomContentList(String data) {
        ArrayList<LiveRoomContentStyle14Bean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                LiveRoomContentStyle14Bean bean = new LiveRoomContentStyle14Bean();
                JSONObject obj = array.getJSONObject(i);
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setOrder_id(JsonUtil.parseJsonBykey(obj, "order_id"));
                bean.setLive_status(JsonUtil.parseJsonBykey(obj, "live_status"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setNum(JsonUtil.parseJsonBykey(obj, "num"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "subscribe"))) {
                        JSONObject subscribeObj = obj.getJSONObject("subscribe");
                        if (subscribeObj != null) {
                            LiveRoomContentStyle14Bean.SubscribeBean subscribeBean = new LiveRoomContentStyle14Bean.SubscribeBean();
                            subscribeBean.setBrief(JsonUtil.parseJsonBykey(subscribeObj, "brief"));
                            subscribeBean.setSite_id(JsonUtil.parseJsonBykey(subscribeObj, "site_id"));
                            subscribeBean.setName(JsonUtil.parseJsonBykey(subscribeObj, "name"));
                            subscribeBean.setIs_subscribe(JsonUtil.parseJsonBykey(subscribeObj, "is_subscribe"));
                            subscribeBean.setIndexpic(getIndexPic(obj));
                            bean.setSubscribe(subscribeBean);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Sits outside the subscribe try, so the entry's image is set even when subscribe
                // is missing or fails.
                bean.setIndexpic(getIndexPic(obj));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the parsed indexpic of obj, or null when the key yields an empty string, when its
     * value isn't an object, or when parsing throws.
     */
    private static ImageData getIndexPic(JSONObject obj) {
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                JSONObject indexPicObj = obj.getJSONObject("indexpic");
                if (indexPicObj != null) {
                    return parseImages(indexPicObj);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Parses one room description object and always returns a fresh bean; when data doesn't parse,
     * the bean's fields keep their defaults. indexpic and background are parsed in separate tries,
     * so one failing image doesn't stop the other.
     */
    public static LiveRoomDescStyle14Bean getLiveRoomDesc(String data) {
        LiveRoomDescStyle14Bean bean = new LiveRoomDescStyle14Bean();
        try {
            JSONObject obj = new JSONObject(data);
            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
            bean.setNum(JsonUtil.parseJsonBykey(obj, "num"));
            bean.setLive_status(JsonUtil.parseJsonBykey(obj, "live_status"));
            bean.setIs_subscribe(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
            try {
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                    JSONObject indexPicObj = obj.getJSONObject("indexpic");
                    if (indexPicObj != null) {
                        bean.setIndexpic(parseImages(indexPicObj));
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "background"))) {
                    JSONObject indexPicObj = obj.getJSONObject("background");
                    if (indexPicObj != null) {
                        bean.setBackground(parseImages(indexPicObj));
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Builds an ImageData from an image object. The URL is the plain concatenation of host, dir,
     * filepath and filename with no separators added, so "h/", "d/", "p/" and "f.jpg" give
     * "h/d/p/f.jpg".
     */
    private static ImageData parseImages(JSONObject picObj) {
        String url;
        ImageData bean = new ImageData();
        url = JsonUtil.parseJsonBykey(picObj, "host")
                + JsonUtil.parseJsonBykey(picObj, "dir")
                + JsonUtil.parseJsonBykey(picObj, "filepath")
                + JsonUtil.parseJsonBykey(picObj, "filename");

        bean.setUrl(url);
        // Height and width are set only when their keys exist. If reading or converting one of
        // them throws, that dimension is set to 0 instead.
        try {
            if (picObj.has("imgheight")) {
                bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgheight")));
            }
        } catch (Exception e) {
            bean.setHeight(0);
        }
        try {
            if (picObj.has("imgwidth")) {
                bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgwidth")));
            }
        } catch (Exception e) {
            bean.setWidth(0);
        }
        try {
            if (picObj.has("medium_image")) {
                bean.setMedium_image(JsonUtil.parseJsonBykey(picObj, "medium_image"));
            }
        } catch (Exception e) {
            bean.setHeight(0);
        }
        return bean;
    }
}
