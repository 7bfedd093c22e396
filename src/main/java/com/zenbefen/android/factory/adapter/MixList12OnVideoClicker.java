package com.zenbefen.android.factory.adapter;

import android.view.View;

/**
 * A tap on a row's video cover: v carries the ListVideoBean as its tag, parent is the frame the
 * cover stands in (where the list player plays).
 */
public abstract class MixList12OnVideoClicker implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onClickEffective((View) v.getParent(), v);
    }

    public abstract void onClickEffective(View parent, View v);
}
