/*
 * Shows a two-column grid of live rooms under a header. The header's two choices pick the sort
 * field, start time or num, and clicking the selected choice again flips between descending and
 * ascending order. The header callback only changes mPreferSort or defaultOrder and calls
 * startRefresh. onLoadMore then reads both fields to build a paged URL, shows a cached first page
 * when the grid is empty, and requests the page. Results replace the adapter's items on refresh or
 * are appended on load more, and the item count is the offset of the next page. The list view is
 * built in code, not inflated, and onDestroy drops the adapter and view references.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModSpotStyle14StarShowListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.beans.LiveRoomJsonStyle14Util;
import com.zenbefen.android.factory.beans.LiveRoomStyle14Bean;
import com.zenbefen.android.factory.manager.FixedGridLayoutManager;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ModSpotStyle14StarShowListHeaderView;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 明星秀
 */
public class ModSpotStyle14StarShowListFragment extends BaseSimpleFragment implements  RecyclerDataLoadListener {
    /**
     * URL of the latest request; it is rebuilt on each onLoadMore from the current sort, so it is
     * also the cache key for that sort's first page.
     */
    private String spotListUrl;
    private RecyclerViewLayout recyclerViewLayout;
    private ModSpotStyle14StarShowListAdapter adapter;

    /**
     * Values sent as order_field; header choice 0 selects SORT_START_TIME and any other choice
     * selects SORT_NUM.
     */
    private final String SORT_START_TIME = "start_time";
    private final String SORT_NUM = "num";
    private String mPreferSort = SORT_START_TIME;
    /**
     * true sends order_type=desc and false sends asc; the grid starts in descending order.
     */
    private boolean defaultOrder = true;

    public static ModSpotStyle14StarShowListFragment newInstance(String json) {
        ModSpotStyle14StarShowListFragment modSpotStyle14StarShowListFragment = new ModSpotStyle14StarShowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", json);
        modSpotStyle14StarShowListFragment.setArguments(bundle);
        return modSpotStyle14StarShowListFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void left2Right() {
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Hides the action bar both by flag and by visibility, so the fragment shows only the
        // grid.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        initViews();

        // Android does not let a view that already has a parent be added to a new one, so the view
        // is detached before it is returned as content.
        if(recyclerViewLayout.getParent()!=null){
            ((ViewGroup)recyclerViewLayout.getParent()).removeView(recyclerViewLayout);
        }
        return recyclerViewLayout;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map,"attrs/listBackground", "attrs/globalBackground","#fff9f9f9"));
        recyclerViewLayout.getRecyclerview().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adapter position 0 is the header and gets no offsets; grid items count from
                // position 1, so (position - 1) % 2 gives the column. Example: position 1 gives 0,
                // the left column, with 15dp on the left and 9dp on the right; position 2 gives 1,
                // the right column, with only 15dp on the right, leaving a 9dp gap between the two
                // columns.
                if (parent.getChildAdapterPosition(view) != 0) {
                    int i =  (parent.getChildAdapterPosition(view) - 1)%2;
                    if (i==0){
                        outRect.set(Util.dip2px(15), Util.dip2px(9), Util.dip2px(9), 0);
                    }else {
                        outRect.set(0, Util.dip2px(9), Util.dip2px(15), 0);
                    }
                }
            }
        });

        // Two columns, matching the column rule in the decoration above.
        FixedGridLayoutManager glm = new FixedGridLayoutManager(getContext(),2);
        recyclerViewLayout.getRecyclerview().setLayoutManager(glm);

        adapter = new ModSpotStyle14StarShowListAdapter(mContext,sign);


        ModSpotStyle14StarShowListHeaderView layout = new ModSpotStyle14StarShowListHeaderView(mContext);
        layout.setChoiceChangedCallback(new ModSpotStyle14StarShowListHeaderView.ChoiceChangedCallback() {
            @Override
            public void onChoiceChanged(int choice, boolean repeatClick) {
                // Clicking the choice that is already selected only flips the order; clicking the
                // other choice changes the field and keeps the current order. Either way, the
                // refresh reloads from offset 0 with the new parameters.
                if (repeatClick) {
                    defaultOrder = !defaultOrder;
                } else {
                    if (choice == 0) {
                        mPreferSort = SORT_START_TIME;
                    } else {
                        mPreferSort = SORT_NUM;
                    }
                }
                recyclerViewLayout.startRefresh();
            }
        });

        recyclerViewLayout.setHeaderView(layout);


        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        // First load: calls onLoadMore with isRefresh true.
        recyclerViewLayout.startRefresh();


    }


    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // With the default fields, the query ends in "&order_field=start_time&order_type=desc"
        // before offset and count are added.
        spotListUrl = ConfigureUtils.getUrl(api_data, "live_room_list") + "&order_field=" + mPreferSort + "&order_type=" + (defaultOrder ? "desc" : "asc");
        int offSet = 0;
        if (!isRefresh) {
            offSet = adapter.getAdapterItemCount();
        }
        spotListUrl = spotListUrl + "&offset=" + offSet + "&count=" + Variable.DEFAULT_COUNT;

        // Cache first, only on a refresh with an empty grid: the cached data for this exact sort,
        // offset and count is shown while the request runs.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, spotListUrl);
            if (bean != null) {
                String data = bean.getData();
                if (!Util.isEmpty(data)) {
                    ArrayList<LiveRoomStyle14Bean> spotList = LiveRoomJsonStyle14Util.getLiveRoomList(data);
                    adapter.clearData();
                    adapter.appendData(spotList);
                    if (adapter.getAdapterItemCount() > 0) {
                        recyclerViewLayout.showData(true);
                    }
                }
            }
        }

        // Copied to a final local so the callback saves the cache under this request's URL, even
        // if a later onLoadMore rebuilds spotListUrl before this response arrives.
        final String requestUrl = spotListUrl;
        mDataRequestUtil.request(spotListUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject == null) {
                        return;
                    }
                    // The body is split into error_code and data; validation and parsing use only
                    // the data part.
                    String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    if (!ValidateHelper.isHogeValidData(mActivity, data, error_code, false)) {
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
                        // Only the data part of a refreshed first page is cached, which is what
                        // the cache read above parses.
                        Util.save(fdb, DBListBean.class, data, requestUrl);
                    }
                    ArrayList<LiveRoomStyle14Bean> spotList = LiveRoomJsonStyle14Util.getLiveRoomList(data);
                    if (spotList != null && spotList.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(spotList);


                        // A page shorter than Variable.DEFAULT_COUNT is treated as the last one,
                        // so load more is disabled.
                        recyclerViewLayout.setPullLoadEnable(spotList.size() >= Variable.DEFAULT_COUNT);
                    } else {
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
                    // Always ends the loading state; when no items remain after any path, the
                    // empty view replaces the list.
                    recyclerViewLayout.showData(false);
                    if (adapter.getAdapterItemCount() == 0) {
                        recyclerViewLayout.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Keeps existing items on a failed request and shows the failure view only for an
                // empty grid; paging stops, and a toast appears only when the device is offline.
                if (adapter.getAdapterItemCount() > 0) {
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
    public void onDestroy() {
        super.onDestroy();
        // Clears the adapter's data and drops the view references; rootLayout comes from the base
        // fragment.
        if (adapter != null) {
            adapter.clearData();
            adapter = null;
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        if (recyclerViewLayout != null) {
            recyclerViewLayout = null;
        }
    }
}
