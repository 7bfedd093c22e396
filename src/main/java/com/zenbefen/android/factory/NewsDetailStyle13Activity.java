/*
 * Shows one news article in a web view with a custom action bar, a bottom like/favour bar and an
 * edge swipe-back gesture. getBundleData reads the extras and getDetailData uses them to pick
 * between a feed loader and the publish detail API. Both paths end in showSuccessPage, which fills
 * the action bar with either the subscription name, state and avatar or the plain source.
 * loadWebData starts a delayed credit task, scrolling fades the action bar title in and out, and
 * the subscribe button and the page's bridge both update the shared isSubscribe state. When the
 * activity is finishing, onPause reports reading time for feed articles and releases the timer.
 */
package com.zenbefen.android.factory;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBridgeUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle13;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivityBase;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivityHelper;
import com.zenbefen.android.factory.views.swipeback.SwipeBackLayout;
import com.zenbefen.android.factory.views.swipeback.SwipeBackUtils;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Swipe-back comes from mHelper, which onCreate creates before super.onCreate; the
 * SwipeBackActivityBase methods at the end delegate to its SwipeBackLayout.
 */
public class NewsDetailStyle13Activity extends NewsDetailSimpleBaseActivity implements SwipeBackActivityBase {
    private static final String TAG = "NewsDetailStyle13Activity";
    private CircleImageView actionBarAvatar;
    private TextView actionBarTitle, actionBarSubscribe;
    private ProgressBar actionBarProgressBar;
    private View actionBarView;
    /**
     * Both flags are read from config in setActionTitle: showTitle gates the scroll fade, and
     * openNightMode decides whether the share menu offers the night-mode switch.
     */
    private boolean showTitle, openNightMode;
    /**
     * isAnimating blocks a new title fade while one is running; isFromYouliao, set in
     * getBundleData, switches the detail source, the comment ids and the exit reporting.
     */
    private boolean isAnimating, isFromYouliao;
    /**
     * These come from the bundle, with the contentId fallback applied to rectId and infoId. They
     * are passed to trackNewsBrowse on exit, and thirdSecId also loads the feed detail.
     */
    private String channelTag, rectId, infoId, thirdSecId;
    /**
     * Holds the start timestamp taken in onCreate; onPause overwrites it with elapsed milliseconds
     * and then with whole seconds.
     */
    private long deltaTime;
    /**
     * Handle of the scheduled credit task; null means none is pending, so loadWebData schedules at
     * most once until onPause releases it.
     */
    private Future<String> mScheduledExecutorService;
    private TextView mCreditTv;
    private ImageView mLoadingIv;
    private SwipeBackActivityHelper mHelper;
    /**
     * Current subscription state shown on actionBarSubscribe and passed to the subscribe flow;
     * isSubscribe(...) is the only method that changes both together.
     */
    boolean isSubscribe = false;

    protected TextView mLikeTipsTv;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        if (bundle != null) {
            // TextUtils.equals accepts null, so a missing "from" extra counts as not from the
            // feed.
            isFromYouliao = TextUtils.equals(bundle.getString("from"), "youliao");
            channelTag = bundle.getString("channelTag");
            rectId = bundle.getString("rectId");
            infoId = bundle.getString("infoId");
            thirdSecId = bundle.getString("third_sec_id");
            // Fallback for feed articles whose bundle lacks rectId: contentId is read as "rect|info",
            // so "12|34" gives rectId "12" and infoId "34". The pipe is escaped because split
            // takes a regex. With fewer than two parts, the bundle values stay.
            if (isFromYouliao && TextUtils.isEmpty(rectId) && !TextUtils.isEmpty(contentId)) {
                String[] strings = contentId.split("\\|");
                if (strings.length > 1) {
                    rectId = strings[0];
                    infoId = strings[1];
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Points at the same asset folder that getTemplate's page lives in.
        LOCAL_PATH = "file:///android_asset/newstemplate_style11";
        getWindow().setBackgroundDrawable(null);
        // The helper exists before super.onCreate, so any findViewById call made during base
        // creation can already fall back to the helper's views.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        super.onCreate(savedInstanceState);
        // Start of the reading-time measurement used in onPause.
        deltaTime = System.currentTimeMillis();
        // Mirrors the night flag; setChangeNightMode keeps it in step when the mode changes later.
        moduleBatteryBar = isNightStyle;
        mBridgeUtil.setCallBackListener(new NewsDetailBridgeUtil.INewsDetailBridge() {
            @Override
            public void next(Object data) {
                // The page reports "1" for subscribed and anything else, null included, as not
                // subscribed. needReqLocal is false, so the state is not echoed back to the page.
                // data must be a String for the cast to succeed.
                isSubscribe(TextUtils.equals("1", (String) data) ? true : false, false, true);
            }

            @Override
            public void showComment(String data) {

            }

            @Override
            public void getSubscribeInfo(String data) {
            }
        });
    }

    @Override
    protected void initModuleData() {
        super.initModuleData();
        // Assigned after super.initModuleData so this value replaces whatever the base set.
        readNewsStyle = 1;
    }

    @Override
    protected void speechPlayFinish(EventBean event) {
        // Only the finish event from "ReadNewsService" clears the played flag and tells the page
        // through readNewsContent('0') that reading stopped; other events are ignored.
        if (EventUtil.isEvent(event, "ReadNewsService", "finsh_state")) {
            mBridgeUtil.isPlayed = false;
            mWebView.loadUrl("javascript:readNewsContent('0')");
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Tries the normal view tree first and asks the swipe-back helper only when that finds
        // nothing. The unchecked cast means the caller's declared type must match the real view.
        View v = super.findViewById(id);
        if (v == null && mHelper != null) {
            v = mHelper.findViewById(id);
        }
        return (T) v;
    }

    @Override
    protected void getDetailData() {
        // Feed articles are loaded by thirdSecId instead of the publish API; an error shows the
        // failure view.
        if (isFromYouliao) {
            HogeNewsFeedUtil.loadNewsDetails(thirdSecId, new INewsFeedsCallBack() {
                @Override
                public void onResponseSuccess(String json) {
                    mNewsDetailPresenter.getNewsFeedsDetailData(json);
                }

                @Override
                public void onResponseError(String error) {
                    showFailure();
                }

            });
        } else {
            String url;
            // The id is appended with "&", so each configured detail URL must already carry a
            // query string; contentId 42 adds "&id=42".
            if ("plus".equals(platformType)) {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + contentId;
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + contentId;
            }
            mNewsDetailPresenter.getDetailDataOutDB(url);
        }
    }

    @Override
    protected void addShareMenu(boolean realAdd) {
        // The share icon is added as menu id 11 when realAdd is false or sharing follows comments;
        // a real add with shareFollowIsComment false adds nothing here.
        if (!realAdd || shareFollowIsComment) {
            ImageView img = new ImageView(mContext);
            img.setPadding(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
            ThemeUtil.setImageResource(mContext, img, R.drawable.share_icon_cc);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25));
            img.setLayoutParams(lp);
            actionBar.addMenu(11, img, false);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.news_detail_layout_style13;
    }

    @Override
    protected String getTemplate() {
        return "newstemplate_style11/newspage_11.html";
    }

    @Override
    protected void initView() {
        initBaseViews();
        mWebView = (SimpleBridgeWebView) findViewById(R.id.webView);
        detailBottomView = (NewsDetailBottomStyle13) findViewById(R.id.detail_bottom_layout);
        audioContainer = (AbsoluteLayout) findViewById(R.id.audio_container);
        mLikeTipsTv = findViewById(R.id.like_tips_tv);
        mCreditTv = findViewById(R.id.tv_credit);
        mLoadingIv = findViewById(R.id.detail_loading_iv);
        // A result of 0 means no such drawable is configured, and the loading view is left as the
        // layout defines it.
        int resid = Util.getConfigDrawable(BaseApplication.getInstance(), "newsdetail11_loading");
        if (resid != 0) {
            ImageLoaderUtil.loadingApngImage(this, mLoadingIv, resid);
        }
        // Runs after every view lookup above, so setView can use them.
        setView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.nav_back_cc);
        initActionTitle();
    }

    private void initActionTitle() {
        actionBarView = getActionBarView();
        // The title view spans Variable.WIDTH minus Util.toDip(90) and the full height (-1 is
        // MATCH_PARENT), centred between the back button and the menu.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH - Util.toDip(90), -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        actionBarView.setLayoutParams(params);
        // Starts invisible; onScrollChanged only fades it in from exactly 0 and out from exactly
        // 1.
        actionBarView.setAlpha(0);
        actionBar.setTitleView(actionBarView);
    }

    @Override
    protected void initActionBarColor() {
        if (isNightStyle) {
            actionBar.setBackgroundResource(R.drawable.night_bg_color);
        } else {
            actionBar.setBackgroundResource(R.drawable.white_drawable);
        }
    }

    @Override
    protected void setChangeNightMode(boolean isNightStyle, boolean changeWeb) {
        super.setChangeNightMode(isNightStyle, changeWeb);
        moduleBatteryBar = isNightStyle;
    }

    private View getActionBarView() {
        // Inflated without a parent, so the XML root's layout params are dropped; initActionTitle
        // sets its own.
        actionBarView = LayoutInflater.from(mContext).inflate(R.layout.newsdetail13_actionbar, null);
        actionBarTitle = (TextView) actionBarView.findViewById(R.id.actionbar_name);
        actionBarAvatar = (CircleImageView) actionBarView.findViewById(R.id.actionbar_avatar);
        actionBarSubscribe = (TextView) actionBarView.findViewById(R.id.actionbar_subscribe);
        actionBarProgressBar = (ProgressBar) actionBarView.findViewById(R.id.actionbar_progress);
        // Text and button drawable use the same colour value, giving a rounded outlined button.
        actionBarSubscribe.setTextColor(0xFFFD5056);
        actionBarSubscribe.setBackground(ShapeUtil.getDrawable(Util.toDip(20), 0, Util.toDip(1), 0xFFFD5056));
        // Avatar and title open the same "harvest" route with the subscription id; before the bean
        // loads, or when the id is empty, a tap does nothing.
        actionBarAvatar.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (bean != null && !TextUtils.isEmpty(bean.getSubscribe_id())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", bean.getSubscribe_id());
                    Go2Util.goTo(mContext, Go2Util.join("harvest", "", map), null, null, null);
                }
            }
        });
        actionBarTitle.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (bean != null && !TextUtils.isEmpty(bean.getSubscribe_id())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", bean.getSubscribe_id());
                    Go2Util.goTo(mContext, Go2Util.join("harvest", "", map), null, null, null);
                }
            }
        });
        // Sends the current state, subscription id, sign and this class name to the subscribe
        // flow. Only a success changes state: the returned value is stored and isSubscribe(...,
        // true, true) pushes it to the page through getNewSubState. Errors and the start callback
        // leave everything as it was.
        actionBarSubscribe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSubsbried", isSubscribe);
                    bundle.putString("id", bean.getSubscribe_id());
                    bundle.putString("sign", sign);
                    bundle.putString("className", mActivity.getClass().getName());
                    bundle.putString("baseUrl", ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "publish/har_to_subscribe", ""));
                    bundle.putBoolean("subscribeNeedSendEvent", true);
                    SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                        @Override
                        public void subscribeSuccess(boolean isSubscribe, String msg) {
                            NewsDetailStyle13Activity.this.isSubscribe = isSubscribe;
                            isSubscribe(NewsDetailStyle13Activity.this.isSubscribe, true, true);
                        }

                        @Override
                        public void subscribeError(boolean isSubscribe, String msg) {

                        }

                        @Override
                        public void startSubscribe(boolean isQuit) {

                        }
                    });
                }
            }
        });
        return actionBarView;
    }

    @Override
    protected void setActionTitle(NewsDetailBean bean) {
        // A missing key falls back to "1" for both this flag and openNightMode below.
        showTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnShouldShowTitle", "1"));
        // 0 is the fallback and means the layout's text size is kept.
        float size = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
        if (size != 0) {
            actionBarTitle.setTextSize(size);
        }
        actionBarTitle.setTextColor(0xFF595959);//#595959
        // Uses the parameter bean, which shadows the field of the same name.
        actionBarTitle.setText(bean.getSubscribe_name());
        openNightMode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/openNightMode", "1"));
    }

    @Override
    protected Bundle getShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCopyLink", true);
        bundle.putBoolean("showCollection", true);
        bundle.putBoolean("showBrightness", true);
        bundle.putBoolean("showNightMode", openNightMode);
        bundle.putBoolean("showFont", true);
        bundle.putBoolean("showNewReport", true);
        bundle.putBoolean("showFuncMenu", true);

        // Title and content are set only when there is a subscription name; otherwise the bundle
        // carries just the menu switches. The field bean must already be loaded.
        if (!TextUtils.isEmpty(bean.getSubscribe_name())) {
            bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(bean.getBrief()));
            bundle.putString("title", bean.getTitle() + Variable.titlePostfix);
        }
        return bundle;
    }

    @Override
    protected Bundle getBottomShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCopyLink", true);
        if (!TextUtils.isEmpty(bean.getSubscribe_name())) {
            bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(bean.getBrief()));
            bundle.putString("title", bean.getTitle() + Variable.titlePostfix);
        }
        return bundle;
    }

    @Override
    public void onScrollChanged(int t, int oldt) {
        // With neither subscription name nor source the title would be empty, so the fade never
        // runs. bean must be non-null by the first scroll event.
        if (TextUtils.isEmpty(bean.getSubscribe_name()) && TextUtils.isEmpty(bean.getSource()))//如果订阅名称为空就不显示title
            return;
        if (showTitle) {
            // Fades in when scrolling down past Util.toDip(100) while hidden. If that threshold is
            // 200 px, oldt 180 and t 220 fade in, and oldt 220 and t 180 fade out in the branch
            // below.
            if (t > oldt && t > Util.toDip(100) && actionBarView.getAlpha() == 0 && !isAnimating) {//向上滚动
                // Set at once rather than in onAnimationStart, so a second scroll event before the
                // animation starts cannot begin another fade.
                isAnimating = true;
                actionBarView.animate().alpha(1).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else if (oldt > t && t < Util.toDip(100) && actionBarView.getAlpha() == 1 && !isAnimating) {//向下滚动
                // setListener replaces the listener of the view's shared property animator, so
                // this listener takes over from the fade-in one.
                actionBarView.animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }

    @Override
    protected void onLikeQuickCommentActn(String comment, boolean isAddPraise) {
        // An existing like shows the static liked frame. A new like plays the frame animation and
        // flies the comment tip out.
        if (isAddPraise) {//点过赞的显示这个图片
            ThemeUtil.setImageResource(detailBottomView.getLike(), R.drawable.newsdetail13_like_23);
        } else {
            if (detailBottomView != null && detailBottomView.getLike() != null) {
                ThemeUtil.setImageResource(detailBottomView.getLike(), R.drawable.newsdetail13_animation_like);
                AnimationDrawable animationDrawable = (AnimationDrawable) detailBottomView.getLike().getDrawable();
                animationDrawable.start();
            }
            if (mLikeTipsTv != null && !TextUtils.isEmpty(comment)) {
                mLikeTipsTv.setText(comment);
                mLikeTipsTv.setVisibility(View.VISIBLE);
                // The tip bounces from 0 to -150 over 1000 ms. Then it fades out over 440 ms while
                // sliding from -150 to -250 at the animator's default duration.
                ObjectAnimator translationXStart = ObjectAnimator.ofFloat(mLikeTipsTv, "translationX", new float[]{0, -150});
                ObjectAnimator translationXEnd = ObjectAnimator.ofFloat(mLikeTipsTv, "translationX", new float[]{-150, -250});
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mLikeTipsTv, "alpha", new float[]{1, 0});
                translationXStart.setInterpolator(new BounceInterpolator());
                translationXStart.setDuration(1000);
                alpha.setDuration(440);
                AnimatorSet animatorSet = new AnimatorSet();
                // before and with chain the steps: bounce first, then fade and second slide
                // together.
                animatorSet.play(translationXStart).before(alpha);
                animatorSet.play(alpha).with(translationXEnd);
                animatorSet.start();
            }
        }
    }

    @Override
    protected void onFavorAction(boolean isFavor) {
        super.onFavorAction(isFavor);
        if (isFavor) {
            ThemeUtil.setImageResource(detailBottomView.getFavor(), R.drawable.newsdetail13_collected);
        } else {
            ThemeUtil.setImageResource(detailBottomView.getFavor(), R.drawable.newsdetail13_uncollect);
        }
    }

    @Override
    protected void onSupport(Boolean isShowPraiseAnim, Boolean isSetImage, String praise) {
        super.onSupport(isShowPraiseAnim, isSetImage, praise);
        // Reports only when the praise animation runs and the image was not merely being set.
        // Module id "vod" picks the video group name; any other id picks the ordinary article
        // group.
        if (bean != null && isShowPraiseAnim && !isSetImage) {
            String groupName;
            String sectionName;
            String sonSectionName = "稿件";

            //分组名称
            if (TextUtils.equals(bean.getModule_id(), "vod")) {
                groupName = "视频详情页";
            } else {
                groupName = "普通稿件详情页";
            }
            //点赞成功
            sectionName = "点赞成功";
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(groupName, sectionName, sonSectionName, "C01"));
            HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "A0021", mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.like)));
        }
    }

    /**
     * Updates the field and the button label together; needReqLocal also tells the page the new
     * state through getNewSubState('1') or getNewSubState('0').
     */
    private void isSubscribe(boolean isSubscribe, boolean needReqLocal, boolean needJump) {
        if (isSubscribe) {
            this.isSubscribe = true;
            actionBarSubscribe.setText(ResourceUtils.getString(R.string.news_detail13_remove_subscribe));
            if (needReqLocal) {
                mWebView.loadUrl("javascript:getNewSubState('1')");
            }
        } else {
            this.isSubscribe = false;
            actionBarSubscribe.setText(ResourceUtils.getString(R.string.news_detail13_add_subscribe));
            if (needReqLocal) {
                mWebView.loadUrl("javascript:getNewSubState('0')");
            }
        }
    }

    @Override
    protected void checkComment() {
        // Feed articles copy their third-party ids from the bundle into the bean before the base
        // comment check runs; with no bean nothing happens.
        if (bean != null) {
            if (isFromYouliao) {
                bean.setThird_id(bundle.getString("third_id"));
                bean.setThird_sec_id(bundle.getString("third_sec_id"));
            }

            super.checkComment();
        }
    }

    @Override
    public void showSuccessPage(JSONObject jsonObject, NewsDetailBean bean, boolean isNet) {
        super.showSuccessPage(jsonObject, bean, isNet);
        // Content has arrived, so the request layout and loading image are hidden.
        mRequestLayout.setVisibility(View.GONE);
        ResourceUtils.setVisibility(mLoadingIv, View.GONE);
        // The subscription name takes priority: it sets the title, the follow state (is_subscribe
        // "1" means followed) and the avatar. With only a source, the subscribe button is hidden
        // and the source is shown. With neither, the title stays as it was.
        if (!TextUtils.isEmpty(bean.getSubscribe_name())) {//如果订阅名称为空就不显示title
            actionBarTitle.setText(bean.getSubscribe_name());
            isSubscribe(TextUtils.equals(bean.getIs_subscribe(), "1"), false, false);
            ImageLoaderUtil.loadingImg(mContext, bean.getSubscribe_avatar(), actionBarAvatar, ImageLoaderUtil.default_avatar, Util.toDip(21), Util.toDip(21));
        } else if (!TextUtils.isEmpty(bean.getSource())) {
            Util.setVisibility(actionBarSubscribe, View.GONE);
            actionBarTitle.setText(bean.getSource());
        }
        if (detailBottomView != null && detailBottomView.getLike() != null) {
            // The like icon starts from praiseStatus: the last frame when liked, the first frame
            // otherwise.
            detailBottomView.getLike().setImageResource(praiseStatus ? R.drawable.newsdetail13_like_23 : R.drawable.newsdetail13_like_00);
        }
    }

    @Override
    public void loadWebData(String data) {
        super.loadWebData(data);
        // The config value is in seconds and is multiplied to milliseconds, so "30" schedules the
        // credit after 30000 ms.
        int watchNewsTime = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/watchNewsTime", ""));
        // The null check keeps repeated page loads from scheduling the credit task again.
        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = ThreadPoolUtil.executeScheduledThread(new MyTimeTask(mContext), watchNewsTime * 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs only when the activity is finishing; a pause that only sends it to the background
        // reports nothing and keeps the timer.
        if (bean != null && isFinishing()) {
            if (isFromYouliao) {
                // Elapsed milliseconds: started at 10000 and paused at 25500 gives 15500, which
                // trackNewsBrowse receives as is.
                this.deltaTime = System.currentTimeMillis() - this.deltaTime;
                HogeNewsFeedUtil.trackNewsBrowse(rectId, infoId, channelTag, bean.getInfoType(), deltaTime, 0.0);

                // A visit shorter than one second skips the behaviour request. The cleanup below
                // still runs for that visit.
                if (this.deltaTime >= 1000) {
                    // Integer division to seconds, so 15500 ms becomes 15 for the behaviour URL.
                    this.deltaTime = this.deltaTime / 1000;
                    //添加行为统计
                    mDataRequestUtil.request(NewsDetailApiUtil.getBehaviorCreateUrl(this, bean, this.deltaTime), null, null);
                }
            }

            // Releases the scheduled credit task and clears the handle, so a later loadWebData
            // could schedule again.
            if (mScheduledExecutorService != null) {
                ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
                mScheduledExecutorService = null;
            }
            if (mNewsDetailDBReadUtil != null) {
                mNewsDetailDBReadUtil.destory();
            }
        }
    }

    /**
     * Runs on a pool thread and switches to the UI thread because the credit call updates
     * mCreditTv. The context must be an Activity for the cast to succeed.
     */
    private class MyTimeTask implements Runnable {
        private Context context;

        private MyTimeTask(Context context) {
            this.context = context;
        }

        public void run() {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    // Grants the "watch_news" credit for the current contentId, showing the result
                    // in mCreditTv.
                    CCMemberCreditUtil.creditOprationWithParam("watch_news", contentId, mCreditTv);
                    LogUtil.i(TAG, "add credit");
                }
            });
        }
    }

    @Override
    protected void left2Right() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper's post-create step runs after the base one, and the swipe can then start
        // within 20 dip of the edge.
        mHelper.onPostCreate();
        mHelper.getSwipeBackLayout().setEdgeSize(Util.dip2px(20));
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first, then the layout animates the activity out.
        SwipeBackUtils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
