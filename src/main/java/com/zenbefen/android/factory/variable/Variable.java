package com.zenbefen.android.factory.variable;

import android.graphics.Color;

/** Values the whole app shares, filled from the manifest, the screen and the config. */
public class Variable {
    public static String APP_NAME = "";
    public static String APP_VERSION_NAME = "";
    /** Where the config package is unzipped: set by BaseApplication to the app's files dir. */
    public static String CONFIG_PATH = "";
    public static int MAIN_COLOR = Color.parseColor("#D7282F");
    /** True while MainActivity is in front after the app has started. */
    public static boolean initSuccess = false;
    /** Whether the process ends itself on low memory in the background. */
    public static boolean APP_AUTO_KILL = false;
    /** The city that location reports. */
    public static String LOCATION_CITY_NAME = "";
    public static float DESITY = 1.0f;
    public static int WIDTH = 0;
    public static int HEIGHT = 0;
    /** This device's id (Settings.Secure.ANDROID_ID) and the app's customer id in the config. */
    public static String ANDROID_ID = "";
    public static String CUSTOMER_ID = "";
    public static boolean IS_FIRST_INSTAL = false;
    public static boolean IS_FIRST_OPEN = false;
    public static boolean NO_WIFI_NO_PIC = false;
    /** The logged-in member, restored by Util.saveUserInfo. */
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_NAME = "";
    public static String SETTING_USER_AVATAR = "";
    public static String SETTING_USER_MOBILE = "";
    public static boolean IS_BIND_MOBILE = false;
    public static String IS_FORCE_MOBILE_BIND = "";
    /** The navigator ids whose columns are refreshed from the server. */
    public static String NAV_IDS = "";
    /** Statistics: the platforms to send to and the app's own statistics addresses. */
    public static String SEND_DATA_PLATFORM = "";
    public static String SOCKETSTATISTICURL = "";
    public static String CLOUDSTATISTICURL = "";
    /** Third-party keys from the config; an SDK whose key is empty stays off. */
    public static String RONGIM_APPKEY = "";
    public static String YOUZAN_APPID = "";
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_REDIRECT_URL = "";
    public static boolean IS_OPEN_ADHUB = false;
    public static String ADHUB_APPID = "";
    /** Location as LocationUtil last reported it, and the local column named after it. */
    public static String LAT = "";
    public static String LNG = "";
    public static String LOCATION_PROVINCE_NAME = "";
    public static String LOCATION_DISTRICT_NAME = "";
    public static String LOCAL_COLUMN_NAME = "";
    /** The WeChat and DingTalk app ids, from the config's thirdparty section. */
    public static String WEIXIN_APP_ID = "";
    public static String DINGTALK_APP_ID = "";

    /** The page whose back key a playing list video takes first. */
    public static String InterceptSystemBackSign = "";
    /** The texts put before a shared brief and after a shared title. */
    public static String briefPrefix = "";
    public static String titlePostfix = "";
    /** The city of the city columns: the config's city, and the name the lists ask with for it. */
    public static String CITY_NAME = "";
    public static String MIX8_CITY_NAME = "";
    /** Set when the chosen city changed, until a local column reloaded. */
    public static boolean Mix12NeedRefreshCityDataList = false;
    public static String subscribe_button_title = "订阅";
    public static String subscribed_button_title = "已订阅";
    /** The screen capture grant: its request code, and the intent and result the user gave. */
    public static final int REQUEST_MEDIA_PROJECTION = 1001;
    public static android.content.Intent CAPTUREINTENT;
    public static int CAPTURERESULT;
    /** The package of the components that CompUtil makes by name (CompWeb, CompSliderStyle18View). */
    public static final String COMP_PACKAGE_NAME = "com.zenbefen.android.factory.comp.";
    /** Debug builds: a missing component shows a toast. */
    public static boolean IS_DEBUG = false;
    /** The pull-to-refresh header style: "0" style 1, "1" or "2" style 2, "3" style 3. */
    public static String HGRefreshStyle = "0";
    /** The alpha of the web pages' title bar. */
    public static int ACTIONBAR_ALPHA = 255;
    /** The app's key at its back end, handed to pages with ANDROID_ID. */
    public static String ANDROID_KEY = "";
    /** When SubscribeActionUtil.subscribeMap last changed (ms); lists resync their rows from it. */
    public static long Mix12SubscribeRefreshTime = 0;
    /** Rows a list page asks for. */
    public static int DEFAULT_COUNT = 20;
    /** Share links: the config's default share page prefix, and the link when nothing else is. */
    public static String SHARE_Default_Link = "";
    public static String SHARE_URL_DEFAULT = "";
    /** Whether a tap on a list page's title scrolls its list back to the top. */
    public static boolean ListScroll2TopAction = false;

    /** 1 when the app shows live comments as danmu over videos (the user can still turn it off). */
    public static int HASDANMU = 0;
    /** The city chosen in the city pickers: its coordinates (the name is MIX8_CITY_NAME). */
    public static String MIX8_CITY_LATITUDE = "";
    public static String MIX8_CITY_LONGITUDE = "";
    /** The content id of the newest item on the hourly page's last refresh. */
    public static String HOURLY_LAST_CONTENT_ID = "";
}
