package com.zenbefen.android.factory.comptencentplayer.Interface;

import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;

/** The pusher of a live engine: the host's camera and microphone sent to a push address. */
public interface TencentLivePusher {
    void setAudio(boolean audio);

    void onStartPush(String pushUrl, Object config, TencentLiveCallback callback);

    void onStopPush();

    /** Pushes again to the last address, after a disconnection or encoder error. */
    void startRecord();
}
