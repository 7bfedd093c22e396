/*
 * Both methods read the api_map entry "member/creditUrl" and return at once when it is blank.
 * Otherwise they send a GET built from it and the query params through the app-wide
 * DataRequestUtil. The first method passes the raw answer to the caller's listener. The second
 * reads the answer itself and only updates the given view.
 */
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
    /**
     * The URL is built before the blank check, but no request is sent without a configured credit
     * url. No error listener is passed.
     */
    public static void creditOpration(String operation, HGLNet.SuccessResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("operation", operation);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "member/creditUrl", params);
        if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "member/creditUrl", ""))) {
            return;
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, listener, null);
    }

    /** Reports the operation on the content id and shows the credit won (the answer's "credit") in creditTv. */
    public static void creditOprationWithParam(String operation, String contentId, final android.widget.TextView creditTv) {
        // Checking first means an unconfigured app builds no URL at all.
        if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "member/creditUrl", ""))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("operation", operation);
        params.put("content_id", contentId);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "member/creditUrl", params);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String credit = "";
                try {
                    // Invalid JSON throws here and the error is swallowed, so credit stays "". A
                    // missing key also gives "" through optString.
                    credit = new org.json.JSONObject(response).optString("credit");
                } catch (Exception ignored) {
                }
                // For example, {"credit":"5"} shows "+5" and makes the view visible. "0", a
                // missing key or a bad answer leave the view as it was, because this code never
                // hides it.
                if (creditTv != null && !TextUtils.isEmpty(credit) && !"0".equals(credit)) {
                    creditTv.setText("+" + credit);
                    creditTv.setVisibility(android.view.View.VISIBLE);
                }
            }
        }, null);
    }
}
