package com.zenbefen.android.factory.views;

/** The page that holds a live room's subscription: its state, and subscribing or cancelling. */
public interface SubscribeStyle14Callback {
    void doSubscribe();

    boolean isSubscribe();
}
