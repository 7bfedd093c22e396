/*
 * Turns a list response into ShortVideo3Bean objects. getShortVideoList reads "list" and the
 * paging "offset", and getItemBeanList maps each element through getItemBean. getItemBean copies
 * the plain string fields, combines the server praise count with the local praise record, applies
 * the youliao overrides and the nested subscribe data, then builds the cover, video and picture
 * URLs. Each of those last three steps has its own try block, so a failure in one leaves the
 * others intact.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideo3JsonUtil {

    /**
     * Shared by every caller and overwritten by each successful getShortVideoList parse; optString
     * yields "" when the response has no offset, and unparsable input leaves the previous value in
     * place.
     */
    public static       String offset = "0";

    public static ArrayList<ShortVideo3Bean> getItemBeanList(JSONArray array) {
        ArrayList<ShortVideo3Bean> beanList = new ArrayList<>();
        try {
            JSONObject dataObj;
            // A null array throws here and gives an empty list; an exception later in the loop
            // keeps the beans already added.
            int size = array.length();
            for (int i = 0; i < size; i++) {
                dataObj = array.optJSONObject(i);
                beanList.add(getItemBean(dataObj));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanList;
    }

    public static ShortVideo3Bean getItemBean(JSONObject obj) {
        ShortVideo3Bean bean = new ShortVideo3Bean();
        try {
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
            bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
            bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
            bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));

            bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
            bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
            bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
            bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
            bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
            bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
            bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
            bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
            bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
            bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
            bean.setShare_num(JsonUtil.parseJsonBykey(obj, "share_num"));

            // The stored count is the larger of the server count and the local record: server "12"
            // with a local "15" gives "15". An empty praise_num counts as 0.
            int praiseNum = 0;
            String praiseStr = JsonUtil.parseJsonBykey(obj, "praise_num");
            if (!TextUtils.isEmpty(praiseStr)) {
                praiseNum = ConvertUtils.toInt(praiseStr);
            }
            // The lookup runs before the youliao override below, so it applies the same module_id
            // override here to match isPraise further down.
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(),
                    TextUtils.equals(JsonUtil.parseJsonBykey(obj, "from"), ShortVideo3Util.YOU_LIAO)
                            ? ShortVideo3Util.YOU_LIAO : bean.getModule_id());
            if (praiseBean != null) {
                int value = ConvertUtils.toInt(praiseBean.getPraiseNum());
                praiseNum = Math.max(praiseNum, value);
            }
            bean.setPraise_num(String.valueOf(praiseNum));

            // The server's is_praise is kept separately from the local praised flag set further
            // down.
            bean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(obj, "is_praise"));
            bean.setIsTop(JsonUtil.parseJsonBykey(obj, "is_top"));
            bean.setDuration(JsonUtil.parseJsonBykey(obj, "format_duration"));
            bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
            bean.setFrom(JsonUtil.parseJsonBykey(obj, "from"));
            bean.setChannelTag(JsonUtil.parseJsonBykey(obj, "channelTag"));
            bean.setThird_id(JsonUtil.parseJsonBykey(obj, "third_id"));
            bean.setThird_sec_id(JsonUtil.parseJsonBykey(obj, "third_sec_id"));
            bean.setInfoId(JsonUtil.parseJsonBykey(obj, "infoId"));

            // 优聊帖子，content_id、bundle_id和module_id需要进行处理
            if (TextUtils.equals(bean.getFrom(), ShortVideo3Util.YOU_LIAO)) {
                bean.setModule_id(ShortVideo3Util.YOU_LIAO);
                bean.setBundle_id(ShortVideo3Util.YOU_LIAO);
                // content_id takes infoId, so the local favourite record for these items is keyed
                // by infoId.
                bean.setContent_id(bean.getInfoId());
            }

            // Read after the youliao override, so youliao items are looked up under the "youliao"
            // module.
            bean.setPraise(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id()));
            // Handled separately so that a bad subscribe block does not abort the whole item;
            // getSubscribe catches its own errors and never returns null, even when "subscribe" is
            // missing.
            try {
                JSONObject subscribeObject = obj.optJSONObject("subscribe");
                bean.setSubscribeBean(getSubscribe(subscribeObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An earlier failure returns the partly filled bean and skips the image, video and
            // picture steps.
            return bean;
        }

        try {
            JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
            // The parts are joined without separators: host "h/", dir "d/", filepath "p/",
            // filename "f.jpg" give "h/d/p/f.jpg". A missing or invalid indexpic leaves the image
            // URL unset.
            String imgpath = JsonUtil.parseJsonBykey(img_obj, "host")
                    + JsonUtil.parseJsonBykey(img_obj, "dir")
                    + JsonUtil.parseJsonBykey(img_obj, "filepath")
                    + JsonUtil.parseJsonBykey(img_obj, "filename");
            bean.setImgUrl(imgpath);
        } catch (Exception e) {

        }

        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                JSONObject video_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                // Unlike the image URLs, a "/" is inserted after dir, so dir "d" with filepath
                // "p/" gives "...d/p/...".
                bean.setVideo(JsonUtil.parseJsonBykey(video_obj, "host")
                        + JsonUtil.parseJsonBykey(video_obj, "dir") + "/"
                        + JsonUtil.parseJsonBykey(video_obj, "filepath")
                        + JsonUtil.parseJsonBykey(video_obj, "filename"));
                bean.setInfoType(JsonUtil.parseJsonBykey(video_obj, "infoType"));
            }
        } catch (Exception e) {
        }

        try {
            List<String> child_datas = new ArrayList<String>();
            // The picture list is only set when index_pics is present; otherwise the bean's list
            // is left as it was.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "index_pics"))) {
                JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "index_pics"));
                JSONObject child_obj;
                int size = child_array.length();
                for (int j = 0; j < size; j++) {
                    child_obj = child_array.optJSONObject(j);
                    String imgurl = JsonUtil.parseJsonBykey(child_obj, "host")
                            + JsonUtil.parseJsonBykey(child_obj, "dir")
                            + JsonUtil.parseJsonBykey(child_obj, "filepath")
                            + JsonUtil.parseJsonBykey(child_obj, "filename");
                    child_datas.add(imgurl);
                }
                bean.setChild_datas(child_datas);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * 获得关注数据
     */
    public static SubscribeBean getSubscribe(JSONObject jsonObject) {
        SubscribeBean subscribeBean = new SubscribeBean();
        try {
            subscribeBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
            subscribeBean.setSort_id(JsonUtil.parseJsonBykey(jsonObject, "sort_id"));
            subscribeBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
            subscribeBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
            subscribeBean.setIs_subscribe(JsonUtil.parseJsonBykey(jsonObject, "is_subscribe"));
            subscribeBean.setContent_url(JsonUtil.parseJsonBykey(jsonObject, "content_url"));
            // A missing or null indexpic throws, which the catch turns into a bean without an
            // index picture.
            JSONObject indexpicObject = jsonObject.optJSONObject("indexpic");
            String indexpic = JsonUtil.parseJsonBykey(indexpicObject, "host")
                    + JsonUtil.parseJsonBykey(indexpicObject, "dir")
                    + JsonUtil.parseJsonBykey(indexpicObject, "filepath")
                    + JsonUtil.parseJsonBykey(indexpicObject, "filename");
            subscribeBean.setIndexpic(indexpic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscribeBean;
    }

    public static ArrayList<ShortVideo3Bean> getShortVideoList(String data) {
        ArrayList<ShortVideo3Bean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray dataArray = jsonObject.optJSONArray("list");
            offset = jsonObject.optString("offset");
            // A missing or empty "list" gives an empty result, but offset has still been updated.
            if (dataArray != null && dataArray.length() > 0) {
                list = getItemBeanList(dataArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
