package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;

import java.util.HashMap;

/** Builds the reports that HGLNewsReport hands to the statistics platforms. */
public class NewsReportDataUtil {
    /** A page view of the content (title, address) opened from the column. */
    public static HashMap<String, Object> getPageActionParams(Context context, String columnName, String title, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("content_type", String.valueOf(StatsContentType.webpage));
        params.put("data_column_name", columnName);
        params.put("data_title", title);
        params.put("share_url", url);
        return params;
    }
}
