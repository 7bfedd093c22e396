package com.zenbefen.android.factory.listener;

/** Hears the remind state of a spot once the back end has taken a change of it. */
public interface SpotRemindListener {
    void setRemindStatue(boolean statue);
}
