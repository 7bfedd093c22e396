package com.zenbefen.android.factory.comptencentplayer;

/** How a start of play or push ended; a push also hears stream errors by code. */
public abstract class TencentLiveCallback {
    public abstract void onSuccess();

    public abstract void onError(Exception error);

    /** A stream error of a push, by the live SDK's code (e.g. -1307 disconnected). */
    public void onStreamError(int errorCode) {
    }
}
