package com.zenbefen.android.factory.player;

import android.content.Context;

/** Makes the app's video player. */
public class VideoPlayer extends VideoPlayerBase {

    public VideoPlayer(Context context) {
        super(context);
    }

    /** A player of on-demand videos (isLive false) or of a live stream. */
    public static VideoPlayerBase createVideoPlayer(Context context, boolean isLive) {
        return new VideoPlayer(context);
    }
}
