/*
 * Fetches gold-mall data over the network, builds query-string fragments for filtering, and parses
 * server JSON into tag and filter beans. Requests go through DataRequestUtil and report back on a
 * GoldMallListener, which gets the raw response text on success and nothing on error. On the
 * filter path, parseFilterData turns a JSON object into option groups for a filter menu, and
 * getFilterParams folds chosen values into a URL suffix. The parsers return an empty list rather
 * than null on empty or malformed input.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.view.filter.FilterGroupBean;
import com.zenbefen.android.factory.view.filter.FilterOptionBean;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModGoldMallDataUtil {
    public static final String GOLDMALL_NODE_ID = "goldmall_nodeId";


    /**
     * Issues a request for url and relays only the outcome: the body string goes to success, while
     * error() is called bare and the error text is dropped. With a null listener the request still
     * fires and its result is ignored.
     */
    public static void getDataFromNet(Context mContext, String url, final GoldMallListener mGoldMallListener) {
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (mGoldMallListener != null) mGoldMallListener.success(data);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mGoldMallListener != null) mGoldMallListener.error();
            }
        });
    }

    /**
     * Same relay as getDataFromNet, but posts params with the request.
     */
    public static void postDataNet(Context mContext, String url, HashMap<String, Object> params, final GoldMallListener mGoldMallListener) {
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (mGoldMallListener != null) mGoldMallListener.success(data);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mGoldMallListener != null) mGoldMallListener.error();
            }
        }, params);
    }

    /**
     * Delegates with no keyword, so only the node_id pair can appear.
     */
    public static String getFilterByNodeId(String nodeId) {
        return getFilterParams(nodeId, null);
    }

    /**
     * Builds a fragment that starts with an ampersand so it can be appended after an existing
     * query; values go in unencoded. For nodeId "12" and keyWord "gold" it returns
     * "&node_id=12&title=gold", and when Util.isEmpty holds for both it returns an empty string.
     */
    public static String getFilterParams(String nodeId, String keyWord) {
        StringBuilder params = new StringBuilder();
        if (!Util.isEmpty(nodeId)) {
            params.append("&node_id=");
            params.append(nodeId);
        }
        if (!Util.isEmpty((keyWord))) {
            params.append("&title=");
            params.append(keyWord);
        }
        return params.toString();
    }


    public static String getFilterParams(String nodeId, String keyWord, HashMap<String, String> otherParams) {
        StringBuilder params = new StringBuilder();
        if (!Util.isEmpty(nodeId)) {
            params.append("&node_id=");
            params.append(nodeId);
        }
        if (!Util.isEmpty((keyWord))) {
            params.append("&title=");
            params.append(keyWord);
        }
        // Extra pairs follow node_id and title in HashMap iteration order, which is neither sorted
        // nor insertion order; a null value is appended as the text null.
        if (otherParams != null && otherParams.size() > 0) {
            Iterator<String> keyIt = otherParams.keySet().iterator();
            while (keyIt.hasNext()) {
                String key = keyIt.next();
                params.append("&");
                params.append(key);
                params.append("=");
                params.append(otherParams.get(key));
            }
        }
        return params.toString();
    }

    private static String getFilterParams(String nodeId, String keyWord, String state, String type, String payType, String startTime, String endTime) {
        StringBuilder params = new StringBuilder();
        if (!Util.isEmpty(nodeId)) {
            params.append("&node_id=");
            params.append(nodeId);
        }
        if (!Util.isEmpty(keyWord)) {
            params.append("&title=");
            params.append(keyWord);
        }
        if (!Util.isEmpty(state)) {
            params.append("&activity_status");
            params.append(state);
        }
        if (!Util.isEmpty(type)) {
            params.append("&type");
            params.append(type);
        }
        if (!Util.isEmpty(payType)) {
            params.append("&pay_type");
            params.append(payType);
        }
        if (!Util.isEmpty(startTime)) {
            params.append("&start_time");
            params.append(startTime);
        }
        if (!Util.isEmpty(endTime)) {
            params.append("&end_time");
            params.append(endTime);
        }
        return params.toString();
    }

    /**
     * Parses the id and title entries into tags
     */
    public static ArrayList<TagBean> parseTagList(String data) {
        ArrayList<TagBean> tagList = new ArrayList<>();
        if (!Util.isEmpty(data)) {
            try {
                JSONArray dataArray = new JSONArray(data);
                int len = dataArray.length();
                if (len > 0) {
                    for (int index = 0; index < len; index++) {
                        JSONObject object = dataArray.optJSONObject(index);
                        TagBean tag = new TagBean();
                        tag.setId(JsonUtil.parseJsonBykey(object, "id"));
                        String title = JsonUtil.parseJsonBykey(object, "title");
                        tag.setName(title);
                        tag.setTitle(title);
                        tagList.add(tag);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tagList;
    }

    /**
     * Reads three optional arrays from one JSON object, activity_status, type and pay_type, and
     * makes a group for each non-empty one in that fixed order, with the key as group id and a
     * fixed display title. For {"type":[{"key":"1","value":"A"}]} the result is one group with id
     * type and one option. Missing or empty arrays add nothing.
     */
    public static ArrayList<FilterGroupBean> parseFilterData(String data) {
        ArrayList<FilterGroupBean> list = new ArrayList<>();
        if (!Util.isEmpty(data)) {
            try {
                JSONObject dataObj = new JSONObject(data);
                JSONArray stateArray = dataObj.optJSONArray("activity_status");
                if (stateArray != null && stateArray.length() > 0) {
                    FilterGroupBean state = new FilterGroupBean();
                    state.setId("activity_status");
                    state.setTitle("状态");
                    state.setCheckOption(parseFilterOptions(stateArray));
                    list.add(state);
                }
                JSONArray typeArray = dataObj.optJSONArray("type");
                if (typeArray != null && typeArray.length() > 0) {
                    FilterGroupBean type = new FilterGroupBean();
                    type.setId("type");
                    type.setTitle("活动类型");
                    type.setCheckOption(parseFilterOptions(typeArray));
                    list.add(type);
                }
                JSONArray payArray = dataObj.optJSONArray("pay_type");
                if (payArray != null && payArray.length() > 0) {
                    FilterGroupBean pay = new FilterGroupBean();
                    pay.setId("pay_type");
                    pay.setTitle("支付方式");
                    pay.setCheckOption(parseFilterOptions(payArray));
                    list.add(pay);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Maps each entry's key to the option id and its value to the name, and starts every option
     * unchecked, so a freshly parsed menu has no selection.
     */
    private static ArrayList<FilterOptionBean> parseFilterOptions(JSONArray dataArray) {
        ArrayList<FilterOptionBean> optList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject optObj = dataArray.optJSONObject(i);
            FilterOptionBean option = new FilterOptionBean();
            option.setId(JsonUtil.parseJsonBykey(optObj, "key"));
            option.setName(JsonUtil.parseJsonBykey(optObj, "value"));
            option.setCheck(false);
            optList.add(option);
        }
        return optList;
    }


    /**
     * Callback for the two request helpers: success gets the raw response text, and error carries
     * no detail.
     */
    public interface GoldMallListener {

        void success(String result);

        void error();

    }

}
