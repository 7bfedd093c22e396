/*
 * Shows a paged list of spot notices for one date, and optionally one sid, inside a
 * RecyclerViewLayout with pull-to-refresh and load-more. newInstance stores the values in the
 * argument bundle, getModuleData reads them back, and getContentView builds the list with this
 * fragment registered as its load callback. onLoadMore builds a request URL that also serves as
 * the cache key. It shows cached data while the list is empty, then replaces it with the network
 * result and posts the server's notice total when that total changes. A scroll listener records
 * the first visible row and its offset, and onResume restores that position before refreshing.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModSpotStyle14NoticeSortAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import org.json.JSONObject;

public class ModSpotStyle14NoticeSortFragemnt extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private String sid;
    private String date;
    /**
     * Kept as the string last seen, so the server's "total" can be compared with it and an update
     * is posted only when the count actually changes.
     */
    private String totalNum; //通告的总数

    private RecyclerViewLayout recyclerViewLayout;
    private ModSpotStyle14NoticeSortAdapter adapter;
    private ArrayList<SpotBean> noticeList;

    private int mainColor;

    /**
     * A value of -1 means no scroll position has been recorded yet; scrollToPosition does nothing
     * while lastPosition is negative.
     */
    private int lastOffset = -1;
    private int lastPosition = -1;

    /**
     * getModuleData reads back "id", Constants.DATA and "totalNum" by these same keys, so the keys
     * must stay in step.
     */
    public static final ModSpotStyle14NoticeSortFragemnt newInstance(String sign, String date, String sid, String totalNum) {
        ModSpotStyle14NoticeSortFragemnt nof = new ModSpotStyle14NoticeSortFragemnt();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString(Constants.DATA, date);
        bundle.putString("id", sid);
        bundle.putString("totalNum", totalNum);
        nof.setArguments(bundle);
        return nof;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Must be set before initViews, because the adapter receives mainColor in its constructor.
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
        initViews();
        initListener();
        // A view can have only one parent, so the layout is detached from any existing parent
        // before it is returned as the content view.
        ViewGroup localView = (ViewGroup) recyclerViewLayout.getParent();
        if (localView != null) {
            localView.removeView(recyclerViewLayout);
        }
        return recyclerViewLayout;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        sid = getArguments().getString("id");
        date = getArguments().getString(Constants.DATA);
        totalNum = getArguments().getString("totalNum");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved position is restored before the refresh starts, so the list reopens where the
        // user left it.
        scrollToPosition();
        recyclerViewLayout.startRefresh();
    }

    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        adapter = new ModSpotStyle14NoticeSortAdapter(mContext, sign, mainColor, module_data, api_data);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
    }

    private void initListener() {
        recyclerViewLayout.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    // The position is saved on every scroll state change, including when scrolling
                    // settles to idle.
                    getPositionAndOffset();
                }
            }
        });
    }

    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewLayout.getRecyclerview().getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    private void scrollToPosition() {
        if (recyclerViewLayout.getRecyclerview().getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) recyclerViewLayout.getRecyclerview().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // A refresh always asks from offset 0, while load-more continues after the items already
        // shown. With 20 items loaded, the next request uses offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        // The full URL is also the cache key, so only a refresh URL with offset 0 for the same
        // date and sid finds saved data.
        String url = ConfigureUtils.getUrl(api_data, "get_spotlist_plus") + "&date=" + date + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + (TextUtils.isEmpty(sid) ? "" : ("&sid=" + sid));

        //先加载缓存数据
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            // The cache is read only when a refresh starts with an empty list, so stored items
            // appear at once while the network call is pending.
            DBDetailBean dbBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
            if (dbBean != null) {
                String json = dbBean.getData();
                if (!Util.isEmpty(json)) {
                    ArrayList<SpotBean> saveBeans = SpotJsonUtil.getSpotList(json);
                    if (saveBeans != null && saveBeans.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(saveBeans);
                        if (adapter.getAdapterItemCount() > 0) {
                            recyclerViewLayout.showData(true);
                        }
                    }
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String json ) {
                try {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        if (jsonObject == null) {
                            return;
                        }
                        String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                        String msg = JsonUtil.parseJsonBykey(jsonObject, "data");

                        // On an invalid reply, a refresh empties the list. Load-more instead keeps
                        // the current items, shows a no-more-data toast and turns paging off.
                        if (!ValidateHelper.isHogeValidData(mActivity, msg, error_code, false)) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                recyclerViewLayout.setPullLoadEnable(false);
                            }
                            return;
                        }

                        //保存数据
                        if (isRefresh) {
                            // Only refresh replies are saved, under the same URL that the cache
                            // lookup above uses.
                            Util.save(fdb, DBDetailBean.class, msg, url);
                            String total = JsonUtil.parseJsonBykey(jsonObject, "total");
                            // The event is posted only for a positive total that differs from
                            // totalNum. Storing it in totalNum first keeps later refreshes with
                            // the same total from posting again.
                            if (!TextUtils.isEmpty(total) && ConvertUtils.toInt(total) > 0 && !TextUtils.equals(totalNum, total)) {
                                //更新通告的总数并发送出去
                                totalNum = total;
                                Bundle bundle = new Bundle();
                                bundle.putString(Constants.DATA, date);
                                bundle.putString("extra", total);
                                EventUtil.getInstance().post(sign, "updateNoticeTotalNum", bundle);

                            }
                        }

                        noticeList = SpotJsonUtil.getSpotList(msg);
                        if (noticeList != null && noticeList.size() > 0) {
                            if (isRefresh) {
                                // The list is cleared only after the new page has parsed, so
                                // cached items stay visible until real data replaces them.
                                adapter.clearData();
                            }
                            adapter.appendData(noticeList);
                            // 根据返回结果的数量判断是否还有更多数据
                            recyclerViewLayout.setPullLoadEnable(noticeList.size() >= Variable.DEFAULT_COUNT ? true : false);
                        } else {
                            // An empty refresh empties the list without a toast. An empty
                            // load-more keeps the items and shows the toast, and both turn paging
                            // off.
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
                    }
                } finally {
                    // This runs even after an early return or a parse exception, so the layout
                    // always leaves its loading state and shows the empty view when no items
                    // remain.
                    recyclerViewLayout.showData(true);
                    if (adapter.getAdapterItemCount() == 0) {
                        recyclerViewLayout.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Items already on screen, including cached ones, stay visible on error. The
                // failure view appears only when the list is empty, and paging is disabled in both
                // cases.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                }else{
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                // The connection toast appears only when the device reports no network, not for
                // server errors.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }
}
