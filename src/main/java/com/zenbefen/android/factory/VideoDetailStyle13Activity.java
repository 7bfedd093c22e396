/*
 * Video detail screen for the style-13 layout, built on the shared video/audio detail base.
 * getBundleData fills the ids that later steps read: getDetailData uses them to pick a detail
 * source, checkComment copies the third-party ids onto the loaded bean, and onPause reports how
 * long the page was viewed. The start time is taken in initView and turned into an elapsed time
 * only when the activity is finishing. Like and favorite states are drawn with style-13 drawables,
 * and a successful like plays a frame animation and a floating text animation, then sends a
 * statistics event.
 */
package com.zenbefen.android.factory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle13;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;

import org.json.JSONObject;

public class VideoDetailStyle13Activity extends VideoAudioDetailBaseActivity {
    private String rectId, channelTag, infoId, thirdSecId;
    private boolean isFromYouliao;

    /**
     * Holds the start timestamp from initView until onPause, on finishing, replaces it with the
     * elapsed milliseconds and then with whole seconds.
     */
    private long deltaTime;

    /**
     * 点赞-飘落动画
     */
    protected TextView mLikeTipsTv;


    @Override
    protected void getBundleData() {
        // The base extraction runs first, and bundle and contentId below are inherited fields.
        super.getBundleData();
        if (bundle != null){
            isFromYouliao = TextUtils.equals(bundle.getString("from"), "youliao");
            channelTag = bundle.getString("channelTag");
            rectId = bundle.getString("rectId");
            infoId = bundle.getString("infoId");
            thirdSecId = bundle.getString("third_sec_id");
            // When opened from "youliao" without a rectId, contentId is expected to be "rectId|infoId".
            // For example, "12|34" gives rectId "12" and infoId "34". With no "|", both keep the
            // values from the bundle.
            if (isFromYouliao && TextUtils.isEmpty(rectId) && !TextUtils.isEmpty(contentId)){
                String[] strings = contentId.split("\\|");  // ("|" and "+" and "$" and "*" and "." must be escaped for it to be consider part of a regular expression rather than as the special construct)
                // A contentId with no separator gives one element and is ignored here, and
                // segments after the second are dropped, so "1|2|3" gives rectId "1" and infoId
                // "2".
                if (strings.length > 1){
                    rectId = strings[0];
                    infoId = strings[1];
                }
            }
        }
    }

    @Override
    protected int getResId() { return R.layout.vedio_detail_style13; }

    @Override
    protected void initView() {
        super.initView();
        // Points the page assets at the style-11 template folder, the same folder getTemplate
        // names.
        LOCAL_PATH = "file:///android_asset/newstemplate_style11";
        initBaseViews();

        video_back = (ImageView) findViewById(R.id.video_back);
        video_more = (ImageView) findViewById(R.id.video_more);
        video_play_img = (ImageView) findViewById(R.id.video_play_img);
        video_img = (ImageView) findViewById(R.id.video_img);

        mWebView = (SimpleBridgeWebView) findViewById(R.id.webView);
        detailBottomView = (NewsDetailBottomStyle13) findViewById(R.id.detail_bottom_layout);

        mLikeTipsTv = (TextView) findViewById(R.id.like_tips_tv);

        setView();

        // Starts the viewing timer when the views are built, so the time reported in onPause
        // covers the page from creation.
        deltaTime = System.currentTimeMillis();
    }

    @Override
    protected String getTemplate() {
        return "newstemplate_style11/newspage_11.html";
    }

    @Override
    protected void getDetailData() {
        // Detail for youliao items is loaded by thirdSecId rather than contentId; a load error
        // shows the failure view.
        if (isFromYouliao){//调用有聊的详情数据
            HogeNewsFeedUtil.loadNewsDetails(thirdSecId, new INewsFeedsCallBack() {
                @Override
                public void onResponseSuccess(String data) {
                    mNewsDetailPresenter.getNewsFeedsDetailData(data);
                }

                @Override
                public void onResponseError(String msg) {
                    showFailure();
                }
            });
        }else {
            String mUrl;
            // A platformType of "plus" selects the plus detail endpoint. Both branches append
            // "&id=", so the configured URL is expected to carry a query string already.
            if ("plus".equals(platformType)) {
                mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + contentId;
            }else{
                mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + contentId;
            }
            mNewsDetailPresenter.getDetailDataOutDB(mUrl);
        }
    }

    @Override
    protected void checkComment() {
        // Does nothing until a bean has loaded. For youliao items, the third-party ids are set on
        // the bean before the base comment check runs.
        if (bean != null) {
            if (isFromYouliao){
                bean.setThird_id(bundle.getString("third_id"));
                bean.setThird_sec_id(bundle.getString("third_sec_id"));
            }
            super.checkComment();
        }
    }

    @Override
    public void showSuccessPage(JSONObject result, NewsDetailBean detailBean, boolean isHistory) {
        super.showSuccessPage(result, detailBean, isHistory);

        /** 初始点赞状态显示 */
        if ((detailBottomView != null)&&(detailBottomView.getLike() != null)){
            // A liked page shows frame 23, the last frame of the like animation, and an unliked
            // page shows frame 00.
            detailBottomView.getLike().setImageResource(praiseStatus ? R.drawable.newsdetail13_like_23 : R.drawable.newsdetail13_like_00);
        }
    }

    @Override
    protected void onFavorAction(boolean isFavor) {
        super.onFavorAction(isFavor);
        if (isFavor){
            ThemeUtil.setImageResource(detailBottomView.getFavor(), R.drawable.newsdetail13_collected);
        }else{
            ThemeUtil.setImageResource(detailBottomView.getFavor(), R.drawable.newsdetail13_uncollect);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The more button opens sharing and reports statistics code 300027 as a share event.
        video_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsDetailSimpleUtil.goShareActivity(sign, bean, contentId, false, getShareBundle());
                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("视频详情页", "点击更多标识", "", "C01"));
                HGLNewsReport.sendNewsReportByPlat("TRS_statistics",
                        NewsReportDataUtil.getContentDataByCode(mContext, "300027",
                                mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.share)));
            }
        });
    }

    @Override
    protected void onLikeQuickCommentActn(String checkDetail, boolean resultStatus) {
        // An empty user token means no login, so the login screen opens and nothing else happens.
        // The empty success listener means the like is not retried after login.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(ContextUtils.getApplicationContext()).goLogin(sign, getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                }
            });
            return;
        }
        // An already-liked result sets the final frame directly, with no animation or report. The
        // other branch animates and reports.
        if (resultStatus) {
            /** 直接显示已赞状态 */
            ThemeUtil.setImageResource(detailBottomView.getLike(), R.drawable.newsdetail13_like_23);
        } else {
            /** 点赞动画 */
            if (detailBottomView != null && detailBottomView.getLike() != null) {
                ThemeUtil.setImageResource(detailBottomView.getLike(), R.drawable.newsdetail13_animation_like);
                // The cast relies on the animation resource loading as an AnimationDrawable.
                // start() then plays its frames.
                AnimationDrawable anim = (AnimationDrawable) detailBottomView.getLike().getDrawable();
                anim.start();
            }
            /** 飘落字体 */
            if (mLikeTipsTv != null && !TextUtils.isEmpty(checkDetail)) {
                mLikeTipsTv.setText(checkDetail);
                mLikeTipsTv.setVisibility(View.VISIBLE);
                // animator1 bounces the text from 0 to -150 px over 1000 ms. After that, animator2
                // fades it from 1 to 0 over 440 ms while animator3 moves it from -150 to -250 px
                // at the default duration. The view stays VISIBLE, with alpha 0, afterwards.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLikeTipsTv,"translationX",0.0f,-150.0f);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(mLikeTipsTv,"alpha",1.0f,0.0f);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(mLikeTipsTv,"translationX",-150.0f,-250.0f);
                animator1.setInterpolator(new BounceInterpolator());
                animator1.setDuration(1000);
                animator2.setDuration(440);
                AnimatorSet set = new AnimatorSet();
                set.play(animator1).before(animator2);
                set.play(animator2).with(animator3);
                set.start();
            }

            // The like-success event (code A0021) is sent only when a bean exists.
            if(bean!=null){
                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("视频详情页", "点赞成功", "稿件", "C01"));
                HGLNewsReport.sendNewsReportByPlat("TRS_statistics",
                        NewsReportDataUtil.getContentDataByCode(mContext, "A0021",
                                mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.like)));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a real exit reports, and sending the app to the background does not.
        if (isFinishing()){
            if (isFromYouliao && bean != null){
                // For example, a start of 10,000 and an end of 13,500 give 3,500 ms for
                // trackNewsBrowse. That is at least 1000, so integer division gives 3 seconds for
                // the behavior URL.
                deltaTime = System.currentTimeMillis() - deltaTime ;
                HogeNewsFeedUtil.trackNewsBrowse(rectId, infoId, channelTag, bean.getInfoType(), deltaTime, 0);
                // Views under one second send no behavior request.
                if (deltaTime >= 1000){
                    deltaTime = deltaTime / 1000;
                    mDataRequestUtil.request(NewsDetailApiUtil.getBehaviorCreateUrl(this, bean, deltaTime), null, null);
                }

            }//有聊

            // Releases the detail DB reader once the screen is finishing.
            if (mNewsDetailDBReadUtil != null){
                mNewsDetailDBReadUtil.destory();
            }
        }
    }

}
