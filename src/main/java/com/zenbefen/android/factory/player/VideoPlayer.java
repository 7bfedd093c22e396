package com.zenbefen.android.factory.player;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;

/** The app's video player: Android's VideoView in a frame, with the full-screen states the pages ask for. */
public class VideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private VideoOrientationPortraitFullListener verticalFullListener;
    private boolean verticalFull;

    public VideoPlayer(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public void setVideoVerticalFullListener(VideoOrientationPortraitFullListener listener) {
        this.verticalFullListener = listener;
    }

    public boolean isVerticalFull() {
        return verticalFull;
    }

    /** Leaves vertical full screen. */
    public void updateOrientationPortraitFull() {
        verticalFull = false;
        if (verticalFullListener != null) {
            verticalFullListener.verticalFull(false);
        }
    }

    public void onOrientationLandscape() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onOrientationPortrait() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
