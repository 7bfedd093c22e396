/*
 * Sends the app's statistics events to a traffic statistics library that is reached through
 * StatsReflectUtil, by class name and static method name. init must run first: isInit becomes true
 * only when the API URL and site id are both non-empty and neither the class lookup nor the
 * reflective init call throws, and onEvent returns early while it is false. onEvent reads string
 * values from the data map, builds a column tag from the tab and column names, and routes by event
 * type. Menu clicks become trackEvent calls, page views become detail-page or screen tracks, and
 * login records the user plus a version screen, a launch screen and an optional UUID screen.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.util.StatsReflectUtil;

import java.util.HashMap;

/**
 * 交通统计
 */

public class StatisticsTrafficAccess extends StatisticsAccess{

    /**
     * False until init succeeds; onEvent checks it through isInitSucc, so events sent before init
     * or after a failed init are dropped.
     */
    private boolean isInit = false;

    public StatisticsTrafficAccess(String apiUrl, String apiSiteId) {
        super(apiUrl, apiSiteId);

        // Log tag for this class's messages; only the init-failure log in initTracker uses a
        // different tag.
        platTag = "traffic_statistics";
    }

    @Override
    public void init(Context context) {
        this.mContext = context;

        // An empty or null URL or site id skips the reflective call entirely and leaves tracking
        // disabled.
        if (!TextUtils.isEmpty(apiUrl) && !TextUtils.isEmpty(apiSiteId)) {
            isInit = initTracker(context, apiUrl, apiSiteId);
        }else{
            isInit = false;
        }

        Log.i(platTag, "init:" + isInit);
    }

    @Override
    public void onAppStart(HashMap<String, Object> datas) {

    }

    @Override
    public void onEvent(HashMap<String, Object> datas) {
        Log.i(platTag, "onEvent");

        if (!isInitSucc()) {
            return;
        }

        // Each value is cast to String, so a non-String value under one of these keys throws
        // ClassCastException, and a missing key gives null.
        String content_type = (String) datas.get("content_type");
        String data_tab_name = (String) datas.get("data_tab_name"); //目录
        String data_column_name = (String) datas.get("data_column_name"); //栏目

        // Example: tab "News" with column "Local" gives "News/Local"; an empty column, or a column
        // equal to the tab ("News", "News"), leaves just "News".
        String column_tag = data_tab_name; //逻辑栏目标识
        if (!TextUtils.isEmpty(data_column_name) && !TextUtils.equals(data_tab_name, data_column_name)) {
            column_tag = data_tab_name + "/" + data_column_name;
        }

        String event_type = (String) datas.get("event_type");
        // Event and content types are matched against the string form of the StatsActionType and
        // StatsContentType constants, so the map must hold that exact text.
        if (TextUtils.equals(event_type, String.valueOf(StatsActionType.menu_click))) {
            if (TextUtils.equals(content_type, String.valueOf(StatsContentType.column))) {
                //栏目
                if (!TextUtils.isEmpty(data_column_name)) {
                    // Column clicks use the raw tab name as the category, not column_tag, and send
                    // nothing when the column name is empty.
                    trackEvent(data_tab_name, data_column_name);
                }
            } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.menu))) {
                //功能菜单点击事件
                String data_title = (String) datas.get("data_title");
                trackEvent(column_tag, data_title);
            } else {
                //目录点击事件
                if (!TextUtils.isEmpty(data_tab_name)) {
                    // With a tab present, a click with no column sends the tab with an empty
                    // action; with a column but no title it sends tab and column; with a title it
                    // sends column_tag and title. An empty tab sends nothing.
                    if (TextUtils.isEmpty(data_column_name)) {
                        //目录
                        trackEvent(data_tab_name, "");
                    } else {
                        String data_title = (String) datas.get("data_title");
                        if(TextUtils.isEmpty(data_title)){
                            trackEvent(data_tab_name, data_column_name);
                        }else {
                            trackEvent(column_tag, data_title);
                        }
                    }
                }
            }

        } else if (TextUtils.equals(event_type, String.valueOf(StatsActionType.page))) {
            //页面浏览事件
            if (TextUtils.equals(content_type, String.valueOf(StatsContentType.content))
                    || TextUtils.equals(content_type, String.valueOf(StatsContentType.webpage))) {
                //内容详情
                String data_title = (String) datas.get("data_title");
                // The page URL comes from the share_url key. The title joins tag and title, e.g.
                // "News/Local" and "Flood" give "News/Local/Flood"; a null title is appended as
                // the text "null".
                String page_url = (String) datas.get("share_url");
                String highlight_title = column_tag + "/" + data_title;
                trackNewsPage(page_url, highlight_title);
            } else {
                //访问页面
                if (TextUtils.isEmpty(data_tab_name) && !TextUtils.isEmpty(data_column_name)) {
                    String data_title = (String) datas.get("data_title");
                    trackScreen(data_column_name);
                    if (!TextUtils.isEmpty(data_title)) {
                        trackScreen(data_title);
                    }
                }
            }
        } else if (TextUtils.equals(event_type, String.valueOf(StatsActionType.login))) {
            // Login sends the user id first, then a screen label with version_name appended, then
            // a fixed launch screen, and a UUID screen only when uuid is non-empty.
            String user_id = (String) datas.get("user_id");
            trackUser(user_id);
            String app_version_code = (String) datas.get("version_name");
            trackScreen("版本号/" + app_version_code);
            trackScreen("启动次数");

            String uuid = (String) datas.get("uuid");
            if(uuid != null && uuid.length() > 0){
                trackScreen("UUID/" + uuid);
            }
        }
    }

    @Override
    public void onModuleReset() {

    }

    @Override
    public boolean isInitSucc() {
        return isInit;
    }

    /**
     * Class.forName checks that the library class can be loaded; any exception from the lookup or
     * the init call is logged and turns into false, which keeps isInit false.
     */
    private boolean initTracker(Context context, String apiUrl, String apiSiteId){
        String className = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        try {
            Class.forName(className);
            StatsReflectUtil.invokeByStaticMethod(className, "init",
                    new Class[]{Context.class, String.class, String.class},
                    new Object[]{context, apiUrl, apiSiteId});
            return true;
        } catch (Exception e) {
            Log.e("StatisticsJiceAccess", e.getMessage());
            return false;
        }
    }

    private void trackUser(String jiceUserId) {
        String className = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        StatsReflectUtil.invokeByStaticMethod(className, "trackUser",
                new Class[]{String.class},
                new Object[]{jiceUserId});
    }

    private void trackScreen(String columnName) {
        String className = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        StatsReflectUtil.invokeByStaticMethod(className, "trackScreen",
                new Class[]{String.class},
                new Object[]{columnName});

        Log.i(platTag, "trackScreen：" + columnName);
    }

    /**
     * 新闻详情页
     */
    public void trackNewsPage(String url, String title) {
        String className = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        // Maps to the library's trackDetailPage with the URL first and the title second.
        StatsReflectUtil.invokeByStaticMethod(className, "trackDetailPage",
                new Class[]{String.class, String.class},
                new Object[]{url, title});

        Log.i(platTag, "trackScreen：" + title + "---" + url);
    }

    /**
     * 用户点击事件
     *
     * @param category 逻辑栏目
     * @param action   标题等事件描述
     */
    private void trackEvent(String category, String action) {
        String className = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        // Passes the category first and the action second to the library's trackEvent.
        StatsReflectUtil.invokeByStaticMethod(className, "trackEvent",
                new Class[]{String.class, String.class},
                new Object[]{category, action});

        Log.i(platTag, "trackEvent：" + category + "---" + action);
    }
}
