package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;

/** The text and link of a share. */
public class ShareUtils {
    private static final int MAX_CONTENT = 100;

    /** The brief as share text: without markup and surrounding spaces, at most 100 characters. */
    public static String getShareContent(String brief) {
        String text = brief == null ? "" : brief.replaceAll("<[^>]*>", "").trim();
        return text.length() > MAX_CONTENT ? text.substring(0, MAX_CONTENT) : text;
    }

    /**
     * The page of the content at the config's share address (baseset/share_url): its module and
     * id, and the info id and type where given.
     */
    public static String getShareLink(String module, String id, String infoId, String infoType) {
        StringBuilder link = new StringBuilder(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/share_url", ""));
        link.append(link.indexOf("?") < 0 ? '?' : '&').append("module=").append(module).append("&id=").append(id);
        if (!TextUtils.isEmpty(infoId)) {
            link.append("&info_id=").append(infoId);
        }
        if (!TextUtils.isEmpty(infoType)) {
            link.append("&info_type=").append(infoType);
        }
        return link.toString();
    }
}
