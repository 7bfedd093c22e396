/*
 * One shared engine serves as both player and pusher, so a page's player and pusher share one
 * listener and one reported address until release clears them.
 */
package com.zenbefen.android.factory.tencentlive14;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayListener;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayer;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.comptencentplayer.bean.TencentLivePlayInfo;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;

/**
 * Stand-in for the live engine over Tencent's live SDK (a device-level player, camera pusher and
 * renderer that is not served). It draws no video: its player and preview views are plain black
 * frames. play() asks the stream address it is given (an rtmp one by a connection to its host);
 * an address that answers is reported as playing (onPlay), one that does not as an error
 * (onError). The pusher reports a start for any rtmp or http(s) address. Pause, resume, seek and
 * stop change the reported state only.
 */
public class SpotTencentLiveEngineStyle14 implements TencentLivePlayer, TencentLivePusher {
    private static SpotTencentLiveEngineStyle14 instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final FrameLayout playerView;
    private final FrameLayout previewView;
    private TencentLivePlayListener listener;
    private final TencentLivePlayInfo info = new TencentLivePlayInfo();
    private boolean playing;
    private boolean audio;
    private boolean mirror;
    private boolean mute;
    private boolean frontCamera = true;
    private boolean fill = true;
    private int playType;
    private String pushUrl;

    private SpotTencentLiveEngineStyle14(Context context) {
        playerView = new FrameLayout(context);
        playerView.setBackgroundColor(Color.BLACK);
        previewView = new FrameLayout(context);
        previewView.setBackgroundColor(Color.BLACK);
    }

    /** The engine of the page; a new one after release. */
    public static SpotTencentLiveEngineStyle14 get(Context context) {
        if (instance == null) {
            instance = new SpotTencentLiveEngineStyle14(context);
        }
        return instance;
    }

    public static TencentLivePusher getTencentLivePusher(Context context, boolean horizontal) {
        return get(context);
    }

    public static TencentLivePlayer getTencentLivePlayer(Context context, boolean isLive) {
        return get(context);
    }

    public View getPlayerView() {
        return playerView;
    }

    public View getPreviewView() {
        return previewView;
    }

    public void setLivePlayListener(TencentLivePlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRenderMode(boolean fill) {
        this.fill = fill;
    }

    @Override
    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void beautyFilter(int style, int beauty, int whiteness, int ruddiness) {
    }

    /** The kind of the address (2 flv, 3 m3u8, 4 mp4). */
    public void playtype(int type) {
        playType = type;
    }

    public String getPlayUrl() {
        return info.getUrl();
    }

    /** Asks the address on a worker thread; the answer is reported on the main thread. */
    public void play(final String url, final TencentLiveCallback callback) {
        info.setUrl(url);
        info.setCurrentPosition(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    if (url.startsWith("rtmp://")) {
                        // an rtmp stream is asked by a connection to its host (port 1935 unless given)
                        URI uri = URI.create(url);
                        new Socket(uri.getHost(), uri.getPort() < 0 ? 1935 : uri.getPort()).close();
                    } else {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        int code = conn.getResponseCode();
                        conn.disconnect();
                        if (code >= 400) {
                            error = new Exception("HTTP " + code);
                        }
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Exception result = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(info.getUrl())) {
                            return;
                        }
                        playing = result == null;
                        if (result == null) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            if (listener != null) {
                                listener.onPlay(info);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(result);
                            }
                            if (listener != null) {
                                listener.onError(info);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /** Plays the last address again. */
    public void tryPaly() {
        if (info.getUrl() != null) {
            play(info.getUrl(), null);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void vodPause() {
        setPlaying(false);
    }

    public void resume() {
        if (info.getUrl() != null) {
            setPlaying(true);
        }
    }

    public void livePause() {
        setPlaying(false);
    }

    public void resumeLive() {
        resume();
    }

    public void vodStop() {
        playing = false;
        if (listener != null) {
            listener.onStop(info);
        }
    }

    public void seekTo(int position) {
        info.setCurrentPosition(position);
        if (listener != null) {
            listener.onUpdateProgress(info);
        }
    }

    private void setPlaying(boolean play) {
        if (playing != play) {
            playing = play;
            if (listener != null) {
                if (play) {
                    listener.onPlay(info);
                } else {
                    listener.onPause(info);
                }
            }
        }
    }

    @Override
    public void onStartPush(String pushUrl, Object config, TencentLiveCallback callback) {
        this.pushUrl = pushUrl;
        if (pushUrl != null && (pushUrl.startsWith("rtmp://") || pushUrl.startsWith("http"))) {
            callback.onSuccess();
        } else {
            callback.onError(new Exception("bad push address"));
        }
    }

    @Override
    public void onStopPush() {
        pushUrl = null;
    }

    @Override
    public void startRecord() {
    }

    public void didEnterForeground() {
    }

    public void didEnterBackground() {
    }

    public void release() {
        playing = false;
        listener = null;
        info.setUrl(null);
        instance = null;
    }
}
