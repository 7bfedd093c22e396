package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/** Favourites kept by the server (cloud collection). */
public class FavoriteJsonUtil {

    /**
     * isFavor: whether the content is a favourite now. Posts its removal (collect_delete) or its
     * addition with the content's JSON (collect_add); the matching listener hears the answer.
     */
    public static void handlerNetFavor(boolean isFavor, Context context, String sign, String id, String appUniqueid,
                                       String modUniqueid, String content, final FavoriteUtil.FavorListener addListener,
                                       final FavoriteUtil.FavorListener removeListener) {
        final FavoriteUtil.FavorListener listener = isFavor ? removeListener : addListener;
        Map<String, String> params = new HashMap<>();
        params.put("content_id", id);
        params.put("app_uniqueid", appUniqueid);
        params.put("mod_uniqueid", modUniqueid);
        if (!isFavor) {
            params.put("content", content);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, isFavor ? "collect_delete" : "collect_add");
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                listener.success(response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error();
            }
        }, params);
    }
}
