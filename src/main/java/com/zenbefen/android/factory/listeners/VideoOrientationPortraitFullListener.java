package com.zenbefen.android.factory.listeners;

/** Hears the player fill the screen in portrait (a vertical video) and leave it again. */
public interface VideoOrientationPortraitFullListener {
    void verticalFull(boolean isFull);
}
