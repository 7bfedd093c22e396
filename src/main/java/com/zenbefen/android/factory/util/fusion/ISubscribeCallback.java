package com.zenbefen.android.factory.util.fusion;

/** Hears how a subscribe or unsubscribe request goes. */
public interface ISubscribeCallback {
    void startSubscribe(boolean requestState);

    void subscribeSuccess(boolean isSubscribe, String tips);

    void subscribeError(boolean isSubscribe, String error);
}
