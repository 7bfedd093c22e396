package com.zenbefen.android.factory.util.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.util.ArrayList;

public class JsonUtil {
    /** The JSON object as a bean of the class, or null when it is empty or not of that shape. */
    public static <T> T getJsonBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** The JSON array as beans of the class; empty when it is empty or not of that shape. */
    public static <T> ArrayList<T> getJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                list.addAll(JSON.parseArray(json, clazz));
            } catch (Exception e) {
                // not an array of that shape: empty
            }
        }
        return list;
    }

    public static String getJsonFromObject(Object object) {
        return JSON.toJSONString(object);
    }

    public static String getJsonString(Object object) {
        return getJsonFromObject(object);
    }

    /** The key's value as text, or "" when it is missing or null. */
    public static String parseJsonBykey(JSONObject obj, String key) {
        if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    /** The key's value as a number, or 0 when it is missing or not a number. */
    public static int parseIntJsonBykey(JSONObject obj, String key) {
        try {
            return Integer.parseInt(parseJsonBykey(obj, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An image object's address: host + dir + filepath + filename; null for none. */
    public static String getIndexPic(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        return obj.optString("host") + obj.optString("dir") + obj.optString("filepath") + obj.optString("filename");
    }

    public static String map2json(java.util.Map<String, String> map) {
        return JSON.toJSONString(map);
    }
}
