/*
 * Callbacks for each stage of a play, from start and buffering through progress and size changes
 * to completion or error; each gets the TencentLivePlayInfo with the play's address, length and
 * position.
 */
package com.zenbefen.android.factory.comptencentplayer.Interface;

import com.zenbefen.android.factory.comptencentplayer.bean.TencentLivePlayInfo;

/** The play events of a live or recorded stream. */
public interface TencentLivePlayListener {
    void onPlay(TencentLivePlayInfo playInfo);

    void onPause(TencentLivePlayInfo playInfo);

    void onStop(TencentLivePlayInfo playInfo);

    void onBuffer(TencentLivePlayInfo playInfo);

    void onUpdateProgress(TencentLivePlayInfo playInfo);

    void onCompletion(TencentLivePlayInfo playInfo);

    void onVideoSizeChange(TencentLivePlayInfo playInfo);

    void onError(TencentLivePlayInfo playInfo);
}
