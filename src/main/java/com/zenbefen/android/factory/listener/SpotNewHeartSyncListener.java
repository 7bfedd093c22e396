package com.zenbefen.android.factory.listener;

/** Hears the room's like total that the server answered a like sync with. */
public interface SpotNewHeartSyncListener {
    void spotNewHeartSync(int heartNum);
}
