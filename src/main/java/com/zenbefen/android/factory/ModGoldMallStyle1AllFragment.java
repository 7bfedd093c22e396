/*
 * Builds one ListViewLayout without pull-up paging and keeps it in mContentView, so later
 * onCreateView calls reuse it instead of fetching again. Every load, first or refresh, fetches the
 * whole activity_show answer, clears the adapter and refills it from the parsed GoldMallHomeBean.
 * The showAllContent setting is turned into a boolean and handed to the adapter.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1HomeAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.GoldMallHomeBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;

/**
 * The gold mall home's page of all goods: the sections of jfmallsc_apijfmall_activity_show, each
 * its title over a grid of its goods (the first four, or all with attrs/showAllContent "1").
 */
public class ModGoldMallStyle1AllFragment extends BaseFragment implements DataLoadListener {
    private ModGoldMallStyle1HomeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once; the first fetch starts only here, so a recreated view keeps the data already
        // shown.
        if (mContentView == null) {
            ListViewLayout listViewLayout = new ListViewLayout(mContext, null);
            listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#FFF6F6F6"));
            adapter = new ModGoldMallStyle1HomeAdapter(mContext, sign,
                    ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showAllContent", "0")));
            listViewLayout.setAdapter(adapter);
            listViewLayout.setListLoadCall(this);
            listViewLayout.setPullLoadEnable(false);
            mContentView = listViewLayout;
            onLoadMore(listViewLayout, true);
        }
        // The cached view may still be attached to a previous container, and adding it to a new
        // one would throw, so it is detached first.
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onLoadMore(final DataListView listView, boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_activity_show");
        ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String result) {
                GoldMallHomeBean home = JsonUtil.getJsonBean(result, GoldMallHomeBean.class);
                // Cleared even when parsing fails, so a bad answer leaves an empty list that is
                // still shown as data rather than stale sections.
                adapter.clearData();
                if (home != null && home.getList() != null) {
                    adapter.appendData(home.getList());
                }
                listView.updateRefreshTime();
                listView.showData(true);
            }

            @Override
            public void error() {
                // A failed request leaves the previous items in the adapter; only the list's state
                // changes.
                listView.showFailure();
            }
        });
    }
}
