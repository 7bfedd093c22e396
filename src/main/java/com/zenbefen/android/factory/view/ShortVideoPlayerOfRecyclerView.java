/*
 * Floats one video player over a RecyclerView list and keeps it lined up with the item being
 * played. initVideoView creates the player, and setParams then adds it to the container. Every
 * move and orientation method reads that container, so setParams has to run first. A click
 * measures the item's screen offset from the container and stores it as mOriginalHeight and
 * mCurrentPlayAreaX. The scroll and header-drag listeners then add their running deltas to that
 * baseline. Orientation changes resize the container to full screen or back to the stored size and
 * position, and post tab and play events keyed by sign.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * 短视频播放器
 */

public class ShortVideoPlayerOfRecyclerView implements IShortVideoPlayerOfRecyclerView {
    private Context mContext;
    private ViewGroup mVideoFloatContainer;
    private View mCurrentPlayArea;
    /**
     * Screen x of the clicked item, applied as translationX on click and again when portrait is
     * restored without comments.
     */
    private int mCurrentPlayAreaX;
    /**
     * Last translationY set by startMoveFloatContainer, which moveFloatContainer shifts step by
     * step.
     */
    private float mCurrentY;
    /**
     * Offset from the baseline, supplied by the scroll or header listener and added to
     * mOriginalHeight on non-click moves.
     */
    private float mMoveDeltaY;
    private int videoWidth;
    private int videoHeight;
    /**
     * Baseline translationY of the container, a vertical offset rather than a height, set on
     * click, after header moves and when scrolling goes idle.
     */
    private float mOriginalHeight;
    private String sign;
    private VideoPlayerBase mVideoPlayer;
    /**
     * When true, restoring portrait hides the close and back buttons instead of showing the close
     * button.
     */
    private boolean hideAll;
    private SystemBarTintManager tintManager;
    private Map<String, String> module_data;

    /**
     * Each header move takes the current translationY as the new baseline and adds deltaY, so
     * deltas build up: a translation of 300 with deltaY 20 becomes 320, and the next call starts
     * from 320.
     */
    private RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
            mOriginalHeight = mVideoFloatContainer.getTranslationY();
            mMoveDeltaY = deltaY;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onStateFinish() {

        }
    };

    /**
     * Every callback is empty, so these player actions do nothing in this class.
     */
    private VideoPlayListener videoPlayListener = new VideoPlayListener() {

        @Override
        public void back() {

        }

        @Override
        public void fullScreen() {

        }

        @Override
        public void comment() {

        }

        @Override
        public void share() {

        }

        @Override
        public void finish() {

        }

        @Override
        public void loadVideoUrl(String url) {

        }
    };

    @Override
    public void initVideoView(Context mContext, Map<String, String> module_data, int width, int height) {
        this.mContext = mContext;
        this.module_data = module_data;
        this.videoHeight = height;
        this.videoWidth = width;
        mVideoPlayer = VideoPlayer.createVideoPlayer(mContext, false);
        mVideoPlayer.setFixSize(width, height);
        mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"), module_data, width, height, Variable.WIDTH).setOnVideoPlayListener(videoPlayListener).onOrientationPortrait();
        // When playback completes the screen is forced back to portrait, which casts mContext to
        // Activity, so the context must be an Activity.
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mVideoPlayer.showVideoCloseBtn();
    }

    public void hideCloseBackBtn(boolean hideAll) {
        this.hideAll = hideAll;
        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        }
    }

    /**
     * @param view    点击item时触发的view，如果滑动show出小窗，传null
     */
    @Override
    public void startMoveFloatContainer(View view, boolean isClick) {
        // If the container is not visible, the call leaves all position state unchanged.
        if (mVideoFloatContainer.getVisibility() == View.VISIBLE) {
            float moveY = 0;
            if (isClick) {
                ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
                int[] location = new int[2];
                int[] location2 = new int[2];
                mCurrentPlayArea = view;
                mCurrentPlayArea.getLocationOnScreen(location);
                mVideoFloatContainer.getLocationOnScreen(location2);
                // The item's top minus the container's top becomes the click baseline, for example
                // 500 - 200 = 300.
                moveY = location[1] - location2[1];
                mOriginalHeight = moveY;
                mCurrentPlayAreaX = location[0];
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
            } else {
                // For non-click moves the final y is baseline plus delta, for example 300 + (-120)
                // = 180 after scrolling 120 pixels.
                moveY = mMoveDeltaY;
            }
            // A click adds nothing here because moveY already equals the baseline.
            moveY += isClick ? 0 : mOriginalHeight;
            mCurrentY = moveY;
            ViewAnimator.putOn(mVideoFloatContainer).translationY(moveY);
        }
    }

    @Override
    public void moveFloatContainer(int deltaY) {
        // Relative to the last applied y, so it depends on startMoveFloatContainer having set
        // mCurrentY first.
        mCurrentY += deltaY;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    @Override
    public VideoPlayerBase getVideoPlayer() {
        return mVideoPlayer;
    }

    public float getmOriginalHeight() {
        return mOriginalHeight;
    }

    public int getmCurrentPlayAreaX() {
        return mCurrentPlayAreaX;
    }

    @Override
    public void onStop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
    }

    @Override
    public void onResume() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The null check makes a repeated onDestroy a no-op, and nulling the player makes the
        // guarded lifecycle calls skip it afterwards.
        if (mVideoPlayer != null) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
            // Removes the player view that setParams added.
            mVideoFloatContainer.removeAllViews();
        }
    }

    @Override
    public void setParams(ViewGroup mContainer, LinearLayoutManager mLayoutManager) {
        mVideoFloatContainer = mContainer;
        // Adds the player built in initVideoView, so initVideoView must be called before this.
        mContainer.addView(mVideoPlayer);
    }

    @Override
    public void setFragmentParent(SystemBarTintManager tintManager, View rootView) {
        // Kept so updatePortraitVideo can recolour the status bar.
        this.tintManager = tintManager;
    }

    @Override
    public void setPlayInfo(ListVideoBean videoData, String sign) {
        // Stored as the key for the events posted on orientation changes.
        this.sign = sign;
        PlayBean bean = new PlayBean();
        bean.setM3u8(videoData.getUrl());
        bean.setTitle(videoData.getTitle());
        bean.setVertical(videoData.getIsVertical());
        mVideoPlayer.setPlayBean(bean);

    }

    @Override
    public void showLoading() {
        mVideoPlayer.showLoading();
    }

    /**
     * Empty, because the overload that takes isComment does the work.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onConfigurationChanged(Configuration newConfig, boolean isComment) {
        // Any orientation other than portrait is handled as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 开启竖屏
            updatePortraitVideo(isComment);
        } else {// 开启横屏
            updateLandScapeVideo();
        }
    }

    /**
     * Fills the screen in portrait, WIDTH by HEIGHT, at the top-left corner, posting the same
     * value 2 as landscape, while portrait restore posts 1.
     */
    public void updateVericalFull() {
        ViewGroup.LayoutParams layoutParams = mVideoFloatContainer.getLayoutParams();
        // The tab-hiding event is posted only when ConfigureUtils does not treat sign as a
        // more-module.
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        layoutParams.width = Variable.WIDTH;
        layoutParams.height = Variable.HEIGHT;
        mVideoPlayer.onOrientationPortraitFull();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();

    }

    private void updateLandScapeVideo() {
        ViewGroup.LayoutParams layoutParams = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        // Width and height are swapped compared with vertical full screen, so the container takes
        // the screen's long side horizontally.
        layoutParams.height = Variable.WIDTH;
        layoutParams.width = Variable.HEIGHT;
        mVideoPlayer.onOrientationLandscape();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void updatePortraitVideo(boolean isComment) {
        ViewGroup.LayoutParams layoutParams = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 1);
        // Status bar colour comes from config under "attrs/statusbar_color", falling back to
        // black.
        SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
        // Restores the size passed to initVideoView.
        layoutParams.height = videoHeight;
        layoutParams.width = videoWidth;
        mVideoPlayer.onOrientationPortrait();
        // With comments open the player is pinned at the top-left, otherwise it goes back to the
        // clicked item's x and the baseline y.
        if (isComment) {
            ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        } else {
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
            ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
        }
        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        } else {
            mVideoPlayer.showVideoCloseBtn();
        }
    }

    /**
     * Lets the owner forward RecyclerView scroll callbacks into the floating player.
     */
    public interface IListScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * totalDy sums dy since the last idle state: a baseline of 300 scrolled by 50 then 30 gives
     * totalDy 80 and a translation of 220.
     */
    private IListScrollListener scrollListener = new IListScrollListener() {
        int totalDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When scrolling stops, the current position becomes the new baseline and the sum
                // restarts at zero, so the next scroll is measured from here.
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            totalDy += dy;
            mMoveDeltaY = -(totalDy);
            startMoveFloatContainer(null, false);
        }
    };

    @Override
    public IListScrollListener getScrollListener() {
        return scrollListener;
    }

}
