package com.zenbefen.android.factory.player;

/** The page around a player: hears its buttons and the end of a video. */
public interface VideoPlayListener {
    /** The back (close) button outside full screen. */
    void back();

    /** The player went to full screen. */
    void fullScreen();

    void comment();

    void share();

    /** The video played to its end. */
    void finish();

    void loadVideoUrl(String url);
}
