package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ShareVariable;

/** The share texts: the link to a content under the share prefix, and a short share content. */
public class ShareUtils {
    private static final int MAX_CONTENT = 100;

    /** prefix + module/id (with the feed's info id and type when given); "" without a prefix. */
    public static String getShareLink(String moduleId, String id, String infoId, String infoType) {
        if (TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            return "";
        }
        String link = ShareVariable.share_url_prefix + moduleId + "/" + id;
        if (!TextUtils.isEmpty(infoId)) {
            link += "?infoId=" + infoId + "&infoType=" + (infoType == null ? "" : infoType);
        }
        return link;
    }

    /** The brief, cut to 100 characters; "" for none. */
    public static String getShareContent(String brief) {
        if (TextUtils.isEmpty(brief)) {
            return "";
        }
        return brief.length() > MAX_CONTENT ? brief.substring(0, MAX_CONTENT) : brief;
    }
}
