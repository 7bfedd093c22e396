/*
 * Builds the fragment's list of special entries, sets its bottom padding and optional extra query
 * parameters, then starts the first refresh from getContentView. onLoadMore composes a URL from
 * the configured "special" endpoint, the page size, the offset and those parameters. On a refresh
 * with an empty adapter it first fills rows from the response stored under that URL, then requests
 * the network. Successful refresh responses are saved under the same URL. Each page either
 * replaces or extends the adapter's rows, and load-more stays enabled only while pages come back
 * full.
 */
package com.zenbefen.android.factory;

import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModSpecialStyle5ListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModSpecialStyle5Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    /**
     * Extra query string appended to every URL. It is either "" or a string starting with "&", so
     * it can be concatenated directly after the offset.
     */
    private String params = "";

    private RecyclerViewLayout xRefreshRecycleView;
    private ModSpecialStyle5ListAdapter adapter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        // The bottom padding equals the menu height unless ConfigureUtils.isMoreModule(sign) is
        // true. menuActualHeight is used first, falling back to menuHeight and then to 0.
        int menuHight = 0;
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        // With no arguments, or no mxu_params entry, params stays empty.
        if (this.getArguments() != null) {
            params = this.getArguments().getString("mxu_params");
            if (params == null) {
                params = "";
            } else if (!params.isEmpty() && !params.startsWith("&")) {
                // A link's parameters come without the leading "&" (e.g. "site=town").
                params = "&" + params;
            }
        }
        xRefreshRecycleView.setPadding(0, 0, 0, menuHight);
        xRefreshRecycleView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        adapter = new ModSpecialStyle5ListAdapter(mContext, sign);
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Load-more stays off until a full page arrives from the network.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        // The first refresh is issued before the view is returned, so stored rows can already be
        // in the adapter when the list is attached.
        onLoadMore(xRefreshRecycleView, true);
        return xRefreshRecycleView;
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // A refresh starts at 0, while load more uses the current row count; with 20 rows the next
        // request asks for offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        // params is appended after offset in "&key=value" form.
        // The whole URL, params included, is the cache key.
        final String url = ConfigureUtils.getUrl(api_data, "special") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset + params;
        // Stored rows are read only when refreshing an empty list, so they never replace rows
        // already shown. Parse errors are logged, and the network request still runs.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {

                ArrayList<SpecialBean> lists = null;
                try {
                    SpecialSlideBean normalBean = SpecialListJsonUtil.getSpecialList(bean.getData());
                    if (normalBean != null) {
                        lists = (ArrayList<SpecialBean>) normalBean.getList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.clearData();
                adapter.appendData(lists);
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonString) {
                try {
                    // On invalid data a refresh empties the list and returns; the finally block
                    // still calls showData.
                    if (!ValidateHelper.isValidData(mActivity, jsonString)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh responses are saved, under the offset-0 URL that the
                        // startup lookup reads.
                        Util.save(fdb, DBListBean.class, jsonString, url);
                    }
                    SpecialSlideBean normalBean = SpecialListJsonUtil.getSpecialList(jsonString);
                    // A body that parses to no bean leaves the current rows untouched, and finally
                    // still runs.
                    if (normalBean == null) {
                        return;
                    }
                    ArrayList<SpecialBean> lists = (ArrayList<SpecialBean>) normalBean.getList();
                    if (lists.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        if (isRefresh) {
                            adapter.clearData();
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(lists);
                        // A full page (at least DEFAULT_COUNT items) means more may follow, so
                        // load-more stays on. A shorter page is treated as the last one and turns
                        // it off.
                        xRefreshRecycleView.setPullLoadEnable(lists.size() >= Variable.DEFAULT_COUNT ? true : false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    xRefreshRecycleView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // Failures report the message and still call showData, so any rows already present
                // stay visible.
                ValidateHelper.showFailureError(mActivity, msg);
                xRefreshRecycleView.showData(true);
            }
        });
    }
}
