/*
 * Photo-gallery detail screen that keeps the base detail flow but switches data sources when the
 * bundle's "from" value is "youliao". For those items it loads the detail through the news-feed
 * utility keyed by thirdSecId, fetches related items from a separate configured endpoint, copies
 * third-party ids onto the bean before the comment check, and reports browse time and read ratio
 * when the screen finishes. The fields set in initModuleData are read by initView, getDetailData,
 * getRelateData, checkComment and onPause. The remaining overrides only adjust share bundles, the
 * action-bar menu, brief-panel heights and the like/favorite icons and animations.
 */
package com.zenbefen.android.factory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

/**
 * 大图deatil style13
 */
public class PhotosDetailStyle13Activity extends PhotosDetailSimpleBaseActivity {

    private boolean isFromYouliao;

    private TextView photo_pager_tip;

    private TextView mLikeTipsTv;

    private String tujiOpinionTip;

    //友聊相关
    private String rectId,infoId,thirdSecId;

    private long deltaTime;

    private boolean module_share_pic;

    @Override
    protected void initModuleData() {
        super.initModuleData();
        // 记录开始浏览时间
        deltaTime = System.currentTimeMillis();
        if(bundle!=null) {
            isFromYouliao = TextUtils.equals(bundle.getString("from"), "youliao");
            channelTag = bundle.getString("channelTag");
            rectId = bundle.getString("rectId");
            infoId = bundle.getString("infoId");
            thirdSecId = bundle.getString("third_sec_id");
            // For youliao items with no rectId, contentId is split on a literal "|" (escaped because
            // split takes a regex), so "a|b" gives rectId "a" and infoId "b"; with fewer than two
            // parts both keep their bundle values.
            if (isFromYouliao && TextUtils.isEmpty(rectId) && !TextUtils.isEmpty(contentId)) {
                String[] strings = contentId.split("\\|");
                if (strings.length > 1) {
                    rectId = strings[0];
                    infoId = strings[1];
                }
            }
            // With a null bundle this stays false, so initView never looks up the share-image
            // layout.
            module_share_pic = ConvertUtils.toBoolean(bundle.getString("hasSharePic"));
        }
        // The fallback is "0", which is non-empty, so setCurrentData shows the tip for subscribed
        // items whenever the key is absent.
        tujiOpinionTip = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tujiOpinionTip", "0");
    }

    @Override
    protected int getResId() {
        return R.layout.photo_detail_style13;
    }

    @Override
    protected void initView() {
        // mShareImgLayout is assigned only when the share-picture flag is set, and this happens
        // before super.initView runs.
        if (module_share_pic) {
            mShareImgLayout = ((LinearLayout) findViewById(R.id.share_img_layout));
        }
        super.initView();
        photo_pager_tip = (TextView)findViewById(R.id.photo_pager_tip);
        mLikeTipsTv = (TextView) findViewById(R.id.like_tips_tv);
    }

    @Override
    protected void getRelateData() {
        // The query pieces all start with "&", so the configured publish/youliao_relate URL is
        // relied on to already contain a query string.
        if(isFromYouliao && bean!=null) {
            StringBuilder url = new StringBuilder();
            url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/youliao_relate"));
            url.append("&infoType=") .append(bean.getInfoType())
                    .append("&infoId=") .append(bean.getInfoId())
                    .append("&platform=") .append("1")
                    .append("&deviceId=") .append(HogeNewsFeedUtil.getUniqueIDImp(mActivity));
            mNewsDetailPresenter.getPhotoRelateData(url.toString());
        }else{
            super.getRelateData();
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The action bar shows no title.
        actionBar.setTitle("");
    }

    @Override
    protected Bundle getShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCopyLink", true);
        bundle.putBoolean("showCollection",true);
        bundle.putBoolean("showNewReport",true);
        bundle.putBoolean("showFuncMenu",true);

        final String newReportLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", "");
        // The report-link fields are added only when the config gives a non-empty link, and they
        // read bean, so bean must be non-null on this path.
        if (!TextUtils.isEmpty(newReportLink)) {
            bundle.putString("app_uniqueid", bean.getBundle_id());
            bundle.putString("mod_uniqueid", bean.getModule_id());
            bundle.putString("content_id", bean.getContent_fromid());
            bundle.putString("newReportLink", newReportLink);
        }
        return bundle;
    }

    @Override
    protected Bundle getBottomShareBundle() {
        Bundle share_bundle = new Bundle();
        share_bundle.putBoolean("showCopyLink", true);
        return share_bundle;
    }

    @Override
    protected void getDetailData() {
        // For youliao items the feed utility's success payload goes straight to the presenter, and
        // any error shows the failure page.
        if(isFromYouliao) {
            HogeNewsFeedUtil.loadNewsDetails(thirdSecId, new INewsFeedsCallBack() {
                @Override
                public void onResponseSuccess(String feeds) {
                    mNewsDetailPresenter.getNewsFeedsPhotoDetailData(feeds);
                }

                @Override
                public void onResponseError(String error) {
                    showFailure();
                }
            });
        }else{
            super.getDetailData();
        }
    }

    @Override
    protected void addShareMenu(boolean realAdd) {
        // When shareFollowIsComment is true the menu is added only on a call with realAdd set;
        // otherwise it is added on every call, under menu id 11.
        if (!shareFollowIsComment || realAdd) {
            mRightMenuImg = new ImageView(mContext);
            mRightMenuImg.setPadding(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
            ThemeUtil.setImageResource(mContext,mRightMenuImg, R.drawable.newsdetail13_tuji_more);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25));
            mRightMenuImg.setLayoutParams(lp);
            actionBar.addMenu(11, mRightMenuImg, false);
        }
    }

    @Override
    protected int getBriefHeight() {
        // Uses one line more than the text has, plus 50dp and the bottom inset, with 5dp when
        // bottomLayout is 0; for example, 3 lines of 40px give 160px + dip(50) + inset.
        int line = mBrief.getLineCount() + 1;
        int lineHeight = mBrief.getLineHeight();
        int briefHeight = lineHeight * line;
        briefHeight = briefHeight + Util.toDip(50);
        briefHeight = briefHeight + (bottomLayout == 0 ? Util.toDip(5) : bottomLayout);
        return briefHeight;
    }

    @Override
    protected int getBriefDefaultHeight() {
        // The collapsed default always reserves four lines, with the same 50dp and bottom inset as
        // getBriefHeight.
        int briefHeight = mBrief.getLineHeight() * 4;
        briefHeight = briefHeight + Util.toDip(50);
        briefHeight = briefHeight + (bottomLayout == 0 ? Util.toDip(5) : bottomLayout);
        return briefHeight;
    }

    @Override
    protected void setCurrentData(int index) {
        super.setCurrentData(index);
        // Shows the total as "/ N", where N is the number of images in the bean.
        mIndexTotal.setText("/ " + bean.getImgs().size());
        // The tip is only made visible here and is never hidden again in this class.
        if(!TextUtils.isEmpty(tujiOpinionTip) && !TextUtils.isEmpty(bean.getSubscribe_id())) {
            photo_pager_tip.setVisibility(View.VISIBLE);
            photo_pager_tip.setText(tujiOpinionTip);
        }
    }

    @Override
    public void showSuccessPage(PhotosBean bean, boolean isNet) {
        super.showSuccessPage(bean, isNet);
        // Sends a "watch_news" credit operation on every call, including when the page is shown
        // again.
        CCMemberCreditUtil.creditOpration("watch_news", null);
        if (detailBottomView != null && detailBottomView.getLike() != null) {
            // The like icon is set from praiseStatus so it matches the bean that was just shown.
            detailBottomView.getLike().setImageResource(praiseStatus ? R.drawable.newsdetail13_like_23 : R.drawable.newsdetail13_like_00);
        }
    }

    @Override
    protected void checkComment() {
        if(bean!=null) {
            // With a null bean the base check is skipped entirely; youliao ids come from the
            // bundle, not from contentId.
            if (isFromYouliao) {
                bean.setThird_id(bundle.getString("third_id"));
                bean.setThird_sec_id(bundle.getString("third_sec_id"));
            }
            super.checkComment();
        }
    }

    @Override
    protected void onLikeQuickCommentActn(String msg, boolean isPraise) {
        // True sets the static liked icon; false plays the like animation, floats the message and
        // sends the like statistics.
        if (isPraise) {
            ThemeUtil.setImageResource(detailBottomView.getLike() ,R.drawable.newsdetail13_like_23);
        } else {
            if (detailBottomView != null && detailBottomView.getLike() != null) {
                //点赞动画
                ThemeUtil.setImageResource(detailBottomView.getLike() ,R.drawable.newsdetail13_animation_like);
                // The cast expects the drawable just set to be a frame animation.
                AnimationDrawable animationDrawable = (AnimationDrawable) detailBottomView.getLike().getDrawable();
                animationDrawable.start();
            }

            if (mLikeTipsTv != null && !TextUtils.isEmpty(msg)) {
                mLikeTipsTv.setText(msg);
                mLikeTipsTv.setVisibility(View.VISIBLE);

                // The tip slides 150px left with a bounce for 1000ms, then fades over 440ms while
                // moving another 100px using the default animator duration.
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mLikeTipsTv, "translationX",0f, -150f);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mLikeTipsTv, "alpha", 1f, 0f);
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mLikeTipsTv, "translationX",-150f, -250f);

                objectAnimator1.setInterpolator(new BounceInterpolator());
                objectAnimator1.setDuration(1000) ;
                objectAnimator2.setDuration(440) ;
                AnimatorSet animatorSet = new AnimatorSet() ;
                animatorSet.play(objectAnimator1).before(objectAnimator2) ;
                animatorSet.play(objectAnimator2).with(objectAnimator3);
                animatorSet.start();
            }

            if (bean != null) {
                //点赞统计
                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页","点赞成功", "稿件","C01")) ;
                HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "A0021", mNewsDetailSimpleUtil.getPhotosBean(bean), String.valueOf(StatsEventType.like)));
            }
        }
    }

    @Override
    protected void onFavorAction(boolean add) {
        if (add) {
            ThemeUtil.setImageResource(detailBottomView.getFavor(),R.drawable.newsdetail13_collected) ;
        } else {
            ThemeUtil.setImageResource(detailBottomView.getFavor(),R.drawable.newsdetail13_tuji_uncollect);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports only when the activity is finishing, so ordinary pauses such as switching apps
        // send nothing.
        if(isFinishing()) {
            if (isFromYouliao && bean != null) {
                // Turns the stored start time into elapsed milliseconds.
                deltaTime = System.currentTimeMillis() - deltaTime;
                double read = 0.0;
                // size 0 leaves read at 0.0 and avoids dividing by zero.
                if (size > 0) {
                    read = watchedCount * 1.0 / size;
                }
                // The ratio is capped at 1.0; for example, 5 watched of 4 gives 1.25, which is
                // sent as 1.0.
                HogeNewsFeedUtil.trackNewsBrowse(rectId,infoId,channelTag,bean.getInfoType(),deltaTime, read > 1.0 ? 1.0 : read);

                // Only visits of at least one second create a behavior record, and integer
                // division truncates, so 2500ms is sent as 2.
                if (deltaTime >= 1000) {
                    deltaTime = deltaTime / 1000;
                    mDataRequestUtil.request(NewsDetailApiUtil.getBehaviorCreateUrl(this, bean, deltaTime), null, null) ;
                }

            }
        }
    }
}
