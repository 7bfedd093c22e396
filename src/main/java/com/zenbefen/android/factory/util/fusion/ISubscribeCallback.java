package com.zenbefen.android.factory.util.fusion;

/** How a subscribe or unsubscribe went; isSubscribe is the state after it. */
public interface ISubscribeCallback {
    void startSubscribe(boolean isSubscribe);

    void subscribeSuccess(boolean isSubscribe, String msg);

    void subscribeError(boolean isSubscribe, String msg);
}
