package com.zenbefen.android.factory.listeners;

/** The player entered (true) or left (false) vertical full screen. */
public interface VideoOrientationPortraitFullListener {
    void verticalFull(boolean isVerticalFull);
}
