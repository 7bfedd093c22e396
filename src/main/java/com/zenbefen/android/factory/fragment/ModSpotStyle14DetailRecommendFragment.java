/*
 * Shows a pull-to-refresh list of lives related to the topic passed as "id". onLoadMore builds the
 * related-lives URL from an offset, DEFAULT_COUNT and the topic id. On a first refresh it shows
 * the reply cached in fdb under that URL before the network reply arrives. Each refresh reply is
 * stored back under the same URL, so a later cold start has something to show.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModSpotStyle14DetailRecommendAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * Suppressed as in the live fragment; this class only relies on the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ModSpotStyle14DetailRecommendFragment extends BaseFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    private LinearLayoutManager linearLayoutManager;
    private ModSpotStyle14DetailRecommendAdapter adapter;
    private String topic_id;
    private String relatedUrl;

    /**
     * Arguments carry sign and the topic id, read back by getModuleData.
     */
    public static final ModSpotStyle14DetailRecommendFragment newInstance(String sign, String topic_id) {
        ModSpotStyle14DetailRecommendFragment modSpotStyle14DetailFragment = new ModSpotStyle14DetailRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("id", topic_id);
        modSpotStyle14DetailFragment.setArguments(bundle);
        return modSpotStyle14DetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        initView();
        return recyclerViewLayout;
    }

    private void initView() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#fff9f9f9"));
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewLayout.setLayoutManager(linearLayoutManager);
        recyclerViewLayout.getRecyclerview().setHasFixedSize(false);
        adapter = new ModSpotStyle14DetailRecommendAdapter(mContext, sign, module_data);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.startRefresh();
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        topic_id = getArguments().getString("id");
    }


    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        // A refresh always uses offset 0, so the cache key it builds matches the URL used when the
        // last refresh reply was saved.
        relatedUrl = ConfigureUtils.getUrl(api_data, "get_hotlive_related") + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + "&current_live_id=" + topic_id;
        // The cache is only read when the list is empty, so a manual refresh does not replace rows
        // already on screen with stored ones.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, relatedUrl);
            if (bean != null) {
                String data = bean.getData();
                if (!Util.isEmpty(data)) {
                    ArrayList<SpotBean> saveBeans = SpotJsonUtil.getSpotList(data);
                    if (saveBeans != null && saveBeans.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(saveBeans);
                        if (0 < adapter.getAdapterItemCount()) {
                            recyclerViewLayout.showData(true);
                        }
                    }
                }
            }
        }
        mDataRequestUtil.request(relatedUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid reply empties the list on refresh; on load-more it means the end
                    // was reached and loading more is disabled.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        return;
                    }
                    if (isRefresh) {
                        // The raw reply is stored before parsing, so a valid reply with no items
                        // is cached too and shows nothing on the next cold start.
                        Util.save(fdb, DBDetailBean.class, response, relatedUrl);
                    }
                    ArrayList<SpotBean> relatedList = SpotJsonUtil.getSpotList(response);
                    if (relatedList != null && relatedList.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(relatedList);
                        // Loading more stays on only after a full page of DEFAULT_COUNT items.
                        recyclerViewLayout.setPullLoadEnable(relatedList.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // An empty page clears the list on refresh, shows the no-more toast on
                        // load-more, and disables loading more in both cases.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        recyclerViewLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early return after an invalid reply.
                    recyclerViewLayout.showData(false);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error the rows already shown, cached or fetched, stay visible; the
                // failure view only appears when the list is empty.
                if (0 < adapter.getAdapterItemCount()) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    public RecyclerViewLayout getRecyclerViewLayout() {
        return recyclerViewLayout;
    }
}
