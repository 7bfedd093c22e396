package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's balances of the app's currencies, which gifts in a live room are paid from.
 * initCurrenyType asks the server (api "user_currency": a list of {"type","num"}) once the user
 * is logged in; the first currency is the one gifts cost. A gift sent lowers the balance here.
 */
public class SpotApiUtils {
    private static String currencyType = "";
    private static final Map<String, String> balances = new HashMap<>();

    public static void initCurrenyType(Context context) {
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "user_currency");
        if (Util.isEmpty(url)) {
            return;
        }
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        if (i == 0) {
                            currencyType = obj.optString("type");
                        }
                        balances.put(obj.optString("type"), obj.optString("num"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    public static String getCurrenyType(Context context) {
        return currencyType;
    }

    /** The balance of the currency as text; "" when it is not known. */
    public static String getCurrenyByType(String type) {
        String num = TextUtils.isEmpty(type) ? null : balances.get(type);
        return num == null ? "" : num;
    }

    /** Takes the cost of a sent gift off the balance. */
    public static void updateCostByType(String type, int cost) {
        String num = getCurrenyByType(type);
        if (!TextUtils.isEmpty(num)) {
            balances.put(type, String.valueOf(Integer.parseInt(num) - cost));
        }
    }
}
