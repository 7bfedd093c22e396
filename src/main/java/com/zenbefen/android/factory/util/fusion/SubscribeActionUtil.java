package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Subscribing to a site (harvest account) and leaving it. subscribeMap holds the state of each
 * site id as the app last learnt it.
 */
public class SubscribeActionUtil {
    public static Map<String, Boolean> subscribeMap = new HashMap<>();

    public static void add(String siteId, boolean isSubscribe) {
        subscribeMap.put(siteId, isSubscribe);
        Variable.Mix12SubscribeRefreshTime = Math.max(System.currentTimeMillis(), Variable.Mix12SubscribeRefreshTime + 1);
    }

    /**
     * Toggles the subscription of the bundle's "id" from its present state "isSubsbried": posts
     * site_id and is_subscribe (the new state, 1 or 0) to the bundle's "baseUrl", else the config's
     * publish/get_subscribe_action. On success the new state is kept and, with
     * "subscribeNeedSendEvent", told to every list by the refresh_subscribe_sign event.
     */
    public static void goSubscribe(Context context, Bundle bundle, final ISubscribeCallback callback) {
        final String siteId = bundle.getString("id", "");
        final boolean current = bundle.getBoolean("isSubsbried");
        final boolean sendEvent = bundle.getBoolean("subscribeNeedSendEvent");
        String url = bundle.getString("baseUrl");
        if (TextUtils.isEmpty(url)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/get_subscribe_action");
        }
        Map<String, String> params = new HashMap<>();
        params.put("site_id", siteId);
        params.put("is_subscribe", current ? "0" : "1");
        callback.startSubscribe(current);
        final Context app = context.getApplicationContext();
        DataRequestUtil.getInstance(app).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isHogeValidData(app, response)) {
                    callback.subscribeError(current, message(response));
                    return;
                }
                add(siteId, !current);
                callback.subscribeSuccess(!current, message(response));
                if (sendEvent) {
                    Bundle event = new Bundle();
                    event.putString("id", siteId);
                    event.putBoolean("isSubsbried", !current);
                    EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", event);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                callback.subscribeError(current, error);
            }
        }, params);
    }

    private static String message(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            return obj.optString("ErrorText", obj.optString("message", ""));
        } catch (Exception e) {
            return "";
        }
    }
}
