/*
 * Resolves navigation data for a page component and delivers it to a NavigatorListener, taking the
 * component's data source settings from its module configuration. A navigation id with source type
 * 1 is served from the local database or the bundled configuration and then refreshed through the
 * navigator API. Other source types are fetched from a URL whose last response is cached in
 * DBListBean rows keyed by that URL. Cached data is delivered first and the network result
 * afterwards, so a listener may receive two callbacks per request, or only the cached one when the
 * fresh response matches it. Fetched NavBean objects are stored by id with their child list
 * flattened to JSON.
 */
package com.zenbefen.android.factory.util.navigator;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.navigator.bean.NavChildBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigatorUtil {
    public static void getNavigatorData(final Context mContext, final Map<String, String> module_data, String default_url, final String comp_name, final NavigatorListener mNavigatorListener) {
        // Delegates with no extra query parameters.
        getNavigatorData(mContext, module_data, default_url, comp_name, null, mNavigatorListener);
    }

    /**
     * 通过数据拉取方式
     */
    public static void getNavigatorData(final Context mContext, final Map<String, String> module_data, String default_url, final String comp_name, final String params, final NavigatorListener mNavigatorListener) {
        // Both settings are read from keys of the form "attrs" + comp_name + "/compDataSource/..."
        // and default to an empty string.
        final String source_type = ConfigureUtils.getMultiValue(module_data, "attrs" + comp_name + "/compDataSource/source_type", "");
        final String nav_id = ConfigureUtils.getMultiValue(module_data, "attrs" + comp_name + "/compDataSource/nav_id", "");
        // Source type "1" with any nav_id other than "0" takes the local path; every other
        // combination, including type "1" with id "0", goes through the URL branch.
        if (!TextUtils.equals("0", nav_id) && TextUtils.equals("1", source_type)) { //通过数据库获取
            // Delivers stored data at once, or an error when neither the database nor the
            // configuration has the id, before any network refresh starts.
            handleNavData(mContext, getLastNavData(nav_id), null, mNavigatorListener);
            // The network refresh runs only when Variable.NAV_IDS lists this id; otherwise the
            // local result is the only callback.
            if (Variable.NAV_IDS != null && Variable.NAV_IDS.contains(nav_id)) {
                getNavBeans(mContext, nav_id, new HandleDiyNavigatorListener() {
                    @Override
                    public void handleDiyNavBeans(ArrayList<NavBean> navBeans) {
                        if (navBeans == null || navBeans.size() == 0) {
                            if (mNavigatorListener != null) {
                                mNavigatorListener.error();
                            }
                        } else {
                            // Only the first returned bean is delivered and stored.
                            // savaNavDataToDb deletes any row with the same id first, so repeating
                            // the store that getNavBeans already made still leaves one row.
                            NavBean mNavBean = navBeans.get(0);
                            handleNavData(mContext, mNavBean, null, mNavigatorListener);
                            savaNavDataToDb(mNavBean);
                        }
                    }
                });
            }
        } else {
            String api_url;
            // Type "2" takes the complete URL from compDataSource/api_url. Other types build it
            // from the module's "api" map with default_url as the fallback, and only those types
            // get params appended.
            if (TextUtils.equals("2", source_type)) {
                api_url = ConfigureUtils.getMultiValue(module_data, "attrs" + comp_name + "/compDataSource/api_url", "");
            } else {
                api_url = ConfigureUtils.getUrl(null != module_data ? ConfigureUtils.toMap(module_data.get("api")) : null, default_url);
                if (!TextUtils.isEmpty(params)) {
                    api_url += params;
                }
            }

            // When no URL resolves, the listener receives no callback at all.
            if (!TextUtils.isEmpty(api_url)) {
                final String request_url = api_url;
                // The previous response for this exact URL, if any, is shown before the network
                // result arrives.
                final DBListBean bean = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, request_url);
                if (bean != null) {
                    if (TextUtils.equals("2", source_type)) {
                        try {
                            // For type "2" the cached body is a JSON object whose nav_id key holds
                            // the NavBean; other types pass the raw cached string on as the
                            // response.
                            String s = JsonUtil.parseJsonBykey(new JSONObject(bean.getData()), nav_id);
                            handleNavData(mContext, JsonUtil.getJsonBean(s, NavBean.class), s, mNavigatorListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        handleNavData(mContext, null, bean.getData(), mNavigatorListener);
                    }
                }
                // The request is always issued, even when cached data was just delivered.
                DataRequestUtil.getInstance(mContext).requestForNavi(request_url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (!ValidateHelper.isHogeValidData(mContext, response)) {
                            if (mNavigatorListener != null) {
                                mNavigatorListener.error();
                            }
                        } else {
                            // An unchanged response returns with no callback, because the listener
                            // already holds the cached copy. isSameNavigator parses both bodies as
                            // JSON arrays, so a type "2" object body is never judged the same and
                            // is always saved and delivered again.
                            if (null != bean && isSameNavigator(response, bean.getData())) {
                                return;
                            } else {
                                // The cache row is written before parsing, so a body that later
                                // fails to parse still replaces the cached one.
                                Util.save(Util.getFinalDb(), DBListBean.class, response, request_url);
                            }
                            if (TextUtils.equals("2", source_type)) { //通过json字符串获取
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    String s = JsonUtil.parseJsonBykey(obj, nav_id);
                                    NavBean mNavBean = JsonUtil.getJsonBean(s, NavBean.class);
                                    handleNavData(mContext, mNavBean, s, mNavigatorListener);
                                } catch (Exception e) {
                                    if (mNavigatorListener != null) {
                                        mNavigatorListener.error();
                                    }
                                }
                            } else {
                                handleNavData(mContext, null, response, mNavigatorListener);
                            }
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String errorMessage) {
                        if (mNavigatorListener != null) {
                            mNavigatorListener.error();
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true only when both strings are non-empty, have equal length, and parse to non-empty
     * JSON arrays of equal size whose objects match pairwise on id, fid, name and linkurl as
     * judged by TagBean.equals. Keys other than these four are ignored. For example, [{"id":"1"}]
     * against [{"id":"2"}] passes the length check but differs in id and gives false.
     */
    private static boolean isSameNavigator(String result, String data) {
        boolean b = false;
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(data)) {
            // Comparing string lengths first avoids parsing whenever the texts cannot match; any
            // change in length counts as a different navigator.
            if (result.length() == data.length()) {
                JSONArray resultArray;
                try {
                    resultArray = new JSONArray(result);
                    JSONArray dataArray = new JSONArray(data);
                    if (resultArray.length() > 0 && dataArray.length() > 0) {
                        if (resultArray.length() == dataArray.length()) {
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject resultJA = resultArray.optJSONObject(i);
                                JSONObject dataJA = dataArray.optJSONObject(i);

                                // Positions holding non-object values on both sides are skipped,
                                // and an object on one side only makes the arrays differ.
                                if (resultJA == null) {
                                    if (dataJA == null) {
                                        continue;
                                    } else {
                                        return false;
                                    }
                                } else {
                                    TagBean tagBean1 = new TagBean();
                                    tagBean1.setId(JsonUtil.parseJsonBykey(resultJA, "id"));
                                    tagBean1.setFid(JsonUtil.parseJsonBykey(resultJA, "fid"));
                                    tagBean1.setName(JsonUtil.parseJsonBykey(resultJA, "name"));
                                    tagBean1.setLinkUrl(JsonUtil.parseJsonBykey(resultJA, "linkurl"));

                                    TagBean tagBean2 = new TagBean();
                                    tagBean2.setId(JsonUtil.parseJsonBykey(dataJA, "id"));
                                    tagBean2.setFid(JsonUtil.parseJsonBykey(dataJA, "fid"));
                                    tagBean2.setName(JsonUtil.parseJsonBykey(dataJA, "name"));
                                    tagBean2.setLinkUrl(JsonUtil.parseJsonBykey(dataJA, "linkurl"));

                                    if (!tagBean1.equals(tagBean2)) {
                                        return false;
                                    }

                                }
                            }
                            // Reached only when every position matched; any mismatch has already
                            // returned false.
                            b = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return b;
    }

    /**
     * 读取缓存或配置中的导航数据
     */
    public static NavBean getLastNavData(String nav_id) {
        NavBean mNavBean;
        // Id "0" means no navigator and yields null without a lookup.
        if (TextUtils.equals("0", nav_id)) {
            mNavBean = null;
        } else {
            // The database copy takes priority over the bundled configuration. Its nav_urls list
            // is rebuilt from the JSON string that savaNavDataToDb stored in db_nav_urls.
            mNavBean = Util.getFinalDb().findById(nav_id, NavBean.class);
            if (mNavBean != null) {
                mNavBean.setNav_urls(JsonUtil.getJsonList(mNavBean.getDb_nav_urls(), NavChildBean.class));
            } else {
                try {
                    // Falls back to configuration data, a JSON object keyed by nav_id. Any parse
                    // failure yields null, which handleNavData turns into an error callback.
                    JSONObject obj = new JSONObject(ConfigureUtils.getNavData(nav_id));
                    mNavBean = JsonUtil.getJsonBean(JsonUtil.parseJsonBykey(obj, nav_id), NavBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mNavBean = null;
                }
            }
        }

        return mNavBean;
    }

    private static void savaNavDataToDb(NavBean mNavBean) {
        if (null == mNavBean) {
            return;
        }
        // An existing row with the same id is deleted before saving, so each id keeps a single
        // stored bean.
        NavBean dbHistory = Util.getFinalDb().findById(mNavBean.getId(), NavBean.class);
        if (dbHistory != null) {
            Util.getFinalDb().delete(dbHistory);
        }
        // The child list is stored as a JSON string in db_nav_urls, which getLastNavData parses
        // back into nav_urls.
        mNavBean.setDb_nav_urls(JsonUtil.getJsonFromObject(mNavBean.getNav_urls()));
        Util.getFinalDb().save(mNavBean);
    }

    private static void handleNavData(Context mContext, NavBean mNavBean, String response, NavigatorListener mNavigatorListener) {
        // Fails only when both inputs are missing. Otherwise success receives both, so one of
        // mNavBean and response may be null or empty.
        if (mNavBean == null && TextUtils.isEmpty(response)) {
            if (mNavigatorListener != null) {
                mNavigatorListener.error();
            }
        } else {
            if (mNavigatorListener != null) {
                mNavigatorListener.success(mNavBean, response);
            }
        }
    }

    /**
     * Cached across calls once read from config_map. While the configuration has no uuid it stays
     * empty and is read again on the next call.
     */
    private static String uuid;

    public static void getNavBeans(final Context mContext, final String nav_ids, final HandleDiyNavigatorListener mHandleDiyNavigatorListener) {
        if (TextUtils.isEmpty(uuid)) {
            uuid = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "uuid", "");
        }
        // The ids are passed through as given, so a comma-separated list such as "3,5" requests
        // several navigators in one call.
        String navigator_api = ConfigureUtils.getUrl(ConfigureUtils.config_map, "navigator_api") + "&uuid=" + uuid + "&nav_ids=" + nav_ids;
        DataRequestUtil.getInstance(mContext).requestForNavi(navigator_api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    if (mHandleDiyNavigatorListener != null) {
                        mHandleDiyNavigatorListener.handleDiyNavBeans(null);
                    }
                } else {
                    try {
                        JSONObject obj = new JSONObject(response);
                        ArrayList<NavBean> navBeanList = new ArrayList<NavBean>();
                        // Each id in a comma-separated list is looked up as a key of the response
                        // object. Ids with no bean are skipped, found beans are stored as they are
                        // parsed, and list order follows nav_ids.
                        if (nav_ids.contains(",")) {
                            String[] newidsarr = nav_ids.split(",");
                            for (String newid : newidsarr) {
                                NavBean mNavBean = JsonUtil.getJsonBean(JsonUtil.parseJsonBykey(obj, newid), NavBean.class);
                                if (mNavBean != null) {
                                    savaNavDataToDb(mNavBean);
                                    navBeanList.add(mNavBean);
                                }
                            }
                        } else {
                            NavBean mNavBean = JsonUtil.getJsonBean(JsonUtil.parseJsonBykey(obj, nav_ids), NavBean.class);
                            if (mNavBean != null) {
                                savaNavDataToDb(mNavBean);
                                navBeanList.add(mNavBean);
                            }
                        }
                        if (mHandleDiyNavigatorListener != null) {
                            mHandleDiyNavigatorListener.handleDiyNavBeans(navBeanList);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // A network failure is reported as null, the same value used for invalid
                // responses.
                if (mHandleDiyNavigatorListener != null) {
                    mHandleDiyNavigatorListener.handleDiyNavBeans(null);
                }
            }
        });
    }

    /**
     * Receives null when the request failed or the response was invalid, and a possibly empty list
     * of the beans found otherwise.
     */
    public interface HandleDiyNavigatorListener {
        void handleDiyNavBeans(ArrayList<NavBean> navBeans);
    }
}
