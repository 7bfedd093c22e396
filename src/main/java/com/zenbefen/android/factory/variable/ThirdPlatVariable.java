package com.zenbefen.android.factory.variable;

/** Keys of third-party platforms, filled from the config's thirdparty section. */
public class ThirdPlatVariable {
    public static String GEYAN_APPID = "";
    public static String GEYAN_APPKEY = "";
    public static String TRS_APPID = "";
    public static String TRS_APPKEY = "";
}
