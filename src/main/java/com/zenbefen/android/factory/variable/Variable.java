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
    /** The WeChat and DingTalk app ids, from the config's thirdparty section. */
    public static String WEIXIN_APP_ID = "";
    public static String DINGTALK_APP_ID = "";
}
