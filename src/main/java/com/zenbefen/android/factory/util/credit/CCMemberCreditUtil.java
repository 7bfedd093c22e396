package com.zenbefen.android.factory.util.credit;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/** Member credits: reports an operation (praise, watch_news, ...) to the config's credit api. */
public class CCMemberCreditUtil {
    public static void creditOpration(String operation, HGLNet.SuccessResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("operation", operation);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "member/creditUrl", params);
        if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "member/creditUrl", ""))) {
            return;
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, listener, null);
    }
}
