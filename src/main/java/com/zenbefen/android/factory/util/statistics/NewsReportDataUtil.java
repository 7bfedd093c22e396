package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;

import java.util.HashMap;

/** The fields of a news report, as the statistics platforms read them. */
public class NewsReportDataUtil {
    /** A web page seen: a page event about a webpage, with its title and address. */
    public static HashMap<String, Object> getWebParamsForH5(Context context, String title, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("content_type", String.valueOf(StatsContentType.webpage));
        params.put("data_title", title);
        params.put("share_url", url);
        return params;
    }
}
