/*
 * Shows a paged list of circle notice messages, loaded ten at a time by offset from the
 * "getCircleNoticeDetail" endpoint. On the first refresh with an empty list, a cached copy of the
 * first page is read from fdb and shown before the network request. Only refresh responses are
 * saved back to that cache. A valid response also posts "message_success" under this screen's
 * sign. The activity registers with EventUtil in onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;

import com.zenbefen.android.factory.adpter.MomentsMessageAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommentItemBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modmomentsstyle1.R;
import com.zenbefen.android.factory.parse.MomentJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModMomentsStyle1NewsActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private RecyclerViewLayout xRefreshRecycleView;
    private MomentsMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is built in code and becomes the whole content view.
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        xRefreshRecycleView.setListLoadCall(this);
        adapter = new MomentsMessageAdapter(mContext, sign);
        xRefreshRecycleView.setAdapter(adapter);
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        setContentView(xRefreshRecycleView);
        // Loads the first page directly with isRefresh true, so the cache lookup below applies on
        // first display.
        onLoadMore(xRefreshRecycleView, true);
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("消息");
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Refresh always asks for offset 0, and load-more continues from the current item count;
        // with 20 items shown, the request carries offset=20&count=10.
        int offset = 0;
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "getCircleNoticeDetail") +
                "&offset=" + offset + "&count=10";
        // The cache is read only when refreshing an empty list, and the URL it uses is the
        // offset-0 URL, which is also the key responses are saved under.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<CommentItemBean> commonNotifyBeans = MomentJsonParse.getReplyList(dbListBean.getData());
                if (commonNotifyBeans != null) {
                    try {
                        if (commonNotifyBeans.size() > 0) {
                            adapter.clearData();
                            adapter.appendData(commonNotifyBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mActivity, response)) {
                        // Only refresh responses are cached, always under the offset-0 URL, so the
                        // cache holds just the first page.
                        if (isRefresh)
                            Util.save(fdb, DBListBean.class, response, url);
                        EventUtil.getInstance().post(sign, "message_success", null);
                        ArrayList<CommentItemBean> commonNotifyBeans = MomentJsonParse.getReplyList(response);
                        // An empty page clears the list on refresh, and on load-more it shows the
                        // no-more-data toast instead.
                        if (commonNotifyBeans.size() == 0) {
                            if (isRefresh)
                                adapter.clearData();
                            if (!isRefresh)
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        } else {
                            if (isRefresh)
                                adapter.clearData();
                            adapter.appendData(commonNotifyBeans);
                        }
                        // Pull-to-load stays enabled only after a full page: 10 items keep it on,
                        // while 7 turn it off.
                        recyclerLayout.setPullLoadEnable(commonNotifyBeans.size() >= 10);
                    } else {
                        // Invalid data clears the list on refresh. On load-more it shows the
                        // no-more-data toast and stops further loading.
                        if (isRefresh)
                            adapter.clearData();
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            recyclerLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every success callback, including one that threw while parsing,
                    // so the loading state always ends.
                    recyclerLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Any request error replaces the list display with the failure view and reports
                // the error text to the user.
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(ModMomentsStyle1NewsActivity.this, error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventUtil.getInstance().unregister(this);
    }
}
