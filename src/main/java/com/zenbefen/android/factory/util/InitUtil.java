/*
 * Performs the application's start-up initialisation in one fixed sequence driven by init. It
 * loads system and screen properties, records whether this is a first install or the first launch
 * after a version change, and then sets up push, map, location, the stored user, device
 * registration, statistics and several optional SDKs. Most third-party SDKs are reached by
 * reflection, so a missing class ends in a caught exception. The steps share state through static
 * fields of Variable and ThirdPlatVariable and one SharedPreferenceService; initAppUpdate has to
 * run before initMobile_client, which reports its first-install flags.
 */
package com.zenbefen.android.factory.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.StatisticsCloudAccess;
import com.zenbefen.android.statistics.StatisticsJiceAccess;
import com.zenbefen.android.statistics.StatisticsMiddlePlatformAccess;
import com.zenbefen.android.statistics.StatisticsModuleAcess;
import com.zenbefen.android.statistics.StatisticsTRSAnalyAccess;
import com.zenbefen.android.statistics.StatisticsTrafficAccess;
import com.zenbefen.android.statistics.StatisticsYiChunAccess;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class InitUtil {

    public static void init(Context c) {
        // This one preference store is passed to every step that reads or writes settings.
        SharedPreferenceService sf = SharedPreferenceService.getInstance(c);

        SystemPropertyUtil.initSystemProperties(c, sf);
        // Screen metrics are initialised only while Variable.DESITY still equals 1.0f.
        if (Variable.DESITY == 1.0f) {
            ScreenUtil.initScreenProperties(c);
        }
        initAppUpdate(c, sf);
        initPushConfig();
        initBaiduMap(c);
        initYouZan(c.getApplicationContext());
        // Location start-up is the only step wrapped here; an exception thrown by any other step
        // ends init before the later steps run.
        try {
            initLocation(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initUser(c);
        // Runs after initAppUpdate, whose IS_FIRST_INSTAL and IS_FIRST_OPEN values it sends as the
        // insta parameter.
        initMobile_client(c, sf);

        initVariableParams(c, sf);

        AudioService.reSetAudioSharedPreference();

        initNewsReport(c);
        initSinaWeiBo(c);
        initAdHub(c);
        initRongIM(c);
        initGeYan();
        initYouLiao();
        initIBGP2P(c);
    }

    /**
     * 初始化融云IM
     */
    private static void initRongIM(Context c) {
        try {
            // Loaded by name, so the class need not be on the compile classpath; any failure,
            // including a missing class, is silently ignored.
            Class<?> clazz = Class.forName("io.rong.imlib.RongIMClient");
            Method method = clazz.getMethod("init", Context.class, String.class);
            method.invoke(null, c, Variable.RONGIM_APPKEY);
        } catch (Exception e) {
        }
    }

    private static void initYouLiao() {
        // Empty strings are passed on when either config entry is absent.
        String appKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/CompNewsFeedsSDK/appKey", "");
        String appSecret = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/CompNewsFeedsSDK/appSecret", "");
        HogeNewsFeedUtil.initNewsFeeds(BaseApplication.getInstance(), appKey, appSecret);
    }

    private static void initAppUpdate(Context c, SharedPreferenceService sf) {
        // Three cases. With no stored name it is a first install and both flags are set true. A
        // stored name that differs from the current one, for example 1.0 stored and 1.1 running,
        // is a first launch after an update, so install is false and open is true. An equal name
        // sets both flags false. The stored name is rewritten only in the first two cases.
        String storedVersion = sf.get("APP_VERSION_NAME", "");
        if (TextUtils.isEmpty(storedVersion)) {//无版本号首次安装
            Variable.IS_FIRST_INSTAL = true;
            Variable.IS_FIRST_OPEN = true;
            sf.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
        } else {//版本更新首次启动
            Variable.IS_FIRST_INSTAL = false;
            if (!TextUtils.equals(Variable.APP_VERSION_NAME, storedVersion)) {
                Variable.IS_FIRST_OPEN = true;
                sf.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
            } else {//正常启动
                Variable.IS_FIRST_OPEN = false;
            }
        }
    }

    private static void initPushConfig() {
        PushUtil.initPush();
    }

    private static void initBaiduMap(Context c) {
        try {
            // Errors are swallowed without any logging.
            Class<?> clazz = Class.forName("com.baidu.mapapi.SDKInitializer");
            Method method = clazz.getMethod("initialize", Context.class);
            method.invoke(null, c);
        } catch (Exception e) {
        }
    }

    private static void initYouZan(Context c) {
        try {
            // The reflected init method receives only YOUZAN_APPID.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.youzan.CompYouZanUtil");
            Method method = clazz.getMethod("init", String.class);
            method.invoke(null, Variable.YOUZAN_APPID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initLocation(Context c) {
        // A successful fix triggers NewsLocationTabUtil.getLocalColumnName; a failure is ignored.
        LocationUtil.getLocation(c, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                NewsLocationTabUtil.getLocalColumnName();
            }

            @Override
            public void onReceiveLocationFail() {

            }
        });
    }

    /**
     * 初始化 GeYan SDK
     */
    private static void initGeYan() {
        try {
            // The SDK is initialised only when both the id and the key are non-empty.
            if (!TextUtils.isEmpty(ThirdPlatVariable.GEYAN_APPID) && !TextUtils.isEmpty(ThirdPlatVariable.GEYAN_APPKEY)) {
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.geyan.GeYanUtil");
                Method method = clazz.getMethod("initGeYan", Application.class, String.class, String.class);
                method.invoke(null, BaseApplication.getInstance(), ThirdPlatVariable.GEYAN_APPID, ThirdPlatVariable.GEYAN_APPKEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initUser(Context c) {
        FinalDb fdb = Util.getFinalDb();
        // The first stored UserBean, if there is one, is restored before any network refresh.
        List<UserBean> users = fdb.findAll(UserBean.class);
        if (users != null && users.size() > 0) {
            final UserBean bean = users.get(0);
            Util.saveUserInfo(bean);
        }

        // A refresh is attempted only when a stored user exists and a token is set; an
        // attrs/startAppLoginFirst value of "1" selects the first endpoint, and any other value
        // selects the second.
        if (users != null && users.size() > 0 && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            String value = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
            if (TextUtils.equals("1", value)) {
                Util.getXinHuaUserInfo(c, new LoadUserInfoListener() {

                    @Override
                    public void success(UserBean bean) {
                        Util.saveUserInfo(bean);
                    }

                    @Override
                    public void error() {
                        // On this path a failed refresh logs the user out and clears member info.
                        Util.loginOut(c);
                        MemberManager.onUserInfoClear();
                    }
                });
            } else {
                Util.getUserInfo(c, new LoadUserInfoListener() {

                    @Override
                    public void success(UserBean bean) {
                        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !Variable.IS_BIND_MOBILE
                                && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND)
                                && !TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {

                        }
                    }

                    @Override
                    public void error() {
                        // Member info is cleared only when a token is set, no mobile is bound and
                        // IS_FORCE_MOBILE_BIND is non-empty and not "0"; for example, "1" clears
                        // it and "0" keeps the user.
                        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !Variable.IS_BIND_MOBILE
                                && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND)
                                && !TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
                            MemberManager.onUserInfoClear();
                        }
                    }
                }, false);
            }
        }
    }

    public static void initMobile_client(Context c, SharedPreferenceService sf) {
        // Device registration payload; the server's reply is only logged.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("device_token", Util.getDeviceToken(c));
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("appid", Variable.ANDROID_ID);
        params.put("system", Util.getSystem());
        params.put("types", Util.getTypes());
        params.put("debug", Util.getDebug());
        params.put("program_type", "Android");
        params.put("program_version", Util.getVersionName(c));
        params.put("program_name", Util.getProgramName(c));
        params.put("ugps_type", "1");
        // Coordinates come from preferences and are empty strings when none have been stored.
        params.put("long", sf.get("longitude", ""));
        params.put("lati", sf.get("latitude", ""));
        // insta holds the String "1" for a first install, otherwise the Integer 2 after a version
        // change or the Integer 0, so the map holds mixed value types.
        params.put("insta", Variable.IS_FIRST_INSTAL ? "1" : (Variable.IS_FIRST_OPEN ? 2 : 0));
        params.put("ip", Util.getPhoneIP(c));
        params.put("network", Util.isWifiActive(c) ? "WiFi" : "CellNetwork");
        params.put("member_id", Variable.SETTING_USER_ID);

        String url = ConfigureUtils.getUrl(ConfigureUtils.config_map,
                "mobile_client_api");

        DataRequestUtil.getInstance(c).post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                LogUtil.i("上传设备信息：" + response);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                LogUtil.e("上传设备信息：" + error);
            }
        }, params);
    }

    /**
     * 初始化统计数据上报
     */

    private static void initNewsReport(Context context) {
        // onAppStart is called before any platform is registered, and initStatistics only after
        // all of them.
        HGLNewsReport.onAppStart();
        if (!TextUtils.isEmpty(Variable.SOCKETSTATISTICURL)) {
            HGLNewsReport.setStatisticsPlat(new StatisticsModuleAcess(Variable.SOCKETSTATISTICURL, ""));
        }
        if (!TextUtils.isEmpty(Variable.CLOUDSTATISTICURL)) {
            HGLNewsReport.setStatisticsPlat(new StatisticsCloudAccess(Variable.CLOUDSTATISTICURL, ""));
        }
        String sendDataPlatform = Variable.SEND_DATA_PLATFORM;
        // Platforms are matched by substring, so one SEND_DATA_PLATFORM value can enable several;
        // for example, "Jice,Yichun" registers both.
        if (sendDataPlatform.contains("Jice")) {
            HGLNewsReport.setStatisticsPlat(new StatisticsJiceAccess());
        }

        if (sendDataPlatform.contains("Jinshan")) {
            // The address is a setting: the system property "traffic.server", else this one.
            HGLNewsReport.setStatisticsPlat(new StatisticsTrafficAccess(System.getProperty("traffic.server", "https://gl.ewdcloud.com/traffic.php"), String.valueOf(193)));
        }

        if (sendDataPlatform.contains("Yichun")) {
            HGLNewsReport.setStatisticsPlat(new StatisticsYiChunAccess());
        }

        if (sendDataPlatform.contains("TianMuYun")) {
            try {
                // This platform is added only when both the key and the id are non-empty;
                // exceptions from its constructor are caught and printed.
                if (!TextUtils.isEmpty(ThirdPlatVariable.TRS_APPKEY) && !TextUtils.isEmpty(ThirdPlatVariable.TRS_APPID)) {
                    HGLNewsReport.setStatisticsPlat(new StatisticsTRSAnalyAccess("https://ta.8531.cn/c", ThirdPlatVariable.TRS_APPKEY, ThirdPlatVariable.TRS_APPID));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (sendDataPlatform.contains("ZTTJ")) {
            // These settings are passed on even when they are empty; nothing checks them first.
            String appId = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/zttjApiKey/app_id", "");
            String appKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/zttjApiKey/app_key", "");
            String appUrl = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/zttjApiKey/app_url", "");
            HGLNewsReport.setStatisticsPlat(new StatisticsMiddlePlatformAccess(appUrl, appKey, appId));
        }
        HGLNewsReport.initStatistics(context);
    }

    private static void initVariableParams(Context c, SharedPreferenceService sf) {

        // Defaults to false when the preference was never saved.
        Variable.NO_WIFI_NO_PIC = sf.get("No_Wifi_No_Pic", false);
    }

    private static void initSinaWeiBo(Context c) {
        try {
            // An AuthInfo is built reflectively from the consumer key, the redirect URL and the
            // scope list, then handed to WbSdk.install; any failure is both printed and logged.
            Class<?> authInfoClass = Class.forName("com.sina.weibo.sdk.auth.AuthInfo");
            Constructor<?> authInfoClassConstructor = authInfoClass.getConstructor(Context.class, String.class, String.class, String.class);
            Object authInfo = authInfoClassConstructor.newInstance(c, Variable.SINA_SUNSUMER_KEY, Variable.SINA_REDIRECT_URL,
                    "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo");

            Class<?> wbSdkClass = Class.forName("com.sina.weibo.sdk.WbSdk");
            Method install = wbSdkClass.getMethod("install", Context.class, authInfoClass);
            install.invoke(null, c, authInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    private static void initAdHub(Context c) {
        // Runs only when IS_OPEN_ADHUB is set.
        if (Variable.IS_OPEN_ADHUB) {
            try {
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
                Method method = clazz.getMethod("initAdHub", Context.class, String.class);
                method.invoke(null, c, Variable.ADHUB_APPID);
            } catch (InvocationTargetException e) {
                System.out.println("此处接收被调用方法内部未被捕获的异常");
                Throwable t = e.getTargetException();
                t.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void initIBGP2P(Context c) {
        // The reflected service starts only when a user mobile number is known, and that number is
        // then logged.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
            ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SDKUtils", "startP2PService", new Class[]{Context.class, String.class}, new Object[]{c, Variable.SETTING_USER_MOBILE});
            LogUtil.d("IBG_USER_ID_FIRST_INIT_SERVICE --> " + Variable.SETTING_USER_MOBILE);
        }
    }
}
