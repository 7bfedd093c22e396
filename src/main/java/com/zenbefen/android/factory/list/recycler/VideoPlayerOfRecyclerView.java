package com.zenbefen.android.factory.list.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.VideoPlayer;

import java.util.Map;

/**
 * Plays a list row's video in a container over the list, at the row's cover, and moves it with the
 * list's scrolling; the video stops when its row leaves the screen.
 */
public class VideoPlayerOfRecyclerView {
    public interface IListScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    private VideoPlayer videoPlayer;
    private ViewGroup container;
    private LinearLayoutManager layoutManager;
    private ListVideoBean playBean;
    private View cover;

    public void initVideoView(Context context, Map<String, String> module_data, int width, int height) {
        videoPlayer = new VideoPlayer(context);
        videoPlayer.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void setParams(ViewGroup container, LinearLayoutManager layoutManager) {
        this.container = container;
        this.layoutManager = layoutManager;
    }

    /** The page's status bar tint and root; the player covers the root in full screen. */
    public void setFragmentParent(Object tintManager, ViewGroup root) {
    }

    public void setPlayInfo(ListVideoBean bean, String sign) {
        this.playBean = bean;
    }

    /** Puts the player over the cover's frame and starts the video. */
    public void startMoveFloatContainer(View coverParent, boolean play) {
        cover = coverParent;
        if (videoPlayer.getParent() == null) {
            container.addView(videoPlayer);
        }
        videoPlayer.setY(coverParent.getTop());
        if (play && playBean != null) {
            videoPlayer.play(playBean.getUrl());
        }
    }

    public IListScrollListener getScrollListener() {
        return new IListScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (videoPlayer == null || playBean == null) {
                    return;
                }
                int pos = playBean.getPosition();
                if (pos < layoutManager.findFirstVisibleItemPosition() || pos > layoutManager.findLastVisibleItemPosition()) {
                    onDestroy();
                } else {
                    videoPlayer.setY(videoPlayer.getY() - dy);
                }
            }
        };
    }

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return new RecyclerHeaderMoveListener() {
            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
                if (videoPlayer != null && cover != null) {
                    videoPlayer.setY(cover.getTop() + offsetY);
                }
            }
        };
    }

    public void updateVericalFull() {
    }

    public void updatePortraitVideo() {
    }

    public void onResume() {
    }

    public void onPause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void onStop() {
        onPause();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Stops the video and takes the player off the list. */
    public void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.stop();
            if (videoPlayer.getParent() != null) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }
        }
        playBean = null;
    }
}
