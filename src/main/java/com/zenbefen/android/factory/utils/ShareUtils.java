package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ShareVariable;

/** Share links and texts. */
public class ShareUtils {
    /** The app's share link of the content under share_url_prefix ("" without a prefix). */
    public static String getShareLink(String moduleId, String id, String infoId, String infoType) {
        if (TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            return "";
        }
        return ShareVariable.share_url_prefix + "?module_id=" + moduleId + "&id=" + (TextUtils.isEmpty(infoId) ? id : infoId)
                + (TextUtils.isEmpty(infoType) ? "" : "&infoType=" + infoType);
    }

    /** The share text: the content without its HTML tags. */
    public static String getShareContent(String content) {
        return content == null ? "" : content.replaceAll("<[^>]*>", "").trim();
    }
}
