package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ShareVariable;

import org.json.JSONObject;

/** Share links made from ShareVariable.share_url_prefix. */
public class ShareUtils {
    /**
     * The module's share page prefix followed by the content's id (and info id and type when
     * given); "" when share_url_prefix holds no prefix for the module.
     */
    public static String getShareLink(String module, String id, String infoId, String infoType) {
        String prefix;
        try {
            prefix = new JSONObject(ShareVariable.share_url_prefix).optString("share_" + module + "_url_prefix", "");
        } catch (Exception e) {
            return "";
        }
        if (TextUtils.isEmpty(prefix)) {
            return "";
        }
        StringBuilder link = new StringBuilder(prefix).append(prefix.contains("?") ? "&" : "?").append("id=").append(id);
        if (!TextUtils.isEmpty(infoId)) {
            link.append("&info_id=").append(infoId).append("&info_type=").append(infoType);
        }
        return link.toString();
    }

    /** The brief, cut to 100 characters; "" for none. */
    public static String getShareContent(String brief) {
        if (TextUtils.isEmpty(brief)) {
            return "";
        }
        return brief.length() > 100 ? brief.substring(0, 100) : brief;
    }
}
