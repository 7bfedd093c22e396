package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.NewsVideoFloatingHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import org.json.JSONObject;

/**
 * The base of the video detail pages: the article page with the item's video (video_url) above
 * it, its cover (indexpic) and a play button. A tap on play plays the video in the player; while
 * it plays and the page scrolls the video out of sight, the video floats over the page
 * (NewsVideoFloatingHelper), and goes back when the page scrolls up again.
 */
public abstract class VideoAudioDetailBaseActivity extends NewsDetailSimpleBaseActivity {
    protected ImageView video_back, video_more, video_play_img, video_img;
    protected RelativeLayout videoLayout;
    protected VideoPlayerBase videoPlayer;
    protected NewsVideoFloatingHelper floatingHelper = new NewsVideoFloatingHelper();

    @Override
    protected void initView() {
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
    }

    /** The video's own back and more buttons stand in for the title bar. */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        video_play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    @Override
    public void showSuccessPage(JSONObject result, NewsDetailBean detailBean, boolean isHistory) {
        super.showSuccessPage(result, detailBean, isHistory);
        ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexpic(), video_img);
    }

    /** Plays the item's video in the player over the cover. */
    protected void play() {
        if (bean == null || TextUtils.isEmpty(bean.getVideo_url())) {
            return;
        }
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayerBase(this);
        }
        if (videoPlayer.getParent() == null) {
            videoLayout.addView(videoPlayer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        video_play_img.setVisibility(View.GONE);
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(bean.getVideo_url());
        playBean.setTitle(bean.getTitle());
        videoPlayer.setPlayBean(playBean);
    }

    /** Scrolled past the video's place: the video floats; scrolled back: it returns. */
    @Override
    public void onScrollChanged(int t, int oldt) {
        if (videoPlayer == null) {
            return;
        }
        if (t > videoLayout.getHeight() && !floatingHelper.isShown() && videoPlayer.getParent() == videoLayout) {
            floatingHelper.show((ViewGroup) findViewById(android.R.id.content), this, videoPlayer);
        } else if (t <= videoLayout.getHeight() && floatingHelper.isShown()) {
            floatingHelper.hide();
            videoLayout.addView(videoPlayer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }
}
