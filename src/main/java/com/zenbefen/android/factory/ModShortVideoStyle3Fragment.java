/*
 * Shows a pull-to-refresh short video list, loads its pages from the shortVideoList API, and plays
 * a tapped item inline in a floating player. getContentView reads the arguments, sets up the
 * adapter and bottom padding, shows any cached page, requests the first page and forwards scroll
 * events to the player. Paging goes through onLoadMore, which picks one of two request paths by
 * data mode. One path pages by item count and since_id and replaces the list on refresh; the other
 * tracks server offsets and merges pages, dropping items with matching ids. Item exposure is
 * reported once per item after at least 500 ms on screen, and play duration is reported when the
 * player is destroyed.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModShortVideoStyle3Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ShortVideo3JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartCCRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Owns the list adapter and a single player. listVideoPlayer stays null until the first tap on a
 * playable item, so the lifecycle and scroll code checks it for null before use.
 */
public class ModShortVideoStyle3Fragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private SmartCCRecyclerViewLayout recyclerViewLayout;
    private ModShortVideoStyle3Adapter adapter;
    /**
     * Extra query text appended to every request URL; the exact value mxu_outlink stops initData
     * from loading anything.
     */
    private String mxu_params;
    private String containerSign;//列表容器的sign
    private String infoContainerSign;//资讯容器的sign
    private int isFromListContainer;//是否来自列表容器
    private VideoPlayerOfRecyclerView listVideoPlayer;// 列表视频播放器
    /**
     * Read from attrs/shortVideoList_isPlay, off by default, and passed to the adapter.
     */
    private boolean shortVideoList_isPlay;
    private ViewGroup video_container;
    /**
     * Bean of the latest tapped item, taken from the clicked view's tag.
     */
    private ListVideoBean listVideoBean;
    /**
     * Scroll callbacks taken from the current player; setListener forwards list scrolls to them
     * only while both this field and the player are set.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private String channelTag;
    private String column_id;
    /**
     * Bottom padding in dp, kept so it can be restored when the screen returns to portrait.
     */
    private int menuHeight;
    /**
     * Menu height passed in the arguments, used only when this page is a more-module or sits in a
     * list container.
     */
    private int menuHeightFormLastPage;

    /**
     * Move listener from the current player, installed on the refresh layout each time playback
     * starts.
     */
    private SmartRecycleMoveListener smartRecycleMoveListener;
    private boolean moduleIsLevel2;//是否为二级页 二级页为显示返回按钮，非二级页返回时需隐藏返回按钮

    //主要针对中国有料
    private String data_mode;
    /**
     * True when data_mode is "2" or "3"; selects the offset-based loading path and the cached
     * first page shown by initDbData.
     */
    private boolean isNetEasyData;
    /**
     * Server offset for the next pull-to-refresh on the offset path, updated only after a
     * non-empty refresh.
     */
    private String refreshOffset = "0";
    /**
     * Server offset for the next load-more on the offset path, updated only after a non-empty
     * page.
     */
    private String loadMoreOffset = "0";
    private ArrayList youLiaoDbNewItems;
    /**
     * Database key for the offset path, built as sign + column_id + channelTag; every non-empty
     * response on that path is saved under it.
     */
    private String responseKey;
    /**
     * Set by initData so that setUserVisibleHint does not start the first load a second time.
     */
    private boolean dataIsInView;
    private boolean isFrist = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes this fragment to events delivered to onEventMainThread; onDestroy unregisters
        // it.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The arguments must be read first: initView needs isFromListContainer and
        // menuHeightFormLastPage, and initDbData needs the data mode, column_id and channelTag.
        getDataFromBundle();
        mContentView = inflater.inflate(R.layout.short_video3_home_list_layout, null);
        initView();
        // Cached data is applied before initData sends its request, so a stored page is on screen
        // while the request runs.
        initDbData();
        initData();
        setListener();
        return mContentView;
    }

    private void getDataFromBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mxu_params = bundle.getString("mxu_params");
            containerSign = bundle.getString("sign_of_listcontainer");
            infoContainerSign = bundle.getString("sign_of_listInfomation");
            isFromListContainer = bundle.getInt("isFromListContainer");
            channelTag = bundle.getString("channelTag");
            data_mode = bundle.getString("data_mode");
            // Example: data_mode "3" sets the flag, while "1" or a missing value clears it.
            isNetEasyData = TextUtils.equals(data_mode, "2")
                    || TextUtils.equals(data_mode, "3");
            column_id = bundle.getString("column_id");
            menuHeightFormLastPage = bundle.getInt(Constants.MENU_HEIGHT);
        }
    }

    private void initView() {
        recyclerViewLayout = mContentView.findViewById(R.id.recycler_view_layout);
        video_container = mContentView.findViewById(R.id.video_container);
        // The layout reports refresh and load-more requests to this fragment through onLoadMore.
        recyclerViewLayout.setSmartRecycleDataLoadListener(this);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,
                "attrs/listBackground", "#f6f6f6"));
        shortVideoList_isPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,
                "attrs/shortVideoList_isPlay", "0"), false);
        // Level-2 status comes from the module data of sign itself, not from module_data.
        moduleIsLevel2 = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign),
                "attrs/moduleIsLevel2", "0"));

        adapter = new ModShortVideoStyle3Adapter(mContext, sign, api_data, shortVideoList_isPlay);
        adapter.setVideoPlayListener(imgListener);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setPullLoadEnable(true);

        menuHeight = 0;
        // Otherwise the height is attrs/menuActualHeight, falling back to attrs/menuHeight and
        // then 0; with only menuHeight set to 50, the padding becomes dp2px(50).
        if (ConfigureUtils.isMoreModule(sign) || isFromListContainer == 1) {
            menuHeight = menuHeightFormLastPage;
        } else {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
                    "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }

        // Bottom padding keeps the last rows clear of the menu.
        mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHeight));

        recyclerViewLayout.getRecyclerView().setChildAttachedListener(new RecyclerChildAttachedListener() {
            @Override
            public void onChildAttachedToWindow(int pos) {
                if (pos >= 0 && pos < adapter.getAdapterItemCount()) {
                    // The layout position is shifted by adapter.getStart() to index the data
                    // items.
                    ShortVideo3Bean itemBean = adapter.getItemBean(pos - adapter.getStart());
                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                        itemBean.setExplosureTime(System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onChildDetachedFromWindow(int pos) {
                if (pos >= 0 && pos < adapter.getAdapterItemCount()) {
                    ShortVideo3Bean itemBean = adapter.getItemBean(pos - adapter.getStart());
                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                        long duration = System.currentTimeMillis() - itemBean.getExplosureTime();
                        if (!itemBean.isExplosured() && duration >= 500) {
                            HogeNewsFeedUtil.trackNewsExposure(itemBean.getId(), itemBean.getChannelTag(),
                                    itemBean.getInfoType());
                            itemBean.setExplosured(true);
                        }
                    }
                }
            }
        });
    }

    private void initDbData() {
        // Only the offset path shows its cache here; the other path reads its cache per URL at
        // each refresh.
        if (isNetEasyData) {
            //有料直接显示DB数据
            responseKey = sign + column_id + channelTag;
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, responseKey);
            if (bean != null) {
                youLiaoDbNewItems = ShortVideo3JsonUtil.getShortVideoList(bean.getData());
                // Sets the shared static offset in ShortVideo3JsonUtil back to "0" right after
                // parsing the cached page.
                ShortVideo3JsonUtil.offset = "0";

                adapter.clearData();
                adapter.appendData(youLiaoDbNewItems);
                recyclerViewLayout.showSuccess();
            }
        }
    }

    private void setListener() {
        // Forwards scroll events so the floating player can follow the list; nothing is forwarded
        // before the first play.
        recyclerViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // Portrait shows the list again with the menu padding; any other orientation hides the
        // list and removes the padding.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(recyclerViewLayout, View.VISIBLE);
            mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHeight));
            // The info container is told of the change with 1 for portrait and 2 otherwise; the
            // main tab event goes out only when that container is not a more-module.
            if (!TextUtils.isEmpty(infoContainerSign)) {
                EventUtil.getInstance().post(infoContainerSign, "video_play_action", 1);

                if (!ConfigureUtils.isMoreModule(infoContainerSign)) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
                }
            }
            if (listVideoPlayer != null) {
                // Level-2 pages keep their back button; other pages force it hidden in portrait
                // and release it in landscape.
                if (!moduleIsLevel2) {
                    listVideoPlayer.setForceHideTipBackBtn(true);
                }
            }
        } else {
            Util.setVisibility(recyclerViewLayout, View.GONE);
            mContentView.setPadding(0, 0, 0, 0);
            if (!TextUtils.isEmpty(infoContainerSign)) {
                EventUtil.getInstance().post(infoContainerSign, "video_play_action", 2);
                if (!ConfigureUtils.isMoreModule(infoContainerSign)) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
                }
            }
            if (listVideoPlayer != null) {
                if (!moduleIsLevel2) {
                    listVideoPlayer.setForceHideTipBackBtn(false);
                }
            }
        }
    }

    /**
     * Handles a tap on a playable item. The view's tag must hold a ListVideoBean, and any
     * exception is printed and dropped.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                listVideoBean = (ListVideoBean) v.getTag();
                if (listVideoBean != null) {
                    if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                        showToast(ResourceUtils.getString(R.string.no_video));
                    } else {
                        // One player is reused: a later tap destroys the running playback before
                        // the player is set up again for the new view.
                        if (listVideoPlayer == null) {
                            listVideoPlayer = new VideoPlayerOfRecyclerView();
                        } else {
                            listVideoPlayer.onDestroy();
                        }
                        // Records this module's sign in the shared
                        // Variable.InterceptSystemBackSign field.
                        Variable.InterceptSystemBackSign = sign;
                        // The player is sized from the clicked view's measured width and height.
                        listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                        listVideoPlayer.setParams(video_container,
                                (LinearLayoutManager) recyclerViewLayout.getRecyclerView().getLayoutManager());
                        listVideoPlayer.setFragmentParent(tintManager, rootLayout);

                        if (!moduleIsLevel2) {
                            listVideoPlayer.setForceHideTipBackBtn(true);
                        }

                        // These listeners are fetched after setup, so the scroll forwarding in
                        // setListener and the layout's move callbacks reach the new player.
                        listScrollListener = listVideoPlayer.getScrollListener();
                        smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();

                        recyclerViewLayout.setSmartRecycleMoveListener(smartRecycleMoveListener);

                        // Items from a list container play under the container's sign when one was
                        // passed; otherwise they play under this module's sign.
                        if (!Util.isEmpty(containerSign) && isFromListContainer == 1) {
                            listVideoPlayer.setPlayInfo(listVideoBean, containerSign);
                        } else {
                            //正常的短视频列表里的点击
                            listVideoPlayer.setPlayInfo(listVideoBean, sign);
                        }
                        listVideoPlayer.startMoveFloatContainer(v, true);

                        listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                        // The bean is captured as final so the destroy callback reports the item
                        // that was playing, even after another tap replaces listVideoBean.
                        final ListVideoBean playingBean = listVideoBean;
                        listVideoPlayer.setOnDestoryListener(new OnDestoryListener() {
                            @Override
                            public void destory() {
                                //以下为长传统计，当前播放完或退出播放
                                if (adapter != null && playingBean.getPosition() < adapter.getAdapterItemCount()) {
                                    // The saved position indexes adapter.getItems() directly and
                                    // is checked against the item count first; the report carries
                                    // the playback position read in getCloudStatisticsShareBean.
                                    ShortVideo3Bean itemBean = adapter.getItems().get(playingBean.getPosition());
                                    CloudStatisticsUtil.sendDuraContent(mContext,
                                            getCloudStatisticsShareBean(itemBean), String.valueOf(CloudEvent.duration));
                                }
                            }
                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean isFull) {
            // Full vertical mode hides the list behind the player; leaving it restores the list.
            if (isFull) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                }
                Util.setVisibility(recyclerViewLayout, View.GONE);
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo();
                }
                Util.setVisibility(recyclerViewLayout, View.VISIBLE);
            }
        }
    };

    /**
     * Copies the item's identity fields into a statistics bean. It reads the current player, so it
     * must only run while listVideoPlayer is set.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean itemBean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
        cloudStatisticsShareBean.setId(itemBean.getId());
        cloudStatisticsShareBean.setSite_id(itemBean.getSite_id());
        cloudStatisticsShareBean.setContent_id(itemBean.getContent_id());
        cloudStatisticsShareBean.setContent_fromid(itemBean.getContent_fromid());
        cloudStatisticsShareBean.setTitle(itemBean.getTitle());
        cloudStatisticsShareBean.setColumn_id(itemBean.getColumn_id());
        cloudStatisticsShareBean.setColumn_name(itemBean.getColumn_name());
        cloudStatisticsShareBean.setBundle_id(itemBean.getBundle_id());
        // Playback position divided by 1000 with integer division; for example, 83,500 becomes
        // "83".
        cloudStatisticsShareBean.setData_num(String.valueOf(listVideoPlayer.getVideoPlayer().getCurrentPosition() / 1000L));
        cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
        return cloudStatisticsShareBean;
    }

    private void initData() {
        dataIsInView = true;
        // Called from getContentView and from setUserVisibleHint; the flag is set even when the
        // mxu_outlink value skips the load.
        if (!TextUtils.equals("mxu_outlink", mxu_params)) {
            //外链模块不在此请求数据
            onLoadMore(recyclerViewLayout, true);
        }
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, boolean isRefresh) {
        // Called by initData and, as the registered data load listener, by the layout; the path is
        // chosen on each call from isNetEasyData.
        if (isNetEasyData) {
            loadDataFromNetForYouLiao(isRefresh);
        } else {
            loadDataFromNetForNormal(isRefresh);
        }
    }

    private void loadDataFromNetForNormal(final boolean isRefresh) {
        // Tells the player whether the coming load is a refresh.
        if (listVideoPlayer != null) {
            if (isRefresh) {
                listVideoPlayer.setRefreshIsDestory(true);
            } else {
                listVideoPlayer.setRefreshIsDestory(false);
            }
        }

        Map<String, String> params = new HashMap<String, String>();
        // On refresh with items already shown, since_id is the id of the first item.
        if (isRefresh && adapter != null && adapter.getAdapterItemCount() > 0) {
            ShortVideo3Bean shortVideo3Bean = adapter.getItems().get(0);
            if (!Util.isEmpty(shortVideo3Bean.getId())) {
                params.put("since_id", shortVideo3Bean.getId());
            }
        }
        // Load-more pages by count; with 20 items shown, the request asks for offset 20.
        if (!isRefresh) {
            params.put("offset", "" + adapter.getAdapterItemCount());
        }
        // group is "0" for load-more, "1" for a refresh with items and "2" for a refresh of an
        // empty list.
        params.put("group", !isRefresh ? "0" : (adapter.getAdapterItemCount() > 0 ? "1" : "2"));

        String url = ConfigureUtils.getUrl(api_data, "shortVideoList", params);

        // Example: "a=1" is added as "&a=1", while "&a=1" is added unchanged.
        if (!Util.isEmpty(mxu_params)) {
            if (mxu_params.startsWith("&")) {
                url += mxu_params;
            } else {
                url += "&" + mxu_params;
            }
        }
        // Refresh first shows the page cached under this exact URL, so the list fills before the
        // network answers. A cached empty list leaves the current items in place but still shows
        // success.
        if (isRefresh) {
            //优先读取DB中数据
            try {
                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (bean != null) {
                    ArrayList<ShortVideo3Bean> newItems = ShortVideo3JsonUtil.getShortVideoList(bean.getData());
                    if (newItems != null && newItems.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(newItems);
                    }
                    recyclerViewLayout.showSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Copies url into a variable that is never reassigned, as the anonymous listener requires,
        // since url itself was changed above.
        String finalUrl = url;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A successful refresh replaces the cache entry for this URL and clears the
                    // list before the new items go in.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, finalUrl);
                        adapter.clearData();
                    }
                    ArrayList<ShortVideo3Bean> newItems = ShortVideo3JsonUtil.getShortVideoList(response);
                    if (newItems != null && newItems.size() > 0) {
                        adapter.appendData(newItems);
                    } else if (isRefresh) {
                        adapter.clearData();
                        recyclerViewLayout.showData(false);
                        return;
                    }
                    if (isRefresh) {
                        // The refresh count shown is the response's message field, read by
                        // getRefreshNum.
                        recyclerViewLayout.showRefreshNum(getRefreshNum(response));
                    }
                    recyclerViewLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // A failed request keeps any items already shown. The failure view appears only
                // for an empty list, and the toast only when there is no connection.
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    //中国有料
    private void loadDataFromNetForYouLiao(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // Each direction keeps its own server offset, and both start at "0".
        if (isRefresh) {
            params.put("offset", refreshOffset);
        } else {
            params.put("offset", loadMoreOffset);
        }
        if (!Util.isEmpty(channelTag)) {
            params.put("channelTag", channelTag);
        }
        // The device id is added only when it is non-empty.
        if (!Util.isEmpty(HogeNewsFeedUtil.getUniqueIDImp(mContext))) {
            params.put("deviceId", HogeNewsFeedUtil.getUniqueIDImp(mContext));
        }

        // data_mode defaults to "3" when no data mode was passed, and platform is always "1".
        if (!Util.isEmpty(data_mode)) {
            params.put("data_mode", data_mode);
        } else {
            params.put("data_mode", "3");
        }
        params.put("platform", "1");

        params.put("group", !isRefresh ? "0" : (adapter.getAdapterItemCount() > 0 ? "1" : "2"));

        String url = ConfigureUtils.getUrl(api_data, "shortVideoList", params);

        if (!Util.isEmpty(mxu_params)) {
            // mxu_params is appended with a "&" added when it does not start with one.
            if (mxu_params.startsWith("&")) {
                url += mxu_params;
            } else {
                url += "&" + mxu_params;
            }
        }
        // Unlike the other path, no cache is read before this request; the cached page was shown
        // once by initDbData.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<ShortVideo3Bean> newItems = ShortVideo3JsonUtil.getShortVideoList(response);
                    // Only a non-empty response is cached and applied, so an empty page keeps the
                    // list and both offsets unchanged.
                    if (newItems != null && newItems.size() > 0) {
                        Util.save(fdb, DBListBean.class, response, responseKey);
                        if (isRefresh) {
                            // Reads the offset held in the static ShortVideo3JsonUtil.offset after
                            // this response was parsed.
                            refreshOffset = ShortVideo3JsonUtil.offset;
                            // New items go first, followed by the current items whose ids did not
                            // come back; the merged list then replaces the adapter's contents.
                            ArrayList<ShortVideo3Bean> shortVideo3Beans = getRefreshParseList(newItems);
                            adapter.clearData();
                            adapter.appendData(shortVideo3Beans);
                        } else {
                            loadMoreOffset = ShortVideo3JsonUtil.offset;
                            // Items whose ids are already listed are dropped before appending.
                            adapter.appendData(getLoadMoreParseList(newItems));
                        }
                    }
                    if (isRefresh) {
                        recyclerViewLayout.showRefreshNum(getRefreshNum(response));
                    }
                    recyclerViewLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Same failure handling as the other path.
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    /**
     * 下拉刷新列表转换处理，针对中国有料的短视频列表，每次下来加载的不全是最新的 需要比较是否存在本地数据列表中
     *
     * @param refreshNewItems: 刷新的
     */
    private ArrayList<ShortVideo3Bean> getRefreshParseList(ArrayList<ShortVideo3Bean> refreshNewItems) {
        // Removes every current item whose id matches a refreshed one, through the iterator of
        // adapter.getItems(), then returns the refreshed items followed by what remains. For
        // example, current [A,B,C] and refreshed [D,B] give [D,B,A,C]. With an empty adapter, the
        // refreshed items come back as they are.
        ArrayList<ShortVideo3Bean> shortVideo3Beans = new ArrayList<>();
        try {
            if (refreshNewItems != null && refreshNewItems.size() > 0 && adapter != null && adapter.getAdapterItemCount() > 0) {
                for (int i = 0; i < refreshNewItems.size(); i++) {
                    ShortVideo3Bean refreshNewItem = refreshNewItems.get(i);
                    Iterator<ShortVideo3Bean> ite = adapter.getItems().iterator();
                    while (ite.hasNext()) {
                        ShortVideo3Bean itemNewItem = ite.next();
                        if (TextUtils.equals(refreshNewItem.getId(), itemNewItem.getId())) {
                            ite.remove();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        shortVideo3Beans.addAll(refreshNewItems);
        shortVideo3Beans.addAll(adapter.getItems());
        return shortVideo3Beans;
    }

    /**
     * 处理加载更多重复的数据
     */
    private ArrayList<ShortVideo3Bean> getLoadMoreParseList(ArrayList<ShortVideo3Bean> loadMoreNewItems) {
        // Removes from loadMoreNewItems itself every item whose id is already in the adapter, and
        // returns that same list; current [A,B] and page [B,C] give [C]. The copy serves only the
        // emptiness check.
        try {
            ArrayList<ShortVideo3Bean> shortVideo3Beans = new ArrayList<>();
            shortVideo3Beans.addAll(loadMoreNewItems);

            if (shortVideo3Beans != null && shortVideo3Beans.size() > 0 && adapter != null && adapter.getAdapterItemCount() > 0) {
                for (int i = 0; i < adapter.getAdapterItemCount(); i++) {
                    ShortVideo3Bean itemNewItem = adapter.getItems().get(i);
                    Iterator<ShortVideo3Bean> ite = loadMoreNewItems.iterator();
                    while (ite.hasNext()) {
                        ShortVideo3Bean loadMoreNewItem = ite.next();
                        if (TextUtils.equals(loadMoreNewItem.getId(), itemNewItem.getId())) {
                            ite.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadMoreNewItems;
    }

    private String getRefreshNum(String response) {
        // Returns the response's message field, or "" when building the JSONObject or reading the
        // field throws.
        String data = "";
        try {
            data = JsonUtil.parseJsonBykey(new JSONObject(response), "message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads on becoming visible only when initData has not yet run and the list is empty.
        if (isVisibleToUser && !dataIsInView && adapter != null && adapter.getAdapterItemCount() == 0) {
            initData();
        }
        // Leaving view flushes exposure for the visible rows and destroys any player.
        if (!isVisibleToUser) {
            calExplosure();
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Exposure is flushed before the player pauses, so rows still on screen are counted.
            calExplosure();
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (listVideoPlayer != null) {
                listVideoPlayer.onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // A RefreshData event scrolls to the top and starts an auto refresh, but only while this
        // page is visible to the user.
        if (EventUtil.isEvent(event, "sign", Constants.RefreshData)) {
            if (getUserVisibleHint()) {
                recyclerViewLayout.getRecyclerView().smoothScrollToPosition(0);
                recyclerViewLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
            // Pairs with the register call in onCreate.
            EventUtil.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports exposure for rows still on screen, which the detach callback does not reach because
     * they never detached; rows shown for less than 500 ms are left out. Positions are shifted by
     * adapter.getStart() to data indices, and any exception ends the pass silently.
     */
    public void calExplosure() {
        if (recyclerViewLayout != null) {
            try {
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerViewLayout.getRecyclerView().getLayoutManager();
                int lastItemPosition = linearManager.findLastVisibleItemPosition() - adapter.getStart();
                int firstItemPosition = linearManager.findFirstVisibleItemPosition() - adapter.getStart();
                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                    ShortVideo3Bean itemBean = adapter.getItemBean(i);
                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                        long duration = System.currentTimeMillis() - itemBean.getExplosureTime();
                        if (!itemBean.isExplosured() && duration >= 500) {
                            HogeNewsFeedUtil.trackNewsExposure(itemBean.getId(), itemBean.getChannelTag(),
                                    itemBean.getInfoType());
                            itemBean.setExplosured(true);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
