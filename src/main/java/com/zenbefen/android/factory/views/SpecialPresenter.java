/*
 * Fetches a special's data through DataRequestUtil and reports each outcome to ISpecialView from
 * the request callbacks. getSpecialDetail checks the answer, passes the raw JSON and the request
 * URL to Util.save, and shows the parsed bean. When the request fails, it instead parses the JSON
 * that Util.find returns for that same URL. getSpecialContent builds a paged URL and sends the
 * parsed rows to the refresh or load-more callback, according to the type it was given.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads a special for its detail page: the special itself (api "special_detail", by id; the
 * cached answer stands in when the request fails) and its content rows (api "special_content",
 * paged by offset, with at most limitColumnNum rows a column when that is above 0).
 */
public class SpecialPresenter {
    /** getSpecialContent's type of a first page; any other type is a later page. */
    public static final int TYPE_REFRESH = 1;

    private final ISpecialView view;
    private final FinalDb fdb;
    private final DataRequestUtil dataRequestUtil;
    private final Context context;
    /**
     * Module configuration from which ConfigureUtils.getUrl reads the api base URLs.
     */
    private final Map<String, String> api_data;

    public SpecialPresenter(ISpecialView view, FinalDb fdb, DataRequestUtil dataRequestUtil, Context context, Map<String, String> api_data) {
        this.view = view;
        this.fdb = fdb;
        this.dataRequestUtil = dataRequestUtil;
        this.context = context;
        this.api_data = api_data;
    }

    public void getSpecialDetail(String id) {
        // Final, so that both callbacks share the exact URL used to save and to look up the cached
        // answer.
        final String url = ConfigureUtils.getUrl(api_data, "special_detail") + "&id=" + id;
        dataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Invalid data and a parse that yields null both count as an error, and neither is
                // saved.
                SpecialSlideBean bean = ValidateHelper.isValidData(context, json) ? SpecialListJsonUtil.getSpecialList(json) : null;
                if (bean == null) {
                    view.specialDetailError();
                    return;
                }
                // Only a checked, parsed answer is saved, so the error path reads back the last
                // good copy.
                Util.save(fdb, DBListBean.class, json, url);
                view.specialDetailSuccess(bean);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                DBListBean cached = (DBListBean) Util.find(fdb, DBListBean.class, url);
                // No cached row, or a cached JSON that parses to null, ends in specialDetailError.
                SpecialSlideBean bean = cached == null ? null : SpecialListJsonUtil.getSpecialList(cached.getData());
                if (bean == null) {
                    view.specialDetailError();
                } else {
                    view.specialDetailSuccess(bean);
                }
            }
        });
    }

    public void getSpecialContent(String id, int offset, final int type, int limitColumnNum) {
        // For example, id 7, offset 20 and limitColumnNum 3 give
        // &special_id=7&offset=20&count=DEFAULT_COUNT&column_limit=3. With limitColumnNum 0 or
        // below, the column_limit part is left off.
        String url = ConfigureUtils.getUrl(api_data, "special_content") + "&special_id=" + id + "&offset=" + offset
                + "&count=" + Variable.DEFAULT_COUNT + (limitColumnNum > 0 ? "&column_limit=" + limitColumnNum : "");
        dataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Content answers are not cached here, so an invalid answer and a failed request
                // both end in specialContentError.
                if (!ValidateHelper.isValidData(context, json)) {
                    view.specialContentError();
                    return;
                }
                ArrayList<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(json);
                // type is final so that the callback can read it. TYPE_REFRESH goes to
                // specialContentSuccess, and any other value goes to specialMoreContentSuceess.
                if (type == TYPE_REFRESH) {
                    view.specialContentSuccess(list);
                } else {
                    view.specialMoreContentSuceess(list);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                view.specialContentError();
            }
        });
    }
}
