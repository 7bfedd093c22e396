/*
 * Shows the live posts of one topic in a pull-to-refresh list and keeps it current by polling.
 * onCreateView builds the list with this fragment as its load callback. onLoadMore builds a thread
 * URL from the topic id, the sort order and either an offset page or the newest create time, and
 * handleSuccessResponse fills the adapter and records the newest post. While resumed, a 30-second
 * timer runs getNewDataCount, which asks the server for anything newer than newestId, then appends
 * or refreshes and posts a "hasnewreport" event under sign. setInvertedOrder and setPositiveOrder
 * switch the order, reset the list and restart the timer.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModSpotStyle14DetailLiveAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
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
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint warning is suppressed because the class has a constructor with an argument, which
 * newInstance uses to pass the video player; the player is not put in the arguments bundle.
 */
@SuppressLint("ValidFragment")
public class ModSpotStyle14DetailLiveFragment extends BaseFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout mSot11_detail_live_rv;
    private LinearLayoutManager linearLayoutManager;
    private ModSpotStyle14DetailLiveAdapter adapter;
    private String detailId;
    private String url;
    /**
     * Holds only the page most recently parsed by handleSuccessResponse, not the whole feed;
     * scrollToPosition uses its size as the number of rows just added.
     */
    private ArrayList<SpotBean> spotLiveList;
    private boolean isManage;
    /**
     * Id and create time of the newest post seen. newestId is sent as last_thread_id when polling,
     * and a non-empty newestCreateTime lets a rolled refresh ask for posts by time.
     */
    private String newestId;
    private String newestCreateTime;
    /**
     * isRoll is set by a poll in descending order and cleared by the next refresh, so only that
     * refresh uses create_time. isPositiveOrder true means ascending order, where new posts arrive
     * at the end.
     */
    private boolean isRoll = false;
    private boolean isPositiveOrder = false;
    private VideoPlayerBase videoPlayer;
    /**
     * Handle of the polling timer; it is released in onPause and in setLiveData before any new one
     * is stored.
     */
    ScheduledExecutorService scheduledExecutorService;

    public ModSpotStyle14DetailLiveFragment(VideoPlayerBase videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public ModSpotStyle14DetailLiveFragment(){

    }

    /**
     * Arguments carry sign, topic id and isManage, which getModuleData reads back; the player goes
     * through the constructor instead.
     */
    public static final ModSpotStyle14DetailLiveFragment newInstance(String sign, String detailId,VideoPlayerBase videoPlayer, boolean isManage) {
        ModSpotStyle14DetailLiveFragment modSpotStyle14DetailFragment= new ModSpotStyle14DetailLiveFragment(videoPlayer);
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("id", detailId);
        bundle.putBoolean("isManage", isManage);
        modSpotStyle14DetailFragment.setArguments(bundle);
        return modSpotStyle14DetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        // initView must run first because setListeners attaches to the list it creates.
        initView();
        setListeners();
        return mSot11_detail_live_rv;
    }

    private void initView() {
        mSot11_detail_live_rv = new RecyclerViewLayout(mContext);
        mSot11_detail_live_rv.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#fff9f9f9"));
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSot11_detail_live_rv.setLayoutManager(linearLayoutManager);
        mSot11_detail_live_rv.getRecyclerview().setHasFixedSize(false);
        adapter = new ModSpotStyle14DetailLiveAdapter(mContext, sign, api_data, fdb, detailId,videoPlayer);
        mSot11_detail_live_rv.setAdapter(adapter);
        // Registers this fragment's onLoadMore as the list's load callback; pull-to-refresh is
        // then enabled and a refresh is started for the first page.
        mSot11_detail_live_rv.setListLoadCall(this);
        mSot11_detail_live_rv.setPullRefreshEnable(true);
        mSot11_detail_live_rv.startRefresh();
    }

    /**
     * Adapter position and pixel offset of the top row when scrolling last changed state. The -1
     * start value keeps scrollToPosition from acting until the user has scrolled.
     */
    private int lastOffset = -1;
    private int lastPosition = -1;

    private void setListeners() {
        mSot11_detail_live_rv.getRecyclerview().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Saved on every scroll state change, so the values reflect where the user last
                // left the list.
                getPositionAndOffset();
            }
        });
    }

    //获取当前第一个显示的item的Position及偏移量
    private void getPositionAndOffset() {
        View topView = linearLayoutManager.getChildAt(0);
        if (topView != null) {
            // The top is negative when the row is partly scrolled above the list's edge.
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = linearLayoutManager.getPosition(topView);
        }
    }

    //让listView显示在刚刚第一个Item(RecyclerView没有此方法，需要手动实现)
    private void scrollToPosition() {
        if (linearLayoutManager != null && lastPosition >= 0) {
            // Shifts the saved row by the number of items just fetched and keeps its offset: top
            // row 5 at -40 px with 3 new posts scrolls to row 8 at -40 px, so the same post stays
            // where it was.
            linearLayoutManager.scrollToPositionWithOffset(lastPosition + spotLiveList.size(), lastOffset);
        }
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Keys match those written by newInstance.
        detailId = getArguments().getString("id");
        isManage = getArguments().getBoolean("isManage");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs getNewDataCount with 30000 ms as both the first delay and the period; the handle is
        // kept so onPause and setLiveData can stop it.
        scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getNewDataCount();
            }
        }, 30000L, 30000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the fragment is not visible, and the adapter is paused as well.
        ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
        if (adapter != null) {
            adapter.onPause();
        }

    }

    private void getNewDataCount() {
        // With no newest id there is nothing to compare against, so listeners are told there is no
        // new report.
        if (Util.isEmpty(newestId)) {
            EventUtil.getInstance().post(sign, "hasnewreport", false);
        } else {
            String url = ConfigureUtils.getUrl(api_data, "tuwenol_hasNewMessage") + "&topic_id=" + detailId + "&last_thread_id=" + newestId;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj != null) {
                            // Each level is checked before getJSONObject is called; if data or
                            // has_new_message is absent, no event is posted at all.
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "result"))) {
                                JSONObject resultObj = obj.getJSONObject("result");
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(resultObj, "data"))) {
                                    JSONObject dataObj = resultObj.getJSONObject("data");
                                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(dataObj, "has_new_message"))) {
                                        String has_new_message = JsonUtil.parseJsonBykey(dataObj, "has_new_message");
                                        if (!Util.isEmpty(has_new_message) && "true".equals(has_new_message)) {
                                            // In ascending order, a load-more at the current count
                                            // fetches the newer posts at the end. In descending
                                            // order, isRoll makes the refresh ask by create_time
                                            // so new posts go on top.
                                            if (isPositiveOrder) {
                                                onLoadMore(mSot11_detail_live_rv, false);

                                            } else {
                                                isRoll = true;
                                                mSot11_detail_live_rv.startRefresh();
                                            }
                                            EventUtil.getInstance().post(sign, "hasnewreport", true);
                                        } else {
                                            EventUtil.getInstance().post(sign, "hasnewreport", false);
                                        }
                                    }
                                }

                            } else {
                                EventUtil.getInstance().post(sign, "hasnewreport", false);
                            }
                        } else {
                            EventUtil.getInstance().post(sign, "hasnewreport", false);
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only printed, and no event is posted for that poll.
                        e.printStackTrace();
                    }
                }
            }, null);

        }
    }


    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh always starts from offset 0; a load-more continues after the rows the adapter
        // already holds.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getRealCount();
        }
        url = ConfigureUtils.getUrl(api_data, "thread") + "&topic_id=" + detailId;

        if (isPositiveOrder) {
            url = url + "&order_by=asc";
        }
        if (isRefresh) {
            // A refresh uses create_time only when a newest time is known and a poll asked for it;
            // every other case pages by offset and DEFAULT_COUNT.
            if (Util.isEmpty(newestCreateTime)) {
                url = url + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
            } else {
                if (isRoll) {
                    url = url + "&create_time=" + newestCreateTime;
                    // Cleared here so that later manual refreshes page normally again.
                    isRoll = false;
                } else {
                    url = url + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
                }
            }
        } else {
            url = url + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                handleSuccessResponse(response, isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Keeps the rows already shown and only shows the failure view on an empty list;
                // load-more is turned off either way.
                if (0 < adapter.getRealCount()) {
                    mSot11_detail_live_rv.showData(false);
                } else {
                    mSot11_detail_live_rv.showFailure();
                }
                mSot11_detail_live_rv.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * The finally block calls showData(false) on every path, including the early return and any
     * exception.
     */
    private void handleSuccessResponse(String response, Boolean isRefresh) {
        try {
            if (!ValidateHelper.isValidData(mActivity, response, false)) {
                // An invalid reply on load-more means the end was reached; on refresh the current
                // rows are kept.
                if (!isRefresh) {
                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                    mSot11_detail_live_rv.setPullLoadEnable(false);
                }
                return;
            }
            spotLiveList = SpotJsonUtil.getSpotDetailList(response);

            if (spotLiveList != null && spotLiveList.size() > 0) {
                // Reads the url field written by the most recent onLoadMore, so this branch is
                // taken for a rolled refresh in descending order.
                if (url.contains("create_time") && !isPositiveOrder) {
                    adapter.appendNewData(spotLiveList);
                    // The newest post is the first of the top list or the content list, whichever
                    // has the larger create time: 100 against 200 picks the content list's first.
                    // An empty list or an unparsable time falls back to the first fetched post.
                    ArrayList<SpotBean> bean1 = adapter.getTopList();
                    ArrayList<SpotBean> bean2 = adapter.getContentList();
                    try {
                        if (ConvertUtils.toLong(bean1.get(0).getCreate_time()) > ConvertUtils.toLong(bean2.get(0).getCreate_time())) {
                            newestId = bean1.get(0).getId();
                            newestCreateTime = bean1.get(0).getCreate_time();
                        } else {
                            newestId = bean2.get(0).getId();
                            newestCreateTime = bean2.get(0).getCreate_time();
                        }
                    } catch (Exception e) {
                        newestId = spotLiveList.get(0).getId();
                        newestCreateTime = spotLiveList.get(0).getCreate_time();
                    }
                    // If the user has scrolled away from the top, the view is moved so their
                    // current post stays in place.
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                        scrollToPosition();
                    }
                } else {
                    if (isRefresh) {
                        adapter.clearData();
                        adapter.appendData(spotLiveList);
                        ArrayList<SpotBean> bean1 = adapter.getTopList();
                        ArrayList<SpotBean> bean2 = adapter.getContentList();
                        try {
                            if (ConvertUtils.toLong(bean1.get(0).getCreate_time()) > ConvertUtils.toLong(bean2.get(0).getCreate_time())) {
                                newestId = bean1.get(0).getId();
                                newestCreateTime = bean1.get(0).getCreate_time();
                            } else {
                                newestId = bean2.get(0).getId();
                                newestCreateTime = bean2.get(0).getCreate_time();
                            }
                        } catch (Exception e) {
                            newestId = spotLiveList.get(0).getId();
                            newestCreateTime = spotLiveList.get(0).getCreate_time();
                        }
                    } else {
                        adapter.appendData(spotLiveList);
                    }
                    // Ascending pages end with the newest post, so its last item replaces the
                    // value found above.
                    if (isPositiveOrder) {
                        newestId = spotLiveList.get(spotLiveList.size() - 1).getId();
                        newestCreateTime = spotLiveList.get(spotLiveList.size() - 1).getCreate_time();
                    }
                    // A full page of DEFAULT_COUNT items suggests more may follow; a shorter page
                    // ends loading more.
                    mSot11_detail_live_rv.setPullLoadEnable(spotLiveList.size() >= Variable.DEFAULT_COUNT);
                }

            } else {

                // An empty page ends loading more; the toast is only shown when the user asked for
                // more.
                if (!isRefresh) {
                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                }
                mSot11_detail_live_rv.setPullLoadEnable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mSot11_detail_live_rv.showData(false);
        }
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    public RecyclerViewLayout getSpot11_detail_live_rv() {
        return mSot11_detail_live_rv;
    }


    public void setInvertedOrder() {
        isPositiveOrder = false;
        setLiveData();
    }

    public void setPositiveOrder() {
        isPositiveOrder = true;
        setLiveData();
    }

    /**
     * Clears rows and resets newestCreateTime to empty so the refresh pages by offset in the new
     * order, then restarts the 30-second polling cycle from now.
     */
    private void setLiveData() {
        if (spotLiveList != null) {
            spotLiveList.clear();
        }
        if (adapter != null) {
            adapter.clearData();
        }
        newestCreateTime = "";

        if (null != mSot11_detail_live_rv) {
            mSot11_detail_live_rv.startRefresh();
        }
        ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);

        if (adapter != null) {
            adapter.onPause();
        }

        scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getNewDataCount();
            }
        }, 30000L, 30000L);
    }
}
