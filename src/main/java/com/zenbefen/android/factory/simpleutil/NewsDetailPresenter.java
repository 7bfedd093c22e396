/*
 * Turns a detail answer into one JSONObject for the view, whether it is fetched from a URL or
 * given as feed JSON. It also fetches related items as a JSONArray. The network and feed paths
 * share toItem, so both accept either a bare object or an array whose first element is the item.
 * Every failure path ends in showFailure.
 */
package com.zenbefen.android.factory.simpleutil;

import android.content.Context;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches a detail item (or takes a feed's) and hands its JSON object to the page; a failure shows the page's failure view. */
public class NewsDetailPresenter {
    public interface IDetailView {
        void onDetailData(JSONObject item, boolean isNet);

        void onRelateData(JSONArray items);

        void showFailure();
    }

    private final Context context;
    private final IDetailView view;

    public NewsDetailPresenter(Context context, IDetailView view) {
        this.context = context;
        this.view = view;
    }

    /** The item at url: the answer's object, or the first of its array. */
    public void getDetailDataOutDB(String url) {
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The app-level validity check runs before parsing. An invalid answer goes
                // straight to the failure view.
                if (!ValidateHelper.isHogeValidData(context, response)) {
                    view.showFailure();
                    return;
                }
                JSONObject item = toItem(response);
                if (item == null) {
                    view.showFailure();
                } else {
                    view.onDetailData(item, true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                view.showFailure();
            }
        });
    }

    /**
     * Feed JSON skips the network but still reports isNet as true, just as a fetched item does.
     */
    public void getNewsFeedsDetailData(String json) {
        JSONObject item = toItem(json);
        if (item == null) {
            view.showFailure();
        } else {
            view.onDetailData(item, true);
        }
    }

    public void getNewsFeedsPhotoDetailData(String json) {
        getNewsFeedsDetailData(json);
    }

    /** The related items at url. */
    public void getPhotoRelateData(String url) {
        // An answer that is not a JSON array is dropped. No error listener is given, so the view
        // hears nothing when this request fails.
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    view.onRelateData(new JSONArray(response));
                } catch (Exception ignored) {
                }
            }
        }, null);
    }

    /**
     * "[{...},{...}]" yields the first object. "[]", or a first element that is not an object,
     * yields null, and so does unparseable or null input, since the exception from trim or the
     * parser is caught.
     */
    private static JSONObject toItem(String json) {
        try {
            String text = json.trim();
            if (text.startsWith("[")) {
                return new JSONArray(text).optJSONObject(0);
            }
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
