package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;

import java.util.HashMap;

/** The statistics reports (HGLNewsReport) of the list's actions, in the keys the platforms read. */
public class NewsReportDataUtil {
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

    /** An event (click, like ...) on a content, with the content's fields. */
    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String eventType) {
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("event_type", eventType);
        datas.put("content_type", String.valueOf(StatsContentType.content));
        if (bean != null) {
            datas.put("id", bean.getId());
            datas.put("module_id", bean.getModule_id());
            datas.put("data_column_name", bean.getColumn_name());
            datas.put("data_title", bean.getTitle());
        }
        return datas;
    }
}
