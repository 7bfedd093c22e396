package com.zenbefen.android.factory.list.recycler;

import android.content.res.Configuration;

import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.view.ShortVideoPlayerOfRecyclerView;

/**
 * The player of a list's rows: the short-video player, which also turns with the page, stops when
 * a refresh replaced the rows, and tells the page when it stops for good.
 */
public class VideoPlayerOfRecyclerView extends ShortVideoPlayerOfRecyclerView {
    private OnDestoryListener onDestoryListener;
    private boolean refreshIsDestory;

    private final SmartRecycleMoveListener smartRecycleMoveListener = new SmartRecycleMoveListener() {
        @Override
        public void onStateFinish() {
            if (refreshIsDestory) {
                onDestroy();
            }
        }
    };

    /** Whether the load that comes is a refresh, whose new rows end the playback. */
    public void setRefreshIsDestory(boolean refreshIsDestory) {
        this.refreshIsDestory = refreshIsDestory;
    }

    public SmartRecycleMoveListener getSmartRecycleMoveListener() {
        return smartRecycleMoveListener;
    }

    public void setOnDestoryListener(OnDestoryListener onDestoryListener) {
        this.onDestoryListener = onDestoryListener;
    }

    /** Hides the player's back button (true), else shows it. */
    public void setForceHideTipBackBtn(boolean hide) {
        if (getVideoPlayer() == null) {
            return;
        }
        if (hide) {
            getVideoPlayer().hideCloseBackBtn();
        } else {
            getVideoPlayer().showVideoBackBtn();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig, false);
    }

    public void updatePortraitVideo() {
        updatePortraitVideo(false);
    }

    @Override
    public void onDestroy() {
        if (getVideoPlayer() != null && onDestoryListener != null) {
            onDestoryListener.destory();
        }
        super.onDestroy();
    }
}
