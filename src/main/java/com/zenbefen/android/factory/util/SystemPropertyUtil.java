package com.zenbefen.android.factory.util;

import android.content.Context;
import android.provider.Settings;

import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

/** Fills Variable and ThirdPlatVariable from the device and the loaded config. */
public class SystemPropertyUtil {
    public static void initSystemProperties(Context context, SharedPreferenceService sf) {
        Variable.ANDROID_ID = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        java.util.Map<String, String> config = ConfigureUtils.config_map;
        Variable.CUSTOMER_ID = ConfigureUtils.getMultiValue(config, "baseset/customer_id", "");
        Variable.NAV_IDS = ConfigureUtils.getMultiValue(config, "nav_ids", "");
        Variable.SEND_DATA_PLATFORM = ConfigureUtils.getMultiValue(config, "baseset/sendDataPlatform", "");
        Variable.SOCKETSTATISTICURL = ConfigureUtils.getMultiValue(config, "baseset/socketStatisticUrl", "");
        Variable.CLOUDSTATISTICURL = ConfigureUtils.getMultiValue(config, "baseset/cloudStatisticUrl", "");
        Variable.IS_FORCE_MOBILE_BIND = ConfigureUtils.getMultiValue(config, "baseset/isForceMobileBind", "");
        Variable.RONGIM_APPKEY = ConfigureUtils.getMultiValue(config, "thirdparty/rongIM/appKey", "");
        Variable.YOUZAN_APPID = ConfigureUtils.getMultiValue(config, "thirdparty/youzan/appId", "");
        Variable.SINA_SUNSUMER_KEY = ConfigureUtils.getMultiValue(config, "thirdparty/sina/appKey", "");
        Variable.SINA_REDIRECT_URL = ConfigureUtils.getMultiValue(config, "thirdparty/sina/redirectUrl", "");
        Variable.ADHUB_APPID = ConfigureUtils.getMultiValue(config, "thirdparty/adhub/appId", "");
        Variable.IS_OPEN_ADHUB = Variable.ADHUB_APPID.length() > 0;
        Variable.WEIXIN_APP_ID = ConfigureUtils.getMultiValue(config, "thirdparty/weixin/appId", "");
        Variable.DINGTALK_APP_ID = ConfigureUtils.getMultiValue(config, "thirdparty/dingtalk/appId", "");
        ThirdPlatVariable.GEYAN_APPID = ConfigureUtils.getMultiValue(config, "thirdparty/geyan/appId", "");
        ThirdPlatVariable.GEYAN_APPKEY = ConfigureUtils.getMultiValue(config, "thirdparty/geyan/appKey", "");
        ThirdPlatVariable.TRS_APPID = ConfigureUtils.getMultiValue(config, "thirdparty/trs/appId", "");
        ThirdPlatVariable.TRS_APPKEY = ConfigureUtils.getMultiValue(config, "thirdparty/trs/appKey", "");
    }
}
