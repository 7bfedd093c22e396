package com.zenbefen.android.factory.util.fusion;

/** Hears a subscribe or unsubscribe that SubscribeActionUtil.goSubscribe makes. */
public interface ISubscribeCallback {
    /** The request is on its way; the state before it. */
    void startSubscribe(boolean isSubscribe);

    /** The new state and the server's message. */
    void subscribeSuccess(boolean isSubscribe, String msg);

    /** The state, unchanged, and the error. */
    void subscribeError(boolean isSubscribe, String msg);
}
