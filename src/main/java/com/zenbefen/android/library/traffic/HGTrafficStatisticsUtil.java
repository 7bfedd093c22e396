package com.zenbefen.android.library.traffic;

import android.content.Context;

import com.zenbefen.android.factory.util.DataRequestUtil;

import java.util.HashMap;

/**
 * The traffic statistics tracker: each tracked user, screen, detail page or event is posted as a
 * form to the API url given to init, with the site id and the tracked user. Nothing is sent
 * before init.
 */
public class HGTrafficStatisticsUtil {
    private static Context context;
    private static String apiUrl;
    private static String siteId;
    private static String userId = "";

    public static void init(Context c, String url, String site) {
        context = c.getApplicationContext();
        apiUrl = url;
        siteId = site;
    }

    public static void trackUser(String id) {
        userId = id == null ? "" : id;
        send("user", new HashMap<String, String>());
    }

    public static void trackScreen(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        send("screen", params);
    }

    public static void trackDetailPage(String url, String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("title", title);
        send("page", params);
    }

    public static void trackEvent(String category, String action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("category", category);
        params.put("action", action);
        send("event", params);
    }

    private static void send(String type, HashMap<String, String> params) {
        if (apiUrl == null) {
            return;
        }
        params.put("type", type);
        params.put("site_id", siteId);
        params.put("user_id", userId);
        DataRequestUtil.getInstance(context).post(apiUrl, null, null, params);
    }
}
