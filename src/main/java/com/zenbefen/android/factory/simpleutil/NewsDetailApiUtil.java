/*
 * Builds the behaviour-record address for a read of either a news detail or a photo item. Both
 * public overloads reduce the bean to the same four query parameters, which go to
 * ConfigureUtils.getUrl with the api map.
 */
package com.zenbefen.android.factory.simpleutil;

import android.content.Context;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.HashMap;
import java.util.Map;

/** Addresses of the detail pages' requests. */
public class NewsDetailApiUtil {
    /** The behaviour record of a read: the config's publish/behavior_create with the item and the seconds spent on it. */
    public static String getBehaviorCreateUrl(Context context, NewsDetailBean bean, long seconds) {
        return getBehaviorCreateUrl(bean.getId(), bean.getInfoId(), bean.getInfoType(), seconds);
    }

    public static String getBehaviorCreateUrl(Context context, PhotosBean bean, long seconds) {
        return getBehaviorCreateUrl(bean.getId(), bean.getInfoId(), bean.getInfoType(), seconds);
    }

    /**
     * seconds is sent as decimal text, so 95 becomes "95". The id, info id and type go in as the
     * bean returns them.
     */
    private static String getBehaviorCreateUrl(String id, String infoId, String infoType, long seconds) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("info_id", infoId);
        params.put("info_type", infoType);
        params.put("duration", String.valueOf(seconds));
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/behavior_create", params);
    }
}
