/*
 * Turns JSON responses into bean lists for item feeds, subscription accounts and sorts,
 * special-topic columns, harvest accounts, module grids, module news and subscription members.
 * Each static method takes a parsed JSONArray or JSONObject, or a raw response string, and reads
 * fields by key through JsonUtil.parseJsonBykey. Picture addresses are built by joining the host,
 * dir, filepath and filename of a picture object. Shared mappers connect the parsers: getSubscribe
 * serves the item, subscribe-list and recommend parsers, getHarvestDetailBean serves
 * getAllDataList, getModuleData serves getAppsModuleList, and getMemberInfo serves
 * getSubscribeMemberList. No state is kept between calls, and failures are caught inside the
 * methods, so callers get a possibly empty or partial list.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.Harvest5ColumnBean;
import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.bean.Harvest5ModuleBean;
import com.zenbefen.android.factory.bean.Harvest5ModuleItemBean;
import com.zenbefen.android.factory.bean.Harvest5SubscribeMemberListBean;
import com.zenbefen.android.factory.bean.Harvest5SubscribeSortBean;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Harvest5JsonUtil {
    /**
     * Builds one Harvest5ItemBean per array entry. Plain fields are copied by key first. Then the
     * optional parts (extend tag, cover, video, picture set and subscribe account) are filled,
     * each in its own try block, so a bad optional part leaves only that field unset and the item
     * is still added.
     */
    public static ArrayList<Harvest5ItemBean> getItemBeanList(JSONArray json) {
        ArrayList<Harvest5ItemBean> beans = new ArrayList<Harvest5ItemBean>();
        // The outer try wraps the whole loop. A null array, or an exception thrown outside the
        // inner blocks, ends parsing, and the items added so far are returned, possibly none.
        try {
            int leng = json.length();
            for (int i = 0; i < leng; i++) {
                Harvest5ItemBean bean = new Harvest5ItemBean();
                JSONObject josb = json.optJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(josb, "id"));
                bean.setSite_id(JsonUtil.parseJsonBykey(josb, "site_id"));
                bean.setTitle(JsonUtil.parseJsonBykey(josb, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(josb, "brief"));
                bean.setModule_id(JsonUtil.parseJsonBykey(josb, "module_id"));
                bean.setContent_id(JsonUtil.parseJsonBykey(josb, "content_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(josb, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(josb, "publish_time"));
                bean.setSource(JsonUtil.parseJsonBykey(josb, "source"));
                bean.setCssid(JsonUtil.parseJsonBykey(josb, "cssid"));
                bean.setOrigin_id(JsonUtil.parseJsonBykey(josb, "origin_id"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(josb, "content_fromid"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(josb, "column_name"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(josb, "column_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(josb, "bundle_id"));
                bean.setAuthor(JsonUtil.parseJsonBykey(josb, "author"));
                bean.setComment_num(JsonUtil.parseJsonBykey(josb, "comment_num"));
                bean.setClick_num(JsonUtil.parseJsonBykey(josb, "click_num"));
                bean.setKeywords(JsonUtil.parseJsonBykey(josb, "keywords"));
                bean.setShare_num(JsonUtil.parseJsonBykey(josb, "share_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(josb, "praise_num"));
                bean.setIsTop(JsonUtil.parseJsonBykey(josb, "is_top"));
                // The bean's duration is read from the format_duration key.
                bean.setDuration(JsonUtil.parseJsonBykey(josb, "format_duration"));
                // The praise flag is not read from the JSON but looked up in the local database by
                // id and module_id. This call must therefore stay after both of those setters, or
                // the lookup would use unset values.
                bean.setPraise(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id()));
                bean.setContent_url(JsonUtil.parseJsonBykey(josb, "content_url"));
                try {
                    // The tag is read from the nested _extend object. An exception here is only
                    // logged and the item is still kept.
                    JSONObject json_obj = josb.optJSONObject("_extend");
                    bean.setExtend_tag_lt(JsonUtil.parseJsonBykey(json_obj, "_extend_tag_lt"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(josb, "indexpic"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {
                }
                //视频
                try {
                    // The video object is parsed only when the video text is non-empty, so items
                    // without video skip this block entirely.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(josb, "video"))) {
                        JSONObject video_obj = new JSONObject(JsonUtil.parseJsonBykey(josb, "video"));
                        // Unlike the picture addresses, a slash is inserted between dir and
                        // filepath. Example: host "h/", dir "v", filepath "f/" and filename
                        // "m.mp4" give "h/v/f/m.mp4". infoType is copied from the same object.
                        bean.setVideo(JsonUtil.parseJsonBykey(video_obj, "host") + JsonUtil.parseJsonBykey(video_obj, "dir") + "/" + JsonUtil.parseJsonBykey(video_obj, "filepath") + JsonUtil.parseJsonBykey(video_obj, "filename"));
                        bean.setVideoInfoType(JsonUtil.parseJsonBykey(video_obj, "infoType"));
                    }
                } catch (Exception e) {
                }
                try {
                    List<String> child_datas = new ArrayList<>();
                    // index_pics holds an array of picture objects, and each one becomes one
                    // joined address, in array order. child_datas is set only when the text is
                    // non-empty, so items without a picture set keep the bean's own default.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(josb, "index_pics"))) {
                        JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(josb, "index_pics"));
                        int size = child_array.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject child_json = child_array.optJSONObject(j);
                            String imgurl = JsonUtil.parseJsonBykey(child_json, "host") + JsonUtil.parseJsonBykey(child_json, "dir") + JsonUtil.parseJsonBykey(child_json, "filepath") + JsonUtil.parseJsonBykey(child_json, "filename");
                            child_datas.add(imgurl);
                        }
                        bean.setChild_datas(child_datas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The nested subscribe object goes through getSubscribe, the same account
                    // mapping used by the subscribe list parsers.
                    JSONObject subobj = josb.optJSONObject("subscribe");
                    bean.setSubscribeBean(getSubscribe(subobj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 获取订阅分类列表
     */
    public static ArrayList<Harvest5SubscribeSortBean> getSubscribeSortList(String result) {
        // Expects an object whose data key holds an array. A missing or empty array, or a string
        // that is not a JSON object, yields an empty list.
        ArrayList<Harvest5SubscribeSortBean> subscribeBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonItem = dataArray.optJSONObject(i);
                    Harvest5SubscribeSortBean subscribeBean = new Harvest5SubscribeSortBean();

                    subscribeBean.setId(JsonUtil.parseJsonBykey(jsonItem, "id"));
                    subscribeBean.setName(JsonUtil.parseJsonBykey(jsonItem, "name"));
                    subscribeBean.setOrder_id(JsonUtil.parseJsonBykey(jsonItem, "order_id"));
                    subscribeBean.setOutlink(JsonUtil.parseJsonBykey(jsonItem, "outlink"));

                    // indexpic is taken as a nested object here, not reparsed from text. One try
                    // wraps the whole loop, so an exception on any entry stops parsing and returns
                    // the sorts collected before it.
                    JSONObject jsonObject_indexpic = jsonItem.optJSONObject("indexpic");
                    String indexpic = JsonUtil.parseJsonBykey(jsonObject_indexpic, "host") +
                            JsonUtil.parseJsonBykey(jsonObject_indexpic, "dir") +
                            JsonUtil.parseJsonBykey(jsonObject_indexpic, "filepath") +
                            JsonUtil.parseJsonBykey(jsonObject_indexpic, "filename");

                    subscribeBean.setIndexpic(indexpic);
                    subscribeBeans.add(subscribeBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscribeBeans;
    }

    /**
     * 获取订阅列表
     */
    public static ArrayList<SubscribeBean> getSubscribeList(String result, String siteId) {
        ArrayList<SubscribeBean> subscribeBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonItem = dataArray.optJSONObject(i);
                    SubscribeBean subscribeBean = getSubscribe(jsonItem);
                    // Entries whose site_id equals the given siteId are left out. TextUtils.equals
                    // counts two nulls as equal, so a null siteId drops entries whose site_id is
                    // also null.
                    if (!TextUtils.equals(subscribeBean.getSite_id(), siteId)) {
                        subscribeBeans.add(subscribeBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscribeBeans;
    }

    /**
     * Maps one account object field by field and always returns a new bean, even when parsing
     * fails partway. indexpic and background sit in separate try blocks, so a failure in one does
     * not skip the other.
     */
    public static SubscribeBean getSubscribe(JSONObject jsonItem) {
        SubscribeBean subscribeBean = new SubscribeBean();
        try {
            subscribeBean.setSite_id(JsonUtil.parseJsonBykey(jsonItem, "site_id"));
            subscribeBean.setSort_id(JsonUtil.parseJsonBykey(jsonItem, "sort_id"));
            subscribeBean.setType_id(JsonUtil.parseJsonBykey(jsonItem, "type_id"));
            subscribeBean.setName(JsonUtil.parseJsonBykey(jsonItem, "name"));
            subscribeBean.setBrief(JsonUtil.parseJsonBykey(jsonItem, "brief"));
            subscribeBean.setIs_subscribe(JsonUtil.parseJsonBykey(jsonItem, "is_subscribe"));
            subscribeBean.setIs_member(JsonUtil.parseJsonBykey(jsonItem, "is_member"));
            subscribeBean.setContent_url(JsonUtil.parseJsonBykey(jsonItem, "content_url"));
            subscribeBean.setPublish_time(JsonUtil.parseJsonBykey(jsonItem, "publish_time"));
            try {
                JSONObject jsonObject_indexpic = jsonItem.optJSONObject("indexpic");
                String indexpic = JsonUtil.parseJsonBykey(jsonObject_indexpic, "host") +
                        JsonUtil.parseJsonBykey(jsonObject_indexpic, "dir") +
                        JsonUtil.parseJsonBykey(jsonObject_indexpic, "filepath") +
                        JsonUtil.parseJsonBykey(jsonObject_indexpic, "filename");
                subscribeBean.setIndexpic(indexpic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject_background = jsonItem.optJSONObject("background");
                // background uses the same four-part join as indexpic; a missing background object
                // only logs the exception.
                String background = JsonUtil.parseJsonBykey(jsonObject_background, "host") +
                        JsonUtil.parseJsonBykey(jsonObject_background, "dir") +
                        JsonUtil.parseJsonBykey(jsonObject_background, "filepath") +
                        JsonUtil.parseJsonBykey(jsonObject_background, "filename");
                subscribeBean.setBackground(background);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscribeBean;
    }

    /**
     * 解析专题数据
     */
    public static ArrayList<Harvest5ColumnBean> getColumnBeanList(String result) {
        ArrayList<Harvest5ColumnBean> columnBeans = new ArrayList<>();
        try {
            // Unlike most parsers here, the input is a bare JSON array rather than an object
            // wrapping data. A string that does not parse gives an empty list.
            JSONArray dataArray = new JSONArray(result);
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    Harvest5ColumnBean columnBean = new Harvest5ColumnBean();
                    JSONObject dataObj = dataArray.optJSONObject(i);
                    columnBean.setId(JsonUtil.parseJsonBykey(dataObj, "id"));
                    columnBean.setName(JsonUtil.parseJsonBykey(dataObj, "name"));
                    // _ext_type is read from each column's nested _extend object.
                    JSONObject _extendObj = dataObj.optJSONObject("_extend");
                    columnBean.setExt_type(JsonUtil.parseJsonBykey(_extendObj, "_ext_type"));
                    columnBeans.add(columnBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return columnBeans;
    }

    public static ArrayList<ModHarvestSortBean> getAllSortList(String result) {
        ArrayList<ModHarvestSortBean> mlist = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray array = obj.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ModHarvestSortBean sortBean = new ModHarvestSortBean();
                    JSONObject obj2 = array.optJSONObject(i);
                    sortBean.setId(JsonUtil.parseJsonBykey(obj2, "id"));
                    // The sort's name key is stored as the bean's title.
                    sortBean.setTitle(JsonUtil.parseJsonBykey(obj2, "name"));
                    mlist.add(sortBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mlist;
    }

    /**
     * Flattens the data array into one list of detail beans, keeping source order, with group
     * children placed where their group stood.
     */
    public static ArrayList<ModHarvestDetailBean> getAllDataList(String result) {
        ArrayList<ModHarvestDetailBean> mlist = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray array = obj.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj2 = array.optJSONObject(i);
                    ModHarvestDetailBean detailBean;
                    // An entry with empty list text is itself an account and adds one bean. An
                    // entry with a list is a group, and each child becomes a bean titled with the
                    // group's name. Example: {name: "G", list: [a, b]} adds two beans, both titled
                    // "G".
                    if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj2, "list"))) {
                        detailBean = getHarvestDetailBean(obj2);
                        mlist.add(detailBean);
                    } else {
                        JSONArray cArray = obj2.optJSONArray("list");
                        for (int j = 0; j < cArray.length(); j++) {
                            JSONObject obj3 = cArray.optJSONObject(j);
                            detailBean = getHarvestDetailBean(obj3);
                            detailBean.setTitle(JsonUtil.parseJsonBykey(obj2, "name"));
                            mlist.add(detailBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mlist;
    }

    public static ModHarvestDetailBean getHarvestDetailBean(JSONObject obj2) {
        ModHarvestDetailBean detailBean = new ModHarvestDetailBean();
        // The id comes from the id key and falls back to site_id when id is empty.
        String site_id = JsonUtil.parseJsonBykey(obj2, "id");
        if (Util.isEmpty(site_id)) {
            site_id = JsonUtil.parseJsonBykey(obj2, "site_id");
        }
        detailBean.setId(site_id);
        detailBean.setSort_id(JsonUtil.parseJsonBykey(obj2, "sort_id"));
        detailBean.setName(JsonUtil.parseJsonBykey(obj2, "name"));
        detailBean.setCss_id(JsonUtil.parseJsonBykey(obj2, "css_id"));
        detailBean.setCurrent_num(JsonUtil.parseJsonBykey(obj2, "num"));
        detailBean.setIs_subscribe(JsonUtil.parseJsonBykey(obj2, "is_subscribe"));
        detailBean.setApp_uuid(JsonUtil.parseJsonBykey(obj2, "app_uuid"));
        // The name key fills both name and account_name.
        detailBean.setAccount_name(JsonUtil.parseJsonBykey(obj2, "name"));
        detailBean.setLinkurl(JsonUtil.parseJsonBykey(obj2, "linkurl"));
        detailBean.setMcrosite_url(JsonUtil.parseJsonBykey(obj2, "mcrosite_url"));
        detailBean.setIs_outlink(JsonUtil.parseJsonBykey(obj2, "is_outlink"));
        try {//indexpic
            JSONObject img_obj = obj2.optJSONObject("indexpic");
            String indexpic = JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename");
            detailBean.setIndexpic(indexpic);
        } catch (Exception e) {
            // If building the cover fails, an empty string is stored rather than leaving the field
            // unset.
            detailBean.setIndexpic("");
        }
        try {
            // Only the title of latest_content is kept. Any failure here is ignored, and the
            // latest time below is still read.
            JSONObject latestobj = obj2.optJSONObject("latest_content");
            String latestTitle = JsonUtil.parseJsonBykey(latestobj, "title");
            detailBean.setLastest_content(latestTitle);
        } catch (Exception e) {
        }
        String lastest_time_text = JsonUtil.parseJsonBykey(obj2, "latest_time");
        detailBean.setLastest_time_text(lastest_time_text);
        return detailBean;
    }

    /**
     * 获取推荐账号列表
     */
    public static ArrayList<SubscribeBean> getSubscribeRecommendList(String result) {
        ArrayList<SubscribeBean> mList = new ArrayList<>();
        JSONArray array = null;
        // The input is a bare array. If it does not parse, array stays null and an empty list is
        // returned. Entries are mapped by getSubscribe without filtering.
        try {
            array = new JSONArray(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (array != null) {

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                SubscribeBean subscribeBean = getSubscribe(jsonObject);
                mList.add(subscribeBean);
            }
        }
        return mList;
    }

    public static ArrayList<Harvest5ModuleBean> getAppsModuleList(String result, Context mContext) {
        ArrayList<Harvest5ModuleBean> mList = new ArrayList<>();
        JSONArray mArray = null;
        // Accepts either an object with a data array or a bare array. getJSONArray throws when
        // data is missing or is not an array, and the catch then retries the whole string as an
        // array. If both attempts fail, mArray stays null.
        try {
            JSONObject object = new JSONObject(result);
            mArray = object.getJSONArray("data");
            if (mArray == null) {
                mArray = new JSONArray(result);
            }
        } catch (Exception e) {
            try {
                mArray = new JSONArray(result);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Parsing is all or nothing: a null mArray or an entry that is not an object throws, and
        // the catch clears the list. Callers therefore get every module or none.
        try {
            for (int i = 0, len = mArray.length(); i < len; i++) {
                JSONObject obj = mArray.getJSONObject(i);
                Harvest5ModuleBean moduleBean = new Harvest5ModuleBean();
                moduleBean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                try {
                    // The list value is passed on as text and reparsed by getModuleData. A missing
                    // list only leaves the module without items; the module is still added.
                    String child = obj.getString("list");
                    moduleBean.setModules(getModuleData(child, mContext));
                } catch (Exception e) {
                }
                mList.add(moduleBean);
            }
        } catch (Exception e) {
            mList.clear();
        }

        return mList;
    }

    public static List<Harvest5ModuleItemBean> getModuleData(String result, Context mContext) {
        List<Harvest5ModuleItemBean> mList = new ArrayList<>();
        try {
            // The same all-or-nothing rule applies here: an unparsable string or any entry that is
            // not an object empties the result.
            JSONArray array = new JSONArray(result);
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                Harvest5ModuleItemBean moduleItemBean = new Harvest5ModuleItemBean();
                moduleItemBean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                moduleItemBean.setSort_id(JsonUtil.parseJsonBykey(obj, "sort_id"));
                moduleItemBean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                moduleItemBean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                try {
                    // getJSONObject throws when indexpic is missing or is not an object. The icon
                    // is then left unset, but the item is kept.
                    JSONObject imgObj = obj.getJSONObject("indexpic");
                    StringBuilder mBuilder = new StringBuilder();
                    mBuilder.append(JsonUtil.parseJsonBykey(imgObj, "host")).append(JsonUtil.parseJsonBykey(imgObj, "dir"))
                            .append(JsonUtil.parseJsonBykey(imgObj, "filepath")).append(JsonUtil.parseJsonBykey(imgObj, "filename"));
                    moduleItemBean.setIcon(mBuilder.toString());
                } catch (Exception e) {
                }
                mList.add(moduleItemBean);
            }
        } catch (Exception e) {
            mList.clear();
        }
        return mList;
    }

    public static ArrayList<NewsBean> getNewsListOfModule(String result) {
        ArrayList<NewsBean> mList = new ArrayList<>();
        try {
            // Only JSONException is caught. When it is thrown, the list keeps the beans parsed
            // before the failing entry.
            JSONArray array = new JSONArray(result);
            for (int i = 0, size = array.length(); i < size; i++) {
                NewsBean newsBean = new NewsBean();
                JSONObject obj = array.getJSONObject(i);
                newsBean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                newsBean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                newsBean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                try {
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                    newsBean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {
                }
                // Every bean from this parser is flagged as a module entry.
                newsBean.setModule(true);
                mList.add(newsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 获取订阅会员列表
     */
    public static ArrayList<Harvest5SubscribeMemberListBean> getSubscribeMemberList(String result) {
        ArrayList<Harvest5SubscribeMemberListBean> memberListBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Members sit two levels down, in data.data. If the outer data is missing, dataObject
            // is null, the has call throws, and the catch returns an empty list.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject.has("data")) {
                JSONArray dataArray = dataObject.optJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonItem = dataArray.optJSONObject(i);
                        Harvest5SubscribeMemberListBean memberListBean = getMemberInfo(jsonItem);
                        memberListBeans.add(memberListBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memberListBeans;
    }

    /**
     * 解析单个会员信息
     */
    public static Harvest5SubscribeMemberListBean getMemberInfo(JSONObject jsonObject) {
        Harvest5SubscribeMemberListBean memberListBean = new Harvest5SubscribeMemberListBean();
        try {
            memberListBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
            memberListBean.setOrder_id(JsonUtil.parseJsonBykey(jsonObject, "order_id"));
            memberListBean.setStatus(JsonUtil.parseJsonBykey(jsonObject, "status"));
            memberListBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
            memberListBean.setMember_id(JsonUtil.parseJsonBykey(jsonObject, "member_id"));
            memberListBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
            memberListBean.setIDCARD(JsonUtil.parseJsonBykey(jsonObject, "IDCARD"));
            memberListBean.setMobile(JsonUtil.parseJsonBykey(jsonObject, "mobile"));
            memberListBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
            memberListBean.setCreated_at(JsonUtil.parseJsonBykey(jsonObject, "created_at"));
            // The nested member object is mapped only when the key exists; otherwise memberInfo is
            // left unset on the bean.
            if (jsonObject.has("member")) {
                JSONObject memberObj = jsonObject.optJSONObject("member");
                Harvest5SubscribeMemberListBean.MemberInfo memberInfo = new Harvest5SubscribeMemberListBean.MemberInfo();
                memberInfo.setId(JsonUtil.parseJsonBykey(memberObj, "id"));
                memberInfo.setMember_name(JsonUtil.parseJsonBykey(memberObj, "member_name"));
                memberInfo.setNick_name(JsonUtil.parseJsonBykey(memberObj, "nick_name"));
                memberInfo.setAvatar(JsonUtil.parseJsonBykey(memberObj, "avatar"));
                memberListBean.setMemberInfo(memberInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memberListBean;
    }
}
