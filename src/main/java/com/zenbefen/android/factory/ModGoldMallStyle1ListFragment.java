/*
 * Reads the column's node id once in onCreate and builds a two-column RecyclerViewLayout, cached
 * in mContentView and detached from any old parent before reuse. onLoadMore fetches
 * goldMall_goodsList with an offset and the node filter: a refresh starts at 0 and replaces the
 * items, a further page starts at the current item count and appends. Paging stays on only while a
 * page returns at least 10 goods.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1ListAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

import java.util.ArrayList;

/**
 * A column's page of the gold mall home: the goods of goldMall_goodsList under the column's node
 * (the argument goldmall_nodeId), two a row, the next page from the offset of those shown.
 */
public class ModGoldMallStyle1ListFragment extends BaseFragment implements RecyclerDataLoadListener {
    private String nodeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give a null node id, which is passed on as is to getFilterByNodeId.
        nodeId = getArguments() == null ? null : getArguments().getString(ModGoldMallDataUtil.GOLDMALL_NODE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            RecyclerViewLayout listLayout = new RecyclerViewLayout(mContext);
            listLayout.setLayoutManager(new GridLayoutManager(mContext, 2));
            listLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#FFF6F6F6"));
            listLayout.setAdapter(new ModGoldMallStyle1ListAdapter(mContext, sign));
            listLayout.setListLoadCall(this);
            mContentView = listLayout;
            // The loading state is shown before the first request starts; later loads come through
            // the layout calling onLoadMore.
            listLayout.showLoading();
            onLoadMore(listLayout, true);
        }
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onLoadMore(final RecyclerListener listLayout, final boolean isRefresh) {
        // Taken from the layout each time rather than kept in a field; it is the adapter set in
        // onCreateView.
        final ModGoldMallStyle1ListAdapter adapter = (ModGoldMallStyle1ListAdapter) listLayout.getAdapter();
        // Example: with 20 goods shown, a load-more asks for offset=20; a refresh always asks for
        // offset=0.
        int offset = isRefresh ? 0 : adapter.getItemCount();
        // The offset is appended with & after the configured address's query, then the node filter
        // follows it.
        String url = ConfigureUtils.getUrl(api_data, "goldMall_goodsList") + "&offset=" + offset
                + ModGoldMallDataUtil.getFilterByNodeId(nodeId);
        ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String result) {
                ArrayList<GoodsInfoBean> list = JsonUtil.getJsonList(result, GoodsInfoBean.class);
                // Clearing inside the callback, not before the request, keeps the old goods
                // visible while a refresh loads and when it fails.
                if (isRefresh) {
                    adapter.clearData();
                }
                adapter.appendData(list);
                // a full page of 10 may have a next one
                listLayout.setPullLoadEnable(list.size() >= 10);
                listLayout.showData(false);
            }

            @Override
            public void error() {
                // The adapter is not touched, so goods already shown stay after a failed page.
                listLayout.showFailure();
            }
        });
    }
}
