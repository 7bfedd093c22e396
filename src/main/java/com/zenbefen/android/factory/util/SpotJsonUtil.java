package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotAnnounceBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotSubscribeBean;
import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the spot module's documents. A list parser takes a JSON array and returns the items read
 * (an empty list when the text is no array); a picture is an object whose host, dir, filepath and
 * filename make its address.
 */
public class SpotJsonUtil {

    /** True when the answer grants the user the right to report ("right" is "1" or "true"). */
    public static boolean isHasReportPermission(String response) {
        try {
            return ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(new JSONObject(response), "right"));
        } catch (Exception e) {
            return false;
        }
    }

    public static ArrayList<SpotBean> getSpotList(String data) {
        ArrayList<SpotBean> list = new ArrayList<>();
        for (JSONObject obj : objects(data)) {
            SpotBean bean = new SpotBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setIndexPic(getImageData(obj.optJSONObject("indexpic")));
            bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
            bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
            bean.setStyle(JsonUtil.parseJsonBykey(obj, "style"));
            bean.setType(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "type")));
            bean.setTime_status(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "time_status"), -1));
            bean.setClickCount(JsonUtil.parseJsonBykey(obj, "click_num"));
            bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
            bean.setIs_open_remind(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "is_open_remind")));
            JSONObject subscribe = obj.optJSONObject("subscribe");
            if (subscribe != null) {
                bean.setSubscribe(getSubscribe(subscribe));
            }
            list.add(bean);
        }
        return list;
    }

    /** The home marquee's notices: their titles. */
    public static ArrayList<SpotAnnounceBean> getAnnounceList(String data) {
        ArrayList<SpotAnnounceBean> list = new ArrayList<>();
        for (JSONObject obj : objects(data)) {
            SpotAnnounceBean bean = new SpotAnnounceBean();
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            list.add(bean);
        }
        return list;
    }

    /** The notice page's dates: date, its name and the count of notices that day. */
    public static ArrayList<SpotAnnounceBean> getAnnounceTimeList(String data) {
        ArrayList<SpotAnnounceBean> list = new ArrayList<>();
        for (JSONObject obj : objects(data)) {
            SpotAnnounceBean bean = new SpotAnnounceBean();
            bean.setDate(JsonUtil.parseJsonBykey(obj, "date"));
            bean.setDate_name(JsonUtil.parseJsonBykey(obj, "date_name"));
            bean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));
            list.add(bean);
        }
        return list;
    }

    public static ArrayList<SpotSubscribeBean> getSubscribeList(String data) {
        ArrayList<SpotSubscribeBean> list = new ArrayList<>();
        for (JSONObject obj : objects(data)) {
            list.add(getSubscribe(obj));
        }
        return list;
    }

    /** The television slides: id, title, picture, outlink and module. */
    public static ArrayList<SpotTelevisionBean> getTelevisionSlideList(String data) {
        return getSpotRelatedList(data);
    }

    /** The hot channels: id, name and picture. */
    public static ArrayList<SpotTelevisionBean> getHotChannelsList(String data) {
        return getSpotRelatedList(data);
    }

    /** The television columns: id and name, their channels under "childs". */
    public static ArrayList<SpotTelevisionBean> getTelevisionList(String data) {
        ArrayList<SpotTelevisionBean> list = new ArrayList<>();
        for (JSONObject obj : objects(data)) {
            SpotTelevisionBean bean = getTelevision(obj);
            JSONArray childs = obj.optJSONArray("childs");
            bean.setChildList(getSpotRelatedList(childs == null ? "" : childs.toString()));
            list.add(bean);
        }
        return list;
    }

    /** Television entries (slides, channels, a column's channels). */
    public static ArrayList<SpotTelevisionBean> getSpotRelatedList(String data) {
        ArrayList<SpotTelevisionBean> list = new ArrayList<>();
        for (JSONObject obj : objects(data)) {
            list.add(getTelevision(obj));
        }
        return list;
    }

    private static SpotTelevisionBean getTelevision(JSONObject obj) {
        SpotTelevisionBean bean = new SpotTelevisionBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setIndexpic(JsonUtil.getIndexPic(obj.optJSONObject("indexpic")));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        return bean;
    }

    private static SpotSubscribeBean getSubscribe(JSONObject obj) {
        SpotSubscribeBean bean = new SpotSubscribeBean();
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        bean.setIndexpic(JsonUtil.getIndexPic(obj.optJSONObject("indexpic")));
        return bean;
    }

    /** The picture with its address and size, or null without one. */
    public static ImageData getImageData(JSONObject pic) {
        if (pic == null) {
            return null;
        }
        ImageData data = new ImageData();
        data.setUrl(JsonUtil.getIndexPic(pic));
        data.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(pic, "imgwidth")));
        data.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(pic, "imgheight")));
        return data;
    }

    /** The objects of a JSON array; none when the text is no array. */
    private static ArrayList<JSONObject> objects(String data) {
        ArrayList<JSONObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    list.add(obj);
                }
            }
        } catch (Exception e) {
            // no array: no items
        }
        return list;
    }
}
