/*
 * Shows one special column's content items in a pull-to-load list and starts a refresh as soon as
 * it is created. The column id and title come from the launch bundle in initActionBar. onLoadMore
 * builds the page URL from that id. When the list is still empty it first shows the copy of that
 * page stored under the URL, then requests the page and either replaces the rows (refresh) or
 * appends to them (load more). Refresh responses are saved under their URL, so the next start with
 * an empty list can show them before the network answers.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;

import com.zenbefen.android.factory.adapter.ModSpecialStyle5DetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModSpecialStyle5DetailListActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private RecyclerViewLayout xRefreshRecycleView;
    private ModSpecialStyle5DetailAdapter adapter;
    /**
     * Column id from the launch bundle. It must be set before onLoadMore runs, because it is
     * concatenated into every request and cache URL, and a null here would appear as the text
     * "null" in the URL.
     */
    private String id;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        xRefreshRecycleView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,"attrs/listBackground","#ffffff"));
        adapter = new ModSpecialStyle5DetailAdapter(mContext, sign, module_data);
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Load-more starts disabled. Only a non-empty network page turns it on, and an empty page
        // turns it off again.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        setContentView(xRefreshRecycleView);
        // The first load is a refresh, so offset is 0 and the stored copy can be shown before the
        // network answers.
        onLoadMore(xRefreshRecycleView, true);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        title = bundle.getString("title");
        id = bundle.getString("id");
        actionBar.setTitle(Util.isEmpty(title) ? "" : title);
    }


    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // A refresh always starts at 0, while load more continues from the rows already held; with
        // 20 rows loaded the next request uses offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }

        final String url = ConfigureUtils.getUrl(api_data, "special_column_content") + "&special_column_id=" + id + "&offset=" + offset;
        // The stored copy is used only on a refresh with an empty adapter, so it never replaces
        // rows already on screen. Parse errors are only logged, and the network request still
        // follows.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {

                try {
                    ArrayList<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(bean.getData());
                    adapter.clearData();
                    adapter.appendData(list);
                    xRefreshRecycleView.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonString) {
                try {
                    // Invalid data ends the callback early, emptying the list first on a refresh;
                    // the finally block still runs showData.
                    if (!ValidateHelper.isValidData(mActivity, jsonString)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh pages are stored, keyed by the offset-0 URL that the
                        // startup lookup reads.
                        Util.save(fdb, DBListBean.class, jsonString, url);
                    }
                    ArrayList<SpecialContent> items = SpecialListJsonUtil.getSpecialContent(jsonString);
                    if (items == null || items.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        xRefreshRecycleView.setPullLoadEnable(false);

                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(items);
                        // Any non-empty page, however short, keeps load-more enabled; only an
                        // empty page disables it.
                        xRefreshRecycleView.setPullLoadEnable(true);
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
                // A network failure shows the failure view even when stored or earlier rows are
                // present.
                xRefreshRecycleView.showFailure();
            }
        });
    }
}
