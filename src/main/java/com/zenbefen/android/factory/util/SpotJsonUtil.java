package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotAnnounceBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.bean.SpotHintBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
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
        bean.setIs_subscribe(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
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


    /**
     * A live room's detail (the "data" object): the spot, its comment and gift switches, its
     * publisher, and its streams (spot_live_infos: url, playUrl, push_stream, indexpic and the
     * play_stream addresses hls, rtmp and flv).
     */
    public static SpotBean getSpotDetail(JSONObject obj, boolean withStreams) {
        SpotBean bean = getSpotList("[" + obj + "]").get(0);
        bean.setIs_comment(JsonUtil.parseJsonBykey(obj, "is_comment"));
        bean.setIs_reward(JsonUtil.parseJsonBykey(obj, "is_reward"));
        bean.setIsAudio(JsonUtil.parseJsonBykey(obj, "isAudio"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setShare_url(JsonUtil.parseJsonBykey(obj, "share_url"));
        bean.setUsername(JsonUtil.parseJsonBykey(obj, "username"));
        bean.setAvatar(getImageData(obj.optJSONObject("avatar")));
        if (withStreams) {
            ArrayList<SpotLiveInfo> infos = new ArrayList<>();
            JSONArray array = obj.optJSONArray("spot_live_infos");
            for (JSONObject item : objects(array == null ? "" : array.toString())) {
                SpotLiveInfo info = new SpotLiveInfo();
                info.setUrl(JsonUtil.parseJsonBykey(item, "url"));
                info.setPlayUrl(JsonUtil.parseJsonBykey(item, "playUrl"));
                info.setPush_stream(JsonUtil.parseJsonBykey(item, "push_stream"));
                info.setTitle(JsonUtil.parseJsonBykey(item, "title"));
                info.setIndexPic(getImageData(item.optJSONObject("indexpic")));
                JSONObject stream = item.optJSONObject("play_stream");
                if (stream != null) {
                    SpotLiveInfo.PlayStream playStream = new SpotLiveInfo.PlayStream();
                    playStream.setHls(JsonUtil.parseJsonBykey(stream, "hls"));
                    playStream.setRtmp(JsonUtil.parseJsonBykey(stream, "rtmp"));
                    playStream.setFlv(JsonUtil.parseJsonBykey(stream, "flv"));
                    info.setPlay_stream(playStream);
                }
                infos.add(info);
            }
            bean.setSpot_live_infos(infos);
        }
        return bean;
    }

    /**
     * The reports of a live room's feed: the text (content), the author, top ("1" pins it) and
     * its material: pictures and videos ("title" image or video, with a picture) or an audio clip
     * ("title" audio, its address in "content", its id "aid" and "duration" in seconds).
     */
    public static ArrayList<SpotBean> getSpotDetailList(String data) {
        ArrayList<SpotBean> list = new ArrayList<>();
        for (JSONObject obj : objects(data)) {
            SpotBean bean = new SpotBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
            bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
            bean.setTop(JsonUtil.parseJsonBykey(obj, "top"));
            bean.setTopic_title(JsonUtil.parseJsonBykey(obj, "topic_title"));
            bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
            bean.setUsername(JsonUtil.parseJsonBykey(obj, "username"));
            bean.setAvatar(getImageData(obj.optJSONObject("avatar")));
            ArrayList<ImageData> material = new ArrayList<>();
            ArrayList<String> pics = new ArrayList<>();
            JSONArray array = obj.optJSONArray("material");
            for (JSONObject item : objects(array == null ? "" : array.toString())) {
                ImageData image = getImageData(item);
                image.setTitle(JsonUtil.parseJsonBykey(item, "title"));
                image.setContent(JsonUtil.parseJsonBykey(item, "content"));
                image.setAid(JsonUtil.parseJsonBykey(item, "aid"));
                image.setDuration(JsonUtil.parseJsonBykey(item, "duration"));
                material.add(image);
                pics.add(image.getUrl());
            }
            bean.setMaterial(material);
            bean.setPicsUrlList(pics);
            list.add(bean);
        }
        return list;
    }

    /** The comments of a live room (or of one report in it). */
    public static ArrayList<Spot4LiveMessageBean> getSpot4DetailList(String data) {
        ArrayList<Spot4LiveMessageBean> list = new ArrayList<>();
        for (JSONObject obj : objects(data)) {
            Spot4LiveMessageBean bean = new Spot4LiveMessageBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
            bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
            bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
            bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
            bean.setAvatar(getImageData(obj.optJSONObject("avatar")));
            list.add(bean);
        }
        return list;
    }

    /** The gifts sent in a live room, newest first. */
    public static ArrayList<SpotGiftContentBean> getSpotLiveGiftLists(String data) {
        ArrayList<SpotGiftContentBean> list = new ArrayList<>();
        for (JSONObject obj : objects(data)) {
            list.add(getGift(obj));
        }
        return list;
    }

    /** The gift that the server answered a sent gift with. */
    public static SpotGiftContentBean getPlusSpotLiveSendGiftData(String data) {
        try {
            return getGift(new JSONObject(data));
        } catch (Exception e) {
            return null;
        }
    }

    private static SpotGiftContentBean getGift(JSONObject obj) {
        SpotGiftContentBean bean = new SpotGiftContentBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setSend_user_id(JsonUtil.parseJsonBykey(obj, "send_user_id"));
        bean.setSend_user_name(JsonUtil.parseJsonBykey(obj, "send_user_name"));
        bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
        bean.setGoods_id(JsonUtil.parseJsonBykey(obj, "goods_id"));
        bean.setGoods_name(JsonUtil.parseJsonBykey(obj, "goods_name"));
        bean.setGoods_value(JsonUtil.parseJsonBykey(obj, "goods_value"));
        return bean;
    }

    /** The reminders for the host of a live room (duration in seconds, empty to stay). */
    public static ArrayList<SpotHintBean> getLiveHintList(String data) {
        ArrayList<SpotHintBean> list = new ArrayList<>();
        for (JSONObject obj : objects(data)) {
            SpotHintBean bean = new SpotHintBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
            bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
            bean.setDuration(JsonUtil.parseJsonBykey(obj, "duration"));
            list.add(bean);
        }
        return list;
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
