/*
 * Shows a mixed news list in a pull-to-refresh recycler. Pages come from the configured content
 * URL, and the refresh response is cached in a local database so it can be shown first when the
 * list is still empty. onLoadMore builds the request (offset or since_id, group, column, city) and
 * loadDataFromNet splits each response into three parts: pinned items held in topList, header
 * modules handed to ModMixListStyle12Helper, and page items appended to the adapter. Ads fetched
 * on refresh carry positions that are shifted by the pinned count before each append. Lifecycle
 * calls, scroll callbacks and EventUtil events keep subscription flags, exposure tracking, an
 * inline video player, a fading logo and a back-to-top button in step with the list.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.constant.IOnTouchListener;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMix12NewsListBDReadUtil;
import com.zenbefen.android.factory.util.ModMixListStyle12Helper;
import com.zenbefen.android.factory.util.ModMixListStyle12JsonUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.CustomAdUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Mix12Variable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshRecycleView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recycler layout reports both pull-to-refresh and load-more through the
 * RecyclerDataLoadListener callback onLoadMore. The fragment registers with EventUtil in onCreate
 * and unregisters in onDestroy, so onEventMainThread only sees events between those two calls.
 */
public class ModMixListStyle12SubFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private static final String TAG = "ModMixListStyle12SubFragment";

    private static final int LOGO_SIZE = SizeUtils.dp2px(60);
    /**
     * Scroll distance at which the logo animation in onScrolled reaches its end state. Scrolling
     * further changes nothing, because currentY is clamped to this value before the ratio is
     * taken.
     */
    private static final int LOGO_DISTANCE = SizeUtils.dp2px(300);

    private CCRecyclerViewLayout mRecyclerView;
    /**
     * mAdapter drives the visible list. mBgAdapter feeds the background recycler and is cleared
     * and refilled from mAdapter's items at the start of every refresh in onLoadMore.
     */
    private ModMixListStyle12Adapter mAdapter;
    private ModMixListStyle12Adapter mBgAdapter;
    private ModMix12NewsListBDReadUtil mNewsListBDReadUtil;

    private String channelTag, columnId;
    /**
     * When this is 2 or 3, isNetEasyData is set in getParams and paging switches to the offset
     * strings in refreshOffset and loadmoreOffset.
     */
    private String data_mode;
    private String containerSign;
    private String mxu_params,cityName;
    /**
     * True for data_mode 2 or 3. It selects the offset/channelTag/deviceId request form and the
     * insert-ahead handling of refresh pages in loadDataFromNet.
     */
    private boolean isNetEasyData;
    /**
     * Id of the first item of the latest non-NetEasy refresh page, sent back as since_id on later
     * requests.
     */
    private String lastLoadId;
    /**
     * Last value of Variable.Mix12SubscribeRefreshTime this fragment synced against.
     * refreshAllData only walks the items when the global time differs from it.
     */
    private long lastLoadTimestamp;

    private ModMixListStyle12Helper mixHelper;
    private boolean isShowLocationWeather = false;
    private LocationCityBean selectedColumnCity;

    /**
     * Sum of every dy reported by onScrolled, used as the scroll offset that drives the logo fade,
     * rise and shrink.
     */
    private int currentY;

    private RelativeLayout mLogoLayout;
    private ImageView mLogoIv;

    /**
     * Items parsed from the most recent response page. The adapter refresh listener and onLoadMore
     * read its last element, so it must hold data before those run.
     */
    private ArrayList<Mix12Bean> currentList;
    /**
     * All page items received so far. In NetEasy mode the pinned block sits at its front, and its
     * size gates whether the stored offsets or "0" are sent.
     */
    private ArrayList<Mix12Bean> itemList;
    /**
     * Pinned, lead and front items shown ahead of the page items. Its size is the shift applied to
     * ad positions and is subtracted from the load-more offset.
     */
    private ArrayList<Mix12Bean> topList;

    /**
     * Offsets taken from the first item of the latest refresh and load-more pages. They are only
     * sent in NetEasy mode, and only once itemList has items; otherwise "0" is sent.
     */
    private String refreshOffset = "0";
    private String loadmoreOffset = "0";

    /**
     * Length of the leading pinned block placed by the last refresh. The next refresh removes that
     * many entries from the front before inserting the new pinned items.
     */
    private int startPosition;
    /**
     * Set to startPosition after each successful response, then passed as the second argument of
     * appendPreData on the next NetEasy refresh.
     */
    private int endPosition;

    /**
     * True while the rows on screen came from the database cache. The next successful response
     * clears the adapter because of it and then resets it to false.
     */
    private boolean isDBData;
    /**
     * True when the latest page got a subscription recommendation row. The non-NetEasy load-more
     * offset subtracts one for that row.
     */
    private boolean isSubscribeAdd = false;

    /**
     * Container added to rootLayout and handed to the video player as the host it floats its view
     * in.
     */
    private ViewGroup parent;
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private ArrayList<Mix12Bean> adBeans = new ArrayList<>();
    // Pinned-count shift currently applied to the positions in adBeans.
    private int adPosShift = 0;
    //添加地方切换栏目标记
    private boolean columnCityMode = false;
    private RecyclerHeaderMoveListener headerMoveListener;

    private boolean showBackTop;
    private ImageView scrollToTopBtn;

    //用于接口方式的分页请求时的异常数据控制
    private String loadedId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to precede any posted event this fragment should react to; onDestroy
        // undoes it.
        EventUtil.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // The video container and the back-to-top button are added to rootLayout after the
        // superclass call, so they come after the content already in rootLayout and are drawn over
        // it.
        parent = new FrameLayout(mContext);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(lp1);
        rootLayout.addView(parent);
        rootLayout.setBackgroundColor(Color.WHITE);
        initScrollToTopBtn();
        // Applied here, once rootLayout has been built by the superclass, so the bottom padding
        // covers all of its children.
        setBottomMargin(rootLayout);
        return rootLayout;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mRecyclerView = new CCRecyclerViewLayout(mContext);
        mRecyclerView.getRecyclerview().setBackgroundColor(Color.TRANSPARENT);
        // The list background color comes from attrs/listBackground; the inner recycler is made
        // transparent so that color shows through.
        mRecyclerView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));

        // The headline count is stored in a static shared by Mix12Variable, as a string with
        // default "2", and is overwritten by each fragment instance that runs this.
        Mix12Variable.headlineCount =ConfigureUtils.getMultiValue( module_data, "attrs/headlineCount", "2");
        mNewsListBDReadUtil = new ModMix12NewsListBDReadUtil(mContext);
        // Both read-news settings come from the global config_map, not module_data, so they are
        // the same for every module.
        int readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));
        boolean isOnlyReadContent = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOnlyReadContent", "0"));
        mNewsListBDReadUtil.initReadNewsService(sign,readNewsStyle,isOnlyReadContent);

        getParams();
        // initView must run before the return below, because createLogoView reads mixHelper, and
        // before setListener, which adds a scroll listener to the same recycler.
        initView();
        showBackTop = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue( module_data, "attrs/showBackTop", "0"));
        setListener();
        //获取订阅状态
        getMySubscribe();

        mRecyclerView.startRefreshWithAnim();
        // The logo wrapper is used only when mxu_params contains both "头条" and "hideNavigation=1".
        // Otherwise the recycler layout itself is the content view, mLogoIv stays null, and
        // onScrolled skips the logo animation.
        return mxu_params!=null&& mxu_params.contains("头条")&& mxu_params.contains("hideNavigation=1")?createLogoView():mRecyclerView;
    }
    @Override
    protected void getModuleData() {
        super.getModuleData();
        //地方切换栏目标记
        this.columnCityMode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnCityModel", "0"), false);
        this.isShowLocationWeather = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowLocationWeather", "0"));
    }
    /**
     * When attrs/openWindowAD is on, requests two ad types from the "adc" URL: type 2 is shown as
     * a popup and type 3 as a floating icon at the recycler's bottom-right.
     */
    private void loadAdData2View(){
        //屏幕广告
        boolean openWindowAD = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openWindowAD", ""));
        if (openWindowAD){
            final String adUrl = ConfigureUtils.getUrl(api_data, "adc");
            CustomAdUtil.getAdBean(adUrl,2, new DoNextListener() {
                @Override
                public void doNext(Object object) {
                    final CustomAdBean bean = (CustomAdBean) object;
                    // The popup style comes from attrs/adPopupStyle with default "1". A click on
                    // the popup sends an ad action report with the ad title and outlink.
                    CustomAdUtil.showPopupAd(mActivity, ConfigureUtils.getMultiValue(module_data, "attrs/adPopupStyle", "1"), bean.getAd_material(), bean.getAd_outlink(), new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdActionParams(mContext, "广告", bean.getAd_title(), bean.getAd_outlink()));
                        }
                    });
                }
            });
            //浮动icon 广告
            CustomAdUtil.getAdBean(adUrl,3, new DoNextListener() {
                @Override
                public void doNext(Object object) {
                    final CustomAdBean bean = (CustomAdBean) object;
                    final ImageView img = new ImageView(mContext);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(76),SizeUtils.dp2px(70));
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.setMargins(0,0,SizeUtils.dp2px(10),SizeUtils.dp2px(10));
                    img.setLayoutParams(params);
                    // The icon is a child of mRecyclerView and is removed after the first click
                    // that has a non-empty outlink; clicks without an outlink do nothing.
                    mRecyclerView.addView(img);
                    ImageLoaderUtil.loadingImg(mContext, bean.getAd_material(), img, R.drawable.transparent_pic, SizeUtils.dp2px(76), SizeUtils.dp2px(70));
                    // With no image the icon is gone, though it stays attached and clickable state
                    // is kept.
                    img.setVisibility(TextUtils.isEmpty(bean.getAd_material()) ? View.GONE : View.VISIBLE);
                    img.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            if (!Util.isEmpty(bean.getAd_outlink())){
                                Go2Util.goTo(mContext, null, bean.getAd_outlink(), "", null);
                                mRecyclerView.removeView(img);
                                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdActionParams(mContext, "广告", bean.getAd_title(), bean.getAd_outlink()));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Starts inline playback for a tapped video cell. One player instance is reused, and its
     * previous playback is destroyed first. The player is sized to a 16:9 box from the cell width,
     * attached to the fragment's container and the list's scroll and header callbacks, and then
     * started with the ListVideoBean held in the tapped view's tag.
     */
    MixList12OnVideoClicker imgListener = new MixList12OnVideoClicker() {
        @Override
        public void onClickEffective(View parent, View v) {
            try {
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                // Points the system-back interception at this module's sign, so the
                // "system_exit_action" event for it reaches onEventMainThread and leaves vertical
                // full screen.
                Variable.InterceptSystemBackSign = sign;
                // Here parent is the callback argument (the cell's parent), which shadows the
                // field; the fragment's container is reached through
                // ModMixListStyle12SubFragment.this.parent below.
                int width = parent.getMeasuredWidth();
                int height = parent.getMeasuredHeight();

                // Width is rounded to a multiple of 16 and height follows it at 9/16. For example,
                // 375 px gives round(23.44)=23, so width 368 and height 207; the measured height
                // read above is overwritten.
                width = (int)(Math.round(width * 1.0/16) * 16);
                height =  (int)(Math.round(width * 1.0/16) * 9);
                listVideoPlayer.initVideoView(mContext, module_data, width, height);

                listVideoPlayer.setParams(ModMixListStyle12SubFragment.this.parent,
                        (LinearLayoutManager) mRecyclerView.getRecyclerview().getLayoutManager());
                listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                listVideoPlayer.setFragmentParent(tintManager, rootLayout);

                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                // Routes pull-to-refresh header motion to the player so the floating video can
                // follow the list header.
                mRecyclerView.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);

                ListVideoBean videoBean = (ListVideoBean) v.getTag();

                // Play info is keyed by the list container's sign when the arguments supplied one,
                // otherwise by this module's sign.
                if (Util.isEmpty(containerSign)) {
                    listVideoPlayer.setPlayInfo(videoBean, sign);
                } else {
                    listVideoPlayer.setPlayInfo(videoBean, containerSign);
                }
                // Records the video id for third-party statistics only after playback has been set
                // up.
                listVideoPlayer.startMoveFloatContainer(parent, true);

                Bundle bundle = new Bundle();
                bundle.putString("id", videoBean.getId());
                ThirdStatisticsUtil.onListVideoPlayAction(mContext, bundle);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Hides the whole list while the video is in vertical full screen and shows it again when it
     * returns to the portrait inline size.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean isVerticalFull) {
            if(isVerticalFull){
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                }
                Util.setVisibility(mRecyclerView, View.GONE);
            }else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo();
                }
                Util.setVisibility(mRecyclerView, View.VISIBLE);
            }
        }
    };


    private void initView() {
        // itemList starts empty here; onLoadMore and loadDataFromNet rely on it being non-null.
        itemList = new ArrayList<>();
        mRecyclerView.setListLoadCall(this);
        // The city is taken from the global located city at creation; city events and
        // refreshLocalDataList replace it later.
        cityName=Variable.LOCATION_CITY_NAME;
        mixHelper = new ModMixListStyle12Helper(mContext,cityName, module_data, api_data,mRecyclerView);
        mAdapter = new ModMixListStyle12Adapter(mContext);
        mBgAdapter = new ModMixListStyle12Adapter(mContext);
        mAdapter.setParams(sign);
        mBgAdapter.setParams(sign);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBgAdapter(mBgAdapter);

        mAdapter.setVideoPlayListener(imgListener);
        // Called from the adapter's refresh row. It clears the needRefresh flag that a NetEasy
        // refresh set on the last page item, resets the column scroll state, jumps to the top and
        // starts a refresh. It relies on currentList holding at least one item.
        mAdapter.setRefreshListener(new DoNextListener() {
            @Override
            public void doNext() {
                currentList.get(currentList.size() - 1).setNeedRefresh(false);
                if (columnScrollChangedListener != null) {
                    columnScrollChangedListener.setScrollY(0);
                }
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getRecyclerview().getLayoutManager();
                manager.scrollToPositionWithOffset(0, 0);
                mRecyclerView.startRefreshWithAnim();
            }
        });

        mAdapter.setOnAnimationStartListener(new ModMixListStyle12Adapter.OnAnimationStartListener() {
            @Override
            public void onAnimationStart() {
                // Each adapter animation start fades the whole list from transparent to opaque
                // over 350 ms.
                mRecyclerView.getxRefreshRecycleView().setAlpha(0);
                mRecyclerView.getxRefreshRecycleView().animate().alpha(1).setDuration(350).start();
            }
        });

        // Exposure tracking: attaching stamps the item with the current time, and detaching
        // reports it once if it stayed on screen at least 500 ms. Positions outside the adapter
        // range and items without a channelTag are ignored.
        mRecyclerView.setChildAttachedListener(new RecyclerChildAttachedListener() {
            @Override
            public void onChildAttachedToWindow(int position) {
                if(position < 0 || position >= mAdapter.getAdapterItemCount()){
                    return;
                }
                // Subtracting mAdapter.getStart() turns the recycler position into an index in the
                // adapter's item list; getItemBean may still return null, which is checked next.
                Mix12Bean itemBean = mAdapter.getItemBean(position - mAdapter.getStart());
                if(itemBean == null || TextUtils.isEmpty(itemBean.getChannelTag())) {
                    return;
                }
                itemBean.setExplosureTime(System.currentTimeMillis());
            }

            @Override
            public void onChildDetachedFromWindow(int position) {
                if(position < 0 || position >= mAdapter.getAdapterItemCount()){
                    return;
                }
                Mix12Bean itemBean = mAdapter.getItemBean(position - mAdapter.getStart());
                if(itemBean == null || TextUtils.isEmpty(itemBean.getChannelTag())) {
                    return;
                }
                long duration = System.currentTimeMillis() - itemBean.getExplosureTime();
                // For example, an item detached after 300 ms is not reported; its time is
                // re-stamped on the next attach, so a later, longer view still counts. After the
                // first report, isExplosured blocks repeats.
                if(!itemBean.isExplosured() && duration >= 500){
                    HogeNewsFeedUtil.trackNewsExposure(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType());
                    itemBean.setExplosured(true);
                }
            }
        });
    }

    private void getParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelTag = bundle.getString("channelTag");
            columnId = bundle.getString("column_id");
            data_mode = bundle.getString("data_mode");
            mxu_params = bundle.getString("mxu_params");
            // An explicit data_mode argument wins. Only when it is empty is mxu_params searched,
            // so data_mode null with mxu_params "a=1&data_mode=3" gives true.
            if(Util.isEmpty(data_mode) && !TextUtils.isEmpty(mxu_params)){
                isNetEasyData = mxu_params.contains("data_mode=2") || mxu_params.contains("data_mode=3");
            }else{
                isNetEasyData = TextUtils.equals(data_mode, "2") || TextUtils.equals(data_mode, "3");
            }
            // Sign of an enclosing list container; when present, the video player uses it instead
            // of this module's sign.
            containerSign = bundle.getString("sign_of_listcontainer");
        }
    }

    private void setListener() {

        mRecyclerView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    // Scroll events are forwarded only after a video has been started, since
                    // listScrollListener is set in imgListener.
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                currentY += dy;
                if (null != columnScrollChangedListener) {
                    columnScrollChangedListener.setDy(dy);
                    // At the very top, an upward fling resets the column's recorded scroll to 0 so
                    // a header linked to it can settle.
                    if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                        columnScrollChangedListener.setScrollY(0);
                    }
                }
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
                // Any downward scroll turns off the adapter's item animation; onLoadMore also
                // turns it off at each load.
                if (dy > 0) mAdapter.setShowAnimation(false);

                if(mLogoIv != null){
                    if(currentY > 0){
                        // With ratio = offset / LOGO_DISTANCE, at ratio 0.25 alpha is
                        // (0.75*2-1)=0.5 and scale 0.75; at 0.5 alpha reaches 0 and scale hits its
                        // 0.5 floor. The logo also rises 1.2 px per scrolled pixel.
                        final int value = Math.min(currentY, LOGO_DISTANCE);
                        float ratio = (float) value / LOGO_DISTANCE;
                        mLogoIv.setAlpha(Math.max(0f, (1 - ratio ) * 2 - 1));
                        mLogoIv.setTranslationY(-value * 1.2f);
                        mLogoIv.setScaleX(Math.max(0.5f, 1 - ratio));
                        mLogoIv.setScaleY(Math.max(0.5f, 1 - ratio));
                    }else{
                        mLogoIv.setAlpha(1f);
                        mLogoIv.setTranslationY(0f);
                        mLogoIv.setScaleX(1);
                        mLogoIv.setScaleY(1);
                    }
                }

                // scrollToTopBtnEnable returns true only at the exact top, so the button hides
                // there and shows everywhere else.
                resetTopBtn(scrollToTopBtnEnable(recyclerView));
            }
        });
    }

    private void setBottomMargin(View rootLayout) {
        if(rootLayout != null){
            // Menu height comes from the fragment arguments. A value of 0 on a non-"more" module
            // falls back to attrs/menuActualHeight, then attrs/menuHeight, then 0, and the result
            // becomes bottom padding.
            int menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
            if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
                menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                        ConfigureUtils.getMultiNum( ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
            rootLayout.setPadding(0, 0, 0, Util.toDip(menuHeight));
        }
    }

    private void initScrollToTopBtn(){
        // A 40dp button, 12dp from the bottom-right corner, that starts hidden; only resetTopBtn
        // shows it, and only when attrs/showBackTop is on.
        scrollToTopBtn = new ImageView(mContext);
        Util.setVisibility(scrollToTopBtn, View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
        lp.rightMargin = Util.dip2px(12);
        lp.bottomMargin = Util.dip2px(12);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ThemeUtil.setImageResource(mContext, scrollToTopBtn, R.drawable.mix12_back_top);
        rootLayout.addView(scrollToTopBtn, lp);
        scrollToTopBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Smooth scrolling means the list animates through every row between here and the
                // top.
                mRecyclerView.getRecyclerview().smoothScrollToPosition(0);
            }
        });
    }

    private void resetTopBtn(boolean isTop){
        // With showBackTop off, the button is never made visible and stays gone.
        if(showBackTop) {
            if (isTop) {
                scrollToTopBtn.setVisibility(View.GONE);
            } else {
                scrollToTopBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean scrollToTopBtnEnable(RecyclerView recyclerView){
        boolean isTop = false;
        // The list counts as at the top only when position 0 is the first visible item and its
        // view's top is exactly 0. An empty list or a non-linear layout manager yields false,
        // which shows the button.
        if(recyclerView != null && recyclerView.getChildCount() > 0) {
            if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                boolean isFirstVisible = manager.findFirstVisibleItemPosition() == 0;
                boolean isTopVisible = recyclerView.getChildAt(0).getTop() == 0;
                isTop = isFirstVisible && isTopVisible;
            }
        }
        return isTop;
    }

    /**
     * Wraps the recycler in a full-size RelativeLayout and places the logo over it, centered
     * horizontally.
     */
    private View createLogoView(){
        mLogoLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLogoLayout.setLayoutParams(layoutParams);
        mLogoIv = new ImageView(mContext);
        ThemeUtil.setImageResource(mLogoIv, R.drawable.mix12_logo);
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(LOGO_SIZE, LOGO_SIZE);
        logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Puts the logo's bottom half a logo-height above the slider's bottom. For example, with a
        // 600 px slide and a 180 px logo, the top margin is 330 and the logo spans 330 to 510.
        logoLayoutParams.topMargin = (int) (mixHelper.getSlideHeight() - LOGO_SIZE * 1.5f);
        mLogoLayout.addView(mRecyclerView, layoutParams);
        mLogoLayout.addView(mLogoIv, logoLayoutParams);
        return mLogoLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On hide, playback is destroyed and items still on screen are reported as exposed before
        // the visibility listeners are told.
        if(!isVisibleToUser) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
            calExplosure();
        }
        // 0 marks the page visible and 1 hidden for the adapter and helper listeners. Showing also
        // re-syncs subscription flags and any pending local-city refresh.
        if(isVisibleToUser) {
            setOnWindowVisibilityChangedListener(0);
            refreshAllData();
            refreshLocalDataList();
        }else {
            setOnWindowVisibilityChangedListener(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume re-syncs subscription flags and both subscribe-row follow states, since they may
        // have changed on another screen.
        if (listVideoPlayer != null) listVideoPlayer.onResume();
        refreshAllData();
        refreshLocalDataList();
        setOnWindowVisibilityChangedListener(0);
        changeItemSubscribeViewState();
    }

    //更新子栏目订阅状态
    private void changeItemSubscribeViewState() {
        try{
            if(mAdapter!=null&&mAdapter.getItems()!=null&&mAdapter.getItems().size()>6){
                Mix12Bean bean=(Mix12Bean) mAdapter.getItems().get(6);
                ArrayList<Mix12SubscribeListBean> subscribeBeans=bean.getSubscribeBeans();
                for(int j=0;j<subscribeBeans.size();j++){
                    Mix12SubscribeListBean mix12SubscribeListBean=subscribeBeans.get(j);
                    if(!TextUtils.isEmpty(mix12SubscribeListBean.getSite_id())){
                        Boolean isSubs=SubscribeActionUtil.subscribeMap.get(mix12SubscribeListBean.getSite_id());
                        // A site id missing from the map is treated as not followed.
                        mix12SubscribeListBean.setIs_follow((isSubs!=null&&isSubs)?"1":"0");
                    }
                }
                bean.setSubscribeBeans(subscribeBeans);
                mAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void refreshAllData() {
        // The walk is skipped unless the global subscribe refresh time has moved since the last
        // sync. The timestamp is stored before the loop, so a failure part-way through is not
        // retried until the time changes again.
        if (lastLoadTimestamp != Variable.Mix12SubscribeRefreshTime) {
            try {
                if (mAdapter != null && mAdapter.getItems() != null) {
                    lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                    final int l = mAdapter.getItems().size();
                    for (int i = 0; i < l; i++) {
                        Mix12Bean itemBean = (Mix12Bean) mAdapter.getItems().get(i);
                        // Items without a subscribe_id keep their flag; ids missing from the map
                        // become "0".
                        if (!TextUtils.isEmpty(itemBean.getSubscribe_id())) {
                            Boolean isSubs = SubscribeActionUtil.subscribeMap.get(itemBean.getSubscribe_id());
                            itemBean.setIsSubscribe((isSubs != null && isSubs) ? "1" : "0");
                        }
                    }
                    // The "notifyChange" payload reaches onBindViewHolder's payload list, so the
                    // adapter can update the flags without a full rebind.
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getAdapterItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshLocalDataList(){
        // Acts only for local columns while the global city-refresh flag is set. onLoadMore clears
        // that flag for local columns, so one setting triggers one refresh.
        if(!TextUtils.isEmpty(mxu_params) && mxu_params.contains("localColumn=1") && Variable.Mix12NeedRefreshCityDataList){
            cityName=Variable.LOCATION_CITY_NAME;
            refreshOffset = "0";
            // cityChanged makes the next successful refresh page empty the adapter before it is
            // placed.
            cityChanged=true;
            mRecyclerView.getxRefreshRecycleView().getRecyclerview().scrollToPosition(0);
            mRecyclerView.startRefreshWithAnim();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            // In portrait the player is destroyed; in landscape it is only paused. Errors from
            // either are ignored.
            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                if(listVideoPlayer != null){
                    listVideoPlayer.onDestroy();
                }
            }else{
                if(listVideoPlayer != null){
                    listVideoPlayer.onPause();
                }
            }
        }catch (Exception e){}
        setOnWindowVisibilityChangedListener(1);

        // Items still on screen are reported as exposed before the fragment leaves, because no
        // detach callback will fire for them.
        calExplosure();
    }

    private void setOnWindowVisibilityChangedListener(int value){
        // The adapter's listener gets every change. The helper's gets it only when both
        // isTouTAboveSlider and isTouTBelowSlider are true.
        if(mAdapter != null && mAdapter.getOnWindowVisibilityChangedListener() != null){
            mAdapter.getOnWindowVisibilityChangedListener().setOnWindowVisibilityChangedListener(value);
        }
        if(mixHelper != null && mixHelper.isTouTAboveSlider() && mixHelper.isTouTBelowSlider()){
            mixHelper.setOnWindowVisibilityChangedListener(value);
        }
    }

    private void loadDataFromDB(String url) {
        // The cache is keyed by the full request URL, so it matches only if onLoadMore built the
        // same URL as the earlier saved refresh.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            // 如果有缓存数据则加载
            isDBData = true;
            currentList = ModMixListStyle12JsonUtil.getMix12List(dbListBean.getData(),"");
            ArrayList<Mix12Bean> tops = ModMixListStyle12JsonUtil.getTopList(dbListBean.getData());
            ArrayList<Mix12Bean> leadNews = ModMixListStyle12JsonUtil.getTouTList(dbListBean.getData());
            ArrayList<Mix12Bean> front = ModMixListStyle12JsonUtil.getFrontList(dbListBean.getData());

            topList = new ArrayList<>();
            // Pinned items go either into the list or, when the helper places them above its
            // modules, into the helper call below. Lead news joins the list only when the helper
            // is not showing it around the slider.
            if (!mixHelper.isTopDataAboveModules() && tops.size() > 0) {
                topList.addAll(tops);
            }
            if (leadNews.size() > 0 && !mixHelper.isTouTAboveSlider() && !mixHelper.isTouTBelowSlider()) {
                topList.addAll(leadNews);
            }
            if (front.size() > 0) {
                topList.addAll(front);
            }
            adapterMixHelper(dbListBean.getData(), false, !mixHelper.isTopDataAboveModules() ? null : tops);
            //广告数据
            calculateAdBeansPosition();

            mAdapter.appendData(topList);
            mAdapter.appendData(currentList);

            mRecyclerView.showSuccess();
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Clearing the flag means refreshLocalDataList triggers only until the next load of a
        // local column.
        if(!TextUtils.isEmpty(mxu_params) && mxu_params.contains("localColumn=1") ){
            Variable.Mix12NeedRefreshCityDataList = false;
        }

        mAdapter.setShowAnimation(false);
        // The needRefresh mark of the previous page's last item is removed before a new load, so
        // at most the newest page carries it.
        if (mAdapter.getAdapterItemCount() > 0
                && currentList.size() > 0) {
            currentList.get(currentList.size() - 1).setNeedRefresh(false);
        }

        //刷新时清空背景view数据, 背景view和前景view的数据通过顶部padding进行错位展示
        if (isRefresh) {
            // Resetting the stored load offset makes the next non-NetEasy load-more fall back to
            // the item-count offset until a response sets it again.
            ModMixListStyle12JsonUtil.resetLoadOffset();
            // The background list is offset by the tip height plus the helper's header height
            // before it is refilled from the front list's current items.
            mRecyclerView.getRecycleViewBg().setPadding(0, CCRecyclerViewLayout.TIP_HEIGHT + mixHelper.getHeaderHeight(), 0, 0);
            mBgAdapter.clearData();
            // Ad positions are shifted here and again before each append, by the current pinned
            // count relative to the shift already applied.
            calculateAdBeansPosition();
            mBgAdapter.appendData(mAdapter.getItems());
        }

        final HashMap<String, String> params = new HashMap<>();
        if (isNetEasyData) {
            if (isRefresh) {
                // For example, on the very first refresh itemList is empty, so "0" is sent even if
                // refreshOffset was set earlier.
                params.put("offset", itemList != null && itemList.size() > 0 ? refreshOffset : "0");
            } else {
                params.put("offset", itemList != null && itemList.size() > 0 ? loadmoreOffset : "0");
            }
            if (!TextUtils.isEmpty(channelTag)) {
                params.put("channelTag", channelTag);
            }
            if (!TextUtils.isEmpty(data_mode)) {
                params.put("data_mode", data_mode);
            }
            params.put("platform", "1");//客户端请求平台标识
            params.put("deviceId", HogeNewsFeedUtil.getUniqueIDImp(mContext));
        } else {
            if (!isRefresh) {
                // The offset stored from earlier responses is used when positive. Otherwise it is
                // counted from the list: for example, 25 adapter items with 3 pinned and a
                // subscribe row give 25-3-1 = 21. A refresh sends no offset here.
                if (ModMixListStyle12JsonUtil.getLoadOffset() > 0) {
                    params.put("offset", String.valueOf(ModMixListStyle12JsonUtil.getLoadOffset()));

                } else {
                    params.put("offset", (mAdapter.getAdapterItemCount() - (topList != null && topList.size() > 0 ? topList.size() : 0) - (isSubscribeAdd ? 1 : 0)) + "");
                }
            }
            if(!TextUtils.isEmpty(lastLoadId)){
                params.put("since_id",lastLoadId);
            }
        }
        // group is "0" for load-more, "2" for a refresh with nothing shown and no cache, and "1"
        // for any other refresh.
        params.put("group", !isRefresh ? "0" : (mAdapter.getAdapterItemCount() <= 0 && !isDBData ? "2" : "1"));

        if (!TextUtils.isEmpty(columnId)) {
            params.put("column_id", columnId);
        }
        // Ads are requested only on refresh; load-more keeps the ads from the last refresh.
        if(isRefresh){
            String pm = "";
            if (!TextUtils.isEmpty(columnId)) {
                // The column id is added to the ad URL as colid, otherwise nothing is added.
                pm ="&colid=" +columnId;
            }
            String adUrl =ConfigureUtils.getUrl(api_data, "ad_news")+pm;
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(adUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String s) {
                    // Invalid or failed ad responses leave the previous adBeans and their shift
                    // untouched.
                    if(ValidateHelper.isHogeValidData(mContext,s,false)){
                            List<Mix12Bean> ad = ModMixListStyle12JsonUtil.getAdBeans(s);
                            adBeans.clear();
                            adBeans.addAll(ad);
                            // New positions arrive unshifted, so the recorded shift is reset and
                            // the next calculateAdBeansPosition applies the full pinned count.
                            adPosShift = 0;
                            if (mAdapter != null && !ListUtils.isEmpty(adBeans)) {
                                mAdapter.setAdBeans(adBeans);
                            }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    LogUtil.i(TAG,"ad_news response error");
                }
            });
        }


        String url = ConfigureUtils.getUrl(api_data, "content_url", params);
        // City mode uses the explicit selection when it exists and its id is not "-1". Otherwise
        // it uses MIX8_CITY_NAME when the located city name contains the configured city, and
        // otherwise the column_name found in mxu_params. mxu_params itself is not appended in this
        // mode.
        if(this.columnCityMode && !TextUtils.isEmpty(mxu_params) && mxu_params.contains("localColumn=1")){
            // A saved selection is read from preferences only once; after that the field is
            // updated by the refresh_location_and_data event.
            if(selectedColumnCity==null){
                String spCurrentSelectedLocation = SharedPreferenceService.getInstance(mContext).get("sp_key_current_selected_location", "");
                if(!TextUtils.isEmpty(spCurrentSelectedLocation)){
                    selectedColumnCity = JSON.parseObject(spCurrentSelectedLocation, LocationCityBean.class);
                }
            }
            String columnCityName ;
            if (selectedColumnCity != null && !TextUtils.equals(selectedColumnCity.getId(),"-1")) {
                columnCityName = selectedColumnCity.getCity();
                url += "&location_city=" + columnCityName;
            }else if(!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)&&!TextUtils.isEmpty(Variable.CITY_NAME)&&Variable.LOCATION_CITY_NAME.contains(Variable.CITY_NAME)){
                columnCityName = Variable.MIX8_CITY_NAME;
                url += "&location_city=" + columnCityName;
            } else{
                columnCityName = getColumnName(mxu_params);
                url += "&location_city=" + columnCityName;
            }
            // The chosen name is posted so the column title can show it.
            EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", columnCityName);
        } else {
            url += (TextUtils.isEmpty(mxu_params) ? "" : mxu_params);
        }

        // Cached rows are shown only on a refresh with an empty adapter; the network request still
        // follows and replaces them when it succeeds.
        if (isRefresh && mAdapter.getAdapterItemCount() == 0) {
            loadDataFromDB(url);
        }
        loadDataFromNet(url, isRefresh);
    }

    private void loadDataFromNet(final String url, final boolean isRefresh) {
        // Cleared when the request is sent, so the flag describes only the page this request
        // returns.
        isSubscribeAdd = false;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {

                // An invalid response resets the paging id. With nothing shown it switches to the
                // empty state but still passes the response to the helper; with rows shown it only
                // shows the no-more-data toast.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    loadedId = "";
                    if (mAdapter.getAdapterItemCount() == 0) {
                        mRecyclerView.showEmpty();

                        adapterMixHelper(response, false, null);
                    } else {
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                    mRecyclerView.stopRefresh();
                } else {
                    // Cached rows are always replaced. A non-NetEasy refresh also starts over,
                    // while a NetEasy refresh keeps existing rows and inserts the new page ahead
                    // of them below the pinned block.
                    if (isDBData ||
                            (isRefresh && !isNetEasyData)) {//重新网络请求前，清空原有数据，使用网络数据

                        mAdapter.clearData();
                        itemList.clear();
                    }
                    // getMix12List receives the ids already loaded and getLoadedId returns the
                    // updated value. On refresh it is cleared again so the next page starts fresh.
                    currentList = ModMixListStyle12JsonUtil.getMix12List(response,loadedId);
                    loadedId = ModMixListStyle12JsonUtil.getLoadedId();
                    if (isRefresh) {
                        loadedId = "";//刷新时清空已加载数据的id

                        // The refresh tip shows the response's "message" field, or "" if it cannot
                        // be read.
                        mRecyclerView.showRefreshNum(getRefreshNum(response));

                        ArrayList<Mix12Bean> tops = ModMixListStyle12JsonUtil.getTopList(response);
                        ArrayList<Mix12Bean> leadNews = ModMixListStyle12JsonUtil.getTouTList(response);
                        ArrayList<Mix12Bean> front = ModMixListStyle12JsonUtil.getFrontList(response);
                        // topList is rebuilt with the same rules as loadDataFromDB: pinned items
                        // unless above modules, lead news unless around the slider, and front
                        // items always.
                        if (topList == null) {
                            topList = new ArrayList<>();
                        } else {
                            topList.clear();
                        }
                        if (!mixHelper.isTopDataAboveModules() && tops.size() > 0) {
                            topList.addAll(tops);
                        }
                        if (leadNews.size() > 0 && !mixHelper.isTouTAboveSlider() && !mixHelper.isTouTBelowSlider()) {
                            topList.addAll(leadNews);
                        }
                        if (front.size() > 0) {
                            topList.addAll(front);
                        }

                        //头条和顶置数据显示处理
                        adapterMixHelper(response, !isDBData && mAdapter.getAdapterItemCount() > 0, mixHelper.isTopDataAboveModules() ? tops : null);

                        // The previous pinned block is removed item by item from the front of
                        // itemList and the adapter, then announced in one range removal. A block
                        // of 3 removes index 0 three times.
                        if (startPosition > 0 && itemList.size() >= startPosition) {
                            for (int i = 0; i < startPosition; i++) {
                                itemList.remove(0);
                                mAdapter.removeTopData(0);
                            }
                            mAdapter.notifyItemRangeRemoved(0, startPosition);

                        }
                        // startPosition is topList's size plus the pinned items sent to the helper
                        // and the lead news placed around the slider. For example, topList of 1
                        // with 2 helper-placed pinned items gives 3.
                        startPosition = 0;
                        if (topList != null && topList.size() > 0) {
                            startPosition = topList.size();
                            if (mixHelper.isTopDataAboveModules()) {
                                startPosition += tops.size();
                            }
                            if (mixHelper.isTouTAboveSlider() || mixHelper.isTouTBelowSlider()) {
                                startPosition += leadNews.size();
                            }
                            itemList.addAll(0, topList);
                            mAdapter.appendPreData(0, 0, topList);
                        }
                    }
                    //数据增量更新
                    if (currentList != null && currentList.size() > 0) {
                        // This is the same formula as the group parameter, evaluated now. It is
                        // never "0" on refresh and always "0" on load-more, so recommendations are
                        // inserted only on refresh.
                        if (!TextUtils.equals("0", !isRefresh ? "0" : (mAdapter.getAdapterItemCount() <= 0 && !isDBData ? "2" : "1"))) {//刷新时插入订阅推荐项
                            try{
                                JSONObject responseJson=new JSONObject(response);
                                ArrayList<Mix12SubscribeListBean> subscribeBeans=ModMixListStyle12JsonUtil.getSubscribeList(responseJson);
                                if(subscribeBeans!=null&&subscribeBeans.size()>0){
                                    Mix12Bean subscribebean=new Mix12Bean();
                                    subscribebean.setFuse(true);
                                    subscribebean.setSubscribeBeans(subscribeBeans);
                                    // The recommendation row goes at index 5, or at the end of
                                    // shorter pages; for example, a 3-item page gets it at index
                                    // 3.
                                    if(currentList.size()>=5){
                                        currentList.add(5,subscribebean);
                                    }else{
                                        currentList.add(currentList.size(),subscribebean);
                                    }
                                    isSubscribeAdd = true;
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        if (isRefresh) {
                            refreshOffset = currentList.get(0).getOffset();
                            //更新db数据
                            Util.save(fdb, DBListBean.class, response, url);
                            if (isNetEasyData) {
                                // For NetEasy, the new page's last item is marked needRefresh only
                                // when network rows beyond the pinned ones were already showing.
                                int count = mAdapter.getAdapterItemCount() - (topList != null ? topList.size() : 0);
                                if (!isDBData && count > 0) {//当前数据不是来源于db缓存，并且当前列表已显示数据
                                    currentList.get(currentList.size() - 1).setNeedRefresh(true);
                                }

                                // Clamping keeps the insertion index within itemList, for example
                                // when startPosition counts helper-placed items that itemList does
                                // not hold.
                                if (startPosition > itemList.size()) {
                                    startPosition = itemList.size();
                                }
                                itemList.addAll(startPosition, currentList);
                                // After a city change the adapter is emptied before the new page
                                // is placed, and the flag is consumed.
                                if(cityChanged){
                                    mAdapter.clearData();
                                    cityChanged=false;
                                }
                                mAdapter.appendPreData(startPosition, endPosition, currentList);
                            } else {
                                // The first item's id becomes since_id for the next request.
                                lastLoadId = currentList.get(0).getId();
                                itemList.addAll(currentList);
                                if(cityChanged){
                                    mAdapter.clearData();
                                    cityChanged=false;
                                }
                                // Ads are shifted by the current pinned count immediately before
                                // the append, as in the load-more branch below.
                                calculateAdBeansPosition();
                                mAdapter.appendData(currentList);
                            }
                            mRecyclerView.setPullLoadEnable(true);
                        } else {
                            // Only load-more pages update loadmoreOffset, and they always append
                            // after existing rows.
                            loadmoreOffset = currentList.get(0).getOffset();
                            itemList.addAll(currentList);
                            calculateAdBeansPosition();
                            mAdapter.appendData(currentList);
                            mRecyclerView.setPullLoadEnable(true);
                        }
                    } else {//没有更多数据
                        if (!isRefresh) {
                            showToast(ResourceUtils.getString(R.string.no_more_data));
                        }
                    }
                    mRecyclerView.showData(false);
                    // Recorded for the next NetEasy refresh. isDBData is then cleared so later
                    // responses no longer replace the whole list.
                    endPosition = startPosition;
                    isDBData = false;
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request shows the failure state only when nothing is on screen;
                // otherwise it just ends the refresh indicator.
                if (mAdapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                } else {
                    mRecyclerView.stopRefresh();
                }
            }
        });
    }

    /**
     * 广告位置按置顶数据的数量后移
     */
    private void calculateAdBeansPosition() {
        // For example, an ad at 3 with 2 pinned items moves to 5, and stays at 5 after a second
        // call with the same pinned count.
        if (!ListUtils.isEmpty(adBeans)) {
            int shift = ListUtils.isEmpty(topList) ? 0 : topList.size();
            for (Mix12Bean adBean : adBeans) {
                adBean.setAdPos(adBean.getAdPos() + shift - adPosShift);
            }
            adPosShift = shift;
        }
    }

    /**
     * Returns the response's "message" field, or "" when the response is not a JSON object.
     */
    private String getRefreshNum(String result){
        String data = "";
        try {
            JSONObject sb = new JSONObject(result);
            data = JsonUtil.parseJsonBykey(sb,"message");

        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Passes the response and city to the helper so it can build header modules. isAppendPre and
     * preDataList control whether helper content is added ahead of existing rows and which pinned
     * items it shows.
     */
    private void adapterMixHelper(String result, boolean isAppendPre, ArrayList<Mix12Bean> preDataList) {
        mixHelper.adapterData(result, preDataList, mxu_params,
                cityName, isAppendPre, new IOnTouchListener() {
                    @Override
                    public void setDisallowInterceptTouchEvent(boolean value) {
                        // Lets helper widgets stop the refresh view from stealing touches. This
                        // assumes the recycler's parent is the XRefreshRecycleView; any failure is
                        // ignored.
                        try {
                            RecyclerView recyclerView = mRecyclerView.getRecyclerview();
                            XRefreshRecycleView xRefreshRecycleView = (XRefreshRecycleView) recyclerView.getParent();
                            xRefreshRecycleView.disallowInterceptTouchEvent(value);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is destroyed before the fragment goes away, then event delivery stops.
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }

        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void destoryRequest() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onPause: in portrait the player is destroyed, in landscape only stopped.
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if(listVideoPlayer != null){
                listVideoPlayer.onDestroy();
            }
        }else{
            if(listVideoPlayer != null){
                listVideoPlayer.onStop();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // The list is visible only in portrait; in landscape it is hidden.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(mRecyclerView, View.VISIBLE);
        }else{
            Util.setVisibility(mRecyclerView, View.GONE);
        }
    }

    /**
     * Set by city changes and consumed by the next successful refresh page, which empties the
     * adapter before placing data.
     */
    private boolean cityChanged;

    /**
     * 处理城市切换、订阅状态、刷新等事件
     *
     * @param event
     */
    @Override
    public void onEventMainThread(EventBean event) {
        // The city event is keyed by sign plus mxu_params, so only the column instance with the
        // same parameters reacts.
        if(EventUtil.isEvent(event, sign + mxu_params, "fresh_cityName")){

            if(!isShowLocationWeather) {
                cityName = event.object.toString();
            }else{
                cityName=Variable.LOCATION_CITY_NAME;
            }

            refreshOffset = "0";
            cityChanged=true;
            mRecyclerView.getxRefreshRecycleView().getRecyclerview().scrollToPosition(0);
            mRecyclerView.startRefreshWithAnim();


        }else if(EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                // Taking the current refresh time means a later refreshAllData skips the full map
                // sync, since this event already updates the matching items.
                lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                final Bundle bundle = (Bundle) event.object;
                final String subscribeId = bundle.getString("id","");
                final boolean isSubscribe = bundle.getBoolean("isSubsbried");
                if (mAdapter != null && mAdapter.getItems() != null) {
                    final int l = mAdapter.getItems().size();
                    for (int i = 0; i < l; i++) {
                        final Mix12Bean itemBean = (Mix12Bean) mAdapter.getItems().get(i);
                        if (TextUtils.equals(subscribeId, itemBean.getSubscribe_id())) {
                            itemBean.setIsSubscribe(isSubscribe ? "1" : "0");
                        }
                    }
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action) ||
                TextUtils.equals("AUTHORITY_PRMS_FAIL", event.action)){
            refreshAllData();
            changeItemSubscribeViewState();
        }else if(EventUtil.isEvent(event, "sign", Constants.RefreshData) && getUserVisibleHint()) {
            mRecyclerView.getxRefreshRecycleView().getRecyclerview().smoothScrollToPosition(0);
            mRecyclerView.startRefreshWithAnim();
        }else if(EventUtil.isEvent(event, Variable.InterceptSystemBackSign, "system_exit_action")){
            // This only leaves vertical full screen; it does nothing for inline or landscape
            // playback.
            if(listVideoPlayer != null && listVideoPlayer.getVideoPlayer().isVerticalFull()){
                listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
            }
        } else if(this.columnCityMode && event.action.equals("refresh_location_and_data")){
            selectedColumnCity = (LocationCityBean) event.object;
            if(selectedColumnCity == null){
                SharedPreferenceService.getInstance(mContext).put("sp_key_current_selected_location","");
            }else{
                // The name is captured before the selection may be nulled, so cityName still gets
                // the chosen city when weather display is off.
                String selectedCityName = selectedColumnCity.getCity();
                if(!TextUtils.equals(selectedColumnCity.getId(), "-1") && !TextUtils.equals(selectedColumnCity.getCity(), Variable.LOCATION_CITY_NAME)){
                    SharedPreferenceService.getInstance(mContext).put("sp_key_current_selected_location",JSON.toJSONString(selectedColumnCity));
                }else{
                    selectedColumnCity = null;
                    SharedPreferenceService.getInstance(mContext).put("sp_key_current_selected_location","");
                }
                if(!isShowLocationWeather) {
                    cityName = selectedCityName;
                }else{
                    cityName=Variable.LOCATION_CITY_NAME;
                }

                refreshOffset = "0";
                cityChanged=true;
                mRecyclerView.getxRefreshRecycleView().getRecyclerview().scrollToPosition(0);
                mRecyclerView.startRefreshWithAnim();
            }
        } else if(EventUtil.isEvent(event, "ReadNewsService", "refrashitem")) {
            String articleId = (String) event.object;
        } else if(mNewsListBDReadUtil != null && mAdapter != null){
            mNewsListBDReadUtil.onEventMainThreadAction(event,mAdapter);
        }
    }

    /**
     * Reports every visible item that has a channelTag and has been on screen at least 500 ms and
     * not yet reported. Positions are shifted by mAdapter.getStart() like the attach callbacks,
     * and errors are ignored.
     */
    public void calExplosure() {
        if (mRecyclerView != null) {
            try {
                LinearLayoutManager linearManager = (LinearLayoutManager) mRecyclerView.getRecyclerview().getLayoutManager();
                int lastItemPosition = linearManager.findLastVisibleItemPosition() - mAdapter.getStart();
                int firstItemPosition = linearManager.findFirstVisibleItemPosition() - mAdapter.getStart();
                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                    Mix12Bean itemBean = mAdapter.getItemBean(i);
                    if (itemBean == null || TextUtils.isEmpty(itemBean.getChannelTag())) {
                        continue;
                    }
                    long duration = System.currentTimeMillis() - itemBean.getExplosureTime();
                    if (!itemBean.isExplosured() && (duration >= 500)) {
                        HogeNewsFeedUtil.trackNewsExposure(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType());
                        itemBean.setExplosured(true);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unbinds the read-news service bound in getContentView.
        mNewsListBDReadUtil.unbindReadNewsService();
    }

    /**
     * Returns the value of the first column_name pair in an "&"-separated string. For example,
     * "a=1&column_name=News" gives "News"; a string without one, or null, gives "".
     */
    private String getColumnName(String param) {
        String columnName = "";
        if (!TextUtils.isEmpty(param)) {
            String[] mxuParamsItems = param.split("&");
            if (null != mxuParamsItems) {
                for (String item : mxuParamsItems) {
                    String itemKeyValue[] = item.split("=");
                    if (null != itemKeyValue && itemKeyValue.length > 1 && itemKeyValue[0].equals("column_name")) {
                        columnName = itemKeyValue[1];
                        break;
                    }
                }
            }
        }

        return columnName;
    }
    //获取订阅状态
    private void getMySubscribe(){
        Map<String, String> p = new HashMap<String, String>();
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/har_mySubscribe", p);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String s) {
                        try {
                            String data = ValidateHelper.getValidDataStyle3(mContext,s, null, false);
                            if(!TextUtils.isEmpty(data)) {
                                final JSONArray dataArray = new JSONArray(data);
                                if (dataArray != null && dataArray.length() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject jsonObject = dataArray.optJSONObject(i);
                                        SubscribeActionUtil.add(JsonUtil.parseJsonBykey(jsonObject, "site_id"),
                                                TextUtils.equals("1", jsonObject.optString("is_subscribe")));
                                    }
                                    changeItemSubscribeViewState();
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getMySubscribe json was parsed fail");
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String s) {
                    }
                });
    }

}
