/*
 * Shows a topic's chat comments in a vertical list and keeps it current by polling the "comment"
 * API every REFRESH_TIME while the fragment is resumed in portrait. It also polls a barrage API
 * and posts each returned item to the event bus one at a time. A single Handler schedules all
 * three kinds of work: list refresh, danmu dispatch and barrage re-fetch. Arguments set in
 * newInstance are read in getModuleData before onCreateView builds the list. Refreshes use
 * firstNewId to fetch only newer comments, and the scroll listener records a position so the view
 * can stay put when those comments are inserted at the top.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModSpotStyle14DetailChatAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;

public class ModSpotStyle14DetailChatFragment extends BaseFragment implements RecyclerDataLoadListener {

    private static final int MSG_REFRESH = 0;
    private static final int MSG_DANMU = 1;
    /**
     * Delay between MSG_REFRESH polls. It is static and not final, so its value is shared by every
     * instance.
     */
    private static int REFRESH_TIME = 10 * 1000;
    private static final int GET_DANMU_DATA = 2;
    private ModSpotStyle14DetailChatAdapter spot11ChatDetailAdapter;
    private RecyclerViewLayout mSpot11_detail_chat_rv;
    /**
     * sign keys both the module configuration and the event bus posts; id is sent as topic_id in
     * both APIs.
     */
    private String id, sign;
    /**
     * Holds the most recent page parsed in onLoadMore; scrollToPosition shifts by its size.
     */
    private ArrayList<Spot4LiveMessageBean> spot6ChatMessageList;
    /**
     * Set only by the timer, so the next refresh asks for comments newer than firstNewId; it is
     * cleared as soon as that URL is built.
     */
    private boolean isRoll;
    /**
     * Only values 1 and 2 enable barrage polling: 1 adds is_live and last_comment_id, 2 asks for
     * ascending order.
     */
    private int time_status;
    /**
     * Running total of barrage items received, sent as the barrage offset; distinct from the local
     * offset in onLoadMore.
     */
    private int offset;
    /**
     * Id of the first item of the last full refresh or incremental fetch, used as the
     * last_comment_id anchor.
     */
    private String firstNewId = null;
    /**
     * Id of the last barrage item received, sent back as last_comment_id when time_status is 1.
     */
    private String lastNewId = null;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    isRoll = true;
                    onLoadMore(mSpot11_detail_chat_rv, true);
                    // MSG_REFRESH reschedules itself, so polling continues until onPause or
                    // onDestroy removes it.
                    handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_TIME);
                    break;
                case MSG_DANMU:
                    Bundle bundle = msg.getData();
                    Spot4LiveMessageBean danmu = (Spot4LiveMessageBean) bundle.getSerializable("danmu");
                    EventUtil.getInstance().post(sign, "DanMu_Content", danmu);
                    break;
                case GET_DANMU_DATA:
                    // Posted by the barrage success callback, so each fetch schedules the next
                    // one.
                    getDanmuData();
                    break;
            }
        }
    };

    public static final ModSpotStyle14DetailChatFragment newInstance(String sign,String id,int time_status) {
        ModSpotStyle14DetailChatFragment f = new ModSpotStyle14DetailChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("id", id);
        bundle.putInt("time_status", time_status);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void getModuleData() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            getActivity().finish();
        }
        sign = bundle.getString("sign");
        // api_data stays null when no module configuration exists for sign.
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = null != module_data ? ConfigureUtils.toMap(module_data.get("api")) : null;
        id = bundle.getString("id");
        time_status = bundle.getInt("time_status");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mSpot11_detail_chat_rv = new RecyclerViewLayout(mContext);
        spot11ChatDetailAdapter = new ModSpotStyle14DetailChatAdapter(mContext);
        mSpot11_detail_chat_rv.setAdapter(spot11ChatDetailAdapter);
        mSpot11_detail_chat_rv.setListLoadCall(this);
        mSpot11_detail_chat_rv.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSpot11_detail_chat_rv.setLayoutManager(mLinearLayoutManager);
        mSpot11_detail_chat_rv.getRecyclerview().setHasFixedSize(true);
        mSpot11_detail_chat_rv.getRecyclerview().getItemAnimator().setAddDuration(100);
        mSpot11_detail_chat_rv.setPullRefreshEnable(true);
        // Load-more starts off and is switched on in the response handler once a full page
        // arrives.
        mSpot11_detail_chat_rv.setPullLoadEnable(false);
        mSpot11_detail_chat_rv.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#F7F7F7"));
        setListeners();
        ViewGroup parent = (ViewGroup) mSpot11_detail_chat_rv.getParent();
        if (null != parent) {
            parent.removeView(mSpot11_detail_chat_rv);
        }
        // Starts the barrage loop once; later fetches are scheduled from its own callback.
        getDanmuData();
        return mSpot11_detail_chat_rv;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-refresh starts only in portrait; in landscape the list updates only through
        // getChatData or a pull.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Only the refresh loop stops here; barrage fetches and pending danmu posts continue
            // until onDestroy.
            handler.removeMessages(MSG_REFRESH);
        }
    }

    private LinearLayoutManager mLinearLayoutManager;

    private void setListeners() {
        mSpot11_detail_chat_rv.getRecyclerview().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                getPositionAndOffset();
            }
        });
    }

    private int lastOffset = -1;
    private int lastPosition = -1;

    /**
     * Saves the adapter position and pixel top of the first visible child each time the scroll
     * state changes.
     */
    private void getPositionAndOffset() {
        View topView = mLinearLayoutManager.getChildAt(0);
        if (topView != null) {
            lastOffset = topView.getTop() ;
            lastPosition = mLinearLayoutManager.getPosition(topView);
        }
    }

    /**
     * Items inserted above push the saved item down by the count inserted. For example,
     * lastPosition 3 with 5 new comments scrolls to position 8 at the same pixel offset. It
     * expects spot6ChatMessageList to be non-null, which holds because it is called only after the
     * size check.
     */
    private void scrollToPosition() {
        if (mLinearLayoutManager != null && lastPosition >= 0) {
            mLinearLayoutManager.scrollToPositionWithOffset(lastPosition + spot6ChatMessageList.size(), lastOffset);
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh always starts at offset 0; load-more continues after the items already in the
        // adapter.
        int offset = 0;
        if (!isRefresh) {
            offset = spot11ChatDetailAdapter.getAdapterItemCount();
        }

        String url = ConfigureUtils.getUrl(api_data, "comment") + "&topic_id=" + id;

        // Only a timer-driven refresh with a known firstNewId requests an incremental update.
        // Pull-to-refresh, the very first load and load-more all page with offset and count.
        if (isRefresh) {
            if (!Util.isEmpty(firstNewId)) {
                if (isRoll) {
                    url += "&last_comment_id=" + firstNewId;
                    isRoll = false;
                } else {
                    url += "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
                }
            } else {
                url += "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
            }
        } else {
            url += "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        }

        // The callback checks this URL for last_comment_id to tell an incremental response from a
        // paged one.
        final String finalUrl = url;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @TargetApi(Build.VERSION_CODES.FROYO)
            @Override
            public void successResponse(String response) {
                try {
                    mSpot11_detail_chat_rv.stopRefresh();
                    if (!ValidateHelper.isValidData(mContext, response, false)) {
                        mSpot11_detail_chat_rv.showData(false);
                        return;
                    }
                    if (!isRefresh) {
                        // Only load-more pages are cached in fdb, keyed by their URL.
                        Util.save(fdb, DBListBean.class, response, finalUrl);
                    }
                    spot6ChatMessageList = SpotJsonUtil.getSpot4DetailList(response);
                    if (null != spot6ChatMessageList && spot6ChatMessageList.size() > 0) {
                        if (finalUrl.contains("last_comment_id")) { //新评论更新，插入列表顶部
                            // The first element of an incremental response becomes the new anchor
                            // for the next poll.
                            firstNewId = spot6ChatMessageList.get(0).getId();
                            spot11ChatDetailAdapter.appendNewData(spot6ChatMessageList);
                            // If the top item is fully visible the view is left alone, so the new
                            // comments show up at the top.
                            if (mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {//如果不是第一条 ，保持当前位置
                                scrollToPosition();
                            }
                            EventUtil.getInstance().post(sign, "hasnewmessage", true);
                        } else {
                            if (isRefresh) {
                                // A full refresh replaces the list rather than appending to it,
                                // and resets the anchor.
                                spot11ChatDetailAdapter.clearData();
                                firstNewId = spot6ChatMessageList.get(0).getId();
                            }
                            spot11ChatDetailAdapter.appendData(spot6ChatMessageList);
                            // Load-more stays on only when a full page came back. If DEFAULT_COUNT
                            // were 20, a page of 20 enables it and a page of 12 disables it.
                            mSpot11_detail_chat_rv.setPullLoadEnable(spot6ChatMessageList.size() >= Variable.DEFAULT_COUNT);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after the early return for invalid data.
                    mSpot11_detail_chat_rv.showData(false);
                }
            }
        }, null);
    }

    /**
     * 弹幕
     */
    private void getDanmuData() {
        // Barrage runs only when HASDANMU is 1 and the user preference "danmuopen" is true;
        // otherwise no fetch is made and no re-fetch is scheduled.
        boolean isDanMu = (boolean) mSharedPreferenceService.get("danmuopen", false);
        if (Variable.HASDANMU == 1 && isDanMu) {//直播弹幕
            if ((time_status == 1 || time_status == 2)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("topic_id", id);
                if (time_status == 1) {
                    if (!TextUtils.isEmpty(lastNewId)) {
                        map.put("last_comment_id", lastNewId);
                    }
                    map.put("is_live", "1");
                } else if (time_status == 2) {
                    map.put("order_type", "asc");
                }
                map.put("offset", offset + "");

                String url = ConfigureUtils.getUrl(api_data, "spotCommonBarrage", map);
                mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        // Rescheduled first, so invalid or empty responses still lead to another
                        // fetch. The loop is driven only by this success callback, since the error
                        // listener is null.
                        handler.sendEmptyMessageDelayed(GET_DANMU_DATA, 10 * 1000);
                        if (ValidateHelper.isValidData(mContext, response, false)) {
                            ArrayList<Spot4LiveMessageBean> spot6ChatMessageList = SpotJsonUtil.getSpot4DetailList(response);
                            if (null != spot6ChatMessageList && spot6ChatMessageList.size() != 0) {
                                // Advancing offset and lastNewId means the next poll skips the
                                // items already received.
                                offset += spot6ChatMessageList.size();
                                lastNewId = spot6ChatMessageList.get(spot6ChatMessageList.size() - 1).getId();
                                for (int i = 0; i < spot6ChatMessageList.size(); i++) {
                                    Message message = new Message();
                                    message.what = MSG_DANMU;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("danmu", spot6ChatMessageList.get(i));
                                    message.setData(bundle);
                                    // Items are spaced 2 seconds apart: item 0 at 2 s, item 1 at 4
                                    // s, and so on. Five items therefore span the 10-second poll
                                    // interval.
                                    handler.sendMessageDelayed(message, 2 * 1000 * (i + 1));
                                }
                            }
                        }
                    }
                }, null);
            }
        }
    }

    public RecyclerViewLayout getSpot11_detail_chat_rv() {
        return mSpot11_detail_chat_rv;
    }

    /**
     * Drops any pending MSG_REFRESH (what 0) and starts the refresh loop right away, without the
     * orientation check in onResume.
     */
    public void getChatData() {
        if (null != handler) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending refresh, danmu and barrage message so none runs after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
