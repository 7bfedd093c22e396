package com.zenbefen.android.factory.util.json;

import org.json.JSONObject;

public class JsonUtil {
    /** The key's value as text, or "" when it is missing or null. */
    public static String parseJsonBykey(JSONObject obj, String key) {
        if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }
}
