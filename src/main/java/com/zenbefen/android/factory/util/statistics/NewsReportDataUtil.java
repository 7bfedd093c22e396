package com.zenbefen.android.factory.util.statistics;

import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsActionType;
import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;

import java.util.HashMap;

/** The data of the statistics reports that HGLNewsReport sends. */
public class NewsReportDataUtil {
    /** A content event (e.g. a click): the event type and the content's fields. */
    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String eventType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", eventType);
        if (bean != null) {
            params.put("id", bean.getId());
            params.put("module_id", bean.getModule_id());
            params.put("column_id", bean.getColumn_id());
            params.put("column_name", bean.getColumn_name());
            params.put("content_fromid", bean.getContent_fromid());
            params.put("title", bean.getTitle());
        }
        return params;
    }

    /** A tap on an ad: a menu click on the tab with the ad's title and link. */
    public static HashMap<String, Object> getAdActionParams(Context context, String tabName, String title, String link) {
        HashMap<String, Object> datas = getMenuActionParams(context, tabName, title);
        datas.put("content_type", String.valueOf(StatsContentType.menu));
        datas.put("share_url", link);
        return datas;
    }

    /** A tap on a menu or column entry. */
    public static HashMap<String, Object> getMenuActionParams(Context context, String tabName, String title) {
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("event_type", String.valueOf(StatsActionType.menu_click));
        datas.put("data_tab_name", tabName);
        datas.put("data_title", title);
        return datas;
    }

    /** A content page seen: its column, title and link. */
    public static HashMap<String, Object> getPageActionParams(Context context, String columnName, String title, String url) {
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("event_type", String.valueOf(StatsActionType.page));
        datas.put("content_type", String.valueOf(StatsContentType.content));
        datas.put("data_column_name", columnName);
        datas.put("data_title", title);
        datas.put("share_url", url);
        return datas;
    }

    /** A web page seen: a page event about a webpage, with its title and address. */
    public static HashMap<String, Object> getWebParamsForH5(Context context, String title, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("content_type", String.valueOf(StatsContentType.webpage));
        params.put("data_title", title);
        params.put("share_url", url);
        return params;
    }

    /** A content event with its report code (e.g. A0021 a like). */
    public static HashMap<String, Object> getContentDataByCode(Context context, String code, CloudStatisticsShareBean bean, String eventType) {
        HashMap<String, Object> params = getContentDataParams(context, bean, eventType);
        params.put("code", code);
        return params;
    }
}
