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

import java.util.HashMap;

/**
 * Subscriptions to sites: the known states by site id, and the request that turns one over (api
 * publish/har_subscribe with site_id and is_subscribe, the state asked for).
 */
public class SubscribeActionUtil {
    public static HashMap<String, Boolean> subscribeMap = new HashMap<>();

    public static void add(String siteId, boolean isSubscribe) {
        subscribeMap.put(siteId, isSubscribe);
    }

    /**
     * Turns the subscription of bundle's "id" over from its "isSubsbried". On success the state is
     * kept, the lists are told (Variable.Mix12SubscribeRefreshTime, and with
     * "subscribeNeedSendEvent" the event refresh_subscribe_sign / action_refresh_subscribe_list).
     */
    public static void goSubscribe(Context context, final Bundle bundle, final ISubscribeCallback callback) {
        final String id = bundle.getString("id", "");
        final boolean current = bundle.getBoolean("isSubsbried");
        callback.startSubscribe(current);
        HashMap<String, Object> params = new HashMap<>();
        params.put("site_id", id);
        params.put("is_subscribe", current ? "0" : "1");
        final Context app = context.getApplicationContext();
        DataRequestUtil.getInstance(context).post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/har_subscribe"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isHogeValidData(app, response)) {
                    callback.subscribeError(current, response);
                    return;
                }
                add(id, !current);
                Variable.Mix12SubscribeRefreshTime = System.currentTimeMillis();
                if (bundle.getBoolean("subscribeNeedSendEvent")) {
                    Bundle event = new Bundle();
                    event.putString("id", id);
                    event.putBoolean("isSubsbried", !current);
                    EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", event);
                }
                callback.subscribeSuccess(!current, response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                callback.subscribeError(current, TextUtils.isEmpty(error) ? "" : error);
            }
        }, params);
    }
}
