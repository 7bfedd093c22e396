/*
 * Runs a goods search inside one gold-mall node and shows the paged results in a recycler layout.
 * onCreate reads the node id from the arguments, and onCreateView builds the layout once and
 * reuses it afterwards. doSearch and doFilter both rebuild the shared filterParams string through
 * ModGoldMallDataUtil and then trigger a refresh. onLoadMore appends that string to every page
 * request, so later load-more pages keep the current search and filter.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1SearchAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.view.filter.FilterGroupBean;
import com.zenbefen.android.factory.view.filter.FilterOptionBean;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;

public class GoldMallStyle1SearchFragment extends BaseFragment implements RecyclerDataLoadListener {
    private RecyclerViewLayout searchListLayout;

    private String nodeId;

    /**
     * Kept so that doFilter combines the chosen filters with the last search key.
     */
    private String currentSearchKey;
    /**
     * Query suffix appended to each list URL; it starts empty, so loads made before any search or
     * filter send only the offset.
     */
    private String filterParams = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nodeId = getArguments().getString("goldmall_nodeId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            searchListLayout = new RecyclerViewLayout(mContext);
            initListView();
            mContentView = searchListLayout;
        }
        // A cached view that is still attached to an old parent has to be detached, or adding it
        // to the new container throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    public void doSearch(String key) {
        // Repeating the same key does nothing; two nulls count as equal. The key is stored only
        // once the layout exists, so a call made earlier does not block a later identical call.
        if (!TextUtils.equals(key, currentSearchKey)) {
            if (searchListLayout != null) {
                currentSearchKey = key;
                searchListLayout.showLoading();
                // Built from the node id and key only, without the filter map that doFilter
                // passes.
                filterParams = ModGoldMallDataUtil.getFilterParams(nodeId, currentSearchKey);
                onLoadMore(searchListLayout, true);
            }
        }
    }

    /**
     * A null filter list ignores the call. It uses searchListLayout without a null check, so it
     * must be called after onCreateView.
     */
    public void doFilter(ArrayList<FilterGroupBean> filterBeans, String startTime, String endTime) {
        if (filterBeans != null) {
            searchListLayout.showLoading();
            HashMap<String, String> params = new HashMap<>();
            // Each group with a checked-option list becomes one entry keyed by the group id, with
            // the ids joined by commas, e.g. options 3, 5 and 8 give "3,5,8". Groups whose list is
            // null are left out.
            for (FilterGroupBean filterGroupBean : filterBeans) {
                if (filterGroupBean.getCheckOption() != null) {
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < filterGroupBean.getCheckOption().size(); i++) {
                        FilterOptionBean bean = filterGroupBean.getCheckOption().get(i);
                        ids.append(bean.getId());
                        if (i < filterGroupBean.getCheckOption().size() - 1) {
                            ids.append(",");
                        }
                    }
                    String value = ids.toString();
                    params.put(filterGroupBean.getId(), value);
                }
            }
            // Time bounds are added only when they are non-empty.
            if (!Util.isEmpty(startTime)) {
                params.put("start_time", startTime);
            }
            if (!Util.isEmpty(endTime)) {
                params.put("end_time", endTime);
            }

            filterParams = ModGoldMallDataUtil.getFilterParams(nodeId, currentSearchKey, params);
            onLoadMore(searchListLayout, true);
        }
    }

    private void initListView() {
        searchListLayout.setListLoadCall(this);
        ModGoldMallStyle1SearchAdapter adapter = new ModGoldMallStyle1SearchAdapter(mContext, module_data.get("uniqueid"));
        searchListLayout.setAdapter(adapter);
        searchListLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#FFF6F6F6"));
        searchListLayout.setPullLoadEnable(true);
        searchListLayout.setPullRefreshEnable(true);
        searchListLayout.showEmpty();
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final ModGoldMallStyle1SearchAdapter adapter = (ModGoldMallStyle1SearchAdapter) recyclerLayout.getAdapter();
        // Without an adapter there is nothing to fill, so no request is sent.
        if (adapter == null)
            return;
        // A refresh starts at offset 0; load-more starts at the current item count.
        int offset = isRefresh ? 0 : adapter.getItemCount();
        String url = ConfigureUtils.getUrl(api_data, "goldMall_goodsList") + "&offset=" + offset + filterParams;
        ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String response) {
                try {
                    // On an invalid response a refresh clears the rows, while load-more shows a
                    // toast and turns load-more off. The finally block still calls showData.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }

                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                            recyclerLayout.setPullLoadEnable(false);
                        }

                        return;
                    }

                    ArrayList<GoodsInfoBean> list = (ArrayList<GoodsInfoBean>) JsonUtil.getJsonList(response, GoodsInfoBean.class);
                    // An empty page clears the list on refresh but only shows a toast on
                    // load-more; a non-empty page replaces the rows on refresh or appends to them
                    // otherwise.
                    if (list.size() == 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        } else {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                    }
                    // Load-more stays available only after a page of at least 10 items.
                    recyclerLayout.setPullLoadEnable(list.size() >= 10);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure during a refresh empties the list rather than leaving
                    // results from the earlier search on screen.
                    if (isRefresh) {
                        adapter.clearData();
                    }
                } finally {
                    recyclerLayout.showData(false);
                }
            }

            @Override
            public void error() {
                // On network error only the failure view is shown, and existing rows are not
                // cleared.
                recyclerLayout.showFailure();
            }
        });
    }
}
