package com.zenbefen.android.factory.player;

/** Hears the player's video play to its end. */
public interface OnCompletionListener {
    void onComplement();
}
