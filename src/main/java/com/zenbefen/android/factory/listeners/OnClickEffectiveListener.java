package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets through one click of a quick series (a double tap opens once). */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClick = -MIN_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            onClickEffective(v);
        }
    }

    public abstract void onClickEffective(View v);
}
