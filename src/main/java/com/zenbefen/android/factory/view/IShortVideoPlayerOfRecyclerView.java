/*
 * Contract for a video player that floats over a RecyclerView's rows. The host hands it its
 * container and layout manager, creates its view at a given size, and gives it the video to play.
 * As the list scrolls, the host moves the player by scroll deltas. The host also forwards its own
 * lifecycle and configuration changes, and reads back the inner player and a scroll listener.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

import java.util.Map;

/** A player that floats over a list's row: made, placed in its container, moved with the list. */
public interface IShortVideoPlayerOfRecyclerView {
    void initVideoView(Context mContext, Map<String, String> module_data, int width, int height);

    /**
     * isClick tells whether a tap, not a scroll, started the move.
     */
    void startMoveFloatContainer(View view, boolean isClick);

    /**
     * deltaY is the list's vertical scroll since the previous move.
     */
    void moveFloatContainer(int deltaY);

    VideoPlayerBase getVideoPlayer();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    void setParams(ViewGroup mContainer, LinearLayoutManager mLayoutManager);

    void setFragmentParent(SystemBarTintManager tintManager, View rootView);

    void setPlayInfo(ListVideoBean videoData, String sign);

    void showLoading();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Like the one-argument form, with a flag for the comment case.
     */
    void onConfigurationChanged(Configuration newConfig, boolean isComment);

    ShortVideoPlayerOfRecyclerView.IListScrollListener getScrollListener();
}
