/*
 * Shows the members of one group in a pull-to-refresh list built in code, paging through the
 * "subscribe_member_list" API by offset. The group id comes from the "id" argument. Every load,
 * fresh or continued, runs through onLoadMore, which fills the adapter and decides whether further
 * pages may be pulled. Load-more starts disabled and is switched on only after a full page
 * arrives.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5MemberListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Harvest5SubscribeMemberListBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModHarvestStyle5MemberListFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout smartRecyclerViewLayout;

    private String site_id;//商会id

    private ModHarvestStyle5MemberListAdapter adapter;

    private boolean isFromListContainer;

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        // No layout is inflated; the list view built in code is the whole content.
        initSmartRecyclerViewLayout();
        return smartRecyclerViewLayout;
    }


    @Override
    protected void getModuleData() {
        super.getModuleData();
        site_id = getArguments().getString("id");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The int argument is turned into a string and handed to ConvertUtils.toBoolean; a false
        // result adds the back button.
        isFromListContainer = ConvertUtils.toBoolean(String.valueOf(getArguments().getInt("isFromListContainer")));
        if (!isFromListContainer) {
            actionBar.setBackView(R.drawable.nav_back_selector);
        }

        actionBar.setTitle(getArguments().getString("title", ""));

    }


    private void initSmartRecyclerViewLayout() {
        smartRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new ModHarvestStyle5MemberListAdapter(mContext, sign);
        smartRecyclerViewLayout.setAdapter(adapter);
        // Load-more stays off until the first response shows a full page.
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        // Called last, once the listener and adapter are attached, so the loaded rows have
        // somewhere to go.
        smartRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        final int offset;
        // A refresh restarts at 0, while a continued load asks from the count already shown; with
        // 20 rows loaded the next request sends offset 20.
        if (isRefresh) {
            offset = 0;
        } else {
            offset = adapter.getAdapterItemCount();
        }

        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        params.put("site_id", site_id);

        String url = ConfigureUtils.getUrl(api_data, "subscribe_member_list", params);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    ArrayList<Harvest5SubscribeMemberListBean> newItems = Harvest5JsonUtil.getSubscribeMemberList(s);
                    // Old rows are dropped only once a response arrives, so the list stays visible
                    // while the refresh runs.
                    if (isRefresh) {
                        adapter.clearData();
                    }

                    if (newItems != null && newItems.size() > 0) {
                        adapter.appendData(newItems);
                    } else {
                        // An empty first page shows the empty list and returns early, so load-more
                        // keeps its earlier setting.
                        if (isRefresh) {
                            adapter.clearData();
                            smartRecyclerViewLayout.showData(false);
                            return;
                        } else {
                            // An empty later page only tells the user; load-more is then switched
                            // off below because 0 is under 20.
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                    }
                    // A page of 20 or more rows suggests more remain: 20 rows enable load-more, 13
                    // rows disable it.
                    smartRecyclerViewLayout.setPullLoadEnable(newItems != null && newItems.size() >= 20 ? true : false);
                    smartRecyclerViewLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (adapter.getAdapterItemCount() == 0) {
                        smartRecyclerViewLayout.showFailure();
                    }
                    smartRecyclerViewLayout.stopRefresh();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                if (adapter.getAdapterItemCount() == 0) {
                    smartRecyclerViewLayout.showFailure();
                }
                smartRecyclerViewLayout.stopRefresh();

                // The connection toast is added only when the device is offline; other errors show
                // just the failure state.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
