package com.zenbefen.android.factory.comptencentplayer.Interface;

/** The player of a live engine. */
public interface TencentLivePlayer {
    /** true fills the view, false fits the picture in it. */
    void setRenderMode(boolean fill);
}
