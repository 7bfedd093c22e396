/*
 * Runs a full-screen live room in one of two modes: a broadcaster who pushes camera and microphone
 * to a stream (isOpenLive), or a viewer who plays a live or recorded stream. Start-up reads the
 * bundle and local configuration, builds views and listeners, then fetches the room detail;
 * setLiveData uses that detail to configure the screen and to start either pushing or playing. A
 * single main-thread Handler runs repeating polls: chat messages, gifts, heart counts and balance
 * every 10 seconds, the online count every 30 seconds, and broadcaster hints every 5 seconds.
 * Lifecycle callbacks pause and resume the live engine, and onDestroy cancels timers, stops the
 * pusher, releases the engine and clears every pending Handler message.
 */
package com.zenbefen.android.factory;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModSpotStyle14ShowHostLiveChatAdapter;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.bean.SpotHintBean;
import com.zenbefen.android.factory.bean.SpotLiveGiftBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.bean.SpotLiveListGiftBean;
import com.zenbefen.android.factory.bean.SpotSubscribeBean;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayListener;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayer;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.comptencentplayer.bean.TencentLivePlayInfo;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listener.SpotLiveSendGiftListener;
import com.zenbefen.android.factory.listener.SpotNewHeartSyncListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.popupwindos.ModSpotStyle14ShowHostFunctionPop;
import com.zenbefen.android.factory.popupwindos.SpotLiveGiftWindow;
import com.zenbefen.android.factory.tencentlive14.LiveLoadingStyle14;
import com.zenbefen.android.factory.tencentlive14.SpotTencentLiveEngineStyle14;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotApiUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ModSpotStyle14HistoryLayout;
import com.zenbefen.android.factory.views.ModSpotStyle14ShowHostChatEditBox;
import com.zenbefen.android.factory.views.ModSpotStyle14ShowHostFavorLayout;
import com.zenbefen.android.factory.views.ScrollAlwaysTextView;
import com.zenbefen.android.factory.views.SpotLiveSendGiftAnim;
import com.zenbefen.android.factory.views.SpotRewardSwipeMenuLayout;
import com.zenbefen.android.factory.views.SpotShowHostChatRecyclerView;
import com.zenbefen.android.factory.views.SubscribeStyle14Callback;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivity;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for the host function popup, the chat edit box, player state,
 * the seek bar and the subscribe callback. The first four are registered with `this` further down
 * (setOnHostFunctionListener, setListener, setLivePlayListener, setOnSeekBarChangeListener), so
 * the matching interface methods near the end of the class run from those components. doSubscribe
 * and isSubscribe answer the subscribe callback from the activity's own subscription state.
 */
public class ModSpotStyle14LivePlayActivity extends SwipeBackActivity implements
        ModSpotStyle14ShowHostFunctionPop.OnHostFunctionListener,
        ModSpotStyle14ShowHostChatEditBox.ChatMessageSendListener,
        TencentLivePlayListener, SeekBar.OnSeekBarChangeListener, SubscribeStyle14Callback {
    /**
     * Request code checked in onActivityResult; when a result arrives with this code the gift
     * window balance is refreshed through updateBalance.
     */
    private static final int REQCODE_BALANCE_RECHARGE = 0x1025;
    /**
     * Connectivity broadcast action that NetChangeReceiver listens for. Each matching broadcast
     * only schedules a debounced check in checkNetWork, so a burst of broadcasts yields one toast
     * at most.
     */
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * 持续点赞动画的间隔
     */
    private static final int HEART_RATE = 300;
    protected static final int CHAT_SPACE_DP = 4;
    /**
     * Delay in milliseconds between GIFT_Heart_TIME runs, which poll gifts, chat messages and
     * hearts and refresh the balance.
     */
    private static final int PERIOD_TIME = 10 * 1000;
    /**
     * Delay in milliseconds between MSG_ONLINE_NUM runs, which refresh the audience count.
     */
    private static final int PERIOD_TIME_MSG_ONLINE = 30 * 1000;
    /**
     * Message codes handled by spotHandler: 0 is the 10-second poll, 1 a repeating heart every
     * HEART_RATE ms, 2 a single heart queued by syncHeartData, 3 the 5-second broadcaster hint
     * poll, and 4 the 30-second online count poll. Codes 0, 1, 3 and 4 reschedule themselves.
     */
    public static final int GIFT_Heart_TIME = 0;
    public static final int Heart_TIME = 1;
    public static final int Heart_Add = 2;
    public static final int REMIND_TIME = 3;
    public static final int MSG_ONLINE_NUM = 4;
    /**
     * True for the broadcaster side, false for viewers. It is read in getModuleData and decides
     * whether camera and audio permission is requested, whether a pusher or a player is set up,
     * and whether startLive or startPlay runs.
     */
    private boolean isOpenLive;
    private String openLiveType = "2";//观众端默认竖屏
    /**
     * Set in getModuleData: openLiveType "2" gives false and portrait, any other value gives true
     * and landscape. It controls mirroring and camera switching in startLive, the hint container
     * alignment, the gift animation layout and whether hint items may be swiped.
     */
    private boolean isHorizontalPush = false;
    /**
     * Room id appended to every request this screen makes (detail, chat, gifts, hints, online
     * count, start and end reports).
     */
    private String topic_id;
    /**
     * Subscription site id, filled by setSubscribeData from the detail's subscribe data and by
     * setSiteId; used by subscribe actions, the gift post and the post-login detail refresh.
     */
    private String site_id;
    /**
     * Site id from the bundle, used only to load the history list in init.
     */
    private String siteId;
    private String title;//回顾直播title
    /**
     * Live type from the bundle, defaulting to "3"; isReviewType is true exactly when it equals
     * "3".
     */
    private String mLiveType;
    private boolean showDetail;
    private TencentLivePlayer tencentLivePlayer;
    protected View mContentView;
    protected LiveLoadingStyle14 mLoading;
    private TencentLivePusher spotLivePusher;
    private String push_stream;
    protected InputMethodManager imm;
    private SpotTencentLiveEngineStyle14 mSpotLiveEngine;
    private FrameLayout spot11_tx_live_video_view;

    protected RoundImageView iv_anchor_avatar;
    protected TextView tv_anchor_name;


    /**
     * Filled in initView from the default display so keyBoardHeight can be derived from the screen
     * height.
     */
    protected DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Hidden-height threshold for deciding the soft keyboard is open: a quarter of the screen
     * height, e.g. 1920 px tall gives 480 px.
     */
    protected int keyBoardHeight = 0;
    /**
     * Backing list shared with mLiveChatAdapter. updateMessage inserts each new message at index
     * 0, and the reversed layout shows index 0 at the bottom, so the newest message sits at the
     * bottom edge.
     */
    public List<Spot4LiveMessageBean> messages = new ArrayList<>();
    /**
     * Last batch returned by getMSGData; its first element's id becomes firstNewId for the next
     * incremental request.
     */
    private List<Spot4LiveMessageBean> messageLists;
    /**
     * True when the detail's time_status is 1 (currently live). onResume uses it to resume a live
     * stream unconditionally, while a recording resumes only if the control tag says it was
     * playing.
     */
    protected boolean mIsLivePlay;

    //动画
    protected View view_gift_anim;
    protected SpotLiveSendGiftAnim mSendGiftAnim;
    /**
     * Currency type read from SpotApiUtils before the gift window opens; used to read the balance
     * when sending and to deduct the cost afterwards.
     */
    private String currencyType;

    public SpotShowHostChatRecyclerView rv_chat;

    public LinearLayoutManager mLinearLayoutManager;

    public ModSpotStyle14ShowHostLiveChatAdapter mLiveChatAdapter;
    private String detailUrl;
    /**
     * Toggled by showChatEditView; the global layout listener reads it once when the keyboard
     * appears, scrolls the root so the edit box sits above the keyboard, and flips it back so the
     * scroll happens only once per opening.
     */
    private boolean isShowKey = false;
    protected ImageView iv_chat, iv_gift, iv_live_host_tab;
    protected LinearLayout host_live_info;
    protected TextView tv_live_type;
    protected View spot11_tv_live_type_sign;
    protected TextView tv_living_time;
    protected ImageView iv_live_close;
    protected ImageView iv_share;
    protected View view_bottom_utils;
    protected View view_live,view_parent;
    protected ImageView iv_scale, iv_live_scale;
    protected View view_root;
    protected Animation animBottomUtilShow, animBottomUtilHide;

    private TextView tv_live_warning;

    protected Rect rectScale;
    /**
     * Broadcaster camera state toggled in OnFunction. startLive overrides isMirror: landscape
     * pushes start unmirrored, portrait pushes start mirrored.
     */
    protected boolean isBeauty = true, isMirror = false, isMute = false;
    protected ModSpotStyle14ShowHostChatEditBox chatBottomEditBox;
    /**
     * Gates gift polling inside the GIFT_Heart_TIME case; no code in this class sets it to false.
     */
    private boolean open_gift = true;
    protected SpotLiveGiftWindow mGiftWindow;
    /**
     * Cached gift catalogue. Once it holds entries, initGiftByOnlineParams opens the gift window
     * from the cache without another request.
     */
    private List<SpotLiveGiftBean> giftListBeans;
    /**
     * Latest non-empty gift batch from getNewGiftData; the id of its first element is sent as
     * last_comment_id so the next poll asks only for newer gifts.
     */
    private ArrayList<SpotGiftContentBean> giftList = null;
    /**
     * Id of the first message in the latest batch, used for incremental chat polling once the
     * adapter already holds messages.
     */
    private String firstNewId = null;
    /**
     * Comma-terminated list of hint ids already shown, appended in addRewardView and sent with
     * each hint request, e.g. "11,15,".
     */
    private String remind_ids = "";
    private ModSpotStyle14ShowHostFavorLayout live_fl_live_favor;
    private View view_loading;
    /**
     * Keys built from sender id plus create time for gifts this user sent. SendGiftData animates
     * such a gift at once, and getNewGiftData later consumes the matching key instead of animating
     * the same gift twice.
     */
    private ArrayList<String> mineSendData = new ArrayList<>();
    private ModSpotStyle14ShowHostFunctionPop hostFunctionWindow;
    private SpotBean spotBean;
    /**
     * Heart sync URL, built lazily on the first syncHeartData call and then reused.
     */
    private String heartSyncUrl;
    /**
     * Heart count last agreed with the server; syncHeartData sends the difference between
     * xin_num_sync and this value.
     */
    private int start_xin_number = 0;
    /**
     * Local heart count: the server total after each sync plus the likes tapped since then by
     * requestLike.
     */
    private int xin_num_sync = 0;
    /**
     * Preferences store, used for the 4G setting and the one-time history guide flag.
     */
    protected SharedPreferenceService shared;
    private ImageView iv_view_play_bg, mLiveWatermarkIv;
    private boolean isSubscribe;
    private TextView spot11_xx_host_subscription_action;
    private TextView mTvAudienceCount;
    private ImageView spot11_tv_live_indexpic;
    /**
     * When true and comments are open, Heart_TIME keeps adding a heart every HEART_RATE ms for the
     * life of the screen.
     */
    private boolean isPersistFloat = false;// 浮层是否常驻
    /**
     * Preference "IS_USE_4G"; when true the mobile-data warning in netRunnable is not shown.
     */
    private boolean ignoredata;
    private boolean openComment;
    private boolean isOpenShare = false;
    private LinearLayout view_control_layout;
    private SeekBar sb_control;
    private TextView live_view_times;
    public ImageView tv_control;
    /**
     * Passed to the gift window constructor to decide whether a recharge entry is offered.
     */
    private boolean isShowRecharge = false;
    /**
     * Theme color from configuration, replaced by a fixed red when the lookup yields -1 or 0;
     * colors the unsubscribed action button.
     */
    private int mainColor;
    /**
     * Container for broadcaster hint items, holding at most three hint views at a time.
     */
    private LinearLayout spot6HostLiveHintView;
    /**
     * Queue of hints received but not yet shown because three hint views are already on screen.
     */
    private ArrayList<SpotHintBean> rewardInfoList = new ArrayList<>();
    /**
     * Hint views currently displayed, kept in the same order as the children of
     * spot6HostLiveHintView so an index in one matches the other.
     */
    private ArrayList<View> rewardViewList = new ArrayList<>();
    /**
     * Set when a recording finishes; the next tap on tv_control replays mPlayUrl from the start
     * instead of toggling pause.
     */
    private boolean playIsEnd = false;
    /**
     * Configured flag that makes the watermark image visible in initView.
     */
    private boolean showWatermark;
    /**
     * Address chosen by startPlay; also replayed when a finished recording is restarted.
     */
    private String mPlayUrl;
    /**
     * Stream format code set by checkPlayUrl and passed to the engine before play: 0 for rtmp, 2
     * for flv, 3 for m3u8, 4 for mp4.
     */
    private int mUrlPlayType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen plus keep-screen-on, so the status bar and screen timeout do not interrupt a
        // stream being watched or pushed.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The inflated root is kept in mContentView because the gift window is shown against it
        // and the history guide is looked up in it.
        mContentView = LayoutInflater.from(this).inflate(R.layout.spot14_tencent_live_activity, null);
        setContentView(mContentView);
        if (null != tintManager) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }
        shared = SharedPreferenceService.getInstance(mContext);
        // The 4G setting is read before the network receiver is registered, so the first
        // connectivity check already honours it.
        ignoredata = shared.get("IS_USE_4G", false);
        registerNetChangeReceiver();
        LoginUtil.getInstance(mContext).register(this);
        // Viewers initialise at once. Broadcasters need camera and audio permission first; init
        // runs only when it is granted, and denial shows a toast and closes the screen, so
        // isOpenLive must already be set from the bundle here.
        if (!isOpenLive) {
            init();
        } else {
            requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                @Override
                public void permissionsGranted() {
                    init();
                }

                @Override
                public void permissionsDenied() {
                    showToast(ResourceUtils.getString(R.string.live_push_permission));
                    finish();
                }
            });
        }
    }

    // 隐藏标题栏
    @Override
    protected void initActionBar() {
        // The title bar is both flagged hidden and set GONE so the video fills the whole screen.
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void getModuleData() {
        // Reads launch parameters from the bundle. isShowDetail arrives as a string converted to a
        // boolean, and liveType defaults to "3", which counts as a replay.
        super.getModuleData();
        topic_id = bundle.getString("id");
        title = bundle.getString("title", "");
        siteId = bundle.getString("site_id");
        showDetail = ConvertUtils.toBoolean(bundle.getString("isShowDetail"), false);
        isOpenLive = bundle.getBoolean("isOpenLive", false);
        openLiveType = bundle.getString("openLiveType", "2");
        mLiveType = bundle.getString("liveType", "3");
        // Orientation is locked from openLiveType: "2" (the default) forces portrait, any other
        // value forces landscape, e.g. "1" gives landscape with isHorizontalPush true.
        if (TextUtils.equals(openLiveType, "2")) {
            isHorizontalPush = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        } else {
            isHorizontalPush = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        }
    }

    private void init() {
        // Order matters: configuration flags must exist before initView reads showWatermark, views
        // must exist before initListener attaches to them, and initOther creates the gift window
        // and animations used by later callbacks.
        getConfiguration();
        initView();
        initListener();
        initOther();
        // A replay opened with showDetail only shows the history list and never loads the room
        // detail or starts the online poll; every other case fetches the detail, whose result
        // starts playback or pushing, and kicks off the online count loop.
        if (showDetail) {
            if (isReviewType()) {
                historyList.setVisibility(View.VISIBLE);
            } else {
                getDetailData(true);
                spotHandler.sendEmptyMessage(MSG_ONLINE_NUM);
            }
        } else {
            getDetailData(true);
            spotHandler.sendEmptyMessage(MSG_ONLINE_NUM);
        }
        // The history list loads only when a site id came in the bundle; it gets the request
        // helper and that id for both its list and its description.
        if (!TextUtils.isEmpty(siteId)) {
            historyList.requestList(mDataRequestUtil, siteId);
            historyList.requestDesc(mDataRequestUtil, siteId);
            historyList.setTitle(title);
        }
    }

    private void getOnlineInfo() {
        // Requests the room's online info. The count is shown only when the response has a "total"
        // key; a response that is not JSON shows an error and closes the screen, while network
        // errors are ignored and the next MSG_ONLINE_NUM run tries again 30 seconds later.
        String requestUrl = ConfigureUtils.getUrl(api_data, "live_room_get_online_info") + "&id=" + topic_id;
        mDataRequestUtil.request(requestUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("total")) {
                        String total = JsonUtil.parseJsonBykey(jsonObject, "total");//获取当前在线人数
                        mTvAudienceCount.setVisibility(View.VISIBLE);
                        mTvAudienceCount.setText(total);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                    finish();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    public boolean isReviewType() {
        // True only for liveType "3"; it decides whether a right swipe or showDetail opens history
        // and whether a left swipe is treated as back.
        return TextUtils.equals(mLiveType, "3");
    }

    /**
     * 获取本地配置
     */
    private void getConfiguration() {
        // Each attrs flag defaults to "0" and converts to false, so a missing key switches the
        // feature off.
        showWatermark = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWatermark", "0"), false);
        isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);
        isShowRecharge = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowRecharge", "0"), false);
        isPersistFloat = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isPersistFloat", "0"), false);
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FF3B42");
        // A color lookup of -1 or 0 is treated as not configured and replaced with a fixed red.
        if (mainColor == -1 || mainColor == 0) {
            mainColor = 0xFFF23232;//恢复默认
        }
        // The two subscribe drawables differ only in color: the theme color for the unsubscribed
        // state and grey for the subscribed one, picked in setSubscribeActionViewWildly.
        subscribeOn = ShapeUtil.getDrawable(Util.dip2px(12), 0, Util.dip2px(1), mainColor);
        subscribeOFF = ShapeUtil.getDrawable(Util.dip2px(12), 0, Util.dip2px(1), 0xffB7B7B7);
    }

    public void initView() {
        historyList = (ModSpotStyle14HistoryLayout) findViewById(R.id.history_list);
        // The history layout receives api_data before any of its requests are made in init.
        historyList.setModuleData(api_data);
        mTvAudienceCount = (TextView) findViewById(R.id.tv_audience_count);
        spot11_tx_live_video_view = (FrameLayout) findViewById(R.id.spot11_tx_live_video_view);
        //播放背景
        iv_view_play_bg = (ImageView) findViewById(R.id.iv_view_play_bg);
        //加载中
        view_loading = findViewById(R.id.view_loading);
        view_root = findViewById(R.id.view_parent);
        host_live_info = (LinearLayout) findViewById(R.id.host_live_info);
        iv_live_close = (ImageView) findViewById(R.id.iv_live_close);
        iv_chat = (ImageView) findViewById(R.id.iv_live_chat);
        iv_share = (ImageView) findViewById(R.id.iv_live_share);
        iv_live_scale = (ImageView) findViewById(R.id.iv_live_scale);
        iv_scale = (ImageView) findViewById(R.id.iv_scale);
        iv_gift = (ImageView) findViewById(R.id.iv_live_watch_gift);
        iv_live_host_tab = (ImageView) findViewById(R.id.iv_live_host_tab);
        view_parent = findViewById(R.id.view_parent);
        view_live = findViewById(R.id.view_live);
        view_bottom_utils = findViewById(R.id.live_view_live_bottom);
        chatBottomEditBox = (ModSpotStyle14ShowHostChatEditBox) findViewById(R.id.cbeb);
        view_gift_anim = findViewById(R.id.view_gift_anim);
        live_fl_live_favor = (ModSpotStyle14ShowHostFavorLayout) findViewById(R.id.live_fl_live_favor);
        /**
         * 音频直播封面图
         */
        spot11_tv_live_indexpic = (ImageView) findViewById(R.id.spot11_tv_live_indexpic);
        //水印
        mLiveWatermarkIv = (ImageView) findViewById(R.id.iv_live_watermark);
        if (showWatermark) {
            ResourceUtils.setVisibility(mLiveWatermarkIv, View.VISIBLE);
        }
        /**
         * 用户头像
         */
        iv_anchor_avatar = (RoundImageView) findViewById(R.id.iv_host_anchor_avatar);
        /**
         * 用户昵称
         */
        tv_anchor_name = (TextView) findViewById(R.id.tv_host_anchor_name);
        /**
         * 直播图标颜色
         */
        spot11_tv_live_type_sign = findViewById(R.id.spot11_tv_live_type_sign);
        /**
         * 直播时长
         */
        tv_living_time = (TextView) findViewById(R.id.tv_host_living_time);
        // The duration label starts at zero; BroadcastTimerTask rewrites it each second once a
        // broadcaster's timer starts.
        tv_living_time.setText(String.format(Locale.US, "%s", "00:00:00"));
        /**
         * 直播状态
         */
        tv_live_type = (TextView) findViewById(R.id.tv_host_live_type);
        spot11_xx_host_subscription_action = (TextView) findViewById(R.id.spot11_xx_host_subscription_action);
        /**
         *  通知内容
         */
        spot6HostLiveHintView = (LinearLayout) findViewById(R.id.spot6_item_host_live_hint_view);
        // In a landscape push the hint container is aligned to the right edge of its
        // RelativeLayout parent.
        if (isHorizontalPush) {
            //设置spot6HostLiveHintView靠右
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spot6HostLiveHintView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            spot6HostLiveHintView.setLayoutParams(layoutParams);
        }
        view_control_layout = (LinearLayout) findViewById(R.id.live_view_control_layout);
        tv_control = (ImageView) findViewById(R.id.live_view_tv_control);
        sb_control = (SeekBar) findViewById(R.id.live_view_sb_control);
        live_view_times = (TextView) findViewById(R.id.live_view_times);
        // The tag holds a Boolean play state: true while playing. onResume casts it to boolean, so
        // it has to be set here before any resume, and each play or pause toggle keeps it in step
        // with the icon.
        tv_control.setTag(true);//设置tag来标识状态
        ThemeUtil.setImageResource(tv_control, R.drawable.spot14_tx_live_player_play);
        rv_chat = (SpotShowHostChatRecyclerView) findViewById(R.id.rv_live_chat);
        tv_live_warning = (TextView) findViewById(R.id.tv_live_warning);

        // The list uses a vertical, reversed layout: index 0 (the newest message, inserted by
        // updateMessage) is drawn at the bottom, and new rows animate in over 100 ms.
        rv_chat.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setReverseLayout(true);  //设置RecyclerView 布局
        rv_chat.setLayoutManager(mLinearLayoutManager);
        rv_chat.setHasFixedSize(true);
        rv_chat.getItemAnimator().setAddDuration(100);
        mLiveChatAdapter = new ModSpotStyle14ShowHostLiveChatAdapter(mContext, isOpenLive, messages);
        // Each chat row gets CHAT_SPACE_DP (4 dp) of space below it.
        rv_chat.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 只需要设置distance距离即可
                outRect.bottom = Util.dip2px(CHAT_SPACE_DP);
            }
        });
        rv_chat.setAdapter(mLiveChatAdapter);
        // Tapping the chat list sends a like, but only for viewers and only when comments are
        // enabled for the room.
        rv_chat.setOnclickClistener(new SpotShowHostChatRecyclerView.OnclickClistener() {
            @Override
            public void onClick() {
                // 点击直播聊天屏幕进行点赞
                if (!isOpenLive && openComment) {
                    requestLike();
                }
            }
        });
        // The loading view controller is built with the application context.
        mLoading = new LiveLoadingStyle14(mContext.getApplicationContext(), view_loading);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        //获取屏幕信息，并求出键盘高度，用于判断键盘是否弹出
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Quarter of the screen height, used as the keyboard-open threshold in
        // controlKeyboardLayout.
        keyBoardHeight = displayMetrics.heightPixels / 4;
        controlKeyboardLayout();
        mSpotLiveEngine = SpotTencentLiveEngineStyle14.get(mContext);
        // Broadcaster setup: the function tab is shown, the gift button and playback controls are
        // hidden, a pusher is obtained for the chosen orientation and the camera preview is
        // attached. When no pusher is available a toast is shown and the activity finishes.
        if (isOpenLive) {
            iv_live_host_tab.setVisibility(View.VISIBLE);
            iv_gift.setVisibility(View.GONE);
            view_control_layout.setVisibility(View.GONE);
            spotLivePusher = SpotTencentLiveEngineStyle14.getTencentLivePusher(mContext, isHorizontalPush);
            if (spotLivePusher == null) {
                CustomToast.showToast(mContext, R.string.spot_get_tx_failure, 0);
                finish();
            }
            addLiveView();
            // The host function popup is created once and reused; its listener is this activity,
            // whose OnFunction applies beauty, camera, mirror and mute changes.
            if (hostFunctionWindow == null) {
                //创建美化窗口
                hostFunctionWindow = new ModSpotStyle14ShowHostFunctionPop(mContext);
                hostFunctionWindow.setIsHorizontal(isHorizontalPush);
                hostFunctionWindow.setOnHostFunctionListener(this);
                hostFunctionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        } else {
            iv_live_host_tab.setVisibility(View.GONE);
        }

        // The swipe guide appears once: the preference is set to "1" when it is first shown, so
        // later visits skip it. Any touch on the guide hides it and returns false so the touch
        // still reaches views below.
        if (showDetail && !isReviewType()) {
            String guideValue = shared.get("guide_of_check_history_layout", "0");
            if (!"1".equals(guideValue)) {
                final View guide = mContentView.findViewById(R.id.scroll_guide);
                guide.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        guide.setVisibility(View.GONE);
                        return false;
                    }
                });
                guide.setVisibility(View.VISIBLE);
                shared.put("guide_of_check_history_layout", "1");
            }
        }
    }

    public void addLiveView() {
        // Attaches the engine's video view: the camera preview for a broadcaster, the player view
        // for a viewer. Nothing is added when the engine or its view is null.
        View view = null;
        if (mSpotLiveEngine != null) {
            if (isOpenLive) {
                view = mSpotLiveEngine.getPreviewView();
            } else {
                view = mSpotLiveEngine.getPlayerView();
            }
        }
        if (view != null) {
            // A view can have only one parent, so it is detached from any previous container
            // first; calling this again moves the same view rather than adding a second one.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout.LayoutParams lps;
            // Existing layout params are copied into FrameLayout params, falling back to
            // match_parent in both directions, and the view is centered in the video container.
            if (view.getLayoutParams() != null) {
                lps = new FrameLayout.LayoutParams(view.getLayoutParams());
            } else {
                lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            lps.gravity = Gravity.CENTER;
            view.setLayoutParams(lps);
            spot11_tx_live_video_view.addView(view);
        }
    }


    private void controlKeyboardLayout() {
        view_root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs on every layout pass. The hidden height is the root view height
                        // minus the visible frame bottom, e.g. 1920 - 1100 = 820, which exceeds a
                        // 480 threshold, so the keyboard counts as open.
                        Rect rect = new Rect();
                        view_root.getWindowVisibleDisplayFrame(rect);
                        // 计算出不可见部分的高度
                        int rootInvisibleHeight = view_root.getRootView().getHeight() - rect.bottom;
                        // 弹出软键盘
                        if (rootInvisibleHeight > keyBoardHeight) {
                            chatBottomEditBox.setVisibility(View.VISIBLE);
                            view_bottom_utils.setVisibility(View.INVISIBLE);
                            // Only the first layout after showChatEditView scrolls: the root
                            // scrolls by the edit box's bottom in the window minus the visible
                            // bottom, e.g. 1700 + 120 - 1100 = 720 px, placing the box just above
                            // the keyboard.
                            if (isShowKey) {
                                isShowKey = !isShowKey;
                                int[] location = new int[2];
                                chatBottomEditBox.getLocationInWindow(location);
                                // 计算root滚动高度，使输入框刚好显示在键盘上方
                                int srollHeight = (location[1] + chatBottomEditBox.getHeight()) - rect.bottom;
                                // 滚动到计算的位置
                                view_root.scrollTo(0, srollHeight);
                            }
                        } else {
                            // 恢复滚动位置
                            view_root.scrollTo(0, 0);
                            // When the keyboard closes the scroll is reset, but the edit box is
                            // swapped back for the toolbar only when the gift window is not
                            // showing.
                            if (!mGiftWindow.isShowing()) {
                                chatBottomEditBox.setVisibility(View.INVISIBLE);
                                view_bottom_utils.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    private void getDetailData(final boolean isShowProgress) {
        // The detail URL is the get_detail_plus template followed directly by the room id,
        // resolved by getUrl, with start_show=1 appended.
        detailUrl = ConfigureUtils.getMultiValue(api_data, "get_detail_plus", "");
        detailUrl = ConfigureUtils.getUrl(detailUrl + topic_id);
        detailUrl += "&start_show=1";
        mDataRequestUtil.request(detailUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    // Invalid data, a JSON error or a network error all show the same error toast
                    // and close the screen; only a valid response parses a SpotBean and continues
                    // into setLiveData.
                    if (!ValidateHelper.isHogeValidData(mActivity, data, error_code, false)) {
                        CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                        finish();
                    } else {
                        spotBean = SpotJsonUtil.getSpotDetail(jsonObject.getJSONObject("data"), true);
                        setLiveData(isShowProgress);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                    finish();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
                finish();
            }
        });
    }

    /**
     * 设置直播信息
     */
    public void setLiveData(boolean isShowProgress) {
        // Applies the room detail. A null bean closes the screen; otherwise comment, subscription,
        // gift and audio state are set from the bean before pushing or playing starts.
        if (spotBean == null) {
            CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
            finish();
        } else {
            // Comments are enabled only when is_comment equals "1"; this gates the chat button and
            // list, likes and the 10-second poll.
            if (TextUtils.equals("1", spotBean.getIs_comment())) {
                openComment = true;
            } else {
                openComment = false;
            }
            if (isOpenLive) {
                setSubscribeData();
                tv_live_type.setText(ResourceUtils.getString(R.string.live_type_living));
                spot11_tv_live_type_sign.setBackgroundResource(R.drawable.spot14_tx_live_oavl_gray);
                Util.setVisibility(view_control_layout, View.GONE);
                Util.setVisibility(spot11_xx_host_subscription_action, View.GONE);
                // 定时刷新直播时长
                if (mBroadcastTimer == null) {
                    mBroadcastTimer = new Timer(true);
                    mBroadcastTimerTask = new BroadcastTimerTask();
                    // 直播时长每秒钟更新一次
                    mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
                }
                Util.setVisibility(spot6HostLiveHintView, View.VISIBLE);
                // The hint loop is started only when no REMIND_TIME message is queued, so repeated
                // calls do not start a second loop.
                if (!spotHandler.hasMessages(REMIND_TIME)) {
                    spotHandler.sendEmptyMessage(REMIND_TIME);
                }
            } else {
                setSubscribeData();
                // A refresh with isShowProgress false (after login) updates only the subscription
                // info and comment flag, so the player is not created or started a second time.
                if (!isShowProgress) {
                    return;
                }
                // time_status 1 means the stream is live: playback controls are hidden and the
                // warning text shows for 20 seconds. Any other value is treated as a recording
                // with the control bar visible.
                if (spotBean.getTime_status() == 1) {
                    mIsLivePlay = true;
                    tv_live_type.setText(ResourceUtils.getString(R.string.live_type_living));
                    spot11_tv_live_type_sign.setBackgroundResource(R.drawable.spot14_tx_live_oavl_gray);
                    Util.setVisibility(view_control_layout, View.GONE);
                    //正在直播时显示直播warning
                    Util.setVisibility(tv_live_warning, View.VISIBLE);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.setVisibility(tv_live_warning, View.GONE);
                        }
                    }, 20 * 1000);
                } else {
                    mIsLivePlay = false;
                    tv_live_type.setText(ResourceUtils.getString(R.string.live_type_record));
                    spot11_tv_live_type_sign.setBackgroundResource(R.drawable.spot14_tx_review_oavl_gray);
                    Util.setVisibility(view_control_layout, View.VISIBLE);
                }
                //获取直播播流SDK
                tencentLivePlayer = SpotTencentLiveEngineStyle14.getTencentLivePlayer(mContext, spotBean.getTime_status() == 1);
                if (tencentLivePlayer == null) {
                    CustomToast.showToast(mContext, R.string.spot_get_tx_failure, 0);
                    finish();
                    return;
                }
                // Render mode comes from attrs/videoRendMode, defaulting to "1", which converts to
                // true.
                tencentLivePlayer.setRenderMode(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,
                        "attrs/videoRendMode", "1")));
                //直播状态的回调，请见LiveEngin中的TencentLivePlayListener接口实现
                mSpotLiveEngine.setLivePlayListener(this);
                addLiveView();
            }

            // For audio-only rooms the pusher and engine switch to audio, and the first live
            // info's index picture is shown as a cover in place of video.
            if (TextUtils.equals("1", spotBean.getIsAudio())) {
                if (spotLivePusher != null)
                    spotLivePusher.setAudio(true);
                if (mSpotLiveEngine != null)
                    mSpotLiveEngine.setAudio(true);
                spot11_tv_live_indexpic.setVisibility(View.VISIBLE);

                // 显示图片
                if (spotBean.getSpot_live_infos() != null && spotBean.getSpot_live_infos().size() > 0) {
                    SpotLiveInfo info = spotBean.getSpot_live_infos().get(0);
                    if (info.getIndexPic() != null) {
                        ImageLoaderUtil.loadingImg(mContext, info.getIndexPic().getUrl(), spot11_tv_live_indexpic, -1);
                    }
                }
            }
            if (isOpenShare) {
                Util.setVisibility(iv_share, View.VISIBLE);
            } else {
                Util.setVisibility(iv_share, View.GONE);
            }
            if (openComment) {
                Util.setVisibility(iv_chat, View.VISIBLE);
                Util.setVisibility(rv_chat, View.VISIBLE);
            } else {
                Util.setVisibility(iv_chat, View.GONE);
                Util.setVisibility(rv_chat, View.GONE);
            }
            // The gift button and gift animation appear only for viewers in rooms with is_reward
            // "1". The currency type is initialised and the gift catalogue is prefetched with
            // initData true, which caches it without opening the window.
            if (!isOpenLive) {
                if (TextUtils.equals("1", spotBean.getIs_reward())) {
                    Util.setVisibility(iv_gift, View.VISIBLE);
                    Util.setVisibility(view_gift_anim, View.VISIBLE);
                    SpotApiUtils.initCurrenyType(mContext);
                    initGiftByOnlineParams(true);
                } else {
                    Util.setVisibility(iv_gift, View.GONE);
                    Util.setVisibility(view_gift_anim, View.GONE);
                }
            } else {
                Util.setVisibility(iv_gift, View.GONE);
            }
            // The 10-second poll starts only when comments are open and no GIFT_Heart_TIME message
            // is pending, so running setLiveData again does not start a parallel loop.
            if (!spotHandler.hasMessages(GIFT_Heart_TIME) && openComment) {
                spotHandler.sendEmptyMessage(GIFT_Heart_TIME);
            }
            // With a persistent overlay and comments enabled, a continuous heart stream starts
            // once; the hasMessages check prevents duplicate loops.
            if (isPersistFloat && openComment && !spotHandler.hasMessages(Heart_TIME)) {
                //浮层常驻时持续播放爱心
                spotHandler.sendEmptyMessage(Heart_TIME);
            }
            if (isOpenLive) {
                startLive();
            } else {
                startPlay();
            }
        }
    }

    protected void getNewGiftData() {
        // Requests gifts with type=3. After the first non-empty batch, the id of that batch's
        // first gift is sent as last_comment_id so only newer gifts are requested.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&topic_id=" + topic_id;
        if (giftList != null && giftList.size() > 0) {
            url += "&last_comment_id=" + giftList.get(0).getId() + "&type=3";
        } else {
            url += "&type=3";
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    ArrayList<SpotGiftContentBean> newGifts = SpotJsonUtil.getSpotLiveGiftLists(response);
                    // An empty or invalid response leaves giftList unchanged, so the next poll
                    // repeats the same last_comment_id.
                    if (newGifts != null && newGifts.size() > 0) {
                        giftList = newGifts;
                        // Walks the batch from its last element to its first. A gift whose
                        // sender-plus-time key is in mineSendData was already animated by
                        // SendGiftData, so its key is consumed instead of queuing the animation
                        // again; every other gift is queued.
                        for (int i = giftList.size() - 1; i >= 0; i--) {
                            if (giftList.get(i) != null) {
                                if (mineSendData.contains(giftList.get(i).getSend_user_id() + giftList.get(i).getCreate_time())) {
                                    mineSendData.remove(giftList.get(i).getSend_user_id() + giftList.get(i).getCreate_time());
                                } else {
                                    mSendGiftAnim.addGift(giftList.get(i));
                                }
                            }
                        }
                    }
                }
            }
        }, null);
    }

    public void startLive() {
        // The push address comes from the first live info; a missing list, an empty list or a null
        // entry throws here and, like an empty address, shows an error and ends the activity.
        try {
            push_stream = spotBean.getSpot_live_infos().get(0).getPush_stream();
        } catch (Exception e) {
            CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
            finish();
            return;
        }
        if (Util.isEmpty(push_stream)) {
            CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
            finish();
            return;
        }
        /*
         * 横屏正常  竖屏镜像
         */
        if (isHorizontalPush) {
            isMirror = false;
            mSpotLiveEngine.setMirror(false);
            mSpotLiveEngine.switchCamera();
        } else {
            isMirror = true;
            mSpotLiveEngine.setMirror(true);
        }
        // Loading stays visible until the pusher reports success or failure; on success
        // onStartTime reports the start of the broadcast.
        showLoading();
        spotLivePusher.onStartPush(push_stream, null, new TencentLiveCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                onStartTime();
            }

            @Override
            public void onError(Exception error) {
                hideLoading();
                showDisconnectDialog();
            }

            @Override
            public void onStreamError(int errorCode) {
                hideLoading();
                // -1307 推流断开，-1303 视频编码失败，-1304 音频编码失败
                if (errorCode == -1307) {
                    showDisconnectDialog();
                } else if (errorCode == -1303) {
                    showVideoEncodeDialog();
                } else if (errorCode == -1304) {
                    showAudioEncodeDialog();
                }
            }
        });
    }

    private void onStartTime() {
        // Reports the start of a broadcast only when the room was not already live and no start
        // has been recorded. The flag turns true only when the response's ErrorText is "success";
        // a room that was already live is marked started without a request so onEndTime still
        // reports the end.
        if (spotBean.getTime_status() != 1 && !onStartTime) {
            String startUrl = ConfigureUtils.getMultiValue(api_data, "spot_star_show_start_live", "");
            startUrl = ConfigureUtils.getUrl(startUrl) + "&topic_id=" + topic_id;
            mDataRequestUtil.request(startUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject != null) {
                            String errorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                            if (TextUtils.equals(errorText, "success")) {
                                onStartTime = true;
                            } else {
                                onStartTime = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        } else {
            onStartTime = true;
        }
    }

    private void onEndTime() {
        // Reports the end only when a start was recorded. On an ErrorText of "success" an
        // "UpdataMySpotList" event is posted. Callers call finish() right after, so the response
        // is handled while the screen is closing.
        if (onStartTime) {
            String startUrl = ConfigureUtils.getMultiValue(api_data, "spot_star_show_end_live", "");
            startUrl = ConfigureUtils.getUrl(startUrl) + "&topic_id=" + topic_id;
            mDataRequestUtil.request(startUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject != null) {
                            String errorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                            if (TextUtils.equals(errorText, "success")) {
                                EventUtil.getInstance().post(sign, "UpdataMySpotList", null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        }
    }

    private void startPlay() {
        // Shows the blurred placeholder first, then picks the address: the live info's url, else
        // the play stream's hls, then rtmp, then flv, else playUrl.
        showPlayBg();
        try {
            SpotLiveInfo info = spotBean.getSpot_live_infos().get(0);
            if (info != null) {
                if (!Util.isEmpty(info.getUrl())) {
                    mPlayUrl = info.getUrl();
                } else if (info.getPlay_stream() != null) {
                    if (!Util.isEmpty(info.getPlay_stream().getHls())) {
                        mPlayUrl = info.getPlay_stream().getHls();
                    } else if (!Util.isEmpty(info.getPlay_stream().getRtmp())) {
                        mPlayUrl = info.getPlay_stream().getRtmp();
                    } else {
                        mPlayUrl = info.getPlay_stream().getFlv();
                    }
                } else {
                    mPlayUrl = info.getPlayUrl();
                }
            }
        } catch (Exception e) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.xx_live_toast_live_data_error));
        }
        // Playback and the statistics event happen only for an address with a recognised scheme
        // and format; mUrlPlayType is passed to the engine before play.
        if (checkPlayUrl()) {
            mSpotLiveEngine.playtype(mUrlPlayType);
            mSpotLiveEngine.play(mPlayUrl, new TencentLiveCallback() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception error) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.xx_live_record_play_error));
                }
            });
            ThirdStatisticsUtil.onVideoClickAction(mContext, SpotUtil.getThirdStaticBean(spotBean, mPlayUrl));
        }
    }

    /**
     * 播放地址检查
     *
     * @return
     */
    private boolean checkPlayUrl() {
        // An rtmp address always gives type 0. An http or https address gives 2 if it contains
        // ".flv", else 3 for ".m3u8", else 4 for ".mp4" in any letter case; flv is tested first,
        // so an address containing both ".flv" and ".m3u8" gives 2. Any other address returns
        // false.
        boolean result = false;
        if (!Util.isEmpty(mPlayUrl) && mPlayUrl.startsWith("rtmp://")) {
            // The rtmp stream that startPlay takes when there is no hls plays as a live rtmp stream.
            mUrlPlayType = 0;
            result = true;
        } else if (!Util.isEmpty(mPlayUrl) && (mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://"))) {
            if (mPlayUrl.contains(".flv")) {
                mUrlPlayType = 2;
                result = true;
            } else if (mPlayUrl.contains(".m3u8")) {
                mUrlPlayType = 3;
                result = true;
            } else if (mPlayUrl.toLowerCase().contains(".mp4")) {
                mUrlPlayType = 4;
                result = true;
            }
        }
        return result;
    }

    private void showPlayBg() {
        // The background first shows a default drawable; when the room has an index picture it is
        // loaded, blurred off the main thread, and set back on the UI thread. onPlay hides the
        // background and onError shows it again.
        iv_view_play_bg.setVisibility(View.VISIBLE);
        ThemeUtil.setImageResource(mContext, iv_view_play_bg, R.drawable.spot14_host_icon_anchor_375);
        if (spotBean.getIndexPic() != null && !Util.isEmpty(spotBean.getIndexPic().getUrl())) {
            ImageLoaderUtil.loadingImg(mContext, spotBean.getIndexPic().getUrl(), new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(final T t) {
                    final Bitmap bitmap = (Bitmap) t;
                    ThreadPoolUtil.executeCachedThread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 3);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_view_play_bg.setImageBitmap(blurBitmap);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onLoadFailed() {

                }
            });
        }
    }

    private void syncHeartData() {
        // Sends the likes added since the last sync and plays new likes from others. Example:
        // baseline 100, local 103 after three taps, so 3 is sent and the baseline becomes 103; a
        // server total of 130 then gives 27 new hearts, capped at 20, queued 200 ms apart (200 to
        // 4000 ms), and both counters become 130.
        int num = 0;
        if (xin_num_sync != start_xin_number) {
            num = xin_num_sync - start_xin_number;
            start_xin_number = xin_num_sync;
        }
        if (heartSyncUrl == null) {
            heartSyncUrl = ConfigureUtils.getUrl(api_data, "spot_new_heart_sync");
        }
        SpotUtil.getNewHeartSync(mContext, heartSyncUrl, topic_id, num, new SpotNewHeartSyncListener() {
            @Override
            public void spotNewHeartSync(int heartNum) {
                // A total no higher than the local count changes neither counter and plays no
                // hearts.
                if (heartNum > 0) {
                    int number = heartNum - xin_num_sync;
                    if (number > 0) {
                        //每次播放的数值在20以内
                        if (number > 20) {
                            number = 20;
                        }
                        for (int i = 0; i < number; i++) {
                            spotHandler.sendEmptyMessageDelayed(Heart_Add, (i + 1) * 200);
                        }
                        start_xin_number = heartNum;
                        xin_num_sync = heartNum;
                    }
                }
            }
        });
    }

    /**
     * Duration timer and its task, created in setLiveData for broadcasters and cancelled in
     * onDestroy.
     */
    private Timer mBroadcastTimer;
    private BroadcastTimerTask mBroadcastTimerTask;//直播时长计时

    /**
     * Created as a field on the main thread, so every case runs on the UI thread. The looping
     * cases reschedule themselves, which is why callers check hasMessages or remove pending
     * messages before starting a loop; onDestroy removes everything queued.
     */
    @SuppressLint("HandlerLeak")
    private Handler spotHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Every PERIOD_TIME: new gifts (when enabled), new chat messages, a heart sync and
                // a balance refresh in the gift window.
                case GIFT_Heart_TIME://礼物 消息
                    if (open_gift) {
                        getNewGiftData();
                    }
                    getMSGData();
                    syncHeartData();
                    spotHandler.sendEmptyMessageDelayed(GIFT_Heart_TIME, PERIOD_TIME);
                    updateBalance();
                    break;
                case Heart_TIME:
                    live_fl_live_favor.addHeart();
                    spotHandler.sendEmptyMessageDelayed(Heart_TIME, HEART_RATE);
                    break;
                case Heart_Add:
                    if (live_fl_live_favor != null) {
                        live_fl_live_favor.addHeart();
                    }
                    break;
                case REMIND_TIME:
                    // Every 5 seconds, but hints are fetched only on the broadcaster side and only
                    // when no hints are waiting in the queue.
                    if (isOpenLive) {//主播
                        if (rewardInfoList == null || rewardInfoList.size() <= 0) {
                            getHintData();
                        }
                    }
                    spotHandler.sendEmptyMessageDelayed(REMIND_TIME, 5000);
                    break;
                case MSG_ONLINE_NUM:
                    getOnlineInfo();
                    // The online count loop reschedules itself every 30 seconds whether or not the
                    // request succeeds.
                    sendEmptyMessageDelayed(MSG_ONLINE_NUM, PERIOD_TIME_MSG_ONLINE);
                    break;
            }
        }
    };

    public void getMSGData() {
        String url = ConfigureUtils.getUrl(api_data, "comment") + "&topic_id=" + topic_id;
        // The adapter size picks the query: an empty list asks for 20 from offset 0; later polls
        // ask for messages newer than firstNewId, falling back to the offset form when no id is
        // known.
        int offset = mLiveChatAdapter.getItemCount();
        if (offset == 0) {
            url += "&offset=" + offset + "&count=20";
        } else if (!Util.isEmpty(firstNewId)) {
            url += "&last_comment_id=" + firstNewId;
        } else {
            url += "&offset=" + offset + "&count=20";
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @TargetApi(Build.VERSION_CODES.FROYO)
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    messageLists = SpotJsonUtil.getSpot4DetailList(response);
                    // The first message's id is remembered for the next request, and the batch is
                    // inserted from its last element to its first, so element 0 ends up at index 0
                    // and shows at the bottom.
                    if (messageLists != null && messageLists.size() > 0) {
                        firstNewId = messageLists.get(0).getId();
                        for (int i = messageLists.size() - 1; i >= 0; i--) {
                            updateMessage(messageLists.get(i));
                        }
                    }
                }
            }
        }, null);
    }

    private void initListener() {
        // Taps on empty space or on the heart layout either close the chat editor or send a like.
        view_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootViewOnClick();
            }
        });
        live_fl_live_favor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootViewOnClick();
            }
        });
        // These views share one listener that dispatches on the clicked view id. The avatar is
        // registered only for viewers, and setSubscribeData may later replace its listener.
        iv_share.setOnClickListener(mOnClickEffectiveListener);
        iv_live_scale.setOnClickListener(mOnClickEffectiveListener);
        iv_gift.setOnClickListener(mOnClickEffectiveListener);
        view_root.setOnClickListener(mOnClickEffectiveListener);
        iv_live_close.setOnClickListener(mOnClickEffectiveListener);
        iv_scale.setOnClickListener(mOnClickEffectiveListener);
        iv_live_host_tab.setOnClickListener(mOnClickEffectiveListener);
        if (!isOpenLive) {
            iv_anchor_avatar.setOnClickListener(mOnClickEffectiveListener);
        }
        iv_chat.setOnClickListener(mOnClickEffectiveListener);
        tv_control.setOnClickListener(mOnClickEffectiveListener);
        sb_control.setOnSeekBarChangeListener(this);
        chatBottomEditBox.setListener(this);
    }

    /**
     * 点击空白处收起输入框，输入框未显示时点赞
     */
    private void rootViewOnClick() {
        // With the editor open, a tap hides the keyboard and swaps the editor back for the
        // toolbar; otherwise a viewer in a room with comments sends a like.
        if (chatBottomEditBox.getVisibility() == View.VISIBLE) {
            view_bottom_utils.setVisibility(View.VISIBLE);
            chatBottomEditBox.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            if(!isOpenLive&&openComment){
                requestLike();
            }
        }
    }

    //获取主播提醒信息
    private void getHintData() {
        // Asks for broadcaster hints, passing the ids already shown in remind_ids; new hints join
        // the queue and setHintContent shows as many as fit.
        String url = ConfigureUtils.getUrl(api_data, "get_report_message") + "&remind_ids" + "=" + remind_ids + "&topic_id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    ArrayList<SpotHintBean> hintList = SpotJsonUtil.getLiveHintList(response);
                    if (hintList != null && hintList.size() > 0) {
                        for (int i = 0; i < hintList.size(); i++) {
                            rewardInfoList.add(hintList.get(i));
                        }
                        // 展示
                        setHintContent();
                    }
                }
            }
        }, null);
    }

    /**
     * Shows queued hints up to three on screen. Example: 5 queued with 1 shown leaves room for 2,
     * so 2 views are built and the first 2 queue entries removed, leaving 3. The loop then
     * rebuilds the container: the first view's parent is the container, so removeAllViews empties
     * it and each view is re-added in list order.
     */
    private void setHintContent() {
        //当前传过来的数据的个数
        int infosize = rewardInfoList.size();
        //需要添加的个数,当前只显示3个
        int hintSize = 3;
        if (infosize > 0) {
            int viewSize = hintSize - rewardViewList.size();
            if (infosize > viewSize) {
                infosize = viewSize;
            }
            for (int i = 0; i < infosize; i++) {
                addRewardView(rewardInfoList.get(i));
            }
            for (int i = infosize - 1; i >= 0; i--) {
                rewardInfoList.remove(i);
            }
            for (int i = 0; i < rewardViewList.size(); i++) {
                ViewGroup parent = (ViewGroup) rewardViewList.get(i).getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                spot6HostLiveHintView.addView(rewardViewList.get(i));
            }
        }
    }

    /**
     * Builds one hint view without attaching it; callers add it to the container. Swiping is
     * allowed only in portrait, and the text is "name:content" or just the content when there is
     * no name.
     */
    private void addRewardView(final SpotHintBean spotHintBean) {
        final View rewardView = LayoutInflater.from(mContext).inflate(R.layout.spot14_host_live_hint_view, null);
        final SpotRewardSwipeMenuLayout spot6HostLiveHintView = (SpotRewardSwipeMenuLayout) rewardView.findViewById(R.id.spot6_host_live_hint_item);
        final ScrollAlwaysTextView spot6HostLiveHintTv = (ScrollAlwaysTextView) rewardView.findViewById(R.id.spot6_host_live_hint_tv);
        final ImageView spot6HostLiveHintClose = (ImageView) rewardView.findViewById(R.id.spot6_host_live_hint_close);
        if (isHorizontalPush) {
            // 横屏时关闭左滑
            spot6HostLiveHintView.setLeftSwipe(false);
        } else {
            // 竖屏时开启左滑
            spot6HostLiveHintView.setLeftSwipe(true);
        }
        if (Util.isEmpty(spotHintBean.getUser_name())) {
            spot6HostLiveHintTv.setText(spotHintBean.getContent());
        } else {
            spot6HostLiveHintTv.setText(spotHintBean.getUser_name() + ":" + spotHintBean.getContent());
        }
        // Leading and trailing commas make the check match whole ids: with remind_ids "11," the
        // test for id 1 looks for ",1," in ",11," and appends it, giving "11,1,".
        if (!("," + remind_ids).contains("," + spotHintBean.getId() + ",")) {
            remind_ids += spotHintBean.getId() + ",";
        }
        // The view is tagged with the hint id so updataRemidView can find it; a swipe, the close
        // button or the countdown all lead there.
        rewardView.setTag(spotHintBean.getId());
        spot6HostLiveHintView.setOnCloseEndListener(new SpotRewardSwipeMenuLayout.OnCloseEndListener() {
            @Override
            public void onCloseEnd() {
                updataRemidView(rewardView);
            }
        });
        spot6HostLiveHintClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updataRemidView(rewardView);
            }
        });

        // duration is a count of seconds from the hint; a positive value starts a countdown that
        // removes the hint when it ends, stored under the rewardTimer tag so removal can cancel
        // it. Long.parseLong throws on a non-numeric value.
        long duration = 0;
        if (!Util.isEmpty(spotHintBean.getDuration())) {
            duration = Long.parseLong(spotHintBean.getDuration());
        }
        //duration时间后进行删除
        if (duration > 0) {
            CountDownTimer countDownTimer = new CountDownTimer(duration * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    updataRemidView(rewardView);
                }
            }.start();
            rewardView.setTag(R.id.rewardTimer, countDownTimer);
        }
        rewardViewList.add(rewardView);
    }

    /**
     * 提醒内容
     * 修改列表方法
     *
     * @param rewardView
     */
    private void updataRemidView(View rewardView) {
        String rewardId = (String) rewardView.getTag();
        //移除与该提醒对应的视图
        for (int i = 0; i < rewardViewList.size(); i++) {
            String id1 = (String) rewardViewList.get(i).getTag();
            if (TextUtils.equals(rewardId, id1)) {
                final CountDownTimer rewardTimer = (CountDownTimer) rewardViewList.get(i).getTag(R.id.rewardTimer);
                if (rewardTimer != null) {
                    Util.getHandler(mContext).post(new Runnable() {
                        @Override
                        public void run() {
                            rewardTimer.cancel();
                        }
                    });
                }
                if (rewardViewList.size() > 0 && spot6HostLiveHintView != null && spot6HostLiveHintView.getChildCount() > 0) {
                    rewardViewList.remove(i);
                    spot6HostLiveHintView.removeViewAt(i);
                }
            }
        }
        //重新开始加载
        int infosize = rewardInfoList.size();
        int hintSize = 3;
        if (infosize > 0) {
            int viewSize = hintSize - rewardViewList.size();
            if (infosize > viewSize) {
                infosize = viewSize;
            }
            if (infosize > 0) {
                for (int i = 0; i < infosize; i++) {
                    addRewardView(rewardInfoList.get(i));
                }
                for (int i = infosize - 1; i >= 0; i--) {
                    rewardInfoList.remove(i);
                }
                for (int i = hintSize - viewSize; i < rewardViewList.size(); i++) {
                    ViewGroup parent = (ViewGroup) rewardViewList.get(i).getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    spot6HostLiveHintView.addView(rewardViewList.get(i));
                }
            }
        } else {
            getHintData();
        }
    }

    /**
     * 初始化赠送礼物配置类
     */
    private void initGiftByOnlineParams(final boolean initData) {
        // The gift catalogue is fetched once and cached. With initData true this only prefetches;
        // with false the gift window opens once the catalogue is available, posted to the root so
        // it runs after pending layout, and the bottom toolbar slides out.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_get_startshow_gift_list");
        url += "&sort=hotlive";
        if (giftListBeans != null && giftListBeans.size() > 0) {
            if (!initData) {
                currencyType = SpotApiUtils.getCurrenyType(mContext);
                mContentView.findViewById(R.id.view_root).post(new Runnable() {
                    @Override
                    public void run() {
                        mGiftWindow.show(mContentView, giftListBeans);
                        view_bottom_utils.startAnimation(animBottomUtilHide);
                    }
                });
            }
        } else {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    if (ValidateHelper.isValidData(mContext, response, false)) {
                        SpotLiveListGiftBean giftBean = JsonUtil.getJsonBean(response, SpotLiveListGiftBean.class);
                        if (giftBean != null) {
                            if (giftBean.getResult() != null && giftBean.getResult().size() > 0) {
                                giftListBeans = giftBean.getResult();
                            }
                            if (!initData) {
                                currencyType = SpotApiUtils.getCurrenyType(mContext);
                                mContentView.findViewById(R.id.view_root).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mGiftWindow.show(mContentView, giftListBeans);
                                        view_bottom_utils.startAnimation(animBottomUtilHide);
                                    }
                                });

                            }
                        }
                    }
                }
            }, null);
        }
    }

    private void initOther() {
        //初始化送礼物窗口
        mGiftWindow = new SpotLiveGiftWindow(mActivity, isShowRecharge);
        //动画效果
        mSendGiftAnim = new SpotLiveSendGiftAnim(mContext, view_gift_anim, isHorizontalPush);
        mGiftWindow.setOnSendGiftListener(new SpotLiveSendGiftListener() {
            @Override
            public void onLiveSendGift(SpotLiveGiftBean gift, int amount) {
                // The balance string for the current currency is parsed as an int, with an empty
                // value counting as 0; a gift worth more than the balance opens the recharge
                // dialog instead of sending.
                int balance = 0;
                if (!Util.isEmpty(SpotApiUtils.getCurrenyByType(currencyType))) {
                    balance = Integer.parseInt(SpotApiUtils.getCurrenyByType(currencyType));
                }
                if (balance < gift.getGoods_value()) {
                    //余额不足直接弹框提示用户充值
                    SpotUtil.showSpotSendGiftNoMoneyDialog(mContext);
                } else {
                    SendGiftData(gift);
                }
            }
        });
        // When the gift window closes, the toolbar and chat list are shown again and the toolbar
        // slides back in.
        mGiftWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view_bottom_utils.setVisibility(View.VISIBLE);
                rv_chat.setVisibility(View.VISIBLE);
                view_bottom_utils.startAnimation(animBottomUtilShow);
            }
        });
        // Starts with the same filter values OnFunction uses when beauty is turned on, matching
        // isBeauty's initial true.
        mSpotLiveEngine.beautyFilter(0, 7, 3, 3);
        animBottomUtilShow = AnimationUtils.loadAnimation(mContext, R.anim.spot14_anim_bottom_utils_show);
        animBottomUtilHide = AnimationUtils.loadAnimation(mContext, R.anim.spot14_anim_bottom_utils_hide);
        animBottomUtilHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The toolbar is set INVISIBLE once the hide animation ends, so it stops taking taps
            // while the gift window is open.
            @Override
            public void onAnimationEnd(Animation animation) {
                view_bottom_utils.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 赠送新礼物数据
     */
    private void SendGiftData(SpotLiveGiftBean bean) {
        // Posts the gift to the same endpoint that lists gifts, with type, room, title,
        // subscription site id, goods slug when present, value and goods id as form parameters.
        String giftUrl = ConfigureUtils.getUrl(api_data, "tuwenol_get_startshow_gift_list");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", "hotlive");
        params.put("content_id", topic_id);
        params.put("content_title", spotBean.getTitle());
        params.put("content_site_id", site_id);
        if (bean.getScore() != null) {
            params.put("goods_slug", bean.getScore().getSlug());
        }
        params.put("goods_value", bean.getGoods_value());
        params.put("goods_id", bean.getGoods_id());

        mDataRequestUtil.post(giftUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                        String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                        // On success the gift is animated at once and its key recorded in
                        // mineSendData so the next poll skips it, the cost is deducted locally and
                        // the balance shown again, and the 10-second poll is restarted
                        // immediately. Any failure, including a non-numeric goods_value, shows an
                        // error toast.
                        if (ValidateHelper.isHogeValidData(mActivity, data, error_code, false)) {
                            SpotGiftContentBean spotGiftContentBean = SpotJsonUtil.getPlusSpotLiveSendGiftData(data);
                            if (spotGiftContentBean != null) {
                                mineSendData.add(spotGiftContentBean.getSend_user_id() + spotGiftContentBean.getCreate_time());
                                mSendGiftAnim.addGift(spotGiftContentBean);
                                SpotApiUtils.updateCostByType(currencyType, Integer.parseInt(spotGiftContentBean.getGoods_value()));
                                mGiftWindow.updateBalance();
                                if (spotHandler.hasMessages(GIFT_Heart_TIME)) {
                                    spotHandler.removeMessages(GIFT_Heart_TIME);
                                }
                                spotHandler.sendEmptyMessage(GIFT_Heart_TIME);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.xx_live_toast_live_data_error));
                }
            }
        }, null, params);
    }

    /**
     * Toggles playback: a playing engine is paused and false returned, otherwise it resumes and
     * true is returned. With no engine nothing happens and false is returned.
     */
    public boolean changePlayStatus() {
        boolean isPlaying = false;
        if (mSpotLiveEngine != null) {
            if (mSpotLiveEngine.isPlaying()) {
                mSpotLiveEngine.vodPause();
            } else {
                mSpotLiveEngine.resume();
                isPlaying = true;
            }
        }
        return isPlaying;
    }

    /**
     * Single click handler for the shared buttons, dispatching on the view id.
     */
    OnClickEffectiveListener mOnClickEffectiveListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            int id = v.getId();
            if (id == iv_live_close.getId()) {
                backPressed(true);
            } else if (id == iv_share.getId()) {//分享
                if (spotBean != null) {
                    Bundle bundle = new Bundle();
                    StringBuilder titleBuilder = new StringBuilder();
                    // The share title is a live or replay prefix, the room title, a dash, the
                    // subscription name (empty when there is none) and a live room suffix; text,
                    // link and optional image come from the detail.
                    if (spotBean.getTime_status() == 1) {
                        titleBuilder.append("正在直播:");
                    } else {
                        titleBuilder.append("直播回看:");
                    }
                    titleBuilder.append(spotBean.getTitle()).append("—").append(spotBean.getSubscribe() != null ? spotBean.getSubscribe().getName() : "").append("的直播间");
                    bundle.putString("title", titleBuilder.toString());
                    bundle.putString("text", spotBean.getBrief());
                    bundle.putString("url", getShareUrl());
                    if (spotBean.getIndexPic() != null)
                        bundle.putString("imageUrl", spotBean.getIndexPic().getUrl());
                    Go2Util.goToXXShare(mContext, sign, bundle);
                }
            } else if (id == iv_live_scale.getId()) {
                clearScreenScale();
            } else if (id == iv_scale.getId()) {
                showScreenScale();
            } else if (id == iv_gift.getId()) {
                // 点击礼物按钮
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, mContext.getString(R.string.spot_live_gift_login),100);
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            if (!Util.isEmpty(site_id)) {
                                getDetailData(false);
                            }
                            initGiftByOnlineParams(false);
                        }
                    });
                } else {
                    initGiftByOnlineParams(false);
                }
            } else if (id == iv_live_host_tab.getId()) {
                //获取iv_live_host_tab在屏幕上的坐标
                int[] location = new int[2];
                iv_live_host_tab.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                hostFunctionWindow.showAtLocation(v, Gravity.NO_GRAVITY, x - Util.dip2px(37), y - Util.dip2px(187));
                hostFunctionWindow.show();
            } else if (id == tv_control.getId()) {
                // Before the end of a recording the tap toggles pause and resume and updates the
                // tag and icon from the result; after the end it replays mPlayUrl and marks the
                // control as playing.
                if (!playIsEnd) {
                    if (changePlayStatus()) {
                        tv_control.setTag(true);
                        ThemeUtil.setImageResource(tv_control, R.drawable.spot14_tx_live_player_play);
                    } else {
                        tv_control.setTag(false);
                        ThemeUtil.setImageResource(tv_control, R.drawable.spot14_tx_live_player_pause);
                    }
                } else {
                    playIsEnd = false;
                    tv_control.setTag(true);
                    ThemeUtil.setImageResource(tv_control, R.drawable.spot14_tx_live_player_play);
                    mSpotLiveEngine.play(mPlayUrl, new TencentLiveCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception error) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.xx_live_record_play_error));
                        }
                    });
                }
            } else if (id == iv_chat.getId()) {
                // 点击评论按钮
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, R.string.spot_live_login, 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            if (!Util.isEmpty(site_id)) {
                                getDetailData(false);
                            }
                            showChatEditView();
                        }
                    });
                } else {
                    showChatEditView();
                }
            }
        }
    };


    /**
     * Broadcast seconds, incremented on the Timer thread and read on the UI thread through the
     * runOnUiThread post.
     */
    private long mSecond = 0;//用来纪录已直播的时间

    /**
     * Formats seconds as hh:mm:ss with each part padded to two digits, e.g. 3725 gives 1 h, 2 min
     * and 5 s, so "01:02:05"; hours of 100 or more print in full, e.g. 360000 gives "100:00:00".
     */
    public static String formattedTime(long second) {
        long h = second / 3600;//时
        long m = (second % 3600) / 60;//分
        long s = (second % 3600) % 60;//秒
        String hs, ms, ss, formatTime;
        if (h < 10) hs = "0" + h;
        else hs = h + "";

        if (m < 10) ms = "0" + m;
        else ms = m + "";

        if (s < 10) ss = "0" + s;
        else ss = s + "";

        formatTime = hs + ":" + ms + ":" + ss;
        return formatTime;
    }

    /**
     * Runs on the Timer's background thread; only the label update is posted to the UI thread.
     */
    private class BroadcastTimerTask extends TimerTask {

        @Override
        public void run() {
            mSecond++;
            mActivity.runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    // 显示总的直播时间
                    tv_living_time.setText(formattedTime(mSecond));
                }
            });
        }
    }


    //点赞
    private void requestLike() {
        // A like adds a heart at once and bumps the local counter; the server receives it with the
        // next heart sync.
        live_fl_live_favor.addHeart();
        xin_num_sync += 1;
    }

    /**
     * 返回处理，主播端需确认后结束直播
     */
    private void backPressed(boolean needFinish) {
        // A broadcaster must confirm in a dialog, which reports the end of the broadcast before
        // finishing; no dialog is shown once the activity is finishing. A viewer finishes only
        // when needFinish is true, so a left swipe on a replay does nothing for a viewer.
        if (isOpenLive) {
            if (!mActivity.isFinishing()) {
                DialogUtil.showCustomDialog(mContext, "",
                        ResourceUtils.getString(R.string.xx_live_colse_dialog_msg1),
                        ResourceUtils.getString(R.string.xx_live_dialog_submit),
                        new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                onEndTime();
                                finish();
                            }
                        }, true, ResourceUtils.getString(R.string.xx_live_dialog_cancel), null, 0);
            }
        } else if (needFinish) {
            finish();
        }
    }

    private void clearScreenScale() {
        // The slide distance is measured once: from the button's right edge to 12 dp before the
        // screen edge, e.g. 1080 - 36 - 0 - 900 - 96 = 48 px. The button slides right for 200 ms,
        // stays there through fillAfter, then the live overlay hides and the restore button shows.
        if (scale_translate_offset <= 0) {
            scale_translate_offset = (int) (Variable.WIDTH - Util.dip2px(12) - ((View) iv_live_scale.getParent()).getX() - iv_live_scale.getX() - iv_live_scale.getWidth());
        }
        TranslateAnimation ta_go_to_right = new TranslateAnimation(0, scale_translate_offset, 0, 0);
        ta_go_to_right.setDuration(200);
        ta_go_to_right.setFillAfter(true);
        iv_live_scale.startAnimation(ta_go_to_right);

        ta_go_to_right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                inVisibilityScreen();
            }
        });
    }

    /**
     * Whether the start of this broadcast counts as recorded; set by the onStartTime method and
     * checked by onEndTime.
     */
    private boolean onStartTime = false;
    /**
     * -1 means the slide distance has not been measured yet.
     */
    private int scale_translate_offset = -1;

    private void showScreenScale() {
        // If the distance was never measured, the overlay is restored at once; otherwise the
        // restore button slides left by the same distance before the overlay returns.
        if (scale_translate_offset <= 0) {
            visibilityScreen();
        } else {
            TranslateAnimation ta_go_to_original = new TranslateAnimation(0, -scale_translate_offset, 0, 0);
            ta_go_to_original.setDuration(200);
            ta_go_to_original.setFillAfter(true);
            iv_scale.startAnimation(ta_go_to_original);

            ta_go_to_original.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    visibilityScreen();
                }
            });
        }

    }

    private void inVisibilityScreen() {
        view_live.setVisibility(View.GONE);
        iv_scale.setVisibility(View.VISIBLE);
        // Both buttons lose their fill-after animations so each sits at its laid-out position the
        // next time it is shown.
        clearScaleAnimation();
    }

    private void visibilityScreen() {
        iv_scale.setVisibility(View.GONE);
        view_live.setVisibility(View.VISIBLE);
        clearScaleAnimation();
    }

    //清除伸缩动画
    private void clearScaleAnimation() {
        iv_scale.clearAnimation();
        iv_live_scale.clearAnimation();
    }

    @Override
    public void sendMessage(String text) {
        // Closes the editor and keyboard before posting the comment with type "comment" for this
        // room.
        if (chatBottomEditBox.getVisibility() == View.VISIBLE) {
            view_bottom_utils.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            chatBottomEditBox.setVisibility(View.GONE);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", text);
        params.put("topic_id", topic_id);
        params.put("type", "comment");
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment_create");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // On a valid response any server "copywriting" text is shown as a toast, and the
                // 10-second poll restarts immediately so the new comment appears without waiting.
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    try {
                        JSONArray array = new JSONArray(t);
                        JSONObject obj = array.optJSONObject(0);
                        if (obj != null) {
                            String copywriting = JsonUtil.parseJsonBykey(obj, "copywriting");
                            if (!Util.isEmpty(copywriting)) {
                                CustomToast.showToast(mContext, copywriting);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //发送留言之后开始立刻进行获取
                    if (spotHandler.hasMessages(GIFT_Heart_TIME)) {
                        spotHandler.removeMessages(GIFT_Heart_TIME);
                    }
                    spotHandler.sendEmptyMessage(GIFT_Heart_TIME);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
            }
        }, params);
    }

    private String getShareUrl() {
        // Uses the generated share link when a share prefix is configured; otherwise falls back to
        // the detail's content_url, then share_url. Any exception returns whatever link was found
        // so far, possibly "".
        String sharelink = "";
        try {
            if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                sharelink = ShareUtils.getShareLink("spot_host_live", topic_id, null, null);
            }
            if (Util.isEmpty(sharelink)) {
                if (!TextUtils.isEmpty(spotBean.getContent_url())) {
                    sharelink = spotBean.getContent_url();
                } else {
                    sharelink = spotBean.getShare_url();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sharelink;
    }

    private void showChatEditView() {
        // Resets the info bar's margins to 12 dp at the sides and 15 dp at the top before the
        // editor opens.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(host_live_info.getLayoutParams());
        margin.setMargins(Util.dip2px(12), Util.dip2px(15), Util.dip2px(12), margin.height);
        RelativeLayout.LayoutParams chatParams = new RelativeLayout.LayoutParams(margin);
        host_live_info.setLayoutParams(chatParams);
        // Flipping isShowKey makes the layout listener scroll the editor above the keyboard on the
        // next keyboard-open layout; focus is requested 100 ms later, after the editor is visible.
        isShowKey = !isShowKey;
        view_bottom_utils.setVisibility(View.INVISIBLE);
        chatBottomEditBox.setVisibility(View.VISIBLE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                chatBottomEditBox.requestEditFocus();
            }
        }, 100);
    }

    public void updateMessage(Spot4LiveMessageBean msg) {
        // 更新数据源
        messages.add(0, msg);
        mLiveChatAdapter.notifyItemInserted(0);
        // 跳转到第一个条目
        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    //刷新礼物窗口中的余额
    public void updateBalance() {
        if (mGiftWindow != null) {
            mGiftWindow.updateBalance();
        }
    }

    public void showLoading() {
        if (mLoading != null) {
            mLoading.show();
        }
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    /**
     * Push errors share this dialog pattern: confirm restarts recording on the pusher, cancel
     * reports the end of the broadcast and closes the screen.
     */
    public void showDisconnectDialog() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_push_disconnect_remind_title), ResourceUtils.getString(R.string.spot_push_disconnect_remind_message),
                ResourceUtils.getString(R.string.spot_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        // 断网后重新推流
                        spotLivePusher.startRecord();
                    }
                }, ResourceUtils.getString(R.string.spot_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        // 退出直播
                        onEndTime();
                        finish();
                    }
                });
    }

    public void showVideoEncodeDialog() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_push_video_encode_remind_title), ResourceUtils.getString(R.string.spot_push_disconnect_remind_message),
                ResourceUtils.getString(R.string.spot_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        // 视频编码失败后重新推流
                        spotLivePusher.startRecord();
                    }
                }, ResourceUtils.getString(R.string.spot_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        // 退出直播
                        onEndTime();
                        finish();
                    }
                });
    }

    public void showAudioEncodeDialog() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_push_audio_encode_remind_title), ResourceUtils.getString(R.string.spot_push_disconnect_remind_message),
                ResourceUtils.getString(R.string.spot_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        spotLivePusher.startRecord();
                    }
                }, ResourceUtils.getString(R.string.spot_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        // 退出直播
                        onEndTime();
                        finish();
                    }
                });
    }


    @Override
    public void OnFunction(View view, int position) {
        switch (position) {
            case 0://美颜
                if (!isBeauty) {
                    isBeauty = true;
                    mSpotLiveEngine.beautyFilter(0, 7, 3, 3);
                } else {
                    isBeauty = false;
                    mSpotLiveEngine.beautyFilter(1, 0, 0, 0);
                }
                break;
            case 1://切换摄像头
                mSpotLiveEngine.switchCamera();
                break;
            case 2://镜像
                if (!isMirror) {
                    isMirror = true;
                    mSpotLiveEngine.setMirror(true);
                } else {
                    isMirror = false;
                    mSpotLiveEngine.setMirror(false);
                }
                break;
            case 3://静音
                if (!isMute) {
                    isMute = true;
                    mSpotLiveEngine.setMute(isMute);
                } else {
                    isMute = false;
                    mSpotLiveEngine.setMute(isMute);
                }
                break;
        }
    }

    @Override
    public void onPlay(TencentLivePlayInfo playInfo) {
        // The first frame hides the blurred placeholder.
        Util.setVisibility(iv_view_play_bg, View.GONE);
    }

    @Override
    public void onPause(TencentLivePlayInfo playInfo) {

    }

    @Override
    public void onStop(TencentLivePlayInfo playInfo) {

    }

    @Override
    public void onBuffer(TencentLivePlayInfo playInfo) {

    }

    @Override
    public void onUpdateProgress(TencentLivePlayInfo playInfo) {
        // The seek bar takes the duration as max and the position as progress; the label shows the
        // remaining amount formatted as seconds, e.g. 5000 - 1250 = 3750 gives "01:02:30", and a
        // negative remainder shows zeros.
        int duration = playInfo.getDuration();
        int currentPosition = playInfo.getCurrentPosition();
        sb_control.setMax(duration);
        sb_control.setProgress(currentPosition);
        int progress = duration - currentPosition;
        if (progress >= 0) {
            live_view_times.setText(String.format("%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60, (progress % 3600) % 60));
        } else {
            live_view_times.setText("00:00:00");
        }
    }

    @Override
    public void onCompletion(TencentLivePlayInfo playInfo) {
        // Marks playback as ended and stops the engine, so the next tap on the control replays
        // from the start.
        tv_control.setTag(false);
        ThemeUtil.setImageResource(tv_control, R.drawable.spot14_tx_live_player_pause);
        playIsEnd = true;
        mSpotLiveEngine.vodStop();
    }

    @Override
    public void onVideoSizeChange(TencentLivePlayInfo playInfo) {

    }

    @Override
    public void onError(TencentLivePlayInfo playInfo) {
        // A playback error shows the placeholder again and offers a retry through the engine or
        // closing the screen.
        Util.setVisibility(iv_view_play_bg, View.VISIBLE);
        DialogUtil.showCustomDialog(mContext, false,
                ResourceUtils.getString(R.string.spot_live_disconnect_remind_title),
                ResourceUtils.getString(R.string.spot_live_disconnect_remind_message),
                ResourceUtils.getString(R.string.spot_live_disconnect_remind_ok),
                new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        mSpotLiveEngine.tryPaly();
                    }
                }, true, ResourceUtils.getString(R.string.spot_live_disconnect_remind_cancel),
                new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }, 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens once, when the user releases the thumb, to the bar's progress in the
        // units set by onUpdateProgress.
        if (mSpotLiveEngine != null) {
            mSpotLiveEngine.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void doSubscribe() {
        // Uses the subscription site id set in setSubscribeData.
        doRealSubscribe(site_id);
    }

    @Override
    public boolean isSubscribe() {
        return isSubscribe;
    }

    private void setSubscribeData() {
        //订阅的内容为null  获取讲解员的头像以及昵称
        if (spotBean.getSubscribe() == null) {
            Util.setVisibility(spot11_xx_host_subscription_action, View.GONE);
            if (spotBean.getAvatar() != null) {
                ImageLoaderUtil.loadingImg(mContext, spotBean.getAvatar().getUrl(), iv_anchor_avatar, R.drawable.spot14_tx_icon_anchor_40, Util.dip2px(32), Util.dip2px(32));
            }
            Util.setText(tv_anchor_name, spotBean.getUsername());
        } else {
            final SpotSubscribeBean subscribeBean = spotBean.getSubscribe();
            // The subscription's site id is stored for subscribe, gift and login-refresh calls.
            // Its picture and name are used only when both are non-empty; otherwise the bean's
            // avatar and username are shown.
            site_id = subscribeBean.getSite_id();
            if (!TextUtils.isEmpty(subscribeBean.getIndexpic()) && !TextUtils.isEmpty(subscribeBean.getName())) {
                ImageLoaderUtil.loadingImg(mContext, subscribeBean.getIndexpic(), iv_anchor_avatar, R.drawable.spot14_tx_icon_anchor_40, Util.dip2px(32), Util.dip2px(32));
                Util.setText(tv_anchor_name, subscribeBean.getName());
            } else {
                if (spotBean.getAvatar() != null) {
                    ImageLoaderUtil.loadingImg(mContext, spotBean.getAvatar().getUrl(), iv_anchor_avatar, R.drawable.spot14_tx_icon_anchor_40, Util.dip2px(32), Util.dip2px(32));
                }
                Util.setText(tv_anchor_name, spotBean.getUsername());
            }
            Util.setVisibility(spot11_xx_host_subscription_action, View.VISIBLE);
            // Subscription state is true only for is_subscribe "1". The action button and avatar
            // get listeners here; the avatar opens the "harvest" route with the subscription's
            // site id.
            isSubscribe = TextUtils.equals(subscribeBean.getIs_subscribe(), "1");
            setSubscribeActionView(spot11_xx_host_subscription_action);
            spot11_xx_host_subscription_action.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    doRealSubscribe(site_id);
                }
            });
            iv_anchor_avatar.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", subscribeBean.getSite_id());
                    Go2Util.goTo(mContext, Go2Util.join("harvest", "", map), null, null, null);
                }
            });
        }
    }

    private void doRealSubscribe(String siteId) {
        // Passes the current state, site id, sign, class name and action URL; only a success
        // callback changes isSubscribe and redraws the button.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSubsbried", isSubscribe);
        bundle.putString("id", siteId);
        bundle.putString("sign", sign);
        bundle.putString("className", mContext.getClass().getName());
        bundle.putString("baseUrl", ConfigureUtils.getUrl(api_data, "get_subscribe_action"));
        SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
            @Override
            public void startSubscribe(boolean hasLogin) {

            }

            @Override
            public void subscribeSuccess(boolean isSubscribed, String msg) {
                isSubscribe = isSubscribed;
                setSubscribeActionView(spot11_xx_host_subscription_action);
            }

            @Override
            public void subscribeError(boolean isSubscribed, String error) {

            }
        });
    }

    private Drawable subscribeOn;
    private Drawable subscribeOFF;

    private void setSubscribeActionView(TextView target) {
        // Keeps the history list's subscription display in step before redrawing the button.
        historyList.refreshSubscribeStatus();
        setSubscribeActionViewWildly(target);
    }

    public void setSubscribeActionViewWildly(TextView target) {
        // Subscribed shows the first action text in grey on the grey outline; unsubscribed shows
        // the second in the theme color on the theme outline.
        if (isSubscribe) {
            target.setText(ResourceUtils.getString(R.string.spot14_subscribe_action1));
            target.setTextColor(0xffB7B7B7);
            target.setBackground(subscribeOFF);
        } else {
            target.setText(ResourceUtils.getString(R.string.spot14_subscribe_action0));
            target.setTextColor(mainColor);
            target.setBackground(subscribeOn);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The broadcaster tells the engine it is in the foreground. A viewer resumes a live stream
        // always, but a recording only when the control tag says it was playing, so a recording
        // paused by the user stays paused.
        if (isOpenLive){
            if (mSpotLiveEngine != null) {
                mSpotLiveEngine.didEnterForeground();
            }
        }else {
            if (mIsLivePlay){
                if (mSpotLiveEngine != null) {
                    mSpotLiveEngine.resumeLive();
                }
            }else{
                boolean isPlaying = (boolean)tv_control.getTag();
                if (isPlaying){
                    if (mSpotLiveEngine != null){
                        mSpotLiveEngine.resumeLive();
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The broadcaster moves the engine to background mode; a viewer pauses playback.
        if (isOpenLive){
            if (mSpotLiveEngine!= null){
                mSpotLiveEngine.didEnterBackground();
            }
        }else {
            mSpotLiveEngine.livePause();
        }
    }

    @Override
    public void left2Right() {
        // 处理回看时的左右滑动
        if (isReviewType()) {
            backPressed(false);
        } else if (historyList.getVisibility() == View.VISIBLE) {
            hideHistoryLayout();
        }
    }

    @Override
    protected void right2Left() {
        // A right-to-left swipe opens history only when showDetail is on and the panel is not
        // already visible.
        if (historyList.getVisibility() != View.VISIBLE && showDetail) {
            showHistoryList();
        }
    }

    /**
     * History panel, opened and closed by swipes through translationX animations.
     */
    private ModSpotStyle14HistoryLayout historyList;

    public void setSubscribe(boolean subscribe) {
        this.isSubscribe = subscribe;
        setSubscribeActionView(spot11_xx_host_subscription_action);
    }

    public void setSiteId(String siteId) {
        site_id = siteId;
    }

    public void hideHistoryLayout() {
        // Slides the panel out by the screen width over 400 ms and sets it GONE at the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(historyList, "translationX", 0, Variable.WIDTH);
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                historyList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void showHistoryList() {
        // Makes the panel visible as the animation starts, then slides it in from the screen width
        // to 0 over 400 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(historyList, "translationX", Variable.WIDTH, 0);
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                historyList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // The back key goes through backPressed, which asks a broadcaster for confirmation;
            // other keys reach the superclass.
            case KeyEvent.KEYCODE_BACK:
                backPressed(true);
                result = false;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with REQCODE_BALANCE_RECHARGE refreshes the gift window balance.
        switch (requestCode) {
            case REQCODE_BALANCE_RECHARGE:
                updateBalance();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the duration timer, then on the broadcaster side stops pushing and cancels and
        // drops every pending hint countdown, walking from the end of the list so removal does not
        // shift the indexes still to visit.
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
            mBroadcastTimer.cancel();
        }
        if (isOpenLive) {
            if (spotLivePusher != null) {
                spotLivePusher.onStopPush();
                spotLivePusher = null;
            }
            if (rewardViewList != null) {
                for (int i = rewardViewList.size() - 1; i >= 0; i--) {
                    final CountDownTimer rewardTimer = (CountDownTimer) rewardViewList.get(i).getTag(R.id.rewardTimer);
                    if (rewardTimer != null) {
                        Util.getHandler(mContext).post(new Runnable() {
                            @Override
                            public void run() {
                                rewardTimer.cancel();
                            }
                        });
                    }
                    rewardViewList.remove(i);
                }
            }
        }
        // Releases the engine and clears every queued Handler message, ending all polling loops,
        // then unregisters the network receiver and the login listener.
        if (mSpotLiveEngine != null) {
            mSpotLiveEngine.release();
        }
        if (spotHandler != null) {
            spotHandler.removeCallbacksAndMessages(null);
        }
        unregisterNetChangeReceiver();
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /**
     * Reacts only to the connectivity action by scheduling a debounced network check.
     */
    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
                checkNetWork();
            }
        }
    }

    private void registerNetChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        // Registered with priority 1000 on the context for the connectivity action.
        filter.setPriority(1000);
        mNetChangeReceiver = new NetChangeReceiver();
        mContext.registerReceiver(mNetChangeReceiver, filter);
    }

    private void unregisterNetChangeReceiver() {
        // Safe to call more than once: the field is cleared after unregistering and any exception
        // from the receiver call is caught.
        try {
            if (mNetChangeReceiver != null) {
                mContext.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private NetChangeReceiver mNetChangeReceiver;
    protected Handler handler;

    private void checkNetWork() {
        // Each broadcast cancels the pending check and schedules a new one 500 ms later, so a
        // burst of changes leads to a single check.
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(netRunnable);
        handler.postDelayed(netRunnable, 500);
    }

    private Runnable netRunnable = new Runnable() {
        @Override
        public void run() {
            // Offline always shows a network error; a 4G connection shows a data warning unless
            // the IS_USE_4G preference is set.
            Util.NetState state = Util.getNetState(mContext);
            if (state == Util.NetState.OffLine) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_network_error), 0);
            } else if (state == Util.NetState.G4 && !ignoredata) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_video_network_4g_remind), 0);
            }
        }
    };
}
