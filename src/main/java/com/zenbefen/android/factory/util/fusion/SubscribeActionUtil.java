package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/** Subscribing to a publisher's site, and telling the lists of the change. */
public class SubscribeActionUtil {

    /**
     * Subscribes to the site of the bundle's "id", or unsubscribes when "isSubsbried" is true,
     * through the API's get_subscribe_action; the callback hears the new state.
     */
    public static void goSubscribe(Context context, Bundle bundle, final ISubscribeCallback callback) {
        final boolean isSubscribe = !bundle.getBoolean("isSubsbried");
        Map<String, String> params = new HashMap<>();
        params.put("site_id", bundle.getString("id", ""));
        params.put("action", isSubscribe ? "subscribe" : "unsubscribe");
        callback.startSubscribe(true);
        DataRequestUtil.getInstance(context).post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "get_subscribe_action"),
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        callback.subscribeSuccess(isSubscribe, "");
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        callback.subscribeError(isSubscribe, error);
                    }
                }, params);
    }

    /** Tells the lists (refresh_subscribe_sign) that the site's subscription is now isSubscribe. */
    public static void setSubscribeEvent(String sign, boolean refresh, boolean isSubscribe, String siteId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", siteId);
        bundle.putBoolean("isSubsbried", isSubscribe);
        EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", bundle);
    }
}
